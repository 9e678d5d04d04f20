/*
 * Builds the Find tab: a four-column grid of eight navigation tiles above a child list fragment
 * created with the argument "hot". afterCreate fills the icon and title lists, binds them to a
 * NavigationAdapter with a click listener, and then places the list fragment in the ll_controller
 * container. Each tile click reads the stored user's first role and routes to a screen by grid
 * position, and for two tiles that role chooses between two activities. Both lists are filled in
 * the same order, and the click switch depends on that order: position 0 is the first icon and
 * title added, position 7 the last.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.WcWebTitleAty;
import com.ixdador.friend.ui.earlyteach.EtMainActivity;
import com.ixdador.friend.ui.earlyteach.adapter.NavigationAdapter;
import com.ixdador.friend.ui.earlyteach.teacher.EarlyTeachMainActivity;
import com.ixdador.friend.ui.find.explore.ExploreActivity;
import com.ixdador.friend.ui.kindergarten.KinderMainActivity;
import com.ixdador.friend.ui.news.NewsMainActivity;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsListFragment;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends SuperFragment {

    @BindView(R.id.rv_navigation)
    RecyclerView rvNavigation;

    /**
     * Holds the first role of the stored user; it is overwritten on every tile click and read only
     * inside the click handler.
     */
    String roles;

    /**
     * Drawable ids for the tiles; entry n here, entry n of titlelist and case n of the click
     * switch all describe the same tile.
     */
    List<Integer> logolist = new ArrayList<>();
    List<String> titlelist = new ArrayList<>();
    NavigationAdapter navigationAdapter;
    /**
     * Layout for this fragment; it must contain rv_navigation for the grid and ll_controller for
     * the child list fragment, since afterCreate uses both.
     */
    @Override
    protected int getResourceId() {
        return R.layout.f_kings_find;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        // initNavigation clears and refills the lists, so it runs once per view.
        initNavigation();
        // replace, not add, leaves only the new list fragment in ll_controller even if the
        // container already holds one.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_controller, CommonNewsListFragment.newInstance("hot")).commit();
    }

    public void initNavigation() {
        logolist.clear();
        titlelist.clear();
        logolist.add(R.drawable.ic_kingnews);
        logolist.add(R.drawable.ic_earlyteach);
        logolist.add(R.drawable.ic_exploration);
        logolist.add(R.drawable.ic_nursery);
        logolist.add(R.drawable.ic_find_act);
        logolist.add(R.drawable.ic_find_oa);
        logolist.add(R.drawable.ic_find_etm);
        logolist.add(R.drawable.ic_find_store);

        titlelist.add("国王资讯");
        titlelist.add("早教中心");
        titlelist.add("探索馆");
        titlelist.add("幼儿园");
        titlelist.add("艺术中心");
        titlelist.add("OA系统");
        titlelist.add("ETM系统");
        titlelist.add("微商城");

        // Four columns with eight tiles gives two rows; the decoration on the next line is also
        // given a span of 4, so the two numbers change together.
        rvNavigation.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvNavigation.addItemDecoration(new GridSpacingItemDecoration(4, 0, true));
        navigationAdapter = new NavigationAdapter(mContext, logolist, titlelist);
        navigationAdapter.setOnItemClickLitener(new NavigationAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // The user is read from local storage on every click, so a role change is picked
                // up without rebuilding the grid; only roles[0] decides routing, and an empty
                // roles array would throw here.
                User user = LocalStorageHelper.getUser();
                roles = user.roles[0];
                switch (position) {
                    case 0:
                        startActivity(NewsMainActivity.class);
                        break;
                    case 1:
                        // Parent and plain-user roles open EtMainActivity, and any other role
                        // opens EarlyTeachMainActivity; both get the same type extra.
                        if (roles.equals("ROLE_PARENT") || roles.equals("ROLE_USER")) {
                            Intent intent = new Intent(mContext, EtMainActivity.class);
                            intent.putExtra("type", "0");
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, EarlyTeachMainActivity.class);
                            intent.putExtra("type", "0");
                            mContext.startActivity(intent);
                        }
                        break;
                    case 2:
                        startActivity(ExploreActivity.class);
                        break;
                    case 3:
                        Intent intentkinder = new Intent(mContext, KinderMainActivity.class);
                        startActivity(intentkinder);
                        break;
                    case 4:
                        // Same role split as position 1, but the type extra here is the int 3.
                        if (roles.equals("ROLE_PARENT") || roles.equals("ROLE_USER")) {
                            Intent intent = new Intent(mContext, EtMainActivity.class);
                            intent.putExtra("type", 3);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, EarlyTeachMainActivity.class);
                            intent.putExtra("type", 3);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 5:
                        // The OA tile opens a web screen whose url extra is the address that
                        // HttpHelperBase.url builds from the given string.
                        Intent intent = new Intent(mContext, WcWebTitleAty.class);
                        intent.putExtra("url", com.ixdador.friend.http.HttpHelperBase.url("http://oa.example/oa"));
                        mContext.startActivity(intent);
                        break;
                    case 6:
                        // The ETM and store tiles both open EmptyActivity and differ only in the
                        // title extra, which repeats the tile's label.
                        Intent intent6 = new Intent(mContext, EmptyActivity.class);
                        intent6.putExtra("title", "ETM系统");
                        startActivity(intent6);
                        break;
                    case 7:
                        Intent intent7 = new Intent(mContext, EmptyActivity.class);
                        intent7.putExtra("title", "微商城");
                        startActivity(intent7);
                        break;
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvNavigation.setAdapter(navigationAdapter);
    }

    @OnClick({R.id.ll_kings, R.id.ll_kings_nursery, R.id.ll_fm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_kings:
                break;
            case R.id.ll_kings_nursery:
                break;
            case R.id.ll_fm:
                break;
        }
    }
}
