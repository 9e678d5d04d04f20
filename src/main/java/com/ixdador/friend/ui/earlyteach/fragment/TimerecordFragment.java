/*
 * Lists the signed-in user's class-hour records. When the view is created, and each time the
 * fragment is shown again, it requests the first page of records for the stored user id; on a
 * success code it refills four parallel lists that ClasshourAdapter reads. The adapter is built
 * once over those same list objects, so the lists are cleared and refilled in place rather than
 * replaced. An empty result hides the list and shows the no-data view, while a nonzero response
 * code only shows the server's message as a toast and leaves the previous rows untouched.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.ClasshourAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ClassHourRecord;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;

import java.util.ArrayList;
import java.util.List;

public class TimerecordFragment extends SuperFragment {

    private ClasshourAdapter recycleAdapter;
    private RecyclerView recyclerView;
    /**
     * Parallel lists: index i of each holds the type, operation text, creation time and credit
     * hours of the same record, so they are always cleared and filled together.
     */
    List<Integer> typelist = new ArrayList<Integer>();
    List<String> namelist = new ArrayList<String>();
    List<String> timelist = new ArrayList<String>();
    List<Integer> hourlist = new ArrayList<Integer>();
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_timerecord, null);
        // ButterKnife binds only llNodata here; the recycler view is looked up by hand in
        // initview.
        ButterKnife.bind(this, view);
        getClassHourRecord();
        initview(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fires when a fragment transaction shows or hides this fragment; reloading only on show
        // keeps the records current after coming back to it.
        if(!hidden){
            getClassHourRecord();
        }
    }

    public void initview(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.v_commend_recycler);
        // The adapter receives the list references themselves, which is why getClassHourRecord
        // mutates these lists instead of assigning new ones.
        recycleAdapter = new ClasshourAdapter(mContext,typelist,namelist,timelist,hourlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(recycleAdapter);
    }

    public static TimerecordFragment newInstance() {

        TimerecordFragment contentFragment = new TimerecordFragment();

        return contentFragment;
    }

    public void getClassHourRecord() {
        // Always page 0, so only the first page of records is requested.
        final int page = 0;
        int userid = LocalStorageHelper.getUserId();
        KingsCallBack<List<ClassHourRecord>> kingsCallBack =
                new KingsCallBack<List<ClassHourRecord>>(mContext,"正在加载",false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<ClassHourRecord>> kingsHttpResp) {
                        // Example: code 0 with two records leaves two entries in each list and
                        // shows the recycler; code 0 with an empty list clears all four lists and
                        // shows the no-data view instead.
                        if (kingsHttpResp.responseCode == 0) {
                            // Clearing before the loop keeps the lists from accumulating
                            // duplicates across repeated refreshes.
                            typelist.clear();
                            namelist.clear();
                            timelist.clear();
                            hourlist.clear();
                            for (int i=0;i<kingsHttpResp.responseObject.size();i++){
                                typelist.add(kingsHttpResp.responseObject.get(i).type);
                                namelist.add(kingsHttpResp.responseObject.get(i).operation);
                                timelist.add(kingsHttpResp.responseObject.get(i).createTime);
                                hourlist.add(kingsHttpResp.responseObject.get(i).creditHour);
                            }
                            if (kingsHttpResp.responseObject.size() == 0){
                                recyclerView.setVisibility(View.GONE);
                                llNodata.setVisibility(View.VISIBLE);
                            }else {
                                llNodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                recycleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showLongToast(kingsHttpResp.responseResult);
                        }
                    }

                };
        // The call is enqueued, so onSuccess runs later when the response arrives rather than
        // before this method returns.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getRecordByUserId(page,userid).enqueue(kingsCallBack);
    }
}
