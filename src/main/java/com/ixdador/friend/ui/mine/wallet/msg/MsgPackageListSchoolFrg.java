/*
 * Shows the charge packages offered by the user's school in a list and lets the user pick a paid
 * one. doOnCreateView binds the views, reads the menu from the arguments, sets the title, queues
 * the server request and then creates the adapter. The request callback refills msgPackageList,
 * the same list instance the adapter reads, and tells the adapter to redraw. Tapping a paid row's
 * buy button hands the host a Uri whose fragment is CLASS_NAME and whose query carries that
 * package as JSON. The help link opens a web page.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.SuperWebAty;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 学校套餐列表
 */
public class MsgPackageListSchoolFrg extends SuperFragment {
	public static final String CLASS_NAME = "MsgPackageListSchoolFrg";
	@BindView (R.id.rv_list)
	ListView rvList;
	@BindView (R.id.tv_apply_help)
	TextView tvApplyHelp;
	@BindView(R.id.img_bg)
	ImageView img_bg;
	private WisdomCampusMenu menu;
	private Unbinder unbinder;
	private List<MsgPackage> msgPackageList = new ArrayList<>();
	private MsgPackageMineAdapter msgPackageMineAdapter;
	private Uri.Builder uriBuilder;

	public static MsgPackageListSchoolFrg newInstance() {
		return new MsgPackageListSchoolFrg();
	}

	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.f_msg_school_package_list, null);
		unbinder = ButterKnife.bind(this, root);
		tvApplyHelp.setVisibility(View.VISIBLE);
		// One builder is kept for the fragment's life and reused on every buy click, so its
		// fragment part stays CLASS_NAME and only the query changes.
		uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
		// The title line below reads menu.menuName, so it needs arguments that carry a "menu"
		// entry.
		if (mBundle != null) {
			if (mBundle.containsKey("menu"))
				menu = (WisdomCampusMenu) mBundle.getSerializable("menu");
		}

		((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);
		// The request is only queued here. Its callback uses msgPackageMineAdapter, which
		// showBingSchoolList assigns on the next line, so these two calls must stay together in
		// this method.
		getMsgPackageList();
		showBingSchoolList();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulling the unbinder after unbinding means a later onDestroyView on this instance skips
		// the unbind.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	/**
	 * 查询学校收费套餐列表
	 */
	private void getMsgPackageList() {
		// The school comes from the logged-in user's details. The callback object is also given
		// the context and a progress message.
		RetrofitFactory.getWisCamApi().getSchoolMesssageForApp(WCApplication.getUserDetailInstance().school.schoolId)
				.enqueue(new RetrofitCallBack<RichHttpResponse<List<MsgPackage>>>(mContext, "正在获取套餐列表...") {
					@Override
					public void onResponse(Call<RichHttpResponse<List<MsgPackage>>> call, Response<RichHttpResponse<List<MsgPackage>>> response) {
						super.onResponse(call, response);
						// A null response, a null body or ResponseCode 8000 ends the callback with
						// the list and views left unchanged.
						if (response == null || response.body() == null || response.body().ResponseCode == 8000)
							return;
						// Code 0 or an empty ResponseResult counts as success. Any other code
						// shows ResponseResult as a toast and keeps the old rows.
						if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000 || TextUtils.isEmpty(response.body().ResponseResult)) {
							// The list is cleared and refilled in place rather than replaced,
							// because the adapter holds this same list object.
							msgPackageList.clear();
							if (CommonTools.isListAble(response.body().ResponseObject)) {
								msgPackageList.addAll(response.body().ResponseObject);
							}

							// img_bg can be null once the views are unbound, so the background is
							// shown only when the result is empty and the view still exists.
							if (msgPackageList.size() == 0 && img_bg != null) {
								img_bg.setVisibility(View.VISIBLE);
							}

							msgPackageMineAdapter.notifyDataSetChanged();
						} else {
							showShortToast(response.body().ResponseResult);
						}

					}
				});

	}

	private void showBingSchoolList() {
		CommonTools.initEmptyView(mContext.getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvList.getParent(), false), R.drawable.icon_empty, "当前没有套餐");
		msgPackageMineAdapter = new MsgPackageMineAdapter(mContext, msgPackageList);
		rvList.setAdapter(msgPackageMineAdapter);
	}

	/**
	 * The list passed in is stored as is, so any change made through msgPackageList shows up after
	 * notifyDataSetChanged.
	 */
	public class MsgPackageMineAdapter extends DevBaseAdapter {
		private List<MsgPackage> list;

		public MsgPackageMineAdapter(Context context, List<MsgPackage> list) {
			super(context, list);
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageViewHolder holder;
			final MsgPackage item = list.get(position);
			// Each row layout is inflated and its views are looked up only once. The holder then
			// rides on the view's tag for reuse when the view is recycled.
			if (convertView == null) {
				holder = new MessageViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.i_msg_package_school_list, null);
				holder.iv_package_type = (ImageView) convertView.findViewById(R.id.iv_package_type);
				holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
				holder.tv_sevice = (TextView) convertView.findViewById(R.id.tv_sevice);
				holder.tv_sevice_time = (TextView) convertView.findViewById(R.id.tv_sevice_time);
				holder.tv_sms = (TextView) convertView.findViewById(R.id.tv_sms);
				holder.tv_sms_time = (TextView) convertView.findViewById(R.id.tv_sms_time);
				holder.tv_msg_name = (TextView) convertView.findViewById(R.id.tv_msg_name);
				convertView.setTag(holder);
			} else {
				holder = (MessageViewHolder) convertView.getTag();
			}
			// Storing the current item on the holder matters for recycled views, because the click
			// listener reads the package from the holder.
			holder.msgPackage = item;

			holder.tv_msg_name.setText(item.getName());
			// Type 1 shows the single-deposit icon. Any other value shows the time-deposit icon.
			if (holder.msgPackage.getType() == 1) {
				holder.iv_package_type.setImageResource(R.drawable.single_deposit);
			} else {
				holder.iv_package_type.setImageResource(R.drawable.time_deposit);
			}
			holder.tv_sevice.setText("平台使用费:" + holder.msgPackage.getServicePrice() + "元");
			// A period is shown only when both ends are present. Otherwise the text is cleared so
			// a recycled row doesn't keep an old period.
			if (holder.msgPackage.getUseStartTime() != null && holder.msgPackage.getUseEndTime() != null) {
				holder.tv_sevice_time.setText("有效期:" + holder.msgPackage.getUseStartTime() + "至" + holder.msgPackage.getUseEndTime());
			} else {
				holder.tv_sevice_time.setText("");
			}
			holder.tv_sms.setText("短信费:" + holder.msgPackage.getSmsPrice() + "元/条");
			if (holder.msgPackage.getStartTime() != null && holder.msgPackage.getEndTime() != null) {
				holder.tv_sms_time.setText("有效期:" + holder.msgPackage.getStartTime() + "至" + holder.msgPackage.getEndTime());
			} else {
				holder.tv_sms_time.setText("");
			}
			// A payType of 0 marks the package as free. Any other value gets the orange buy
			// button.
			if (holder.msgPackage.getPayType() == 0) {
				holder.tv_pay.setText("免购买");
				holder.tv_pay.setBackgroundResource(R.drawable.bg_corners_green);
				// a recycled row may still carry the purchase listener
				holder.tv_pay.setOnClickListener(null);
			} else {
				holder.tv_pay.setText("点击购买");
				holder.tv_pay.setBackgroundResource(R.drawable.bg_corners_orange);
				final MessageViewHolder finalHolder = holder;
				holder.tv_pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// clearQuery drops the previous click's parameter first. A click thus
						// builds "?msg_package=<json>#MsgPackageListSchoolFrg" for whichever
						// package the holder carries at click time.
						uriBuilder.clearQuery().appendQueryParameter("msg_package", GsonHelper.toJson(finalHolder.msgPackage));
						mListener.onFragmentInteraction(uriBuilder.build());
					}
				});

			}

			return convertView;
		}

		private class MessageViewHolder {
			MsgPackage msgPackage;

			TextView tv_msg_name;
			ImageView iv_package_type;
			TextView tv_pay;
			TextView tv_sevice;
			TextView tv_sevice_time;
			TextView tv_sms;
			TextView tv_sms_time;


		}

	}

	/**
	 * The help page address is the web base URL plus a fixed path, opened in SuperWebAty under the
	 * title "支付帮助".
	 */
	@OnClick(R.id.tv_apply_help)
	public void onClick() {
		Intent intent = new Intent(mContext, SuperWebAty.class);
		intent.putExtra("title", "支付帮助");
		intent.putExtra("url", HttpHelperBase.getHttpUrlBaseWeb() + "about/Andriod_serviceCharge.html");
		startActivity(intent);

	}
}
