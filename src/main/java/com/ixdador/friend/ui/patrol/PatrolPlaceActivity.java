/*
 * Records one patrol visit at the place named by the intent extras "schoolId" and "placeCode".
 * doOnCreate requests the place by code, starts location updates and sets up the options list.
 * When the place arrives, each of its options becomes a PatrolRecordOption with status 0 in
 * mDataList, which the adapter shows. The location listener keeps overwriting currentLocation. The
 * commit button builds a PatrolRecord from the place, options, location, time and current user,
 * sends it as JSON, and closes the screen on success. onDestroy stops location updates.
 */
package com.ixdador.friend.ui.patrol;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolPlaceOptionAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.patrol.PatrolPlace;
import com.ixdador.friend.pojo.patrol.PatrolPlaceOption;
import com.ixdador.friend.pojo.patrol.PatrolRecord;
import com.ixdador.friend.pojo.patrol.PatrolRecordOption;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class PatrolPlaceActivity extends SuperFragmentActivity {

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    /**
     * The adapter is built on this same list object, so initData refills it in place and notifies
     * the adapter instead of replacing it. onCommit reads the options' status values from these
     * items.
     */
    private List<PatrolRecordOption> mDataList = new ArrayList<>();
    private PatrolPlaceOptionAdapter mAdapter;
    private String schoolId;
    private String placeCode;
    /**
     * Set only when the lookup returns a place. onCommit does nothing while it is null.
     */
    private PatrolPlace mPatrolPlace;
    /**
     * Stays null until the first location callback. onCommit sends whatever value it holds at that
     * moment.
     */
    String currentLocation; //定位成功后的经纬度
    LocationClient locClient;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_patrol_place);
        ButterKnife.bind(this);
        schoolId = getIntent().getStringExtra("schoolId");
        placeCode = getIntent().getStringExtra("placeCode");
        getPatrolPlaceByCode(placeCode);
        // The returned string is ignored here; the location reaches this screen only through the
        // listener updating currentLocation.
        postion(); //定位
        initTitleBar("巡更点");
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new PatrolPlaceOptionAdapter(mDataList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
        // The empty view is inflated against the RecyclerView's parent for layout parameters but
        // not attached there. The adapter shows it while the list has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty,
                "暂无内容");
        mAdapter.setEmptyView(emptyView);
    }

    private void initData(PatrolPlace patrolPlace) {
        tv_name.setText("名称:" + patrolPlace.name);
        tv_code.setText("编号:" + patrolPlace.code);
        // Old options are dropped before the new place's options are added, so a repeated load
        // does not duplicate rows.
        mDataList.clear();
        if (patrolPlace.optionList!=null){
            mDataList.clear();
            for (PatrolPlaceOption item:patrolPlace.optionList){
                PatrolRecordOption patrolRecordOption=new PatrolRecordOption();
                patrolRecordOption.optionId=item.id;
                patrolRecordOption.optionName=item.name;
                // Every option starts at status 0. onCommit later treats any status 1 as marking
                // the whole record.
                patrolRecordOption.status=0;
                mDataList.add(patrolRecordOption);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据编号获取巡更点
     */
    private void getPatrolPlaceByCode(String placeCode) {
        RetrofitFactory.getWisCamApi().getPatrolPlaceByCode(schoolId,placeCode).enqueue(new RetrofitCallBack<RichHttpResponse<PatrolPlace>>(mContext, "正在加载") {
            @Override
            protected void onSuccess(RichHttpResponse<PatrolPlace> listRichHttpResponse) {
                super.onSuccess(listRichHttpResponse);
                // A response without a place hides the commit button, so no record can be sent for
                // an unknown code.
                if (listRichHttpResponse.ResponseObject!=null){
                    mPatrolPlace=listRichHttpResponse.ResponseObject;
                    initData(listRichHttpResponse.ResponseObject);
                }
                else {
                    bt_ok.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 提交巡更记录
     */
    @OnClick(R.id.bt_ok)
    void onCommit(){
        // The place lookup has failed or not come back yet.
        if (mPatrolPlace == null) {
            return;
        }
        PatrolRecord patrolRecord=new PatrolRecord();
        // The record status is 1 as soon as one option has status 1, else 0. For example, statuses
        // 0, 1, 0 give 1 and the loop stops at the second item.
        patrolRecord.status=0;
        for (PatrolRecordOption item:mDataList){
            if (item.status==1){
                patrolRecord.status=1;
                break;
            }
        }
        patrolRecord.patrolPosition=currentLocation;
        patrolRecord.placeId=mPatrolPlace.id;
        patrolRecord.placeName=mPatrolPlace.name;
        Date date = new Date();
        // The patrol time is sent as milliseconds since the epoch.
        patrolRecord.patrolTime = date.getTime();
        patrolRecord.patrolUserId= WCApplication.getUserDetailInstance().userId;
        patrolRecord.patrolUserName=WCApplication.getUserDetailInstance().realName;
        // Every option is sent, including those still at status 0.
        patrolRecord.recordOptionList=mDataList;
        addPatrolRecord(placeCode, GsonHelper.toJson(patrolRecord));
    }

    private void addPatrolRecord(String placeCode,String json) {
             // The place code from the intent goes in the request alongside the school id and the
             // serialized record.
             RetrofitFactory.getWisCamApi().addPatrolRecord(schoolId,placeCode,json).enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext, "正在加载") {
                 @Override
                 protected void onSuccess(RichHttpResponse<String> listRichHttpResponse) {
                     super.onSuccess(listRichHttpResponse);
                     showShortToast("提交成功");
                     finish();
                 }

                 @Override
                 public void onFailure(Call<RichHttpResponse<String>> call, Throwable t) {
                     super.onFailure(call, t);
                     showShortToast("更新失败");
                 }
             });
    }

    /**
     * Starts a location client with GPS on, bd09ll coordinates and a request every 1000 ms. The
     * listener fills currentLocation. The return value is read right after start, while
     * currentLocation is normally still empty, so it gives the fixed string "0.000000,0.000000".
     */
    public String postion() {
        locClient = new LocationClient(mContext);
        locClient.registerLocationListener(locationLisener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locClient.setLocOption(option);
        locClient.start();
        return StringHelper.isNullOrEmpty(currentLocation) ? "0.000000,0.000000" : currentLocation;
    }

    public BDLocationListener locationLisener() {
        BDLocationListener mListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each fix replaces the previous value, written as latitude then longitude. For
                // example, latitude 30.5 and longitude 114.3 give "30.5,114.3".
                currentLocation = location.getLatitude() + "," + location.getLongitude();
            }
        };
        return mListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client ends the one-second updates, which would otherwise keep calling the
        // listener after the screen is gone.
        if (locClient != null) {
            locClient.stop();
        }
    }
}
