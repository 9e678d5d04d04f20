/*
 * Shows one stored group push message and, for join requests and invitations, lets the user agree
 * or refuse. When the activity is created it reads the PushItem from the intent, fills the labels
 * according to the push content type, and then shows either the pending buttons or the recorded
 * result. Tapping a button sets the item's result, sends the decision to the server, and on
 * success stores it in the local push table. It gives the same result to other stored pushes of
 * the same type from the same sender for the same group, then redraws the result area. Tapping the
 * title row opens either the sender's profile or the group's profile, depending on the push type.
 */
package com.ixdador.friend.ui.home.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.DetailStrangerAty;
import com.ixdador.friend.ui.contacts.groups.GroupSearchDetailAty;

import dev.util.DateHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushDetailAty extends SuperFragmentActivity implements View.OnClickListener
{
	private TextView tvTitle, tvDate, tvMessage, tvValidateInfo, tvOperatorTitle, tvOperator, tvResult,tvRequestTitle;
	private ImageView ivAvatar;
	private LinearLayout llTitle,llContent,llValidateInfo;
	private PushItem pushItem;
	private Button btRefuse,btAgree;

	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.a_push_detail);
		// The intent must carry a PushItem under "pushItem"; everything below reads from it.
		pushItem = (PushItem)getIntent().getSerializableExtra("pushItem");
		
		initTitleBar(pushItem.title);
		tvTitle = (TextView) findViewById(R.id.a_push_detail_tvTitle);
		ivAvatar = (ImageView)findViewById(R.id.a_push_detail_ivAvatar);
		tvDate = (TextView) findViewById(R.id.a_push_detail_tvDate);
		tvMessage = (TextView) findViewById(R.id.a_push_detail_tvMessage);
		tvValidateInfo = (TextView) findViewById(R.id.a_push_detail_tvValidateInfo);
		tvOperatorTitle = (TextView) findViewById(R.id.a_push_detail_tvOperatorTitle);
		tvOperator = (TextView) findViewById(R.id.a_push_detail_tvOperator);
		btRefuse = (Button) findViewById(R.id.a_push_detail_btRefuse);
		btAgree = (Button) findViewById(R.id.a_push_detail_btAgree);
		tvResult = (TextView) findViewById(R.id.a_push_detail_tvResult);
		tvRequestTitle = (TextView) findViewById(R.id.a_push_detail_tvRequestTitle);
		
		llTitle =(LinearLayout)findViewById(R.id.a_push_detail_llTitle);
		llContent = (LinearLayout) findViewById(R.id.a_push_detail_llContent);
		llValidateInfo=(LinearLayout) findViewById(R.id.a_push_detail_llValidateInfo);
		// Only the title row and refuse button get listeners here; the agree button gets its
		// listener in initOperationResult, and only when the item is still pending.
		llTitle.setOnClickListener(this);
		btRefuse.setOnClickListener(this);
		
		// initUI runs before initOperationResult so that the labels are set before the action area
		// is chosen.
		tvDate.setText(DateHelper.wechat_time(pushItem.createTime));
		WCApplication.getImageFetcher(this, R.drawable.ic_group_avatar).loadImage(CommonTools.getFullPath(pushItem.pushImage), ivAvatar);
		initUI();
		initOperationResult();
	}
	
	/**
	 * Applies only to push types 1 (join request) and 4 (invitation). A result of 2 shows both
	 * buttons, 1 shows the agreed text, and 0 shows the refused text. For any other type or
	 * result, the views keep their current visibility. Also called again from the request
	 * callbacks so the screen shows the new result.
	 */
	public void initOperationResult()
	{
		if(pushItem.pushContentType==1||pushItem.pushContentType==4)
		{
			if (pushItem.operationResult == 2)
			{
				btRefuse.setVisibility(View.VISIBLE);
				btAgree.setVisibility(View.VISIBLE);
				tvResult.setVisibility(View.GONE);
				// The PushItem tagged here on the agree button is not read by onClick, which uses
				// the pushItem field directly.
				btAgree.setTag(pushItem);
				btAgree.setOnClickListener(this);
			} else if (pushItem.operationResult == 1)
			{
				btRefuse.setVisibility(View.GONE);
				btAgree.setVisibility(View.GONE);
				tvResult.setVisibility(View.VISIBLE);
				tvResult.setText("已同意");
				
			} else if (pushItem.operationResult == 0)
			{
				btRefuse.setVisibility(View.GONE);
				btAgree.setVisibility(View.GONE);
				tvResult.setVisibility(View.VISIBLE);
				tvResult.setText("已拒绝");
			}
		}
	}
	
	/**
	 * Chooses the labels by push type. Types 1, 5, 6 and 10 are about a person, so the title is
	 * the sender. The other cases are about a group, so the title is the group name and the sender
	 * fills the operator row. Types 5, 6 and 10 hide both the content block and the validation
	 * block. A type with no case, such as 8, leaves the layout untouched.
	 */
	private void initUI()
	{
		switch (pushItem.pushContentType)
		{
		case 1:
			tvRequestTitle.setText("申请人");
			tvTitle.setText(pushItem.pushSender);
			tvMessage.setText("申请加入群 " + pushItem.pushGroupName);
			tvValidateInfo.setText(pushItem.pushContent);
			llContent.setVisibility(View.GONE);
			break;
		case 2:
			tvRequestTitle.setText("群");
			llValidateInfo.setVisibility(View.GONE);
			tvTitle.setText(pushItem.pushGroupName);
			tvOperatorTitle.setText("处理人");
			tvOperator.setText(pushItem.pushSender);
			tvMessage.setText("同意您加入群组");
			break;
		case 3:
			tvRequestTitle.setText("群");
			llValidateInfo.setVisibility(View.GONE);
			tvTitle.setText(pushItem.pushGroupName);
			tvOperatorTitle.setText("处理人");
			tvOperator.setText(pushItem.pushSender);
			tvMessage.setText("拒绝您加入群组");
			break;
		case 4:
			tvRequestTitle.setText("群");
			llValidateInfo.setVisibility(View.GONE);
			tvTitle.setText(pushItem.pushGroupName);
			tvOperatorTitle.setText("邀请人");
			tvOperator.setText(pushItem.pushSender);
			tvMessage.setText("邀请您加入群组");
			break;
		case 5:
			tvRequestTitle.setText("被邀请人");
			tvTitle.setText(pushItem.pushSender);
			tvMessage.setText("同意加入群 " + pushItem.pushGroupName);
			llContent.setVisibility(View.GONE);
			llValidateInfo.setVisibility(View.GONE);
			break;
		case 6:
			tvRequestTitle.setText("被邀请人");
			tvTitle.setText(pushItem.pushSender);
			tvMessage.setText("拒绝加入群 " + pushItem.pushGroupName);
			llContent.setVisibility(View.GONE);
			llValidateInfo.setVisibility(View.GONE);
			break;
		case 7:
			tvRequestTitle.setText("群");
			llValidateInfo.setVisibility(View.GONE);
			tvTitle.setText(pushItem.pushGroupName);
			tvOperatorTitle.setText("群主");
			tvOperator.setText(pushItem.pushSender);
			tvMessage.setText("该群组被群主解散");
			break;
		case 9:
			tvRequestTitle.setText("群");
			llValidateInfo.setVisibility(View.GONE);
			tvTitle.setText(pushItem.pushGroupName);
			tvOperatorTitle.setText("群主");
			tvOperator.setText(pushItem.pushSender);
			tvMessage.setText("设置您为管理员");
			break;
		case 10:
			tvRequestTitle.setText("群成员");
			tvTitle.setText(pushItem.pushSender);
			tvMessage.setText("从群 " + pushItem.pushGroupName + "退出");
			llContent.setVisibility(View.GONE);
			llValidateInfo.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.a_push_detail_llTitle:
			// These are the same person-centred types used in initUI, so the title row opens the
			// sender's profile; every other type opens the group.
			if (pushItem.pushContentType == 1 || pushItem.pushContentType == 5
					|| pushItem.pushContentType == 6 || pushItem.pushContentType == 10)
				toUserDetail();
			else
				toGroupDetail();
			break;
		case R.id.a_push_detail_btRefuse:
		{
			// The result is set on the item before the request, so the success callback can store
			// it and redraw from it without further input.
			pushItem.operationResult = 0;
			confimApply(pushItem, "no");
			break;
		}
		case R.id.a_push_detail_btAgree:
		{
			pushItem.operationResult = 1;
			confimApply(pushItem, "yes");
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Builds a minimal Groups from the push fields and passes it under the "userDetail" extra key
	 * that GroupSearchDetailAty reads.
	 */
	private void toGroupDetail()
	{
		Groups group = new Groups();
		group.headImg = pushItem.pushImage;
		group.id = pushItem.pushGroupId;
		group.name = pushItem.pushGroupName;
		Intent intent = new Intent(this, GroupSearchDetailAty.class);
		intent.putExtra("userDetail", group);
		startActivity(intent);
	}

	private void toUserDetail()
	{
		UserDetail user = new UserDetail();
		user.nickName = pushItem.pushSender;
		user.userId = pushItem.pushSenderId;
		user.headImg = pushItem.pushImage;
		showUserDetail(user, this);
	}

	/**
	 * Looks the user id up in the local contacts table; a user found there opens the friend
	 * profile, and any other id opens the stranger profile. Both screens receive the same
	 * UserDetail under "user".
	 */
	public static void showUserDetail(UserDetail user, Context context)
	{
		User mUser = DBHelperUser.getContact(context, user.userId);
		Intent intent;
		if (mUser == null)
			intent = new Intent(context, DetailStrangerAty.class);
		else
			intent = new Intent(context, DetailFriendAty.class);
		intent.putExtra("user", user);
		context.startActivity(intent);
	}
	
	/**
	 * Sends the decision to the endpoint that matches the push type: type 1 uses the join-confirm
	 * call and type 4 uses the invite-confirm call. Any other type sends nothing.
	 */
	protected void confimApply(final PushItem pushMessageItem, final String confirm)
	{
		if (pushMessageItem.pushContentType == 1)
		{
			confirmApplyGroupJoin(pushMessageItem, confirm);
		} else if (pushMessageItem.pushContentType == 4)
		{
			confirmMemberCreate(pushMessageItem, confirm);
		}
	}
	
	private void confirmMemberCreate(final PushItem pushMessageItem, final String confirm)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("groupId", pushMessageItem.pushGroupId);
		map.put("userId", pushMessageItem.pushSenderId);
		map.put("operationapplyId", pushMessageItem.operationapplyId);
		// The request map sends status 0 together with the "yes" or "no" decision in result.
		map.put("status", 0);
		map.put("result", confirm);

		RetrofitKingsFactory.getKingsUserApi().groupInviteConfirm(map).enqueue(new KingsCallBack(mContext, "正在操作...")
		{
			@Override
			protected void onSuccess(KingsHttpResponse response)
			{
				// A responseCode of 0 means success; any other code shows the server's
				// responseResult text instead, and nothing is stored.
				if (response.responseCode == 0)
				{
					initOperationResult();
					
					DBHelperPushMessage.updatePush(PushDetailAty.this, pushMessageItem);
					
					// 如果从一个人那收到的多条同样的推送消息，则进行处理已同意还是已拒绝
					List<PushItem> pushItems = DBHelperPushMessage.getMessageListByPushSenderId(mContext, pushMessageItem.pushType,
							pushMessageItem.pushSenderId);
					// The loop variable shadows the field, so here pushItem is each stored push of
					// the same type from the same sender. Every one for the same group except this push
					// takes the same result, so duplicates stop showing as undecided.
					for (PushItem pushItem : pushItems)
					{
						if (pushItem.pushId != pushMessageItem.pushId
								&& String.valueOf(pushItem.pushGroupId).equals(String.valueOf(pushMessageItem.pushGroupId)))
						{
							pushItem.operationResult = pushMessageItem.operationResult;
							DBHelperPushMessage.updatePush(mContext, pushItem);
						}
					}
					
					// Only an acceptance broadcasts "add.userDetail" with the group id, so that
					// receivers can react to the user joining the group.
					if ("yes".equals(confirm))
					{
						Intent intent = new Intent("add.userDetail");
						intent.putExtra("groupId", pushMessageItem.pushGroupId);
						sendBroadcast(intent);
					}
				} else
				{
					showShortToast(response.responseResult);
				}
			}
		});
	}

	private void confirmApplyGroupJoin(final PushItem pushMessageItem, final String confirm)
	{
		// The decision goes as separate arguments, not a map: group id, applicant id, apply id and
		// the "yes" or "no" text.
		RetrofitKingsFactory.getKingsUserApi().groupJoinConfirm(pushMessageItem.pushGroupId, pushMessageItem.pushSenderId, pushMessageItem.operationapplyId, confirm)
				.enqueue(new KingsCallBack(mContext)
		{
			@Override
			protected void onSuccess(KingsHttpResponse response)
			{
				if (response.responseCode == 0)
				{
					DBHelperPushMessage.updatePush(mContext, pushMessageItem);

					List<PushItem> pushItems = DBHelperPushMessage.getMessageListByPushSenderId(mContext, pushMessageItem.pushType,
							pushMessageItem.pushSenderId);
					// Same duplicate sync as for invitations: other stored pushes from this
					// applicant for the same group take the same result, matched by comparing
					// their group ids as String.valueOf text.
					for (PushItem pushItem : pushItems)
					{
						if (pushItem.pushId != pushMessageItem.pushId
								&& String.valueOf(pushItem.pushGroupId).equals(String.valueOf(pushMessageItem.pushGroupId)))
						{
							pushItem.operationResult = pushMessageItem.operationResult;
							DBHelperPushMessage.updatePush(mContext, pushItem);
						}
					}
					// Here the screen is redrawn after the database writes, while the invitation
					// path redraws before them.
					initOperationResult();
				} else
				{
					Toast.makeText(mContext, response.responseResult, 0).show();
				}
			}
		});
	}
}
