/*
 * Shows the safety-hazard screen for the current user's school. On create it sets the layout and
 * title, adds a RishListFragment to the content frame, and asks the server whether the school has
 * official status. The reply decides the title-bar action: either a more icon that opens a popup
 * menu, or a text button that goes straight to ReportRiskActivity. Every listener set here points
 * back at this activity, so one onClick handles the title-bar views and both menu items. The popup
 * and its view are built on first use and then reused.
 */
package com.ixdador.friend.ui.find.asset.main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.WcWebTitleAty;
import com.ixdador.friend.ui.find.asset.ReportRiskActivity;

import retrofit2.Call;
import retrofit2.Response;

public class SecurityDangerAty extends SuperFragmentActivity implements View.OnClickListener {
    private School mSchool;
    /**
     * Created on the first tap of the more icon and kept, so its listeners and style are set only
     * once.
     */
    private PopupWindow mPopMenu;
    /**
     * Looked up and filled only when the status reply is not "true", so it stays null on the other
     * paths.
     */
    public TextView vCommonTitleTextTvOK;

    private View mMenuView;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_security_danger);
        initTitleBar("安全隐患排查");
        // getOfficialAccounts reads schoolId from this, so it must be assigned before that call.
        mSchool = WCApplication.getUserDetailInstance().school;

        // The status request is asynchronous, so the list fragment below is added before any
        // title-bar action appears.
        getOfficialAccounts();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = RishListFragment.newInstance();
        fragmentTransaction.add(R.id.fl_content, fragment).commit();
    }

    private void getOfficialAccounts() {
        RetrofitFactory.getWisCamApi().getOfficialStatus(mSchool.schoolId).enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext) {
            @Override
            public void onResponse(Call<RichHttpResponse<String>> call, Response<RichHttpResponse<String>> response) {
                super.onResponse(call, response);
                // Only code 0 reaches the branches below. A null response or body, or any other
                // code, sets up neither title-bar view.
                if (response == null || response.body() == null || response.body().ResponseCode == 8000) {
                } else if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000) {
                    // Official accounts get a menu, everyone else only the report button
                    if ("true".equals(response.body().ResponseObject)) {
                        ImageView ivOprate = (ImageView) findViewById(R.id.v_common_title_ivShare);
                        ivOprate.setVisibility(View.VISIBLE);
                        ivOprate.setImageResource(R.drawable.ic_more_vert);
                        ivOprate.setOnClickListener(SecurityDangerAty.this);
                    } else {
                        vCommonTitleTextTvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
                        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
                        vCommonTitleTextTvOK.setText("上报隐患");
                        vCommonTitleTextTvOK.setOnClickListener(SecurityDangerAty.this);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:

                // The tapped icon is passed on as the anchor the popup drops down from.
                createMenu(v);
                break;
            case R.id.v_common_title_text_tvOK:
                // The plain report button and the popup's report item open the same screen.
                startActivity(ReportRiskActivity.class);
                break;
            case R.id.pop_official:
                Intent intent = new Intent(mContext, WcWebTitleAty.class);
                // The page address is the base returned by HttpHelperBase plus a fixed path,
                // handed to WcWebTitleAty under the "url" extra.
                String weburl = HttpHelperBase.getHttpUrlWisdomCampus() + "officialApp/toSecurityDanger.do";
                intent.putExtra("url", weburl);
                startActivity(intent);
                break;
            case R.id.popup_resport:
                startActivity(ReportRiskActivity.class);
                break;
        }
    }

    private void createMenu(View view) {
        if (mPopMenu == null) {
            if (mMenuView == null) {
                mMenuView = View.inflate(this, R.layout.p_menu_security, null);
            }
            // Width comes from a dimension resource and height wraps the inflated menu.
            mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(R.dimen.app_no_icon_popup_width), WindowManager.LayoutParams.WRAP_CONTENT);
            // Both menu items route their clicks into this activity's onClick.
            mMenuView.findViewById(R.id.pop_official).setOnClickListener(this);
            mMenuView.findViewById(R.id.popup_resport).setOnClickListener(this);
            mPopMenu.setFocusable(true);
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            // On older platform versions, a PopupWindow only closes on outside touches when it has
            // a background, so an empty BitmapDrawable is set alongside setOutsideTouchable(true).
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();
        }

        // The popup drops down 1 pixel below the anchor's bottom edge, with no horizontal shift.
        mPopMenu.showAsDropDown(view, 0, 1);
    }
}
