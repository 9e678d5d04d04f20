/*
 * Builds the news home page: a scrollable tab strip over a ViewPager with one NewsListFragment per
 * shown channel, plus a button that opens a channel editor dialog. On view creation, init reads
 * the user's channels and all channels as JSON from the application and splits them into selected
 * and unselected lists. initAdapter then builds the pages, and initTabLayout links the tabs. The
 * first entry of the full channel list is kept out of both lists and is always shown as the first
 * tab. When the dialog reports a new selection, the selected list is replaced and every page is
 * rebuilt.
 */
package com.ixdador.friend.ui.news.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.listener.news.OnChannelListener;
import com.ixdador.friend.pojo.news.NewsType;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.news.fragment.school.ChannelDialogFragment;
import com.ixdador.friend.ui.news.fragment.school.NewsListFragment;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class NewsFragment extends SuperFragment implements View.OnClickListener, OnChannelListener {

  /**
   * Channels shown after the leading one, public so the dialog can receive them.
   */
  public List<NewsType> mSelectedDatas = new ArrayList<>();
  /**
   * Channels that can still be added: all channels minus the leading one and minus any selected
   * channel with the same id.
   */
  public List<NewsType> mUnSelectedDatas = new ArrayList<>();
  ViewPager mViewPager;
  TabLayout mTabs;
  private ImageView iv_manage_channel;
  private ChannelPagerAdapter mViewPagerAdapter;
  private List<SuperFragment> mFragments;
  /**
   * Leading channel; it stays null when parsing fails or either list is missing, and then no
   * leading tab is shown.
   */
  private NewsType mHotType;

  @Override
  public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_news_home, null);

    mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
    mTabs = (TabLayout) view.findViewById(R.id.tab);
    iv_manage_channel = (ImageView) view.findViewById(R.id.iv_manage_channel);
    iv_manage_channel.setOnClickListener(this);
    init();
    return view;
  }

  public static NewsFragment newInstance() {
    return new NewsFragment();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_manage_channel:
        // Both current lists go to the dialog. Its listener only replaces mSelectedDatas and
        // rebuilds the pages; mUnSelectedDatas is left as it is.
        ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedDatas, mUnSelectedDatas);
        dialogFragment.show(getChildFragmentManager(), "CHANNEL");
        dialogFragment.setListener(new ChannelDialogFragment.changeNewsTypeListener() {
          @Override
          public void changeNewsType(List<NewsType> selectedDatas) {
            mSelectedDatas = selectedDatas;
            initAdapter();
          }
        });
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sets the shared newsType to 1 each time this fragment resumes.
    WCApplication.getInstance().newsType = 1;
  }

  private void init() {
    try {
      // Both lists are parsed from JSON strings held by the application; on JSONException the
      // lists stay empty and the adapter is still built.
      ArrayList<NewsType> myTypes = (ArrayList<NewsType>) GsonHelper.fromJson(WCApplication.getInstance().getNewsMyType(), new TypeToken<ArrayList<NewsType>>() {
      }.getType());
      ArrayList<NewsType> allTypes = (ArrayList<NewsType>) GsonHelper.fromJson(WCApplication.getInstance().getNewsAllType(), new TypeToken<ArrayList<NewsType>>() {
      }.getType());

      // Lists are filled only when both parse to non-null values; the full list is expected to
      // hold at least one entry, since its first item is read next.
      if (myTypes != null && allTypes != null) {
        mSelectedDatas.addAll(myTypes);
        mUnSelectedDatas.addAll(allTypes);
        // Example: all = [A, B, C, D] and mine = [C] give leading A, then unselected [B, C, D],
        // then [B, D] once C is matched by id.
        mHotType = allTypes.get(0);
        // Removes the same instance just taken from allTypes.
        mUnSelectedDatas.remove(mHotType);
        // An explicit iterator lets entries be removed during the scan without a
        // ConcurrentModificationException.
        Iterator<NewsType> iter = mUnSelectedDatas.iterator();
        while (iter.hasNext()) {
          NewsType news = iter.next();
          for (NewsType myNews : mSelectedDatas) {
            if (myNews.id.equals(news.id)) {
              iter.remove();
              break;
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Runs even after a parse failure, so the pager shows whatever the lists hold, possibly no
    // pages.
    initAdapter();
    initTabLayout();
  }

  // -----------------------------------adapter switch fragment------------------------------------------
  private void initTabLayout() {
    // Scrollable mode because the number of channels varies.
    mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    mTabs.setupWithViewPager(mViewPager);
  }

  private void initAdapter() {
    // Each rebuild creates fresh fragments and a fresh adapter, so pages never carry over from the
    // previous selection.
    mFragments = new ArrayList<>();
    List<NewsType> displayDatas = new ArrayList<>();
    if (mHotType != null) {
      displayDatas.add(mHotType);
    }
    displayDatas.addAll(mSelectedDatas);
    for (int i = 0; i < displayDatas.size(); i++) {
      // A channel with a null id gets an empty id string.
      NewsListFragment contentFragment = NewsListFragment.newInstance(displayDatas.get(i).id == null ? "" : displayDatas.get(i).id);
      mFragments.add(contentFragment);
    }

    ChannelPagerAdapter adapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, displayDatas);
    mViewPager.setAdapter(adapter);
  }

  /**
   * Move callbacks from OnChannelListener do nothing here; selection changes arrive only through
   * the dialog listener.
   */
  @Override
  public void onItemMove(int starPos, int endPos) {

  }

  @Override
  public void onMoveToMyChannel(int starPos, int endPos) {

  }

  @Override
  public void onMoveToOtherChannel(int starPos, int endPos) {

  }

  /**
   * Serves the pre-built fragments by position and titles them from the matching channel list.
   */
  public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private final FragmentManager mFm;
    private List<SuperFragment> fragments;
    private List<NewsType> mNewsTypes;
    private int mChildCount = 0;
    private boolean[] fragmentsUpdateFlag;

    public ChannelPagerAdapter(FragmentManager fm, List<SuperFragment> fragments, List<NewsType> selectedDatas) {
      super(fm);
      this.mFm = fm;
      this.fragments = fragments;
      this.mNewsTypes = selectedDatas;
    }

    @Override
    public SuperFragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      // Counts channels; this equals the fragment count because initAdapter builds both lists from
      // the same displayDatas.
      return mNewsTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mNewsTypes == null ? "" : mNewsTypes.get(position).name;
    }

    /**
     * Makes the pager recreate every page when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

  }
}
