/*
 * A "my kindergarten" screen whose four entries, bound by ButterKnife, each open a screen
 * directly, with no role or kindergarten check. The schedule and checkup entries open WcWebAty
 * with a relative url; the diet and album entries open native activities.
 */
package com.ixdador.friend.ui.kindergarten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;
import com.ixdador.friend.ui.home.recipe.RecipezWeekAty;

public class KinderMyActivity extends SuperFragmentActivity {

    @Override
    protected int getResourceId() {
        return R.layout.a_kinder_my;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("我的幼儿园");
    }

    @OnClick({R.id.f_mine_rest, R.id.f_mine_medicalreport, R.id.f_mine_baydiet, R.id.f_mine_album})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.f_mine_rest: {
                intent = new Intent(mContext, WcWebAty.class);
                // Unlike the kindergarten "mine" tab, the schedule url here is keyed by the stored
                // user id rather than by role code.
                intent.putExtra("url", "recipe/api/curriculum/toCurriculum?userId=" + Integer.toString(LocalStorageHelper.getUserId()));
                break;
            }
            case R.id.f_mine_medicalreport:
                intent = new Intent(mContext, WcWebAty.class);
                intent.putExtra("url", "recipe/api/morning_check_controller/toMorningCheckList?roleCode=ROLE_ADMIN");
                // Same fixed admin role code and isMorning flag that the mine tab sends for this
                // entry.
                intent.putExtra("isMorning",true);
                break;
            case R.id.f_mine_baydiet:
                intent = new Intent(mContext, RecipezWeekAty.class);
                break;
            case R.id.f_mine_album:
                intent = new Intent(mContext, AlbumPersonMainAty.class);
                break;
            default:
                break;
        }
        if (intent != null)
            startActivity(intent);
    }
}
