/*
 * Shows one channel's video news as a pull-to-refresh, load-more list, and hands a tapped item
 * either to a share dialog or to kf_MusicPlayerActivity. doOnCreateView reads the channel id,
 * builds the adapter over mDataList, fetches the first page and sets the refresh callbacks, which
 * all call getData; getData fills mDataList and advances pageNo. onResume and onPause register and
 * remove the accelerometer listener JCVideoPlayer uses for automatic fullscreen, and onPause also
 * releases the players.
 */
package com.ixdador.friend.ui.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.NewsVideoListAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.share.ShareDialog;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.v2.music.kf_MusicPlayerActivity;
import com.ixdador.friend.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoFragment extends SuperFragment {

    RecyclerView rv_main;

    RefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; getData clears it on page 1, appends later pages, then
     * notifies the adapter.
     */
    private List<NewsContent> mDataList = new ArrayList<NewsContent>();
    /**
     * Next page to request; starts at 1, is reset to 1 by pull-to-refresh and is incremented only
     * after a page arrives with a non-null list.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private NewsVideoListAdapter adapter;
    private String categoryId;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;

    @Override
    public View doOnCreateView(LayoutInflater inflater,
                               ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.f_news_video, null);
        rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        // Same key that newInstance(String) writes.
        categoryId = getArguments().getString("news_channel");

        // initAdapter must run before getData, because the response callback fills the list the
        // adapter wraps and notifies that adapter.
        initAdapter();
        getData();
        initRefreshLayout();

        // Created here so that onResume, which runs after the view exists, can register the
        // listener.
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        return view;
    }

    public static NewsVideoFragment newInstance(String categoryId) {
        NewsVideoFragment contentFragment = new NewsVideoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("news_channel",categoryId);

        contentFragment.setArguments(bundle);

        return contentFragment;
    }

    private void initAdapter() {
        adapter = new NewsVideoListAdapter(mDataList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(adapter);

        // Inflated against the list's parent for its layout params but not attached (false); the
        // adapter shows it while mDataList is empty.
        View emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty,"暂无内容");
        adapter.setEmptyView(emptyView);

        adapter.setOnNewsItemClickInterface(new NewsVideoListAdapter.OnNewsItemClickInterface() {
            @Override
            public void onItemShareClick(int position) {
                List<NewsContent> list = adapter.getData();
                NewsContent item = list.get(position);
                String url = null;
                // A link needs at least two photos: if the first has type 0 the second's url is
                // used, otherwise the first's. An item with zero or one photo yields null, and no
                // dialog opens.
                if(item.photos != null&& item.photos.size() > 1){
                    if(item.photos.get(0).type == 0)
                        url = item.photos.get(1).url;
                    else
                        url = item.photos.get(0).url;
                }
                if(url!=null) {
                    ShareDialog shareDlg = new ShareDialog(mContext, item.title,item.remarks, url,null);
                    shareDlg.show();
                    // The static shareFrom is set to 4 only when a dialog was actually shown.
                    WXEntryActivity.shareFrom = 4;
                }
            }

            @Override
            public void onItemMusicClick(int position) {
                List<NewsContent> list = adapter.getData();
                NewsContent item = list.get(position);
                String url = null;
                if(item.photos != null&& item.photos.size() > 1){
                    if(item.photos.get(0).type == 0)
                        url = item.photos.get(1).url;
                    else
                        url = item.photos.get(0).url;
                }
                // The tapped item must itself have a link, by the same rule as sharing, before a
                // playlist is built.
                if(url!=null) {
                    int curIndex= -1;
                    int index = 0;
                    ArrayList<NewsContent> videosList = new ArrayList<>();
                    // Builds the playlist from every item in the adapter that has a link,
                    // resetting url for each, and records where the tapped item lands. Example:
                    // items [A without link, B, C], tap C at position 2: videosList is [B, C] and
                    // curIndex is 1, so the player opens on C.
                    for (NewsContent content : list) {
                        url = null;
                        if(content.photos != null&& content.photos.size() > 1){
                            if(content.photos.get(0).type == 0)
                                url = content.photos.get(1).url;
                            else
                                url = content.photos.get(0).url;
                        }
                        if (url != null) {
                            videosList.add(content);
                            // Identity comparison, so only the very object that was tapped sets
                            // curIndex.
                            if (content == item) {
                                curIndex = index;
                            }
                            index++;
                        }
                    }
                    if (videosList.size() > 0 && curIndex != -1) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("list", videosList);
                        intent.putExtra("index", curIndex);
                        intent.setClass(mContext, kf_MusicPlayerActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so the listener gets readings only
        // while the fragment is in the foreground.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
        // Releases all JCVideoPlayer instances, not only this list's, so leaving the screen stops
        // playback.
        JCVideoPlayer.releaseAllVideos();
    }

    public static NewsVideoFragment newInstance() {
        NewsVideoFragment contentFragment = new NewsVideoFragment();

        return contentFragment;
    }


    private void getData(){
        // Requests page pageNo of categoryId for the stored base id; success and error both end
        // the refresh and load-more spinners, whichever one started the request.
        RetrofitKingsFactory.getRichNewApi().getBaseVideo_V1_6(LocalStorageHelper.getBaseId(),categoryId,pageNo).enqueue(new KingsCallBack<List<NewsContent>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<NewsContent>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // A non-zero responseCode leaves the list, pageNo and the adapter as they were.
                if(response.responseCode == 0){
                    // Example: after a pull-to-refresh pageNo is 1, so old items are dropped, the
                    // new page is added and pageNo becomes 2, and the next load-more asks for page
                    // 2. A null responseObject keeps pageNo, so the same page is requested again.
                    if(pageNo == 1)
                        mDataList.clear();
                    if(response.responseObject!= null){
                        pageNo++;
                        mDataList.addAll(response.responseObject);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initRefreshLayout(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the call makes getData request the first page and replace the
                // list instead of appending.
                pageNo = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

}
