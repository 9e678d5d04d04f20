/*
 * Shows group-related push messages and lets the user accept pending join requests and
 * invitations. getView reuses rows through a holder. For each pushContentType, initShowUI chooses
 * the title, message and content text and also writes a title string into the PushItem. Types 1
 * and 4 that are still pending (operationResult 2) show an agree button. Tapping the row opens
 * PushDetailAty with the item, and tapping agree goes through confimApply to one of two server
 * calls chosen by type. On success, both calls store the result, copy it to the sender's other
 * stored messages for the same group, and redraw the list.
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
import android.widget.Toast;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.home.push.PushDetailAty;

import dev.adapter.DevBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushGroupAdapter extends DevBaseAdapter<PushItem> implements View.OnClickListener {


    protected UserDetail user;

    public PushGroupAdapter(Context context, List<PushItem> t) {
        super(context, t);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushMessageItemViewHolder holder;
        // A new row is inflated once with its views cached in a holder kept as the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_push_group, null);
            holder = new PushMessageItemViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.i_push_group_tvTitle);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.i_push_group_ivAvatar);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.i_push_group_tvMessage);
            holder.btAgree = (Button) convertView.findViewById(R.id.i_push_group_btAgree);
            holder.tvResult = (TextView) convertView.findViewById(R.id.i_push_group_tvResult);
            holder.tvContent = (TextView) convertView.findViewById(R.id.i_push_group_tvContent);
            holder.rlItem = (LinearLayout) convertView.findViewById(R.id.i_push_group_rlItem);
            convertView.setTag(holder);
        } else {
            holder = (PushMessageItemViewHolder) convertView.getTag();
        }

        holder.pushMessageItem = getItem(position);
        //头像
        WCApplication.getImageFetcher((FragmentActivity) mContext, R.drawable.ic_group_avatar).loadImage(CommonTools.getFullPath(holder.pushMessageItem.pushImage), holder.ivAvatar);
        // This runs before the item is tagged on rlItem. It also sets pushMessageItem.title, so
        // the item handed to PushDetailAty carries the title chosen here.
        initShowUI(holder);

        holder.rlItem.setTag(holder.pushMessageItem);
        holder.rlItem.setOnClickListener(this);


        // Only type 1 (join request) and type 4 (invitation) can be answered. These rows have no
        // refuse button, so "yes" is the only answer sent from this list. operationResult 2 shows
        // the button, 1 shows the agreed label and 0 shows the refused label.
        if (holder.pushMessageItem.pushContentType == 1 || holder.pushMessageItem.pushContentType == 4) {
            if (holder.pushMessageItem.operationResult == 2) {
                holder.btAgree.setVisibility(View.VISIBLE);
                holder.tvResult.setVisibility(View.GONE);
                // The item is tagged on the button so onClick can pass it to confimApply.
                holder.btAgree.setTag(holder.pushMessageItem);
                holder.btAgree.setOnClickListener(this);
            } else if (holder.pushMessageItem.operationResult == 1) {
                holder.tvResult.setText("已同意");
                holder.btAgree.setVisibility(View.GONE);
                holder.tvResult.setVisibility(View.VISIBLE);
            } else if (holder.pushMessageItem.operationResult == 0) {
                holder.tvResult.setText("已拒绝");
                holder.btAgree.setVisibility(View.GONE);
                holder.tvResult.setVisibility(View.VISIBLE);
            }
        } else {
            holder.btAgree.setVisibility(View.GONE);
            holder.tvResult.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * For types 1, 5, 6 and 10, the sender goes in the title and the group name in the content.
     * For types 2, 3, 4, 7 and 9, the group name goes in the title and the sender in the content,
     * behind a role prefix. Type 8 and any other value match no case and change nothing.
     */
    private void initShowUI(PushMessageItemViewHolder holder) {
        switch (holder.pushMessageItem.pushContentType) {
            case 1:
                holder.tvTitle.setText(holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("申请加入群 ");
                holder.tvContent.setText("群:" + holder.pushMessageItem.pushGroupName);
                // The title is written into the item itself, not the view, so it is set only once
                // this row has been drawn.
                holder.pushMessageItem.title = "加群申请";
                break;
            case 2:
                holder.tvTitle.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.tvContent.setText("处理人:" + holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("同意您加入群组");
                holder.pushMessageItem.title = "申请加群";
                break;
            case 3:
                holder.tvTitle.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.tvContent.setText("处理人:" + holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("拒绝您加入群组");
                holder.pushMessageItem.title = "申请加群";
                break;
            case 4:
                holder.tvTitle.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.tvContent.setText("邀请人:" + holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("邀请您加入群组");
                holder.pushMessageItem.title = "邀请加群";
                break;
            case 5:
                holder.tvTitle.setText(holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("同意加入群 ");
                holder.tvContent.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.pushMessageItem.title = "加群邀请";
                break;
            case 6:
                holder.tvTitle.setText(holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("拒绝加入群 ");
                holder.tvContent.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.pushMessageItem.title = "加群邀请";
                break;
            case 7:
                holder.tvTitle.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.tvContent.setText("群主:" + holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("解散群");
                holder.pushMessageItem.title = "群通知";
                break;
            case 9:
                holder.tvTitle.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.tvContent.setText("群主:" + holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("设置您为管理员");
                holder.pushMessageItem.title = "群通知";
                break;
            case 10:
                holder.tvTitle.setText(holder.pushMessageItem.pushSender);
                holder.tvMessage.setText("从群退出");
                holder.tvContent.setText("群:" + holder.pushMessageItem.pushGroupName);
                holder.pushMessageItem.title = "群通知";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // The view id picks the action and the tag supplies the item. The same listener is
        // attached to the row and the agree button of every row.
        switch (v.getId()) {
            case R.id.i_push_group_rlItem:
                intent = new Intent(mContext, PushDetailAty.class);
                PushItem pushItem1 = (PushItem) v.getTag();
                // This putExtra call only compiles because PushItem is Parcelable or Serializable;
                // the whole item is passed to the detail screen.
                intent.putExtra("pushItem", pushItem1);
                mContext.startActivity(intent);

                break;
            case R.id.i_push_group_btAgree:
                PushItem pushItem2 = (PushItem) v.getTag();
                // The result is set in the callback once the server accepts. The database update
                // then stores it, and the same value is copied to the sender's other messages.
                confimApply(pushItem2, "yes");
                break;
        }
    }

    /**
     * Type 1 goes to the join-request call and type 4 to the invitation call. Any other type sends
     * nothing. Because the agree button is shown only for types 1 and 4, every click from this
     * list reaches one of the two.
     */
    protected void confimApply(PushItem pushMessageItem, String flag) {

        if (pushMessageItem.pushContentType == 1) {
            confirmApplyGroupJoin(pushMessageItem, flag);
        } else if (pushMessageItem.pushContentType == 4) {
            confirmMemberCreate(pushMessageItem, flag);
        }
    }

    /**
     * Answers an invitation by sending the group id, the sender as userId, operationapplyId, a
     * status of 0 and the answer in one map. The call is queued with a progress message.
     */
    private void confirmMemberCreate(final PushItem pushMessageItem, final String flag) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("groupId", pushMessageItem.pushGroupId);
        map.put("userId", pushMessageItem.pushSenderId);
        map.put("operationapplyId", pushMessageItem.operationapplyId);
        map.put("status", 0);
        map.put("result", flag);
        RetrofitKingsFactory.getKingsUserApi().groupInviteConfirm(map).enqueue(new KingsCallBack(mContext, "正在操作...") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                if (response.responseCode == 0) {
                    // "yes" maps to 1 and any other answer to 0, the same codes getView uses for
                    // the agreed and refused labels.
                    pushMessageItem.operationResult = "yes".equals(flag) ? 1 : 0;
                    DBHelperPushMessage.updatePush(mContext, pushMessageItem);
                    if ("yes".equals(flag)) {
                        // Only an accepted invitation broadcasts "add.userDetail", and it carries
                        // the group id.
                        Intent intent = new Intent("add.userDetail");
                        intent.putExtra("groupId", pushMessageItem.pushGroupId);
                        mContext.sendBroadcast(intent);
                    }
                    //修改同组同人消息状态
                    List<PushItem> pushItems = DBHelperPushMessage.getMessageListByPushSenderId(mContext, pushMessageItem.pushType, pushMessageItem.pushSenderId);
                    // Every other stored message of the same pushType from the same sender for the
                    // same group takes this item's result, so repeated requests are settled
                    // together. The item itself is skipped by pushId because it was already saved
                    // above.
                    for (PushItem pushItem : pushItems) {
                        // Group ids are compared as strings through String.valueOf, so the test
                        // does not depend on the field's type. For example, ids 12 and 12 both
                        // become "12" and match, while a message from the same sender for group 15
                        // is left alone.
                        if (pushItem.pushId != pushMessageItem.pushId
                                && String.valueOf(pushItem.pushGroupId).equals(String.valueOf(pushMessageItem.pushGroupId))) {
                            pushItem.operationResult = pushMessageItem.operationResult;
                            DBHelperPushMessage.updatePush(mContext, pushItem);
                        }
                    }
                    // Redrawing after every update lets the answered row switch from the button to
                    // the result label.
                    notifyDataSetChanged();
                } else {
                    // On any non-zero code the item is not changed or saved, so the agree button
                    // stays and the user can try again.
                    Toast.makeText(mContext, response.responseResult, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Answers a join request, passing the ids as separate arguments. On success it saves the item
     * and settles the sender's other messages of the same type and group, as for invitations, but sends no
     * broadcast.
     */
    private void confirmApplyGroupJoin(final PushItem pushMessageItem, final String flag) {
        RetrofitKingsFactory.getKingsUserApi().groupJoinConfirm(pushMessageItem.pushGroupId, pushMessageItem.pushSenderId, pushMessageItem.operationapplyId, flag).enqueue(new KingsCallBack(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                if (response.responseCode == 0) {
                    // Join requests follow the same result coding as invitations: "yes" becomes 1
                    // and anything else becomes 0. Unlike the invitation call, this callback is
                    // created with no progress message.
                    pushMessageItem.operationResult = "yes".equals(flag) ? 1 : 0;
                    DBHelperPushMessage.updatePush(mContext, pushMessageItem);
                    //修改同组同人消息状态
                    List<PushItem> pushItems = DBHelperPushMessage.getMessageListByPushSenderId(mContext, pushMessageItem.pushType, pushMessageItem.pushSenderId);
                    for (PushItem pushItem : pushItems) {
                        if (pushItem.pushId != pushMessageItem.pushId
                                && String.valueOf(pushItem.pushGroupId).equals(String.valueOf(pushMessageItem.pushGroupId))) {
                            pushItem.operationResult = pushMessageItem.operationResult;
                            DBHelperPushMessage.updatePush(mContext, pushItem);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, response.responseResult, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds one row's views plus the item it currently shows. initShowUI reads the item from here
     * and writes its title back through this holder.
     */
    public class PushMessageItemViewHolder {
        ImageView ivAvatar;
        TextView tvTitle, tvMessage, tvContent;
        LinearLayout rlItem;
        TextView tvResult;
        Button btAgree;
        PushItem pushMessageItem;
    }
}
