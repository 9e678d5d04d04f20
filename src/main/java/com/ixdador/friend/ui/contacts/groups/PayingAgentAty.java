/*
 * Sends a request to pay an order on the user's behalf to one chosen friend as a chat message. The
 * screen takes a MsgPackage and a Trade from its intent, loads the friend list and lets the user
 * select one row. Pressing send first asks the server for an agent order ID; only when that
 * succeeds does creatMsg pack the order, price and ID as JSON into a MessageItem. sendMessage then
 * records a notice, sends through the ECDevice chat manager and stores the message with its
 * outcome, and the screen closes only after a successful send.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperMessage;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.AgentItem;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import dev.adapter.DevBaseAdapter;
import dev.alog.ALog;
import dev.gson.GsonHelper;

import java.util.List;

import org.json.JSONException;

public class PayingAgentAty extends SuperFragmentActivity {
	private ListView listView;
	public TextView vCommonTitleTextTvOK;
	private MsgPackage mPayAgentMsg;
	private Trade trade;
	private UserDetail muser;
	private String agentOrderID;
	/**
	 * Set by the getFriend callback; row taps index into it, which can only happen once the
	 * adapter built from it is showing.
	 */
	private List<UserDetail> friends;
	/**
	 * The one chosen friend; stays null until a row is tapped, which the send button checks for.
	 */
	private UserDetail friend;
	FriendAdapter adapter;
	/**
	 * -1 means no row is selected; the adapter marks only the row whose position equals this, so
	 * at most one row shows as selected.
	 */
	int selectPosition = -1;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_payingagent);
		initTitleBar("代付");
		listView = (ListView) findViewById(R.id.a_group_invite_trvUserList);
		vCommonTitleTextTvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
		vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
		muser = WCApplication.getUserDetailInstance();
		vCommonTitleTextTvOK.setText("发送");
		mPayAgentMsg = (MsgPackage) getIntent().getSerializableExtra(
				"msg_package");
		trade = (Trade) getIntent().getSerializableExtra("trade");
		// The price sent to the friend is copied from the trade amount, replacing whatever price
		// the package carried.
		mPayAgentMsg.setPrice(String.valueOf(trade.getAmount()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				friend = friends.get(position);
				selectPosition = position;
				adapter.notifyDataSetChanged();
			}
		});
		getFriend(this);
		vCommonTitleTextTvOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (friend == null) {
					showShortToast("请选一个好友");
					return;
				}
				// The school id comes from the current user's school, so muser and its school must
				// be set when send is pressed.
				getOrderID(PayingAgentAty.this, trade.getOrdersId(), friend,
						String.valueOf(muser.school.schoolId));
			}
		});

	}

	/**
	 * Returns null in every case; the real result is written to agentOrderID inside the callback,
	 * which then goes on into creatMsg.
	 */
	private String getOrderID(final Context context, String ordersId,
			final UserDetail friend, String schoolId) {
		HttpHelperWisdomCampus.getAngentOrderID(context, ordersId,
				String.valueOf(friend.userId), schoolId, new AjaxCallBackString(
						context, "正在提交") {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse<String> response = GsonHelper
									.fromJson(
											data,
											new TypeToken<RichHttpResponse<String>>() {
											}.getType());
							// Code 8000 is dropped with no toast; code 0 continues the send, and
							// any other code shows the server's message and stops there.
							if (response != null
									&& response.ResponseCode != 8000) {
								if (response.ResponseCode == 0) {
									agentOrderID = response.ResponseObject;
									creatMsg(friend);
								} else {
									showShortToast(response.ResponseResult);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		return null;
	}

	private void creatMsg(UserDetail friend) {
		final MessageItem mi = new MessageItem();
		mi.OwnerID = LocalStorageHelper.getUserId();
		// ToAvatar holds the friend's voip account, not an image, and sendMessage uses it as the
		// chat address.
		mi.ToID = friend.userId;
		mi.ToAvatar = friend.voipAccount;
		mi.ToNickname = friend.nickName;
		mi.Type = MessageItem.MESSAGE_TYPE_SINGLE;
		mi.FromID = LocalStorageHelper.getUserId();
		mi.FromNickname = LocalStorageHelper.getUser().name;
		mi.FromAvatar = LocalStorageHelper.getUser().imageUrl;
		mi.Status = MessageItem.MESSAGE_STATUS_WAIT;
		mi.CreateTime = System.currentTimeMillis() + "";
		// 11: pay-agent message
		mi.ContentType = 11;
		AgentItem item = new AgentItem();
		// These three sender fields are written onto the shared package before it is embedded, so
		// the recipient's copy of the order carries the requester's school, voip account and
		// nickname.
		mPayAgentMsg.getUser().setSchoolId(String.valueOf(muser.school.schoolId));
		mPayAgentMsg.getUser().setParentvoipAccount(muser.voipAccount);
		mPayAgentMsg.getUser().setParentnickName(muser.nickName);
		item.setSubject(mPayAgentMsg.getName());
		item.setBody(mPayAgentMsg.getName());
		item.setRealName(mPayAgentMsg.getUser().getRealName());
		item.setAnnouncementId("0");
		item.setType(mPayAgentMsg.getType());
		item.setUserId(String.valueOf(friend.userId));
		item.setOrder(mPayAgentMsg);
		item.setPrice(String.valueOf(trade.getAmount()));
		// agentOrderID was set just before creatMsg was called, so it is the ID returned for this
		// send.
		item.setOrderId(agentOrderID);
		item.setNoticeId("0");
		item.setWhether(false);
		item.setStatus("0");
		// The whole AgentItem, with the package inside it, becomes the message text; HasPaidAty
		// reads the same AgentItem type back from its intent.
		mi.Content = GsonHelper.toJson(item);
		sendMessage(mi);
	}

	private void getFriend(final Context context) {
		HttpHelper.getFriendList(context, new AjaxCallBackString(context,
				"正在获取") {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					RichHttpResponse<List<UserDetail>> response = GsonHelper
							.fromJson(
									data,
									new TypeToken<RichHttpResponse<List<UserDetail>>>() {
									}.getType());
					if (response != null && response.ResponseCode != 8000) {
						if (response.ResponseCode == 0) {
							friends = response.ResponseObject;
							adapter = new FriendAdapter(context, friends);
							listView.setAdapter(adapter);
						} else {
							showShortToast(response.ResponseResult);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void sendMessage(final MessageItem mi) {
		// The conversation notice is saved before the send is tried, so it exists even when the
		// send fails.
		MessageNotice mn = MessageNotice.getMessageNotice(mi);
		DBHelperNotice.addOrUpdateNotice(this, mn, false);
		try {
			ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
			ECMessageBody msgBody = new ECTextMessageBody(mi.Content);
			msg.setTo(mi.ToAvatar);
			msg.setBody(msgBody);
			// The full MessageItem string travels as user data alongside the JSON body.
			msg.setUserData(mi.toString());
			ECChatManager manager = ECDevice.getECChatManager();
			manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
				@Override
				public void onSendMessageComplete(ECError e, ECMessage msg) {
					// A message sent without error counts as sent: status 3 is stored and the
					// screen closes. On failure status 4 is stored and the screen stays open.
					if (msg != null && (e == null || e.errorCode == ECError.SUCCESS)) {
						// 3: sent
						mi.Status = MessageItem.MESSAGE_STATUS_SENDED;
						// addMessage runs here for both outcomes, since nothing stored the message
						// before the send.
						DBHelperMessage.addMessage(PayingAgentAty.this, mi);
						showShortToast("发送成功!");
						finish();
					} else {
						// 4: failed
						mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
						DBHelperMessage.addMessage(PayingAgentAty.this, mi);
						showShortToast("发送失败!");
					}
				}

				@Override
				public void onProgress(String msgId, int totalByte,
						int progressByte) {

				}
			});
		} catch (Exception e1) {
			ALog.i(e1.toString());
			mi.Status = MessageItem.MESSAGE_STATUS_FAILED;
			// If building or starting the send throws, the status is written with updateMessage
			// instead of the addMessage used in the callback.
			DBHelperMessage.updateMessage(PayingAgentAty.this, mi);
			e1.printStackTrace();
		}
	}

	private class FriendAdapter extends DevBaseAdapter {

		public FriendAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserDetail userDetail = (UserDetail) getItem(position);
			FriendHolder holder = null;
			if (convertView == null) {
				holder = new FriendHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.i_friend_select, null);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.i_school_tvSchool);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (FriendHolder) convertView.getTag();
			}

			holder.friend = userDetail;
			holder.tvContent.setText(userDetail.getNickName());
			// Rows are recycled, so the image is set in both branches to clear a stale selection
			// mark.
			if (selectPosition == position) {
				holder.imageView.setImageResource(R.drawable.xuanzong);
			} else {
				holder.imageView.setImageResource(R.drawable.weixuanz);
			}
			return convertView;
		}
	}

	private class FriendHolder {
		TextView tvContent;
		ImageView imageView;
		UserDetail friend;
	}
}
