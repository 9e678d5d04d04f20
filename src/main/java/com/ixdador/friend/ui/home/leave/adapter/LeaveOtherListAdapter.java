/*
 * Builds rows for a list of leave requests, each with a status badge, a creation date, an HTML
 * summary of the applicant and times, and agree and refuse buttons. getView inflates
 * item_leave_other only for a new row and caches its widgets in a holder stored as the view tag.
 * Badge text and background colour come from Keys tables indexed by auditStatus%3. Clicking the
 * row or either button opens LeaveNoteDetailActivity for the same record id, with both flags true.
 */
package com.ixdador.friend.ui.home.leave.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.LeaveInfo;
import com.ixdador.friend.config.Keys;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.home.leave.LeaveNoteDetailActivity;

import dev.adapter.DevBaseAdapter;

import java.util.List;

public class LeaveOtherListAdapter extends DevBaseAdapter<LeaveInfo> {

	public LeaveOtherListAdapter(Context context, List<LeaveInfo> t) {
		super(context, t);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushMessageItemViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once. A recycled row reuses the holder kept in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_leave_other, null);
			holder = new PushMessageItemViewHolder();
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.i_push_notice_list_tvTitle);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.i_push_notice_list_tvDate);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.i_push_notice_list_tvContent);
			holder.tvClick = (TextView) convertView
					.findViewById(R.id.i_push_notice_list_tvClick);
			holder.btRefuse = (Button) convertView
					.findViewById(R.id.i_push_friend_btRefuse);
			holder.btAgree = (Button) convertView
					.findViewById(R.id.i_push_friend_btAgree);
			holder.llLeaveOhter = (LinearLayout) convertView
					.findViewById(R.id.ll_leave_other);
			convertView.setTag(holder);
		} else {
			holder = (PushMessageItemViewHolder) convertView.getTag();
		}
		// The holder keeps the current item, and a final local copy lets the click lambdas below
		// capture it.
		holder.pushMessageItem = getItem(position);
		// An exception anywhere in binding is caught and ignored, and the row is still returned.
		try {
			// mutate() gives this title its own drawable, so the colour set below does not change
			// other views that share the same background.
			GradientDrawable myGrad = (GradientDrawable) holder.tvTitle.getBackground().mutate();
			holder.tvDate.setText(holder.pushMessageItem.createTime);
			// Each part is empty when its field is empty. Otherwise it wraps the value in a dark
			// font tag, and the two time parts add line breaks, so the joined HTML lists
			// applicant, start and end in that order.
			String auditUserName=TextUtils.isEmpty(holder.pushMessageItem.applyUserName)?"":"请假人:　　　　<font  color=\"#333333\">"+holder.pushMessageItem.applyUserName+"</font>";
			String startTime=TextUtils.isEmpty(holder.pushMessageItem.startTime)?"":"<br></br><br>请假开始时间:　<font  color=\"#333333\">"+holder.pushMessageItem.startTime+"</font></br>";
			String endTime=TextUtils.isEmpty(holder.pushMessageItem.endTime)?"":"<br></br><br>请假结束时间:　<font  color=\"#333333\">"+holder.pushMessageItem.endTime+"</font></br>";
			Spanned ssHtml = Html.fromHtml(auditUserName+startTime+endTime);
			holder.tvContent.setText(ssHtml);
			// The badge colour comes from LEAVE_NOTE_RESULT_COLOR2 and the text from
			// LEAVE_NOTE_RESULT, both at index auditStatus%3, which is 1 for status 4.
			myGrad.setColor(mContext.getResources().getColor(Keys.LEAVE_NOTE_RESULT_COLOR2[(holder.pushMessageItem.auditStatus%3)]));//设置颜色
			holder.tvTitle.setText(Keys.LEAVE_NOTE_RESULT[(holder.pushMessageItem.auditStatus%3)]);
			final LeaveInfo pushMessageItem = holder.pushMessageItem;
			// The buttons are visible only when the stored user id equals auditId and
			// auditStatus%3 is 0. In every other case they are INVISIBLE and still occupy space.
			if(holder.pushMessageItem.auditId== LocalStorageHelper.getUserId()){
				int visible=(holder.pushMessageItem.auditStatus%3==0)?View.VISIBLE:View.INVISIBLE;
				holder.btRefuse.setVisibility(visible);
				holder.btAgree.setVisibility(visible);
			}else{
				holder.btRefuse.setVisibility(View.INVISIBLE);
				holder.btAgree.setVisibility(View.INVISIBLE);
			}
			// An auditId of -1 overrides the checks above with GONE, which removes the buttons
			// from the layout.
			if(holder.pushMessageItem.auditId==-1){
				holder.btRefuse.setVisibility(View.GONE);
				holder.btAgree.setVisibility(View.GONE);
			}
			// All three listeners launch the same detail intent, so the buttons do not approve or
			// refuse the request directly.
			holder.llLeaveOhter.setOnClickListener(v -> mContext.startActivity(LeaveNoteDetailActivity.newIntent(mContext, pushMessageItem.id,true,true)));
			holder.btAgree.setOnClickListener(v -> mContext.startActivity(LeaveNoteDetailActivity.newIntent(mContext, pushMessageItem.id,true,true)));
			holder.btRefuse.setOnClickListener(v -> mContext.startActivity(LeaveNoteDetailActivity.newIntent(mContext, pushMessageItem.id,true,true)));
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Widget cache attached to each row view through setTag. pushMessageItem is the record bound
	 * to that row most recently.
	 */
	public class PushMessageItemViewHolder {
		TextView tvTitle;
		TextView tvDate;
		TextView tvContent;
		TextView tvClick;
		public LinearLayout llLeaveOhter;
		public Button btAgree;
		public Button btRefuse;
		public LeaveInfo pushMessageItem;
	}
}
