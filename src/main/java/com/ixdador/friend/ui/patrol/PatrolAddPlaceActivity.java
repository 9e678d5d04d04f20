/*
 * Screen for adding a patrol point. doOnCreate starts a Baidu LocationClient whose listener keeps
 * the latest "latitude,longitude" in currentLocation. Submitting checks the code, the name and
 * that a fix exists, then sends them with the school id and finishes on success. onDestroy stops
 * the client.
 */
package com.ixdador.friend.ui.patrol;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.util.StringHelper;

import retrofit2.Call;

public class PatrolAddPlaceActivity extends SuperFragmentActivity {

    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.et_code)
    TextView et_code;
    @BindView(R.id.et_name)
    TextView et_name;
    private boolean isPosition = false;
    /**
     * Null until the first fix arrives, then overwritten on every update.
     */
    String currentLocation;
    LocationClient locClient;

    @Override
    protected void doOnCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.a_patrol_add_place);
        ButterKnife.bind(this);
        initTitleBar("添加巡更点");
        sign();
    }

    /**
     * Checks run in order, code, then name, then location, and only the first missing one is
     * reported.
     */
    @OnClick(2131689759)
    void onCommit() {
        // The code and the name are both trimmed, so neither a blank-only code nor a blank-only
        // name passes.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showShortToast("请填写编号");
        } else {
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShortToast("请填写名称");
            } else if (TextUtils.isEmpty(currentLocation)) {
                showShortToast("请获取位置");
            } else {
                addPatrolPlace(code,name,currentLocation);
            }
        }
    }

    @OnClick(R.id.iv_position)
    void setPosition() {
        // Shows the latest fix text; before any fix it shows null.
        isPosition = true;
        tv_position.setText("位置:  " + currentLocation);
    }

    private void addPatrolPlace(String code, String name, String position) {
        RetrofitFactory.getWisCamApi().addPatrolPlace(WCApplication.getUserDetailInstance().school.schoolId, code, name, position)
                .enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext, "正在提交") {
                    @Override
                    protected void onSuccess(RichHttpResponse<String> listRichHttpResponse) {
                        super.onSuccess(listRichHttpResponse);
                        showShortToast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<String>> call, Throwable t) {
                        // Failure handling is left entirely to the base callback, with no extra
                        // message here.
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * Configures GPS on, bd09ll coordinates and an update every 1000 ms, then starts the client.
     * It returns the current location or "0.000000,0.000000" when there is no fix yet.
     */
    public String sign() {
        locClient = new LocationClient(this.mContext);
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
        return new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Latitude comes first, e.g. 30.5 and 114.3 give "30.5,114.3".
                currentLocation = location.getLatitude() + "," + location.getLongitude();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping ends the once-per-second updates that start() began.
        if (locClient != null) {
            locClient.stop();
        }
    }
}
