/*
 * Shows a vertical list of after-class items built from fixed local arrays of logos, titles, times
 * and teachers. afterCreate sets the title, finds the RecyclerView and calls initRecyc. Tapping
 * any row toasts its position and opens AfterclassDetailActivity.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.AfterclassAdapter;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 课后延伸
 */
public class AfterClassActivity extends SuperFragmentActivity {

    private AfterclassAdapter afterclassAdapter;
    private RecyclerView recyclerView;
    private int[] ivlogo = {R.drawable.videoimg, R.drawable.videoimg, R.drawable.videoimg};
    private String[] classtitle = {"孩子什么时候吃辅食", "奶粉你选对了吗", "真的是这样的吗", "快乐半日"};
    private String[] classtime = {"54分钟之前", "10分钟之前", "刚刚", "刚刚"};
    private String[] classfrom = {"老师：张正中", "老师：秦始皇", "老师：荆轲长", "老师：不知道"};


    @Override
    protected int getResourceId() {
        return R.layout.a_afterclass;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("课后延伸");
        recyclerView = (RecyclerView) findViewById(R.id.commend_recycler);
        initRecyc();
    }


    /**
     * The four parallel arrays go to AfterclassAdapter as they are; that adapter decides how many
     * rows to draw from them.
     */
    public void initRecyc() {
        afterclassAdapter = new AfterclassAdapter(this, ivlogo, classtitle
                , classtime, classfrom);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Setting the orientation after attaching is harmless because VERTICAL is already
        // LinearLayoutManager's default.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(afterclassAdapter);
        afterclassAdapter.setOnItemClickListener(new AfterclassAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(AfterClassActivity.this, "位置：" + position, Toast.LENGTH_SHORT).show();
                // No extra is added, so the detail screen cannot tell which row was tapped.
                Intent intent = new Intent(mContext,AfterclassDetailActivity.class);
                startActivity(intent);
            }
        });


    }
}
