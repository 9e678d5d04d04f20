/*
 * Lists pushes about requests to join a school (智慧校园) in the shared i_push_link row, and lets the
 * current user answer them or open them. getView binds each PushItem to a recycled ViewHolder and
 * labels it through initShowUI. For a pending join request it also tags both buttons with the
 * item, so onClick can recover it. Agree and refuse go to the server through
 * HttpHelperWisdomCampus, and only a code 0 reply changes the item, saves it with
 * DBHelperPushMessage and redraws the list. A title click first asks the server whether the user
 * is a head teacher, then opens ConsentJoinSmartSchoolAty in a mode chosen from that answer.
 */
package com.ixdador.friend.ui.home.push.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.mine.setting.ConsentJoinSmartSchoolAty;

import dev.adapter.DevBaseAdapter;
import dev.app.DevActivityManager;
import dev.gson.GsonHelper;
import dev.util.DateHelper;
import dev.widget.DevToast;

import java.util.List;

/***
 * 推送适配器
 * 
 */

public class PushJoinSmartAdapter extends DevBaseAdapter<PushItem> implements
		View.OnClickListener {
	protected UserDetail user;
	/**
	 * School given by the creator. getSchool falls back to it, and when it is null a title click
	 * opens no screen.
	 */
	private School mSchool;
	private Context context;
	/**
	 * Holds the last ResponseObject from the head-teacher query; the value "1" makes the started
	 * screen get type 2.
	 */
	private String isTeacher;

	public PushJoinSmartAdapter(Context context, List<PushItem> t,
			School mSchool) {
		super(context, t);
		this.mSchool = mSchool;
		this.context = context;
	}

	/**
	 * The list may pass in a reused convertView. In that case the holder comes from its tag, so
	 * every per-row field and visibility must be set again here; views are looked up only when a
	 * new row is inflated.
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

		// Storing the item on the holder lets initShowUI and the click tags use this row's
		// PushItem, not the one the reused view last showed.
		holder.pushMessageItem = getItem(position);

		// mContext is cast to FragmentActivity, so the adapter must be built with one. The default
		// head image shows until the full pushImage path loads.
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

		// Only content type 1 can be answered. operationResult 2 shows both buttons, while 1 and 0
		// show the result text instead; every other type hides all three views.
		if (holder.pushMessageItem.pushContentType == 1) { // 申请加入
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
	 * Picks the action label from pushContentType 1 to 7 and shows the push's own text under it.
	 * For any other type, neither view is set here.
	 */
	private void initShowUI(PushFriendItemViewHolder holder) {
		switch (holder.pushMessageItem.pushContentType) {
		case 1:
			holder.tvOperateContent.setText("申请加入");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 2:
			holder.tvOperateContent.setText("申请修改");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 3:
			holder.tvOperateContent.setText("同意加入");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 4:
			holder.tvOperateContent.setText("拒绝加入");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 5:
			holder.tvOperateContent.setText("同意修改");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 6:
			holder.tvOperateContent.setText("拒绝修改");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		case 7:
			holder.tvOperateContent.setText("已被删除");
			holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
			break;
		}
	}

	/**
	 * Routes clicks by view id. Each clickable view carries as its tag the PushItem that getView
	 * set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i_push_friend_llTitle: // 点击某条推送的标题
			if (mSchool != null) {
				PushItem pushMessageItem = (PushItem) v.getTag();
				// For every type except 3, the head-teacher check runs, and the consent screen
				// opens only after the server answers.
				if (pushMessageItem.pushContentType != 3) {
					getIsTeacher(mContext,
							mSchool.schoolId, pushMessageItem);
				}
			} else {
				PushItem pushMessageItem = (PushItem) v.getTag();
				if (pushMessageItem.pushContentType == 3) {

				}
			}
			break;
		case R.id.i_push_friend_btRefuse:// 拒绝申请
			PushItem pushMessageItem = (PushItem) v.getTag();

			// The result is set in memory, written to the database and redrawn only when the
			// server returns code 0.
			refuseJoinSmartSchool(pushMessageItem);

			break;
		case R.id.i_push_friend_btAgree:// 同意申请

			PushItem pushItem = (PushItem) v.getTag();
			agreeJoinSmartSchool(pushItem);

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

	// 同意加入智慧校园
	private void agreeJoinSmartSchool(final PushItem mpushMessageItem) {

		// Sends the application id and the school from getSchool as strings; String.valueOf passes
		// the School's toString value. On code 0, operationResult becomes 1 and is saved, so the
		// redraw hides the buttons and shows 已同意. A null parse result returns quietly, any other
		// nonzero code shows ResponseResult, and a parse exception is only printed.
		HttpHelperWisdomCampus.agreeJoinSmartSchool(mContext,
				String.valueOf(mpushMessageItem.operationapplyId),
				String.valueOf(getSchool(mpushMessageItem.schoolId)),
				new AjaxCallBackString(mContext, "正在同意...") {

					@Override
					public void onSuccess(String t) {

						super.onSuccess(t);
						try {

							RichHttpResponse<String> response = GsonHelper
									.fromJson(
											t,
											new TypeToken<RichHttpResponse<String>>() {
											}.getType());

							// 响应码8000时不做处理
							if (null == response || response.ResponseCode == 8000)
								return;

							if (response.ResponseCode != 0) {
								DevToast.showShortToast(mContext,
										response.ResponseResult);
							} else {
								DevToast.showShortToast(mContext, "您已同意对方的认证请求!");
								mpushMessageItem.operationResult = 1;
								DBHelperPushMessage.updatePush(mContext,
										mpushMessageItem);

								notifyDataSetChanged();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}

	// 拒绝加入智慧校园
	private void refuseJoinSmartSchool(final PushItem mpushMessageItem) {

		// Follows agreeJoinSmartSchool but uses the refuse endpoint. On code 0, operationResult
		// becomes 0 (shown as 已拒绝) and is then saved and redrawn. No onFailure override is given,
		// so failures are left to AjaxCallBackString.
		HttpHelperWisdomCampus.refuseJoinSmartSchool(mContext,
				String.valueOf(mpushMessageItem.operationapplyId),
				String.valueOf(getSchool(mpushMessageItem.schoolId)),
				new AjaxCallBackString(mContext, "正在拒绝...") {

					@Override
					public void onSuccess(String t) {

						super.onSuccess(t);
						try {

							RichHttpResponse<String> response = GsonHelper
									.fromJson(
											t,
											new TypeToken<RichHttpResponse<String>>() {
											}.getType());

							// 响应码8000时不做处理
							if (null == response || response.ResponseCode == 8000)
								return;

							if (response.ResponseCode != 0) {
								DevToast.showShortToast(mContext,
										response.ResponseResult);
							} else {
								DevToast.showShortToast(mContext, "您已拒绝对方的认证请求!");
								mpushMessageItem.operationResult = 0;
								DBHelperPushMessage.updatePush(mContext,
										mpushMessageItem);

								notifyDataSetChanged();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Asks the server whether the user is head teacher of schoolId. On code 0 it starts
	 * ConsentJoinSmartSchoolAty with the push, its school and a type. The type is 2 when
	 * ResponseObject is "1"; otherwise it is 0 for an item still pending (operationResult 2) and 2
	 * for one already answered. For example, a non-teacher opening an unanswered request gets type
	 * 0.
	 */
	private void getIsTeacher(Context ctx, final long schoolId,
			final PushItem pMessage) {

		HttpHelperWisdomCampus.isHeadTeacher(ctx, schoolId,

		new AjaxCallBackString(ctx, "正在加载") {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				try {
					RichHttpResponse<String> response = GsonHelper
							.fromJson(
									t,
									new TypeToken<RichHttpResponse<String>>() {
									}.getType());
					// Any code other than 0 opens nothing and shows no message. A null parse
					// result or a null ResponseObject throws inside the try and is only printed.
					switch (response.ResponseCode) {
					case 0:

						isTeacher = response.ResponseObject;
						Intent intent = new Intent();
						intent.setClass(mContext,
								ConsentJoinSmartSchoolAty.class);
						intent.putExtra("pushItem", pMessage);
						intent.putExtra("school", getSchool(pMessage.schoolId));
						if (isTeacher.equals("1")) {
							intent.putExtra("type", 2);
						} else {
							if (pMessage.operationResult == 2) {
								intent.putExtra("type", 0);

							} else {
								intent.putExtra("type", 2);
							}
						}
						mContext.startActivity(intent);
						break;
					default:

						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	/***
	 * 结束所有Activity
	 * 
	 * @param context
	 *            应用上下文
	 */
	public static void exit(Context context) {

		// Static, so any caller can finish every activity tracked by DevActivityManager without an
		// adapter instance.
		DevActivityManager.finishAllActivity();
	}

	// 按学校id查找已加入的学校,找不到时返回当前学校
	private School getSchool(String pId) {
		// Matches pId against each joined school's schoolId in string form, so "15" finds schoolId
		// 15. A null id, a missing or empty list, or no match returns the adapter's mSchool. The
		// loop variable hides that field, which is why the final return gives the field.
		List<School> mList = WCApplication.getUserDetailInstance().schoolList;
		if (pId == null || mList == null || mList.size() <= 0)
			return mSchool;
		for (School mSchool : mList) {
			if (pId.equals(String.valueOf(mSchool.schoolId)))
				return mSchool;
		}
		return mSchool;
	}
}
