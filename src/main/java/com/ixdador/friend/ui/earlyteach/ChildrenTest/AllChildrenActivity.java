/*
 * Lists the children that the launching screen passes in and opens the assessment screen for the
 * child that is tapped. The caller supplies five index-aligned lists as intent extras. afterCreate
 * reads them before initView builds the vertical RecyclerView, so the adapter gets the intent's
 * lists rather than the empty defaults. A tapped row's position indexes childidlist, and that id
 * is forwarded to ChildTestActivity as the childid extra.
 */
package com.ixdador.friend.ui.earlyteach.ChildrenTest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.adapter.ChildrenListAdapter;

import java.util.ArrayList;

public class AllChildrenActivity extends SuperFragmentActivity {
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    ChildrenListAdapter childrenListAdapter;
    /**
     * These empty defaults are replaced in afterCreate; if the intent lacks a given extra, the
     * field becomes null.
     */
    ArrayList<String> logolist=new ArrayList<>();
    ArrayList<String> childnamelist=new ArrayList<>();
    ArrayList<String> boyorgirllist=new ArrayList<>();
    ArrayList<String> agelist=new ArrayList<>();
    ArrayList<Integer> childidlist=new ArrayList<>();

    @Override
    protected int getResourceId() {
        return R.layout.a_babylist;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("宝宝测评");
        logolist=getIntent().getStringArrayListExtra("logolist");
        childnamelist=getIntent().getStringArrayListExtra("childnamelist");
        boyorgirllist=getIntent().getStringArrayListExtra("boyorgirllist");
        agelist=getIntent().getStringArrayListExtra("agelist");
        childidlist=getIntent().getIntegerArrayListExtra("childidlist");
        // Must run after the extras are read, because the adapter captures the list references
        // when it is constructed.
        initView();
    }

    public void initView(){
        childrenListAdapter=new ChildrenListAdapter(mContext,logolist,childnamelist,boyorgirllist,agelist);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(childrenListAdapter);
        childrenListAdapter.setOnItemClickListener(new ChildrenListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(mContext,ChildTestActivity.class);
                Bundle bundle=new Bundle();
                // The position indexes childidlist, so that list must have the same order and at
                // least the same length as the lists given to the adapter; a shorter list throws
                // IndexOutOfBoundsException.
                bundle.putInt("childid",childidlist.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
