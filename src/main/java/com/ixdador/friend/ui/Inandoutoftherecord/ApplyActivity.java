/*
 * Shows the applications or records for one category and reloads them from the server each time
 * the screen comes to the front. The TransferStatus from the intent sets the title (name), the
 * endpoint (appUrl) and the mode (type). Type 3 uses Record items with ApplyRecordAdapter; any
 * other type uses Apply items with ApplyAdapter. Each adapter is built once over a list field, and
 * getData then clears and refills that same list and notifies the adapter. Tapping a row opens the
 * matching detail screen.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.inandout.ApplyAdapter;
import com.ixdador.friend.adapter.inandout.ApplyRecordAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.inandout.Apply;
import com.ixdador.friend.pojo.inandout.Record;
import com.ixdador.friend.pojo.inandout.TransferStatus;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends SuperFragmentActivity {

    private RecyclerView rv_main;
    /**
     * Read once from the intent; doOnCreate, initAdapter, onResume and the network callback all
     * dereference it.
     */
    private TransferStatus mTransferStatus;
    /**
     * Passed on to the server query, to ApplyAdapter and to both detail screens.
     */
    private String roleCode;
    /**
     * Backing list owned by mAdapter; getData changes its contents in place and never swaps the
     * instance, because the adapter keeps a reference to it.
     */
    private List<Apply> list = new ArrayList<>();
    /**
     * Only one of mAdapter and mRecordAdapter is created per screen, depending on type; the other
     * stays null.
     */
    private ApplyAdapter mAdapter;
    /**
     * Backing list for mRecordAdapter, used only when type is 3 and refilled in place like list.
     */
    private List<Record> mRecordList = new ArrayList<>();
    private ApplyRecordAdapter mRecordAdapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_apply);
        rv_main = (RecyclerView) findViewById(R.id.rv_main);

        mTransferStatus= (TransferStatus) getIntent().getSerializableExtra("TransferStatus");
        initTitleBar(mTransferStatus.name);
        roleCode=getIntent().getStringExtra("roleCode");

        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in doOnCreate means the list is reloaded after the user
        // returns from a detail screen that may have changed an item's status.
        getData(mTransferStatus.appUrl,roleCode);
    }

    private void initAdapter() {
        // Only type 3 takes the record branch; every other value, including -1 or unknown types,
        // goes to ApplyAdapter.
        if (mTransferStatus.type!=3){
            mAdapter = new ApplyAdapter(list,mTransferStatus.type,roleCode);
            rv_main.setLayoutManager(new LinearLayoutManager(mContext));
            rv_main.setAdapter(mAdapter);

            mAdapter.setLisener(new ApplyAdapter.OnclickLisener() {
                @Override
                public void itemClick(Apply item) {

                    Intent intent = new Intent(mContext, ApplyDetailActivity.class);
                    intent.putExtra("Apply", item);
                    // The detail screen chooses its layout from type and roleCode, so both must be
                    // forwarded with the item.
                    intent.putExtra("type", mTransferStatus.type);
                    intent.putExtra("titleName", mTransferStatus.name);
                    intent.putExtra("roleCode", roleCode);
                    startActivity(intent);
                }
            });
        }else{
            mRecordAdapter = new ApplyRecordAdapter(mRecordList);
            rv_main.setLayoutManager(new LinearLayoutManager(mContext));
            rv_main.setAdapter(mRecordAdapter);

            mRecordAdapter.setLisener(new ApplyRecordAdapter.OnclickLisener() {
                @Override
                public void itemClick(Record item) {
                    Intent intent = new Intent(mContext, RecordDetailActivity.class);
                    intent.putExtra("Record", item);
                    intent.putExtra("roleCode", roleCode);
                    startActivity(intent);
                }
            });
        }
    }

    private void getData(String url,String roleCode) {
        // The school id comes from the current user's details, so those details must already be
        // loaded when the screen resumes.
        HttpHelperWisdomCampus.getApplyList(mContext, url, WCApplication.getUserDetailInstance().school.schoolId, roleCode, new AjaxCallBackString(mContext, "正在加载") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // This test repeats the one in initAdapter, so the JSON is always parsed into
                    // the element type held by the adapter that exists.
                    if (mTransferStatus.type!=3) {
                        RichHttpResponse<List<Apply>> re = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<Apply>>>() {
                        }.getType());

                        // Clearing first means a null response, or one with code 8000, leaves the
                        // list empty instead of showing rows from the previous load.
                        list.clear();
                        // Example: code 8000 leaves zero rows, while any other code, including 0,
                        // appends every element of ResponseObject.
                        if (re != null && re.ResponseCode != 8000) {
                            list.addAll(re.ResponseObject);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        RichHttpResponse<List<Record>> re = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<Record>>>() {
                        }.getType());

                        mRecordList.clear();
                        if (re != null && re.ResponseCode != 8000) {
                            mRecordList.addAll(re.ResponseObject);
                        }
                        mRecordAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("ApplyActivity", "getData failed", e);
                    // If parsing or addAll throws, the list may already have been cleared.
                    // Notifying the adapter keeps the RecyclerView consistent with that list, and
                    // the null checks skip the adapter that was never created.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mRecordAdapter != null) {
                        mRecordAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }
}
