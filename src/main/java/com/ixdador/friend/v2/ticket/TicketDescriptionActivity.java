/*
 * Shows the booking-notice screen: it inflates its layout and sets the title bar, with no data
 * loading or click handling.
 */
package com.ixdador.friend.v2.ticket;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

//预定须知
public class TicketDescriptionActivity extends SuperFragmentActivity {

    @BindView(R.id.contentLayout)
    View contentLayout;

    @Override
    protected int getResourceId() {
        return R.layout.activity_ticket_description;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("预定须知");
    }
}
