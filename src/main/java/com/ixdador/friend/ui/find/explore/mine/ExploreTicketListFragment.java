/*
 * Shows a fixed list of tickets handed over in its arguments, with no refresh, and opens the
 * ticket detail screen for a tapped row. newInstance stores the list under "ticketList",
 * afterCreate reads it back into mList, and getDataList hands mList to showDataList.
 */
package com.ixdador.friend.ui.find.explore.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.UserTicket;
import com.ixdador.friend.core.BaseListFragment;
import com.ixdador.friend.ui.find.explore.show.venue.ExploreUserTicketDetailActivity;

import java.util.ArrayList;

/**
 * 购票列表
 */
public class ExploreTicketListFragment extends BaseListFragment<UserTicket> {

    private ArrayList<UserTicket> mList;

    ImageView imageView;

    public static ExploreTicketListFragment newInstance(ArrayList<UserTicket> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ticketList", list);
        ExploreTicketListFragment fragment = new ExploreTicketListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        refreshAble = false;
        // The key must match the one written in newInstance.
        mList = mBundle.getParcelableArrayList("ticketList");

        imageView = (ImageView) view.findViewById(R.id.iv_buy_ticket);
        // The buy ticket image in this layout is hidden.
        imageView.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ExploreUserTicketAdapter(mDataList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up in mDataList, the list the adapter was built on. The ticket
                // id must be non-null, since intValue is called on it.
                UserTicket ut = mDataList.get(position);
                Intent intent = new Intent(mContext, ExploreUserTicketDetailActivity.class);
                intent.putExtra("id", ut.id.intValue());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getDataList(int pageIndex) {
        // pageIndex is ignored, so every call shows the same list.
        showDataList(mList);
    }
}
