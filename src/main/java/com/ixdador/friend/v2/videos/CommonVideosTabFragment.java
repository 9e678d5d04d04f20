/*
 * Shows a scrollable row of channel tabs over a pager of video pages, one page per channel.
 * afterCreate binds the views, links the tabs to the pager, then calls init, which asks the server
 * for the channel list: the user's own list when the type argument is 0, otherwise the list for
 * that type. Each successful answer, and each list returned by the channel dialog, goes through
 * initAdapter, which builds one NewsVideoFragment per channel and sets a fresh adapter. reflex
 * then resizes every tab to its text once the tab views exist. mSelectedDatas is the shared state
 * that both tab titles and pages are read from.
 */
package com.ixdador.friend.v2.videos;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.core.BaseFragment;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsType;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.news.fragment.NewsVideoFragment;
import com.ixdador.friend.ui.news.fragment.common.CommonChannelDialogFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommonVideosTabFragment extends BaseFragment implements View.OnClickListener {
    ViewPager mViewPager;
    TabLayout mTabs;
    /**
     * Pages built by initAdapter, in the same order as mSelectedDatas; null until the first
     * successful answer, and replaced as a whole on each rebuild.
     */
    private List<Fragment> mFragments;
    /**
     * Channels shown as tabs, in tab order; handed to the channel dialog, whose returned list
     * takes its place.
     */
    public List<NewsType> mSelectedDatas = new ArrayList<>();
    public List<NewsType> mUnSelectedDatas = new ArrayList<>();
    private ImageView iv_manage_channel;
    /**
     * Read from the "type" argument: 0 selects the per-user channel request, any other value the
     * per-type request.
     */
    private int mType;

    /**
     * The type goes into the arguments, which Android keeps when it recreates the fragment, rather
     * than into a field that would be lost.
     */
    public static CommonVideosTabFragment newInstance(int type) {
        CommonVideosTabFragment contentFragment = new CommonVideosTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.f_videos_tab;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        // The key must match the one written by newInstance; Bundle.getInt returns 0 for a missing
        // key, which selects the per-user request.
        mType = mBundle.getInt("type");
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The pages belong to the child manager, which is new each time the view is rebuilt: a
        // saved pager state would name pages that are gone.
        mViewPager.setSaveEnabled(false);
        mTabs = (TabLayout) view.findViewById(R.id.tab);
        iv_manage_channel = (ImageView) view.findViewById(R.id.iv_manage_channel);
        iv_manage_channel.setOnClickListener(this);
        // initTabLayout must run before init, so the tabs are already linked to the pager when the
        // first adapter arrives and take their titles from it.
        initTabLayout(view);
        init();
    }

    private void initTabLayout(View v) {
        // Scrollable mode lets any number of channels share one row instead of squeezing them to
        // fit the screen width.
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary));
        // This height is in pixels, not dp.
        mTabs.setSelectedTabIndicatorHeight(3);
        // Linking makes the tabs follow the pager's adapter, so each later setAdapter rebuilds the
        // tab titles from getPageTitle.
        mTabs.setupWithViewPager(mViewPager);
    }

    /**
     * 初始化方法
     */
    private void init() {
        // Both requests replace the contents of mSelectedDatas with the result and then build the pager. A non-zero
        // response code or a null list leaves the pager with no pages.
        if(mType == 0) {
            //获取用户已选择栏目
            RetrofitKingsFactory.getRichNewApi()
                    .getMediaCategoryByUser(LocalStorageHelper.getBaseId())
                    .enqueue(new KingsCallBack<List<NewsType>>(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse<List<NewsType>> response) {
                            if (response.responseCode == 0 && response.responseObject != null) {
                                // The list is cleared first, so the result replaces whatever the
                                // list already holds.
                                mSelectedDatas.clear();
                                mSelectedDatas.addAll(response.responseObject);
                                CommonVideosTabFragment.this.initAdapter();
                            }
                        }
                    });
        }else {
            //根据模块类型获取已定义栏目
            RetrofitKingsFactory.getRichNewApi()
                    .getMediaCategoryByModel(LocalStorageHelper.getBaseId(),mType)
                    .enqueue(new KingsCallBack<List<NewsType>>(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse<List<NewsType>> response) {
                            // Same success test and handling as the per-user answer above.
                            if (response.responseCode == 0 && response.responseObject != null) {
                                mSelectedDatas.clear();
                                mSelectedDatas.addAll(response.responseObject);
                                CommonVideosTabFragment.this.initAdapter();
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds every page from mSelectedDatas in order. Index i of mFragments must match index i
     * of mSelectedDatas, because getItem reads one list and getPageTitle the other; the count
     * comes from the pages, since the channel editor changes mSelectedDatas in place. An empty
     * list gives zero pages.
     */
    private void initAdapter() {
        // An answer that comes after the tab was left finds no child manager; afterCreate asks again.
        if (!isAdded()) {
            return;
        }
        mFragments = new ArrayList<>();
        // Example: channels with ids 5, 8 and 2 give three pages; page 1 shows channel 8 and its
        // tab is titled with that channel's name.
        for (int i = 0;i<mSelectedDatas.size();i++) {
            NewsVideoFragment mNewsVideoFragment = NewsVideoFragment.
                    newInstance(mSelectedDatas.get(i).id);
            mFragments.add(mNewsVideoFragment);
        }
        ChannelPagerAdapter adapter = new ChannelPagerAdapter();
        // A new adapter, rather than a notify on the old one, resets the pager and, through
        // setupWithViewPager, rebuilds every tab.
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so the tab views reflex resizes are the ones just built for the
        // new channels.
        reflex(mTabs);
    }

    @Override
    public void onClick(View v) {
        // The dialog gets the current list; when it reports a new selection, the pages are rebuilt
        // from that selection.
        if (v.getId() == R.id.iv_manage_channel) {
            CommonChannelDialogFragment dialogFragment = CommonChannelDialogFragment.newInstance(mSelectedDatas,mUnSelectedDatas);
            dialogFragment.show(getChildFragmentManager(), "CHANNEL");
            // show commits the dialog asynchronously, so setting the listener right after it still
            // comes before the dialog can report.
            dialogFragment.setListener(new CommonChannelDialogFragment.changeNewsTypeListener() {
                @Override
                public void changeNewsType(List<NewsType> selectedDatas) {
                    // The list object itself becomes mSelectedDatas; no copy is made here.
                    CommonVideosTabFragment.this.mSelectedDatas = selectedDatas;
                    CommonVideosTabFragment.this.initAdapter();
                }
            });
        }
    }

    /**
     * 通过反射让每个tab的宽度与文字宽度一致，并设置左右间距
     */
    public void reflex(final TabLayout tabLayout){
        // Posting defers the work to a later pass on the UI thread, after the new tab views have
        // been added and laid out, so getWidth can return real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // 10 dp converted to pixels for the screen's density, used as each tab's left
                    // and right margin.
                    int dp10 = TagFlowLayout.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the width set below is the text width alone.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A text view not yet laid out has width 0; measure(0, 0) passes
                        // UNSPECIFIED on both axes, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: text 120 px wide at density 2 gives a tab 120 px wide with 20
                        // px on each side, 160 px in all.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }


                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 适配器
     */

    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        public ChannelPagerAdapter() {
            // Uses this fragment's child fragment manager, since the pager is nested here.
            super(CommonVideosTabFragment.this.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the page built in initAdapter instead of creating one, so each position maps
            // to the channel at that index.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null list gives an empty title.
            return mSelectedDatas == null ? "" : mSelectedDatas
                    .get(position).name;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every old page as gone, so after a rebuild the pager drops its
            // old fragments and asks getItem for the new ones.
            return POSITION_NONE;
        }
    }
}
