/*
 * Shows friend-related push messages in a list and lets the user answer pending friend requests.
 * getView reuses row views through a holder and fills in the avatar, sender and time. initShowUI
 * then sets the action text by pushContentType, and operationResult chooses between the
 * agree/refuse buttons and a result label. Each clickable view carries its PushItem as a tag, so
 * onClick reads the item back from the view and either opens a profile screen or calls
 * confirmApply. On success, confirmApply writes the new result into that item and the database,
 * then redraws the list.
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

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.DetailStrangerAty;

import dev.adapter.DevBaseAdapter;
import dev.util.DateHelper;
import dev.widget.DevToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushFriendAdapter extends DevBaseAdapter<PushItem> implements View.OnClickListener {
    protected User user;

    public PushFriendAdapter(Context context, List<PushItem> t) {
        super(context, t);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushFriendItemViewHolder holder;
        // A new row is inflated once and its child views are cached in a holder stored as the
        // view's tag. Recycled rows read the holder back and skip every findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_push_friend, null);
            holder = new PushFriendItemViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.i_push_friend_tvTitle);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.i_push_friend_ivAvatar);
            holder.tvDate = (TextView) convertView.findViewById(R.id.i_push_friend_tvDate);
            holder.tvOperateContent = (TextView) convertView.findViewById(R.id.i_push_friend_tvContent);
            holder.btRefuse = (Button) convertView.findViewById(R.id.i_push_friend_btRefuse);
            holder.btAgree = (Button) convertView.findViewById(R.id.i_push_friend_btAgree);
            holder.tvResult = (TextView) convertView.findViewById(R.id.i_push_friend_tvResult);
            holder.llTitle = (LinearLayout) convertView.findViewById(R.id.i_push_friend_llTitle);
            holder.tvValidateInfo = (TextView) convertView.findViewById(R.id.i_push_friend_tvValidateInfo);
            convertView.setTag(holder);
        } else {
            holder = (PushFriendItemViewHolder) convertView.getTag();
        }

        // The holder's item is replaced on every call because a recycled row may now show a
        // different position.
        holder.pushMessageItem = getItem(position);
        //头像
        WCApplication.getImageFetcher((FragmentActivity) mContext, R.drawable.head_default).loadImage(CommonTools.getFullPath(holder.pushMessageItem.pushImage), holder.ivAvatar);
        holder.tvTitle.setText(holder.pushMessageItem.pushSender);
        holder.tvDate.setText(DateHelper.wechat_time(holder.pushMessageItem.createTime));

        // The item is tagged on the title area so the shared onClick can tell which row was
        // tapped. The adapter itself is the listener for all three clickable views.
        holder.llTitle.setTag(holder.pushMessageItem);
        holder.llTitle.setOnClickListener(this);

        // This runs before the button logic and hides the validation line first. Without that, a
        // recycled row that last showed a type 1 request would keep its validation text.
        initShowUI(holder);

        // Only type 1 messages (incoming requests) get actions. operationResult 2 shows both
        // buttons, 1 shows the agreed label and 0 shows the refused label. Other types hide all
        // three views.
        if (holder.pushMessageItem.pushContentType == 1) {
            if (holder.pushMessageItem.operationResult == 2) {
                holder.btAgree.setVisibility(View.VISIBLE);
                holder.btRefuse.setVisibility(View.VISIBLE);
                holder.tvResult.setVisibility(View.GONE);
                // Tags and listeners are set only in the pending state, because these are the only
                // rows whose buttons are visible.
                holder.btAgree.setTag(holder.pushMessageItem);
                holder.btRefuse.setTag(holder.pushMessageItem);
                holder.btAgree.setOnClickListener(this);
                holder.btRefuse.setOnClickListener(this);
            } else if (holder.pushMessageItem.operationResult == 1) {
                holder.tvResult.setText("已同意");
                holder.btAgree.setVisibility(View.GONE);
                holder.btRefuse.setVisibility(View.GONE);
                holder.tvResult.setVisibility(View.VISIBLE);
            } else if (holder.pushMessageItem.operationResult == 0) {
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
     * Type 1 shows the request text and puts pushContent in the validation line. Types 2 and 3
     * only set the action text. Any other type matches no case, so only the validation line is
     * touched.
     */
    private void initShowUI(PushFriendItemViewHolder holder) {
        holder.tvValidateInfo.setVisibility(View.GONE);
        switch (holder.pushMessageItem.pushContentType) {
            case 1:
                holder.tvOperateContent.setText("申请加您好友");
                holder.tvValidateInfo.setVisibility(View.VISIBLE);
                holder.tvValidateInfo.setText(holder.pushMessageItem.pushContent);
                break;
            case 2:
                holder.tvOperateContent.setText("同意加您好友");
                break;
            case 3:
                holder.tvOperateContent.setText("拒绝加您好友");
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // The same listener serves three views in every row, so the view id picks the action and
        // the tag supplies the item.
        switch (v.getId()) {

            case R.id.i_push_friend_llTitle:
                PushItem pushItem = (PushItem) v.getTag();
                // The sender is looked up among local contacts. If there is no match, a minimal
                // User is built from the push fields and the stranger screen opens. If there is a
                // match, the stored contact goes to the friend screen.
                User user = DBHelperUser.getContact(mContext, pushItem.pushSenderId);
                Intent mIntent;
                if (user == null) {
                    user = new User();
                    user.id = pushItem.pushSenderId;
                    user.name = pushItem.pushSender;
                    user.imageUrl = pushItem.pushImage;
                    mIntent = new Intent(mContext, DetailStrangerAty.class);
                } else {
                    mIntent = new Intent(mContext, DetailFriendAty.class);
                }
                Bundle bundle = new Bundle();
                // Both detail screens receive the user as a Parcelable under the key "user".
                bundle.putParcelable("user", user);
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
                break;
            case R.id.i_push_friend_btRefuse:
                PushItem pushItem1 = (PushItem) v.getTag();
                // The strings "no" and "yes" are sent to the server unchanged as the "result"
                // value.
                confirmApply(pushItem1, "no");
                break;
            case R.id.i_push_friend_btAgree:
                PushItem pushItem2 = (PushItem) v.getTag();
                confirmApply(pushItem2, "yes");
                break;
        }
    }

    /**
     * Sends the answer for the sender's request as a "result" map. On responseCode 0, "yes" sets
     * operationResult to 1 and broadcasts "add.friend", and any other answer sets it to 0. The
     * item is then saved and the list redrawn, so on the next getView the row shows a label
     * instead of buttons. On any other code, a toast shows responseResult and the item stays
     * pending, so the buttons remain.
     */
    protected void confirmApply(final PushItem pushMessageItem, final String confirm) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("result", confirm);
        RetrofitKingsFactory.getKingsUserApi().confirmApplyAddFriend(pushMessageItem.pushSenderId, map).enqueue(new KingsCallBack(mContext, "正在操作...") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {
                if (response.responseCode == 0) {
                    if ("yes".equals(confirm)) {
                        // The tag holds the same object the row was built from, so changing it
                        // here changes what getView reads when notifyDataSetChanged redraws.
                        pushMessageItem.operationResult = 1;
                        Intent intent = new Intent("add.friend");
                        mContext.sendBroadcast(intent);
                    } else {
                        pushMessageItem.operationResult = 0;
                    }
                    DBHelperPushMessage.updatePush(mContext, pushMessageItem);
                    notifyDataSetChanged();
                } else {
                    DevToast.showShortToast(mContext, response.responseResult);
                }
            }
        });

    }

    /**
     * Keeps one row's views plus the item it currently shows, so click handlers and later redraws
     * can reach both.
     */
    public class PushFriendItemViewHolder {
        ImageView ivAvatar;
        TextView tvTitle, tvDate, tvOperateContent, tvResult, tvValidateInfo;
        public LinearLayout llTitle;
        Button btAgree, btRefuse;
        PushItem pushMessageItem;
        TextView tvCode;
    }
}
