/*
 * Shows one school's announcements in a pull-to-refresh list, loaded page by page from the campus
 * server and optionally narrowed to one announcement type. Every load goes through
 * getAnnounceList. Its success callback merges the page into mAnnouncementList, advances the
 * lastId cursor and re-runs filter, which rebuilds the adapter with the current type. Pull-down
 * and a successful add reset lastId to 0, so the next page replaces the list. Pull-up keeps
 * lastId, so the next page is appended. Tapping a row opens the detail screen, and the add button
 * opens the add screen.
 */
package com.ixdador.friend.ui.home.announce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.AnnouncementListAdapter;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.Announcement;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.ui.SuperFragment;

import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SchoolAnnounceListFragment extends SuperFragment implements View.OnClickListener {

	/**
	 * Request code for the add screen; onActivityResult reloads from the first page only when this
	 * code comes back with RESULT_OK.
	 */
	private static final int REQUEST_ADD = 1001;
	private School school;
	private View mEmptyView;
	PullToRefreshListView mRefreshListView;

	/**
	 * Every loaded announcement in server order; with filter type 0 the filtered list is this same
	 * object, not a copy.
	 */
	private List<Announcement> mAnnouncementList = new ArrayList<Announcement>();

	private List<Announcement> mFilteredAnnoucementList;
	/**
	 * Paging cursor: the id of the last loaded announcement, or 0 to ask for the first page and
	 * clear the list when that page arrives.
	 */
	private int lastId;

	/**
	 * The school travels in the arguments bundle under the key school, which doOnCreateView reads
	 * back, so the fragment should be built through this method.
	 */
	public static SchoolAnnounceListFragment newInstance(School school) {
		SchoolAnnounceListFragment fragment = new SchoolAnnounceListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("school", school);
		fragment.setArguments(bundle);
		return fragment;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.f_school_announce_list, null);
		school = (School) getArguments().getSerializable("school");

		v.findViewById(R.id.a_school_announce_list_tvAdd).setOnClickListener(this);
		mEmptyView = v.findViewById(R.id.a_school_announce_list_llEmptyView);
		mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.a_school_announce_list_lvNotice);
		mRefreshListView.getRefreshableView().setBackgroundResource(R.color.app_color_bg);
		mRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The announcement comes from the row's tag rather than the position argument, so
				// the adapter must set an AnnouncementViewHolder tag on every row.
				AnnouncementListAdapter.AnnouncementViewHolder holder = (AnnouncementListAdapter.AnnouncementViewHolder) view.getTag();
				Intent intent = new Intent(getActivity(), SchoolAnnounceDetailAty.class);
				intent.putExtra("Announcement", holder.announcement);
				startActivity(intent);
			}
		});
		mRefreshListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onPullDownRefresh() {
				// Dropping the cursor makes the next success callback clear the list before it
				// adds the page.
				lastId = 0;
				getAnnounceList();
			}

			@Override
			public void onPullUpRefresh() {
				// Keeps lastId, so the request continues from the last announcement already shown.
				getAnnounceList();
			}
		});
		mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
		// Shows the refreshing tip before the first load starts; both request callbacks call
		// onRefreshComplete to end it.
		mRefreshListView.showTips();
		getAnnounceList();
		return v;
	}

	private void getAnnounceList() {
		// lastId and school.schoolId are read when the request is sent. school comes from the
		// arguments newInstance sets, so a page rebuilt by the fragment manager keeps it.
		HttpHelperWisdomCampus.getAnnounceList(getActivity(), null, lastId, school.schoolId,
				new AjaxCallBackString(getActivity()) {

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						// Ends the refresh state first, so it stops even when parsing fails or the
						// page is empty.
						mRefreshListView.onRefreshComplete();
						try {
							RichHttpResponse<ArrayList<Announcement>> response = GsonHelper.fromJson(data,
									new TypeToken<RichHttpResponse<ArrayList<Announcement>>>() {
									}.getType());
							if (response != null) {
								if (response.ResponseCode == 0) {
									// An empty or missing page changes nothing: the list, the
									// cursor and the empty view stay as they were.
									if (response.ResponseObject != null && response.ResponseObject.size() > 0) {
										mEmptyView.setVisibility(View.GONE);
										// Example: after a pull-down lastId is 0, so the old rows
										// are dropped; a page whose last item has id 31 then sets
										// lastId to 31 for the next pull-up.
										if (lastId == 0)
											mAnnouncementList.clear();
										mAnnouncementList.addAll(response.ResponseObject);
										if (mAnnouncementList.size() > 0)
											lastId = mAnnouncementList.get(mAnnouncementList.size() - 1).id;
										// filter returns early when asked for the type already
										// set, so the type is saved and reset to -1 to force a
										// rebuild with the new rows; a saved -1 turns into 0,
										// meaning all types.
										int currentType = mFilterAnnounceType;
										mFilterAnnounceType = -1;
										filter(currentType);
									}
								} else {
									// A non-zero ResponseCode shows the server's ResponseResult
									// text and leaves the list untouched.
									showShortToast(response.ResponseResult);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						mRefreshListView.onRefreshComplete();
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a_school_announce_list_tvAdd:
			Intent intent = new Intent(getActivity(), SchoolAnnounceAddAty.class);
			intent.putExtra("school", school);
			// Started on the host activity, so the result is delivered to the activity's
			// onActivityResult; this fragment's override sees it only if the activity passes it
			// on.
			getActivity().startActivityForResult(intent, REQUEST_ADD);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD:
				lastId = 0;
				getAnnounceList();
				break;
			}

		}
	}

	private int mFilterAnnounceType = -1;

	/**
	 * 筛选
	 */
	public void filter(int type) {
		// Skips the rebuild when the same type is requested again; -1 never matches here, so the
		// first call always runs.
		if (mFilterAnnounceType > -1 && mFilterAnnounceType == type) {
			return;
		}
		// Type -1 is taken as 0, which shows every announcement.
		if (type == -1) {
			mFilterAnnounceType = 0;
		} else {
			mFilterAnnounceType = type;
		}

		if (mFilterAnnounceType == 0) {
			mFilteredAnnoucementList = mAnnouncementList;
		} else {

			if (mAnnouncementList != null) {
				mFilteredAnnoucementList = new ArrayList<Announcement>();
				for (Announcement announcement : mAnnouncementList) {
					// Example: with type 2, only announcements whose type equals 2 are copied into
					// a new list.
					if (announcement.type == mFilterAnnounceType) {
						mFilteredAnnoucementList.add(announcement);
					}
				}
			}
		}
		// A new adapter is set on every call instead of notifying the old one.
		AnnouncementListAdapter adapter = new AnnouncementListAdapter(getActivity(), mFilteredAnnoucementList);
		mRefreshListView.getRefreshableView().setAdapter(adapter);

	}
}
