/*
 * Wraps one message item and its adapter so that a click on a view calls the adapter's
 * _lambda$displayRightVedio$2 with that item and the clicked view.
 */
package com.ixdador.friend.adapter;

import android.view.View;

import com.ixdador.friend.pojo.MessageItem;

final class RightVideoClickListener implements View.OnClickListener
{
    private final MessageListAdapter adapter;

    private final MessageItem item;

    private RightVideoClickListener( MessageListAdapter adapter, MessageItem item )
    {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Each call returns a new listener. The item is fixed when the listener is created, so a
     * reused view must be given a new listener to act on a different item.
     */
    public static View.OnClickListener create( MessageListAdapter adapter, MessageItem item )
    {
        return new RightVideoClickListener( adapter, item );
    }

    @Override
    public void onClick( View view )
    {
        this.adapter._lambda$displayRightVedio$2( this.item, view );
    }
}
