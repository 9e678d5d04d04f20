/*
 * Shows the action panel for one child and opens that child's screens from taps. The child's id is
 * passed in through fragment arguments by newInstance and read back in afterCreate. Some targets
 * receive the id as "childid" and others are opened without it.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.earlyteach.BabyPerformActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.ChildTestActivity;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;
import com.ixdador.friend.ui.home.recipe.RecipezWeekAty;
import com.ixdador.friend.ui.login.MyChildDetailsActivity;

public class MineChildFragment extends SuperFragment {
    /**
     * Id of the child this panel belongs to, copied from the arguments in afterCreate.
     */
    int childid;

    @Override
    protected int getResourceId() {
        return R.layout.f_mine_child;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View rootView) {
        // Relies on the fragment having been created through newInstance, since that is what puts
        // the "childid" argument in place.
        childid = getArguments().getInt("childid");
    }

    /**
     * Storing the id in arguments rather than a field lets the framework restore it when it
     * recreates the fragment.
     */
    public static MineChildFragment newInstance(int childid) {
        MineChildFragment contentFragment = new MineChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("childid", childid);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    /**
     * The detail and test screens receive the child id under "childid"; the album, performance and
     * recipe screens are opened without it.
     */
    @OnClick({R.id.ll_mine_detail, R.id.ll_mine_album, R.id.f_mine_performance, R.id.f_mine_test, R.id.f_mine_physical_examination, R.id.f_mine_rice})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_mine_detail:
                intent = new Intent(mContext, MyChildDetailsActivity.class);
                Bundle b = new Bundle();
                b.putInt("childid", childid);
                intent.putExtras(b);
                break;
            case R.id.ll_mine_album:
                intent = new Intent(mContext, AlbumPersonMainAty.class);
                break;
            case R.id.f_mine_performance:
                intent = new Intent(mContext, BabyPerformActivity.class);
                break;
            case R.id.f_mine_test:
                intent = new Intent(mContext, ChildTestActivity.class);
                Bundle b4 = new Bundle();
                b4.putInt("childid", childid);
                intent.putExtras(b4);
                break;
            case R.id.f_mine_physical_examination:
                intent = new Intent(mContext, WcWebAty.class);
                // The web screen is given this relative path under "url", and the query fixes the
                // role code.
                intent.putExtra("url", "recipe/api/morning_check_controller/toMorningCheckList?roleCode=ROLE_ADMIN");
                break;
            case R.id.f_mine_rice:
                intent = new Intent(mContext, RecipezWeekAty.class);
                break;
        }
        startActivity(intent);
    }
}
