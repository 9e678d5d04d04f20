/*
 * Lists link (关联) request pushes in the i_push_link row, and lets the user answer them or open the
 * sender. getView binds each PushItem to a recycled holder and labels it by pushContentType. Only
 * for an unanswered type 1 request does it show agree and refuse buttons tagged with the item.
 * Both buttons go through confimApply, which posts the answer for the sender and, on code 0,
 * stores the new result in the item and the push database before redrawing. A title click opens
 * the sender's contact detail when the sender is a stored contact, or otherwise the link screen
 * built from the push fields.
 */
package com.ixdador.friend.ui.home.push.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.school.FriendLinkAty;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.util.DateHelper;
import dev.widget.DevToast;

import java.util.ArrayList;
import java.util.List;

/***
 * 推送适配器
 * 
 */

public class PushLinkAdapter extends DevBaseAdapter<PushItem> implements
		View.OnClickListener {
	protected UserDetail user;

	public PushLinkAdapter(Context context, List<PushItem> t) {
		super(context, t);

	}

	/**
	 * Rows are recycled, so the holder comes from the view tag and every per-row field,
	 * visibilities included, is set again here. mContext must be a FragmentActivity for the image
	 * fetcher cast.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushFriendItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.i_push_link, null);
			holder = new PushFriendItemViewHolder();

			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.i_push_friend_tvTitle);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.i_push_friend_ivAvatar);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.i_push_friend_tvDate);
			holder.tvOperateContent = (TextView) convertView
					.findViewById(R.id.i_push_friend_tvContent);
			holder.btRefuse = (Button) convertView
					.findViewById(R.id.i_push_friend_btRefuse);
			holder.btAgree = (Button) convertView
					.findViewById(R.id.i_push_friend_btAgree);
			holder.tvResult = (TextView) convertView
					.findViewById(R.id.i_push_friend_tvResult);
			holder.llTitle = (LinearLayout) convertView
					.findViewById(R.id.i_push_friend_llTitle);
			holder.tvValidateInfo = (TextView) convertView
					.findViewById(R.id.i_push_friend_tvValidateInfo);
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (PushFriendItemViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		holder.pushMessageItem = getItem(position);
		WCApplication.getImageFetcher((FragmentActivity) mContext,
				R.drawable.head_default).loadImage(
				CommonTools.getFullPath(holder.pushMessageItem.pushImage),
				holder.ivAvatar);
		holder.tvTitle.setText(holder.pushMessageItem.pushSender);
		holder.tvDate.setText(DateHelper
				.wechat_time(holder.pushMessageItem.createTime));
		holder.llTitle.setTag(holder.pushMessageItem);
		holder.llTitle.setOnClickListener(this);

		initShowUI(holder);

		// Type 1 with operationResult 2 is the only state that can be answered. Results 1 and 0
		// replace the buttons with the result text, and every other type hides all three views.
		if (holder.pushMessageItem.pushContentType == 1) { // 申请关联
			if (holder.pushMessageItem.operationResult == 2) { // 未处理
				holder.btAgree.setVisibility(View.VISIBLE);
				holder.btRefuse.setVisibility(View.VISIBLE);
				holder.tvResult.setVisibility(View.GONE);
				holder.btAgree.setTag(holder.pushMessageItem);
				holder.btRefuse.setTag(holder.pushMessageItem);
				holder.btAgree.setOnClickListener(this);
				holder.btRefuse.setOnClickListener(this);
			} else if (holder.pushMessageItem.operationResult == 1) { // 已同意
				holder.tvResult.setText("已同意");
				holder.btAgree.setVisibility(View.GONE);
				holder.btRefuse.setVisibility(View.GONE);
				holder.tvResult.setVisibility(View.VISIBLE);
			} else if (holder.pushMessageItem.operationResult == 0) { // 已拒绝
				holder.tvResult.setText("已拒绝");
				holder.btAgree.setVisibility(View.GONE);
				holder.btRefuse.setVisibility(View.GONE);
				holder.tvResult.setVisibility(View.VISIBLE);
			}
		} else {
			holder.btAgree.setVisibility(View.GONE);
			holder.btRefuse.setVisibility(View.GONE);
			holder.tvResult.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Maps content types 1 to 4 to their labels, with the push text below. Any other type sets
	 * neither view.
	 */
	private void initShowUI(PushFriendItemViewHolder holder) {
		switch (holder.pushMessageItem.pushContentType) {
		case 1:
			holder.tvOperateContent.setText("申请关联");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 2:
			holder.tvOperateContent.setText("同意关联");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 3:
			holder.tvOperateContent.setText("拒绝关联");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 4:
			holder.tvOperateContent.setText("删除关联");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i_push_friend_llTitle: // 点击某条推送的标题
			// pushMessageItem is declared in this case, but the switch body is one scope, so the
			// two button cases assign the same variable. Moving this case or putting it in braces
			// would need a declaration in those cases.
			PushItem pushMessageItem = (PushItem) v.getTag();
			// 如果是关联的单独处理
			Intent intent;
			// A sender found among stored contacts opens DetailFriendAty with that User. Otherwise
			// a User is built from the push's sender id, name and image, and FriendLinkAty also
			// receives the push.
			User user = DBHelperUser.getContact(mContext,	pushMessageItem.pushSenderId);
			if (user == null) {
				user = new User();
				user.id = pushMessageItem.pushSenderId;
				user.name = pushMessageItem.pushSender;
				user.imageUrl = pushMessageItem.pushImage;
				intent = new Intent(mContext, FriendLinkAty.class);
				intent.putExtra("pushitem", pushMessageItem);
				// Both checks set the same extra, so type 1 is sent unless the push is a type 1
				// request still unanswered (operationResult 2). That pending case sends no type at
				// all.
				if (pushMessageItem.pushContentType != 1) {
					intent.putExtra("type", 1);

				}
				if (pushMessageItem.operationResult != 2) {
					intent.putExtra("type", 1);

				}
			} else {

				intent = new Intent(mContext, DetailFriendAty.class);
			}

			// On both paths the User goes in a Bundle under "user", so each target screen reads it
			// the same way.
			Bundle bundle = new Bundle();
			bundle.putParcelable("user", user);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case R.id.i_push_friend_btRefuse:// 拒绝申请
			pushMessageItem = (PushItem) v.getTag();

			// The result is set and saved only on a 0 response code.
			confimApply(pushMessageItem, "no");

			break;
		case R.id.i_push_friend_btAgree:// 同意申请
			pushMessageItem = (PushItem) v.getTag();
			confimApply(pushMessageItem, "yes");
			break;
		default:
			break;
		}
	}

	public class PushFriendItemViewHolder {
		ImageView ivAvatar;
		TextView tvTitle;
		TextView tvDate;
		TextView tvCode;
		Button btRefuse, btAgree;
		public TextView tvValidateInfo;
		TextView tvOperateContent;
		TextView tvResult;
		public LinearLayout llTitle;
		PushItem pushMessageItem;
	}

	/**
	 * Answers the link request from pushItem.pushSenderId with "yes" or "no". On code 0 the item
	 * takes that result and is saved. Every other code, including 8000, shows
	 * the server's message.
	 */
	protected void confimApply(final PushItem pushItem, final String pYesOrNo) {
		HttpHelper.confirmRequestRelation(mContext, pushItem.pushSenderId,
				pYesOrNo, new AjaxCallBackString(mContext, "正在操作...") {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							RichHttpResponse<ArrayList<UserDetail>> response = GsonHelper
									.fromJson(
											t,
											new TypeToken<RichHttpResponse<ArrayList<UserDetail>>>() {
											}.getType());

							// A null parse result returns with no toast and no change.
							if (null == response)
								return;

							switch (response.ResponseCode) {

							case 0:
								// "yes" stores 1 and any other answer stores 0, the values getView
								// shows as 已同意 and 已拒绝. For example, a refuse click sends "no" and
								// the row turns to 已拒绝.
								pushItem.operationResult = "yes".equals(pYesOrNo) ? 1 : 0;
								DBHelperPushMessage.updatePush(mContext,
										pushItem);
								notifyDataSetChanged();
								break;
							default:
								DevToast.showShortToast(mContext,
										response.ResponseResult);
								break;
							}

						} catch (Exception e) {
							// A reply that fails to parse is only printed. The item stays pending
							// and its buttons remain.
							e.printStackTrace();
						}
					}
				});
	}
}
