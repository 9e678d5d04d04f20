/*
 * Screen that loads every repair assessment record for the user's school once, when it is created,
 * and shows them in a RecyclerView list. The adapter is built over list before the request is
 * sent, so the success callback can refill that same list and refresh the view.
 */
package com.ixdador.friend.ui.asset.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.RepairAssessmentAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetRepairAssessment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RepairAssessmentActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_main)
    RecyclerView rv_main;

    private List<AssetRepairAssessment> list = new ArrayList<>();

    private RepairAssessmentAdapter mAdapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_manage_repair_assessment);
        ButterKnife.bind(this);
        initTitleBar("维修考核");

        initAdapter();
        getAllRepairEvaluate();
    }

    private void initAdapter() {
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RepairAssessmentAdapter(list);
        rv_main.setAdapter(mAdapter);
    }

    /**
     * 获取所有维修考核
     */
    private void getAllRepairEvaluate() {
        RetrofitFactory.getRichOaApi().getAllRepairEvaluate(WCApplication.getUserDetailInstance().school.schoolId).
                enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetRepairAssessment>>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(RichHttpResponse<List<AssetRepairAssessment>> listRichHttpResponse) {
                        // The shown rows are replaced only when the response carries a list; a
                        // null ResponseObject leaves the current rows untouched.
                        if (listRichHttpResponse.ResponseObject != null) {
                            list.clear();
                            list.addAll(listRichHttpResponse.ResponseObject);
                            mAdapter.notifyDataSetChanged();
                        }

                        // This check is independent of the data branch, so a non-zero ResponseCode
                        // shows ResponseResult as a toast even when a list was also delivered and
                        // displayed.
                        if (listRichHttpResponse.ResponseCode != 0) {
                            showShortToast(listRichHttpResponse.ResponseResult);
                        }

                    }
                });
    }
}
