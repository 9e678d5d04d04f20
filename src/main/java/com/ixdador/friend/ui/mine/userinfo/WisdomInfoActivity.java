/*
 * Lists the user's school information records in a RecyclerView. On create it asks the server for
 * them, passing the login API key and the school id from the shared user detail. The request is
 * enqueued before the adapter exists. Its callback, which runs after doOnCreate returns, fills the
 * list that WisdomInfoAdapter shares and then notifies the adapter. The adapter shows an
 * empty-view placeholder while the list has no items.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.WisdomInfoAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.WisdomInfo;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @描述: 智慧校园个人信息
 */

public class WisdomInfoActivity extends SuperFragmentActivity {
	@BindView(R.id.rv_list)
	RecyclerView rvList;
	private WisdomInfoAdapter mAdapter;
	/**
	 * The adapter receives this same list, so the callback changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<WisdomInfo> mDataList = new ArrayList<WisdomInfo>();

	@Override
	protected void doOnCreate(Bundle saveInstanceState) {
		setContentView(R.layout.activity_wisdom_info);
		ButterKnife.bind(this);
		initTitleBar("智慧校园个人信息");

		getData();
		initAdapter();
		initRecyclerView();

	}

	/**
	 * 智慧校园个人信息
	 */
	private void getData() {
		// school is read without a null check. UserInfoAty offers this screen only when school is
		// non-null.
		RetrofitFactory.getWisCamApi().getWisdomInfo(WCApplication.getInstance().getLoginApiKey(),
				WCApplication.getUserDetailInstance().school.schoolId)
				.enqueue(new RetrofitCallBack<RichHttpResponse<List<WisdomInfo>>>(mContext, "正在获取信息...") {

					@Override
					public void onResponse(Call<RichHttpResponse<List<WisdomInfo>>> call, Response<RichHttpResponse<List<WisdomInfo>>> response) {
						super.onResponse(call, response);
						// A missing body or code 8000 is ignored. Code 0 replaces the list
						// contents, and a null or empty ResponseObject leaves the list empty. Any
						// other code shows ResponseResult as a toast.
						if (response !=null&&response.body()!=null&&response.body().ResponseCode!=8000){
							if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000){
								mDataList.clear();
								if (response.body().ResponseObject!=null&&response.body().ResponseObject.size()>0) {
									mDataList.addAll(response.body().ResponseObject);
								}
								mAdapter.notifyDataSetChanged();
							} else {
								showShortToast(response.body().ResponseResult);
							}
						}

					}
				});
	}


	private void initAdapter() {
		// The parent is passed only to get layout params (attach is false), and the adapter places
		// the view itself.
		View emptyView = getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvList.getParent(), false);
		CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "当前没有信息");
		mAdapter = new WisdomInfoAdapter(mDataList);
		mAdapter.setEmptyView(emptyView);
	}

	private void initRecyclerView() {


		// Draws a divider in the app background color between rows, with its thickness taken from
		// the dev_dip_4 dimension.
		HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
				.color(getResources().getColor(R.color.app_color_bg)).sizeResId(R.dimen.dev_dip_4).build();
		rvList.addItemDecoration(dividerItemDecoration);
		rvList.setLayoutManager(new LinearLayoutManager(mContext));
		rvList.setHasFixedSize(true);
		rvList.setAdapter(mAdapter);
		
	}
}
