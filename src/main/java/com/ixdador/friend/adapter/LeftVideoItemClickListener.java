/*
 * Wraps one message item and its adapter so that a click on a view calls the adapter's
 * _lambda$displayLeftVedio$1 with that item and the clicked view.
 */
package com.ixdador.friend.adapter;

import android.view.View;

import com.ixdador.friend.pojo.MessageItem;

final class LeftVideoItemClickListener implements View.OnClickListener
{
    private final MessageListAdapter adapter;

    private final MessageItem item;

    private LeftVideoItemClickListener( MessageListAdapter adapter, MessageItem item )
    {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create( MessageListAdapter adapter, MessageItem item )
    {
        return new LeftVideoItemClickListener( adapter, item );
    }

    @Override
    public void onClick( View view )
    {
        // Both fields are final, so the click always passes the item this listener was created
        // with, whatever the view shows at that moment.
        this.adapter._lambda$displayLeftVedio$1( this.item, view );
    }
}
