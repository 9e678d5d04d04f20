/*
 * Shows the user's collected items in a pull-to-refresh list and loads them from the server page
 * by page. Each request uses the current list size as the offset and asks for 10 items. Tapping an
 * item branches on collectType: it opens an image viewer, toggles voice playback, starts a video
 * player, opens a map page in the browser, or opens a web view. A long press asks for
 * confirmation, then deletes the item on the server and removes it from the list. mLoading and
 * mNoMore control when another page may be requested. As the VoiceBubbleListener, the activity
 * receives playback callbacks and swaps the voice icon for an animation.
 */
package com.ixdador.friend.ui.mine.collect;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperTimeLine;
import com.ixdador.friend.listener.VoiceBubbleListener;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.AudioPlayManager;
import com.ixdador.friend.ui.SuperWebAty;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.ui.video.PlayVideoActiviy;

import dev.gson.GsonHelper;
import dev.util.StringHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;
import dev.widget.DevConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CollectAty extends AppActivity implements
		VoiceBubbleListener {
	/**
	 * Hidden as soon as any page returns items; nothing in this class makes it visible again.
	 */
	private View mEmptyView;
	private PullToRefreshListView mRefreshListView;
	private CollectionAdapter mAdapter;
	private List<Collect> mCollectionList;
	/**
	 * True while a list request is in flight; both success and failure reset it, and it blocks
	 * loads from scrolling and from pull-up.
	 */
	private boolean mLoading;
	/**
	 * Set when a page comes back empty; only pull-down refresh clears it.
	 */
	private boolean mNoMore;

	/**
	 * URL of the last voice item tapped; starting empty means the first tap always takes the
	 * different-voice branch.
	 */
	private String currentVoice = "";
	/**
	 * Item view of the last voice played; its icon is reset when another voice starts.
	 */
	private View currentConvertView;
	/**
	 * The one running voice animation, shared by the stop and completion callbacks.
	 */
	private AnimationDrawable leftAnimationDrawable;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_mine_collect);
		mEmptyView = findViewById(R.id.a_mine_collect_llEmptyView);
		initTitleBar("我的收藏");
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.a_mine_collect_listview);
		mRefreshListView.getRefreshableView().setDividerHeight(20);
		mRefreshListView.getRefreshableView().setBackgroundResource(R.color.app_color_bg);

		mCollectionList = new ArrayList<Collect>();
		mAdapter = new CollectionAdapter(mContext, mCollectionList);
		mRefreshListView.getRefreshableView().setAdapter(mAdapter);
		// 将子view内存缓存，优化listview大数据量滑动
		mRefreshListView.getRefreshableView().setRecyclerListener(
				new AbsListView.RecyclerListener() {
					// The adapter caches each item's view by collectId and adds it into whatever
					// container row it is given, so the view must be detached here before it can
					// be added to another parent.
					@Override
					public void onMovedToScrapHeap(View view) {
						((ViewGroup) view).removeAllViews();
					}
				});
		mRefreshListView.getRefreshableView().setOnScrollListener(
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Requests the next page only when scrolling has stopped on the last row,
						// no request is pending and the server has not yet returned an empty page.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
								&& view.getLastVisiblePosition() == view
										.getCount() - 1 && !mLoading && !mNoMore) {
							getMyCollectList();
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});
		mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onPullDownRefresh() {
				// Clearing first makes the next request's offset 0, so the list reloads from the
				// start.
				mCollectionList.clear();
				mAdapter.notifyDataSetChanged();
				mNoMore = false;
				getMyCollectList();
			}

			@Override
			public void onPullUpRefresh() {
				// This path checks only mLoading, so pulling up still sends a request after an
				// empty page.
				if (!mLoading) getMyCollectList();
			}
		});
		mRefreshListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						Collect collection = mAdapter.getItem(position);
						switch (collection.collectType) {
						// The image viewer receives a one-element list holding the collected
						// image.
						case 1: // image
							Intent intent = new Intent(mContext,TimeLineImageListActivity.class);
							ArrayList<String> imgList = new ArrayList<String>();
							imgList.add(collection.collectImage);
							intent.putStringArrayListExtra("imgList", imgList);
							mContext.startActivity(intent);
							break;
						case 2: // voice
							String voice = collection.collectContent;
							AudioPlayManager audioPlayManager;
							// Tapping the same voice again reuses the manager without calling
							// stopPlay, so startStopPlay acts on the current playback.
							if (currentVoice.equals(voice)) {
								audioPlayManager = AudioPlayManager.getInstance(
										CollectAty.this, CollectAty.this);
							} else {
								// A different voice first resets the previous item's icon and
								// stops the current playback, then starts the new URL.
								if (currentConvertView != null) {
									playStoped(currentConvertView);
								}
								audioPlayManager = AudioPlayManager.getInstance(
										CollectAty.this, CollectAty.this);
								audioPlayManager.stopPlay();
							}
							ViewGroup vgchild = (ViewGroup) view;
							// Child 0 of the container row is the cached item view; its tag holds
							// the CollectViewHolder that the play callbacks read.
							audioPlayManager.setConvertView(vgchild.getChildAt(0));
							audioPlayManager.setURL(voice);
							audioPlayManager.startStopPlay();

							currentVoice = voice;
							currentConvertView = vgchild.getChildAt(0);
							break;
						case 3: // video
							// A video is opened only when a file path is present.
							if(!StringHelper.isNullOrEmpty(collection.collectContent)){
								Intent videoIntent = new Intent(mContext,PlayVideoActiviy.class);
								videoIntent.putExtra("file_path",collection.collectContent);
								videoIntent.putExtra("file_thum",collection.collectImage);
								mContext.startActivity(videoIntent);
							}
							break;
						case 4: // location
							// Content holds location, POI name and address joined by "@@##@@";
							// when pieces are missing, the later fields stay empty.
							String[] s = collection.collectContent
									.split("@@##@@");
							// For example, "a@@##@@b" gives location "a", poiName "b" and an empty
							// address.
							String location = "";
							String poiName = "";
							String address = "";
							if (s.length > 0)
								location = s[0];
							if (s.length > 1)
								poiName = s[1];
							if (s.length > 2)
								address = s[2];
							// Each part is URI-encoded so that characters inside the values cannot
							// break the query string.
							String url = "http://api.map.baidu.com/marker"
									+ "?location=" + Uri.encode(location) + "&title="
									+ Uri.encode(poiName) + "&content=" + Uri.encode(address)
									+ "&output=html";
							Intent it = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(url);
							it.setData(uri);
							startActivity(it);
							break;
						case 5: // url
							Intent webview = new Intent(mContext,
									SuperWebAty.class);
							webview.putExtra("title",
									collection.collectTitle);
							webview.putExtra("url", collection.collectContent);
							startActivity(webview);
							break;
						}
					}
				});
		mRefreshListView.getRefreshableView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						CollectionAdapter ad = (CollectionAdapter) adapterView
								.getAdapter();
						final Collect collection = ad.getItem(position);
						if (collection != null) {
							DevConfirmDialog confirmDialog = new DevConfirmDialog(
									mContext, "是否删除此条收藏？");
							confirmDialog
									.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
										@Override
										public void onConfirmItemClick(
												boolean confirm) {
											if (confirm) {
												deleteCollectItem(collection);
											}
										}
									});
							confirmDialog.show();
						}
						// Returning true consumes the long press, so the normal click handler does
						// not also fire.
						return true;
					}
				});
		// The refreshing tip is shown while the first page loads.
		mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
		mRefreshListView.showTips();
		getMyCollectList();
	}

	/*
	 * 获取收藏列表
	 */
	private void getMyCollectList() {
		// Set before the request is sent; both the success and failure callbacks clear it, so a
		// failed request does not block later loads.
		mLoading = true;
		// The offset is the number of items already held; for example, with 20 items loaded, the
		// next request asks for 10 starting at 20.
		HttpHelperTimeLine.getMyCollectList(CollectAty.this,
				mCollectionList.size(), 10,
				new AjaxCallBackString(CollectAty.this) {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						mLoading = false;
						mRefreshListView.onRefreshComplete();
						try {
							RichHttpResponse<List<Collect>> response = GsonHelper
									.fromJson(
											data,
											new TypeToken<RichHttpResponse<List<Collect>>>() {
											}.getType());
							if (response != null) {
								if (response.ResponseCode == 0) {
									List<Collect> clist = response.ResponseObject;
									// The empty view is hidden only when this page has items.
									if(clist.size() > 0) mEmptyView.setVisibility(View.GONE);
									mCollectionList.addAll(clist);
									// A page with zero items marks the end of the list.
									mNoMore = clist.size() == 0;
									mAdapter.notifyDataSetChanged();
								} else {
									showShortToast(response.ResponseResult);
								}
							}
						} catch (JSONException e) {
							showToast(e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						mLoading = false;
						mRefreshListView.onRefreshComplete();
					}
				});
	}

	/*
	 * 删除收藏
	 */
	private void deleteCollectItem(final Collect c) {
		HttpHelperTimeLine.deleteCollectItem(CollectAty.this,
				c.collectId,
				new AjaxCallBackString(CollectAty.this, "正在删除...") {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse response = GsonHelper.fromJson(
									data, RichHttpResponse.class);
							if (response != null) {
								if (response.ResponseCode == 0) {
									// Collect does not override equals, so this removes exactly
									// the instance that was long-pressed.
									mCollectionList.remove(c);
									mAdapter.notifyDataSetChanged();
								}
								// The server's message is shown whether the delete succeeded or
								// not.
								showToast(response.ResponseResult);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/*
	 * 语音播放事件
	 */
	@Override
	public void playStart(View messageBubble) {
		// The bubble's tag is the CollectViewHolder set by CollectionAdapter; a view without one
		// would fail this cast.
		CollectionAdapter.CollectViewHolder holder = (CollectionAdapter.CollectViewHolder) messageBubble.getTag();
		// The playing resource is cast to an AnimationDrawable and started.
		holder.ivImage.setImageResource(R.drawable.receiver_voice_node_playing);
		leftAnimationDrawable = (AnimationDrawable) holder.ivImage
				.getDrawable();
		leftAnimationDrawable.start();
	}

	@Override
	public void playStoped(View messageBubble) {
		CollectionAdapter.CollectViewHolder holder = (CollectionAdapter.CollectViewHolder) messageBubble.getTag();
		// Stops the shared animation only if it is running, then restores the static voice icon.
		if (leftAnimationDrawable != null && leftAnimationDrawable.isRunning()) {
			leftAnimationDrawable.stop();
		}
		holder.ivImage.setImageResource(R.drawable.ic_collect_voice);
	}

	@Override
	public void playCompletion(View messageBubble) {
		CollectionAdapter.CollectViewHolder holder = (CollectionAdapter.CollectViewHolder) messageBubble.getTag();
		// Completion resets the icon exactly as an explicit stop does.
		if (leftAnimationDrawable != null && leftAnimationDrawable.isRunning()) {
			leftAnimationDrawable.stop();
		}
		holder.ivImage.setImageResource(R.drawable.ic_collect_voice);
	}

	@Override
	public void playFail(View messageBubble) {

	}

	@Override
	public void playDownload(View messageBubble) {

	}
}
