/*
 * Shows news as swipeable tabs, one CommonNewsListFragment page per selected channel, and opens
 * CommonChannelDialogFragment to edit those channels. afterCreate reads the type, binds the tabs
 * to the ViewPager and calls init. For type 0, init loads the user's selected and unselected
 * channels; for any other type it loads that type's channels, and both paths end in initAdapter.
 * initAdapter builds one page per entry of mSelectedDatas, sets a new ChannelPagerAdapter and
 * calls reflex, which sizes each tab to its text. The dialog's change callback replaces
 * mSelectedDatas and calls initAdapter again.
 */
package com.ixdador.friend.ui.news.fragment.common;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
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
import com.ixdador.friend.pojo.news.NewsAllType;
import com.ixdador.friend.pojo.news.NewsType;
import com.ixdador.friend.pojo.news.NewsVenue;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommonNewsFragment extends BaseFragment implements View.OnClickListener{
    ViewPager mViewPager;
    TabLayout mTabs;
    private ImageView iv_manage_channel;



    /**
     * Channels shown as tabs, in order; passed to the channel dialog together with
     * mUnSelectedDatas.
     */
    public List<NewsType> mSelectedDatas = new ArrayList<>();
    public List<NewsType> mUnSelectedDatas = new ArrayList<>();
    private List<Fragment> mFragments;
    /**
     * 0 loads the user's own channel choice; any other value is sent to getNewsByModel as it is.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.f_news_home;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {

        // Read under the "type" key that newInstance writes.
        mType = mBundle.getInt("type");
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The pages belong to the child manager, which is new each time the view is rebuilt: a
        // saved pager state would name pages that are gone.
        mViewPager.setSaveEnabled(false);
        mTabs = (TabLayout) view.findViewById(R.id.tab);
        iv_manage_channel = (ImageView) view.findViewById(R.id.iv_manage_channel);
        iv_manage_channel.setOnClickListener(this);
        initTabLayout(view);
        init();
    }

    private void initTabLayout(View v) {
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator height is in pixels, so 3 is not scaled by screen density.
        mTabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.primary));
        mTabs.setSelectedTabIndicatorHeight(3);
        // Tab titles come from ChannelPagerAdapter.getPageTitle once initAdapter sets an adapter.
        mTabs.setupWithViewPager(mViewPager);   //绑定ViewPager
    }

    private void init() {
        if(mType == 0){
        RetrofitKingsFactory.getRichNewApi().getNewsCategoryByUser(LocalStorageHelper.getBaseId(), LocalStorageHelper.getUserId()).enqueue(new KingsCallBack<NewsAllType>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<NewsAllType> response) {
                // models gives the selected channels and list the unselected ones; a failed
                // request or non-zero code leaves both lists and the pages unchanged.
                if(response.responseCode == 0 && response.responseObject != null){
                    List<NewsVenue> list = response.responseObject.list;
                    List<NewsVenue> models = response.responseObject.models;
                    // A view rebuilt for the same fragment asks again: the answer replaces the lists.
                    mSelectedDatas.clear();
                    mUnSelectedDatas.clear();
                    for(NewsVenue nv : models){
                        // Models with a null or empty category list add nothing.
                        if(nv.categories!= null && nv.categories.size() >0 )
                        mSelectedDatas.addAll(nv.categories);
                    }
                    // The other channels are the ones the channel editor offers to add.
                    for(NewsVenue nv : list){
                        if(nv.categories!= null)
                        mUnSelectedDatas.addAll(nv.categories);
                    }
                    initAdapter();
                }
            }
        });
        }else{
            RetrofitKingsFactory.getRichNewApi().getNewsByModel(LocalStorageHelper.getBaseId(), mType).enqueue(new KingsCallBack<List<NewsType>>(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse<List<NewsType>> response) {
                    // These types load only selected channels; nothing here fills
                    // mUnSelectedDatas, so the dialog's unselected grid starts empty.
                    if(response.responseCode == 0 && response.responseObject != null){
                        mSelectedDatas.clear();
                        mSelectedDatas.addAll(response.responseObject);
                        initAdapter();
                    }
                }
            });
        }
    }

    private void initAdapter(){
        // An answer that comes after the tab was left finds no child manager; afterCreate asks again.
        if (!isAdded()) {
            return;
        }
        // Pages are rebuilt from scratch so that mFragments matches mSelectedDatas in order and
        // size. The channel editor changes mSelectedDatas in place, so the count comes from the pages.
        mFragments = new ArrayList<>();
        for (int i = 0; i < mSelectedDatas.size(); i++) {
            CommonNewsListFragment fragment =  CommonNewsListFragment.newInstance(mSelectedDatas.get(i).id);
            mFragments.add(fragment);
        }
        ChannelPagerAdapter adapter = new ChannelPagerAdapter();
          // A new adapter over a new page list replaces every page on each rebuild; reflex then
          // resizes the new tabs.
          mViewPager.setAdapter(adapter);
        reflex(mTabs);
    }
    /**
     * The type is fixed per instance through the arguments.
     */
    public static CommonNewsFragment newInstance(int type) {
        CommonNewsFragment contentFragment = new CommonNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_manage_channel){
            // Both lists go into the dialog's arguments; its result comes back through the
            // listener set just after show().
            CommonChannelDialogFragment dialogFragment = CommonChannelDialogFragment.newInstance(mSelectedDatas,mUnSelectedDatas);
            dialogFragment.show(getChildFragmentManager(), "CHANNEL");
            dialogFragment.setListener(new CommonChannelDialogFragment.changeNewsTypeListener() {
                @Override
                public void changeNewsType(List<NewsType> selectedDatas) {
                    // The dialog's list replaces the field, then the pages and tabs are rebuilt in
                    // the dialog's order.
                    mSelectedDatas = selectedDatas;
                    initAdapter();
                }
            });
        }
    }

    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        public ChannelPagerAdapter() {
            // Pages are held by getChildFragmentManager(), not getFragmentManager().
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from mSelectedDatas at the same position; a null list gives empty
            // titles.
            return mSelectedDatas == null ? "" : mSelectedDatas.get(position).name;
        }
        @Override
        public int getItemPosition(Object object){
            // POSITION_NONE tells the ViewPager that every page is gone whenever the adapter
            // reports a change, so pages are recreated rather than kept.
            return PagerAdapter.POSITION_NONE;
        }
    }
    public void reflex(final TabLayout tabLayout) {
        //将每个tab的宽度设为文字宽度，左右各留10dp间距
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Pixel margin for each side of every tab, from TagFlowLayout.dip2px with 10.
                    int dp10 = TagFlowLayout.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with its padding removed
                        // and dp10 of margin on each side.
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
}
