/*
 * Shows one patrol place received as the Parcelable extra "PatrolPlace". Its name is the title,
 * its position is shown as text, its options fill a four-column grid and its schedules fill a
 * list. When the place is editable, location updates start. Tapping tv_get_position shows the
 * latest fix and marks the position as changed. The title button then asks for confirmation and
 * sends the school id, place id and current location to the server, closing the screen on success.
 */
package com.ixdador.friend.ui.patrol;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolPlaceDetailOptionsAdapter;
import com.ixdador.friend.adapter.patrol.PatrolScheduleAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.patrol.PatrolPlace;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.LinkDialog;

import dev.util.StringHelper;

import retrofit2.Call;

public class PatrolPlaceDetailActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.ll_position)
    LinearLayout ll_position;

    String currentLocation; //当前位置
    LocationClient locClient;
    private PatrolScheduleAdapter mAdapter;
    private PatrolPlaceDetailOptionsAdapter mTopAdapter;
    /**
     * Becomes true only in setPosition. onSave will not send anything until it is set.
     */
    private boolean isPosition=false;//是否修改过位置
    private PatrolPlace mPatrolPlace;
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_patrol_place_detail);
        ButterKnife.bind(this);
        // The extra must be present, because its name and position are read straight away.
        mPatrolPlace= getIntent().getParcelableExtra("PatrolPlace");
        initTitleBar(mPatrolPlace.name);
        tv_position.setText("位置:  "+mPatrolPlace.position);
        if (mPatrolPlace.editable==1){
            ll_position.setVisibility(View.VISIBLE);
            // Location starts only for editable places. Otherwise locClient and currentLocation
            // stay null, so setPosition ignores taps and onSave only shows a toast.
            sign(); //定位
        }
        else {
            ll_position.setVisibility(View.GONE);
        }
        initTopAdapter();
        initMainAdapter();
    }

    private void initTopAdapter() {
        mTopAdapter=new PatrolPlaceDetailOptionsAdapter(mPatrolPlace.optionList);
        rv_top.setLayoutManager(new GridLayoutManager(mContext,4));
        rv_top.setAdapter(mTopAdapter);
        // The empty view is inflated against the parent of rv_main for layout parameters and
        // attached only to the top options adapter.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty,
                "暂无内容");
        mTopAdapter.setEmptyView(emptyView);
    }

    private void initMainAdapter() {
        mAdapter=new PatrolScheduleAdapter(mPatrolPlace.scheduleList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_get_position)
    void setPosition(){
        // Before the first fix there is nothing to show, so the tap is ignored and isPosition
        // stays false.
        if (currentLocation==null){
            return;
        }
        isPosition=true;
        // The text shows the value at the moment of the tap. updatePlace later sends whatever
        // currentLocation holds when it runs, and later fixes may have replaced it.
        tv_position.setText("位置:  "+currentLocation);
    }
    @OnClick(R.id.v_common_title_text_tvOK)
    void onSave(){
        // Both a received fix and an explicit tap on the get-position view are needed before the
        // confirmation dialog appears.
        if (currentLocation!=null&&isPosition){
            LinkDialog mDialog = new LinkDialog(mContext);
            mDialog.setMessage("确定要重置位置信息?");
            mDialog.setBtMainDialogOkText("确定");
            mDialog.setBtMainDialogNextText("取消");
            mDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
                @Override
                public void onOkItemClick() {
                    // The request is sent only after the user confirms in the dialog.
                    updatePlace();
                }
            });
            mDialog.show();
        }
        else {
            showShortToast("请先修改位置");
        }
    }

    /**
     * 提交巡更点位置信息
     */
    private void updatePlace() {
        // The school id comes from the logged-in user's details, not from the intent.
        RetrofitFactory.getWisCamApi().updatePlace(WCApplication.getUserDetailInstance().school.schoolId,mPatrolPlace.id,currentLocation).enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext, "正在加载") {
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
     * Same setup as in PatrolPlaceActivity: GPS on, bd09ll coordinates and a request every 1000
     * ms. The return value is ignored by doOnCreate, and because it is read right after start it
     * is normally the fixed zero string.
     */
    public String sign() {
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
                // Each fix overwrites the previous one, so currentLocation always holds the most
                // recent latitude,longitude pair.
                currentLocation = location.getLatitude() + "," + location.getLongitude();
            }
        };
        return mListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locClient is null for places that are not editable, because sign never ran for them.
        if (locClient != null) {
            locClient.stop();
        }
    }
}
