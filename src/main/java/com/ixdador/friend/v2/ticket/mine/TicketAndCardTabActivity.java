/*
 * Hosts two swipeable pages, the ticket order list and the reserved course list, under a tab strip
 * drawn by MagicIndicator. resetTabView builds the navigator with two colour-changing titles and a
 * Bezier indicator, then attaches a FragmentPagerAdapter that creates the two fragments. It
 * finishes by binding indicator and pager, so scrolling and tab taps stay in step.
 */
package com.ixdador.friend.v2.ticket.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TicketAndCardTabActivity extends SuperFragmentActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    @Override
    protected int getResourceId() {
        return R.layout.a_ticket_and_card_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // resetTabView uses magicIndicator and mViewPager, so both must already be bound from the
        // layout returned by getResourceId.
        initTitleBar("我的收藏");
        resetTabView();
    }

    private void resetTabView() {
        //准备顶部的指示器
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);//让每个tab等分
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must equal the pager's page count below, since tapping title index i switches
                // the pager to page i.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.cl_text_black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.app_color));
                // Index 0 labels the ticket page and index 1 the course page, matching the order
                // in which getItem creates the fragments.
                colorTransitionPagerTitleView.setText(index == 0 ? "卡票" : "课程");
                // Only horizontal padding changes, to 30 pixels on each side; top and bottom keep
                // the view's own values.
                colorTransitionPagerTitleView.setPadding(30, colorTransitionPagerTitleView.getPaddingTop(), 30, colorTransitionPagerTitleView.getPaddingBottom());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.app_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // The support fragment manager owns the page fragments, so the pager and its fragments
        // follow this activity's lifecycle.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // FragmentPagerAdapter calls getItem only when that page's fragment is not already
                // held by the manager, so each list fragment is created once and then reused.
                return i == 0 ? MyTicketListFragment.newInstance() : MyCourseListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Binding last links pager scroll events to the indicator, so the highlight follows swipes
        // as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}
