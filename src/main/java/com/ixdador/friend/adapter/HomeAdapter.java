/*
 * Renders the home-screen list of MessageNotice rows, each showing an avatar, a name, a content
 * line, an unread badge and a time. Rows whose ToID is 0 are system pushes: their avatar and title
 * come from fixed cases on Type or, by default, from PUSH_ICON and PUSH_TITLE indexed by Type.
 * Other rows are conversations that show the notice's own avatar and nickname; for Type 0 these
 * are first refreshed from the local contact database and written back into the notice. Row views
 * are recycled through a MessageNoticeHolder kept as each view's tag, and setDataSource swaps the
 * backing list and redraws.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.chat.emoji.EmojiconTextView;

import dev.adapter.DevBaseAdapter;
import dev.util.DateHelper;

import java.util.List;

public class HomeAdapter extends DevBaseAdapter<MessageNotice> {
	private LayoutInflater mInflater;
	/**
	 * Indexed by notice Type in the default branch of getView and kept parallel to PUSH_TITLE;
	 * both hold 23 entries, so index i in one must describe the same push kind as index i in the
	 * other.
	 */
	public static int[] PUSH_ICON = { R.drawable.ic_launcher, R.drawable.ic_home_notice, R.drawable.ic_push_leave , R.drawable.ic_push_meeting,
		R.drawable.ic_push_dormitory , R.drawable.ic_push_schoolbus , R.drawable.ic_push_message,R.drawable.ic_push_score ,R.drawable.ic_push_safeschool ,
		R.drawable.ic_push_card, R.drawable.ic_push_machine, R.drawable.ic_push_examine, R.drawable.ic_push_time,R.drawable.ic_push_evaluation ,
		R.drawable.ic_push_recipes,R.drawable.ic_main_task ,R.drawable.ic_push_message , R.drawable.ic_push_card, R.drawable.ic_push_crash , 
			R.drawable.ic_push_apply_card,R.drawable.ic_push_msg_package,R.drawable.ic_push_asset,R.drawable.ic_push_securitydanger};
	public static String[] PUSH_TITLE = {"系统预留","国王公告","在线请假","会议通知","宿舍通知","校车通知","短信平台","成绩通知","进出校园","一卡通通知",
		"接送通知", "晨检结果","作息设置","老师评价","食谱变更","作业通知","校园新闻","支付通知","提现通知","补卡通知",
		"服务费订购通知", "资产维修通知", "安全隐患排查"};
	/**
	 * The outer index follows PUSH_TITLE, and each row lines up with the same row of
	 * PUSH_CONTENT_COLOR; for example row 17, the PUSH_TITLE "支付通知" group, has nine titles here
	 * and nine colors there.
	 */
	public static String[][] PUSH_CONTENT_TITLE = {{"系统预留"},{"学校公告通知","部门公告通知","班级公告通知","系统公告通知"},
		{"请假审批通知","请假审批通过通知","请假审批拒绝通知"},{"会议通知"},{"进宿舍通知","出宿舍通知"},{"校车上车通知","校车下车通知"},
		{"教师通知","学生通知","好友通知"},{"成绩通知"},{"进学校通知","出学校通知"},{"余额不足","消费","充值","开户"},{"接送通知"},
		{"晨检结果正常","晨检结果异常"},{"作息时间"},{"老师评价"},{"食谱变更"},{"作业通知"},{"校园新闻"},
		{"支付成功","支付失败","转账成功","短信购买成功","短信购买失败","短信代购付款成功","短信代购付款失败","补办卡费用支付成功","补办卡费用支付失败"},
		{"提现成功","提现申请","提现拒绝"},{"补办卡通知","补办卡申请通过","补办卡申请拒绝"},{"订购通知"},
		{"资产报修通知","资产催单通知","资产审核通知","资产审核通过通知","资产审核不通过通知","资产维修完成通知"},{"学生行为","学校资产"}};
	public static int[][] PUSH_CONTENT_COLOR = {{R.color.bg_push_green},
			{R.color.bg_push_blue,R.color.bg_push_blue_light,R.color.bg_push_green,R.color.bg_push_green},
			{R.color.bg_push_red,R.color.bg_push_green,R.color.bg_push_orange},{R.color.bg_push_blue},
			{R.color.bg_push_green,R.color.bg_push_blue},{R.color.bg_push_green,R.color.bg_push_blue},
			{R.color.bg_push_green,R.color.bg_push_blue,R.color.bg_push_blue_light},{R.color.bg_push_blue},
			{R.color.bg_push_green,R.color.bg_push_blue},{R.color.bg_push_red,R.color.bg_push_blue_light,R.color.bg_push_green,R.color.bg_push_blue},
			{R.color.bg_push_green},{R.color.bg_push_green,R.color.bg_push_red},{R.color.bg_push_blue_light},{R.color.bg_push_blue_light}
			,{R.color.bg_push_green},{R.color.bg_push_green},{R.color.bg_push_blue_light},{R.color.bg_push_green,R.color.bg_push_red
			,R.color.bg_push_green,R.color.bg_push_green,R.color.bg_push_red,R.color.bg_push_green,R.color.bg_push_red,R.color.bg_push_green,R.color.bg_push_red},
			{R.color.bg_push_green,R.color.bg_push_red,R.color.bg_push_blue},{R.color.bg_push_blue,R.color.bg_push_blue_light,R.color.bg_push_red},
			{R.color.bg_push_blue},{R.color.asset_1,R.color.asset_2,R.color.asset_3,R.color.asset_4,R.color.asset_5,R.color.asset_6},
			{R.color.bg_push_blue,R.color.bg_push_green}};

	/**
	 * Caches a row's child views so a recycled row skips findViewById, and records the notice
	 * currently bound to that row.
	 */
	public class MessageNoticeHolder {
		ImageView ivAvatar;
		public TextView tvName;
		EmojiconTextView tvContent;
		public TextView tvCount;
		TextView tvTime;
		public MessageNotice mNotice;
	}

	public HomeAdapter(Context context, List<MessageNotice> objects) {
		super(context, objects);
		mInflater = LayoutInflater.from(context);
	}


	/**
	 * Stores the given list itself as the backing data, then asks the list view to rebind every
	 * visible row.
	 */
	public void setDataSource(List<MessageNotice> objects){
		mList = objects;
		notifyDataSetChanged();
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageNotice mn = getItem(position);
		MessageNoticeHolder holder;
		if (convertView == null) {
			holder = new MessageNoticeHolder();
			convertView = mInflater.inflate(R.layout.i_home_list, null);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.i_home_list_ivAvatar);
			holder.tvTime = (TextView) convertView.findViewById(R.id.i_home_list_tvChatTime);
			holder.tvName = (TextView) convertView.findViewById(R.id.i_home_list_tvChatName);
			holder.tvContent = (EmojiconTextView) convertView.findViewById(R.id.i_home_list_tvChatContent);
			holder.tvCount = (TextView) convertView.findViewById(R.id.i_home_list_tvChatsCount);
			// The holder rides on the view as its tag, which is how the else branch below finds it
			// again when the view is reused.
			convertView.setTag(holder);
		} else {
			holder = (MessageNoticeHolder) convertView.getTag();
		}
		// Set on every bind, not only on inflation, so a recycled row always points at the notice
		// it now shows.
		holder.mNotice = mn;
		// ToID of 0 marks a system push with no conversation partner; any other value is a
		// conversation with that contact id.
		if (mn.ToID == 0) {
			// The explicit cases are checked before the table lookup, so types such as 23 and 50
			// to 88, which are not below PUSH_ICON.length, still get their own icon and title.
			switch (mn.Type) {
				case 50:
					holder.ivAvatar.setImageResource(R.drawable.ic_news);
					holder.tvName.setText("新闻资讯");
					break;
				case 51:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_friend);
					holder.tvName.setText("好友通知");
					break;
				case 52:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_group);
					holder.tvName.setText("群通知");
					break;
				case 23:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_group);
					holder.tvName.setText("智慧校园用户认证");
					break;
				case 53:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_link);
					holder.tvName.setText("关联提醒");
					break;
				case 54:
					holder.ivAvatar.setImageResource(R.drawable.ic_green_passway);
					holder.tvName.setText("无障碍通道");
					break;
				case 26:
					holder.ivAvatar.setImageResource(R.drawable.ic_homework);
					holder.tvName.setText("作业助手");
					break;
				case 25:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_resource);
					holder.tvName.setText("资源云平台资源上传通知");
					break;
				case 27:
					holder.ivAvatar.setImageResource(R.drawable.ic_sports_danger);
					holder.tvName.setText("心跳预警");
					break;
				case 28:
					holder.ivAvatar.setImageResource(R.drawable.ic_sports_danger);
					holder.tvName.setText("巡更");
					break;
				case 80:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_room);
					holder.tvName.setText("宿舍申请");
					break;
				case 81:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_function_room);
					holder.tvName.setText("功能室申请");
					break;
				case 83:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_asset_buy);
					holder.tvName.setText("资产购买申请");
					break;
				case 84:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_asset_use);
					holder.tvName.setText("耗材领用申请");
					break;
				case 85:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_asset_use_asset);
					holder.tvName.setText("资产领用申请");
					break;
				case 86:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_asset_return);
					holder.tvName.setText("资产归还申请");
					break;
				case 87:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_asset_repair);
					holder.tvName.setText("资产报修申请");
					break;
				case 88:
					holder.ivAvatar.setImageResource(R.drawable.ic_push_asset_scrap);
					holder.tvName.setText("资产报废申请");
					break;
				default:
					// Types below the table length use the matching table entries, e.g. Type 3
					// shows ic_push_meeting and "会议通知"; an unmatched type such as 24 falls back to
					// ic_launcher and "系统通知". The check uses PUSH_ICON.length for both lines,
					// which holds only while the two arrays stay the same length.
					holder.ivAvatar.setImageResource(mn.Type<PUSH_ICON.length? PUSH_ICON[mn.Type]:R.drawable.ic_launcher);
					holder.tvName.setText(mn.Type<PUSH_ICON.length?PUSH_TITLE[mn.Type] : "系统通知");
					break;
			}
			holder.tvContent.setText(mn.Content);
		} else {
			// For Type 0 the avatar and nickname are refreshed from the local contact by ToID, and
			// the notice itself is updated, so later binds show the stored values even without a
			// contact lookup.
			if (mn.Type == 0) {
				holder.tvContent.setText(mn.Content);
				User user = DBHelperUser.getContact(mContext,mn.ToID);
				if(user != null){
					mn.ToAvatar = user.imageUrl;
					mn.ToNickname = user.name;
				}
			} else {
				// Status 0 prefixes the sender's nickname, so "hi" from "nick" shows as "nick:hi";
				// any other status shows the content alone.
				holder.tvContent.setText(mn.Status == 0 ? mn.FromNickname + ":" + mn.Content : mn.Content);
			}
			 // Runs after the Type 0 branch so it uses any avatar just copied from the contact.
			 ImageLoaderUtils.loadImageHead(mContext,
					CommonTools.getFullPath(mn.ToAvatar), holder.ivAvatar);
			holder.tvName.setText(mn.ToNickname);
		}

		if (mn.Count > 0) {
			holder.tvCount.setText(mn.Count + "");
			holder.tvCount.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the layout, so rows with and
			// without a count stay aligned.
			holder.tvCount.setVisibility(View.INVISIBLE);
		}
		// If the relative-time formatting throws, the raw CreateTime value is shown instead, so
		// the row still gets a time.
		try {
			holder.tvTime.setText(DateHelper.wechat_time(mn.CreateTime));
		} catch (Exception e) {
			e.printStackTrace();
			holder.tvTime.setText(mn.CreateTime);
		}
		return convertView;
	}
}
