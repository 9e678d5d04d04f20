/*
 * Shows the home conversation list: rows are read from the notice table through DBHelperNotice and
 * bound to a HomeAdapter, with an empty-state layout when there are none. refresh is the single
 * place that reloads rows. It runs on resume, on the message_new and pushmessage_new broadcasts,
 * and after a deletion, and it then either sends new_message or clears the launcher badge,
 * depending on the unread total. When the fragment becomes visible in a pager, it fetches the
 * latest push items from the server and applies contact and group changes to the local database.
 * It records the remaining items, broadcasts each stored one and, unless the app is in front with
 * the screen unlocked, posts a system notification. Tapping a row opens the push message list or a
 * chat, and a long press offers to delete the row.
 */
package com.ixdador.friend.ui.fragment;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.HomeAdapter;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.MessageNotice;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.push.BaiduPushRecevier;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.home.announce.SchoolAnnounceListAty;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;
import com.ixdador.friend.ui.home.news.HxNewsAty;
import com.ixdador.friend.ui.home.push.PushMessageListAty;

import dev.util.StringHelper;
import dev.widget.DevConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 首页会话列表Fragment
 */
public class HomeFragment extends SuperFragment {
    /**
     * Created on the first refresh and reused after that; later refreshes swap its data source and
     * notify it instead of setting a new adapter.
     */
    HomeAdapter mAdapter;
    private ListView xlistView;
    /**
     * Empty-state view, shown only when the notice list is null or empty and hidden otherwise.
     */
    private LinearLayout llNoNotice;
    private View head;
    /**
     * Read from the application's user detail at view creation and again on every resume, so it
     * follows the current user detail.
     */
    private List<School> schoolList;
    private View root;

    /**
     * Registered on the application context in onResume and removed in onStop; any matching
     * broadcast, including the pushmessage_new sent by the fetch in setUserVisibleHint, reloads
     * the list from the database.
     */
    BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.f_home, null);
        xlistView = (ListView) root.findViewById(R.id.f_home_listview);
        llNoNotice = (LinearLayout) root.findViewById(R.id.f_home_llNoNotice);
        schoolList = WCApplication.getUserDetailInstance().schoolList;

        xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is the HomeAdapter holder that carries the notice it shows; a row
                // without a holder tag does nothing when tapped.
                HomeAdapter.MessageNoticeHolder holder = (HomeAdapter.MessageNoticeHolder) view.getTag();
                if (holder != null) {
                    // A ToID of 0 marks a notice with no chat partner. It opens the push message
                    // list for the notice's Type, with the row's visible name as the title. Any
                    // other ToID opens a chat with that id, avatar and nickname.
                    if (holder.mNotice.ToID == 0) {//通知消息, 指PushMessageListAty
                        int i = holder.mNotice.Type;
                        Intent intent = new Intent(getActivity(), PushMessageListAty.class);
                        intent.putExtra("push_message_title", holder.tvName.getText());
                        intent.putExtra("push_message_type", holder.mNotice.Type);
                        getActivity().startActivity(intent);
                    } else {
                        holder.tvCount.setVisibility(View.INVISIBLE);//点进聊天后,角标清0;
                        // 聊天对象
                        WCApplication.crateChat(mContext,
                                holder.mNotice.Type, holder.mNotice.ToID, holder.mNotice.ToAvatar, holder.mNotice.ToNickname);
                    }
                }
            }
        });
        xlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Position 0 returns false, so the long press is not consumed and the first row
                // never gets a delete dialog; every other position is consumed by returning true.
                if (position == 0) {
                    return false;
                } else {
                    // The notice is taken from the long-pressed row's holder now, before the
                    // dialog opens.
                    HomeAdapter.MessageNoticeHolder pressed = (HomeAdapter.MessageNoticeHolder) view.getTag();
                    // If the row has no holder, notice stays null and confirming the dialog does
                    // nothing.
                    final MessageNotice notice = pressed != null ? pressed.mNotice : null;
                    DevConfirmDialog confirmDialog = new DevConfirmDialog(mContext, "是否删除此对话？");
                    confirmDialog.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {

                        @Override
                        public void onConfirmItemClick(boolean confirm) {
                            if (confirm) {
                                // The notice captured at the long press is deleted.
                                if (notice != null) {
                                    // The row is removed from the notice table and the list is
                                    // reloaded at once; declining the dialog leaves both
                                    // unchanged.
                                    DBHelperNotice.deleteNotice(mContext, notice);
                                    refresh();
                                }
                            }

                        }
                    });
                    confirmDialog.show();
                }
                return true;
            }
        });

        return root;
    }

    /**
     * viewpager 滑动到这个fragment的时候会调用这个方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this on every change of visibility. Nothing happens when the page is
        // hidden, and each time it becomes visible a new request is sent.
        if (isVisibleToUser) {
            //刷新网络消息
            RetrofitKingsFactory.getKingsPushApi().getLatestMessageList(0L)
                    .enqueue(new RetrofitCallBack<RichHttpResponse<List<PushItem>>>(mContext) {

                        @Override
                        protected void onSuccess(RichHttpResponse<List<PushItem>> response) {
                            // Only a responseCode of 0 with a non-null list is processed; any
                            // other response is dropped without further action here.
                            if (response.responseCode == 0 && response.responseObject != null) {
                                for (PushItem pushItem : response.responseObject) {
                                    // The first three checks handle items that only change local
                                    // data and end with continue, so those items are never stored,
                                    // broadcast or notified; for example, an item with pushType 16
                                    // goes to reciveSchoolNews and processing of it stops there.
                                    if (pushItem.pushType == 51 && pushItem.pushContentType == 4) {
                                        // 好友关系解除
                                        DBHelperUser.deleteContact(mContext, pushItem.pushSenderId);
                                        continue;
                                    }
                                    if (pushItem.pushType == 52 && pushItem.pushContentType == 8) {
                                        DBHelperGroups.deleteGroup(mContext, pushItem.pushGroupId);
                                        continue;
                                    }
                                    if (pushItem.pushType == 16) {
                                        //接收到新闻消息
                                        BaiduPushRecevier.reciveSchoolNews(mContext, pushItem);
                                        continue;
                                    }
                                    // Items that reach this point go on to storage and may notify.
                                    // The 51/2 and 52/2 pairs first add the sender as a contact or
                                    // add the group, and 52/7 deletes the group before the shared
                                    // steps below.
                                    if (pushItem.pushType == 51 && pushItem.pushContentType == 2) {
                                        User userDetail = new User();
                                        userDetail.id = pushItem.pushSenderId;
                                        userDetail.name = pushItem.pushSender;
                                        userDetail.imageUrl = pushItem.pushImage;
                                        DBHelperUser.addContact(mContext, userDetail);
                                    } else if (pushItem.pushType == 52 && pushItem.pushContentType == 2) {
                                        // 班级通知
                                        Groups group = new Groups();
                                        group.id = pushItem.pushGroupId;
                                        group.name = pushItem.pushGroupName;
                                        group.headImg = pushItem.pushImage;
                                        DBHelperGroups.addGroup(mContext, group);
                                        List<String> list = new ArrayList<String>();
                                        list.add(String.valueOf(group.id));
                                    } else if (pushItem.pushType == 52 && pushItem.pushContentType == 7) {
                                        //班级被解散
                                        DBHelperGroups.deleteGroup(mContext, pushItem.pushGroupId);
                                    }
                                    //点亮屏幕显示消息提示
                                    WCApplication.getInstance().wakeLock();
                                    //判断消息时间和状态
                                    pushItem.createTime = StringHelper.isNullOrEmpty(pushItem.createTime) ? "" + System.currentTimeMillis() : pushItem.createTime;
                                    // Before storage each item is stamped with the current user as
                                    // owner and an operationResult of 2; just above, a missing
                                    // createTime falls back to the current millisecond count as
                                    // text.
                                    pushItem.pushOwnerId = LocalStorageHelper.getUserId();
                                    pushItem.operationResult = 2;
                                    // The notice row is built and written only when
                                    // addPushOrNoAction returns false; a true result skips the
                                    // item with no broadcast and no notification.
                                    if (!DBHelperPushMessage.addPushOrNoAction(mContext, pushItem)) {//防消息重复
                                        MessageNotice mn = MessageNotice.getMessageNotice(pushItem);// 重置为MessageNotice
                                        boolean succuss = DBHelperNotice.addOrUpdatePushNotice(mContext, mn, true);
                                        // Only a successful notice write broadcasts
                                        // pushmessage_new, which in turn reloads this list through
                                        // mNoticeReceiver while it is registered.
                                        if (succuss) {
                                            // 发送广播通知
                                            Intent intent = new Intent("pushmessage_new");
                                            intent.putExtra("push_message_item", pushItem);
                                            mContext.sendBroadcast(intent);
                                            //本机是否显示 KeyguardManager
                                            if (WCApplication.isTopActivity(mContext) &&
                                                    !((KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                                                continue;
                                            }
                                            //发通知
                                            switch (pushItem.pushType) {
                                                case 1:
                                                    NotificationHelper.showPushMessageNotification(mContext, mn, pushItem.title, SchoolAnnounceListAty.class);
                                                    break;
                                                case 6:
                                                    NotificationHelper.showPushMessageNotification(mContext, mn, pushItem.title, SchoolMessageAty.class);
                                                    break;
                                                case 25:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资源云平台上传资源通知", R.drawable.ic_push_resource, PushMessageListAty.class);
                                                    break;
                                                case 27:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "心跳预警", R.drawable.ic_sports_danger, PushMessageListAty.class);
                                                    break;
                                                case 50:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "新闻资讯", R.drawable.ic_news, HxNewsAty.class);
                                                    break;
                                                case 51:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "好友通知", R.drawable.ic_push_friend, PushMessageListAty.class);
                                                    break;
                                                case 52:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "群通知", R.drawable.ic_push_group, PushMessageListAty.class);
                                                    break;
                                                case 54:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "无障碍通道", R.drawable.ic_green_passway, PushMessageListAty.class);
                                                    break;
                                                // 申请类消息
                                                case 80:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "宿舍申请", R.drawable.ic_push_room, PushMessageListAty.class);
                                                    break;
                                                case 81:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "功能室申请", R.drawable.ic_push_function_room, PushMessageListAty.class);
                                                    break;
                                                case 83:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产购买申请", R.drawable.ic_push_asset_buy, PushMessageListAty.class);
                                                    break;
                                                case 84:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "耗材领用申请", R.drawable.ic_push_asset_use, PushMessageListAty.class);
                                                    break;
                                                case 85:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产领用申请", R.drawable.ic_push_asset_use_asset, PushMessageListAty.class);
                                                    break;
                                                case 86:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产归还申请", R.drawable.ic_push_asset_return, PushMessageListAty.class);
                                                    break;
                                                case 87:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产报修申请", R.drawable.ic_push_asset_repair, PushMessageListAty.class);
                                                    break;
                                                case 88:
                                                    NotificationHelper.showCustomPushMessageNotification(mContext, mn, "资产报废申请", R.drawable.ic_push_asset_scrap, PushMessageListAty.class);
                                                    break;
                                                default:
                                                    NotificationHelper.showPushMessageNotification(mContext, mn, pushItem.title, PushMessageListAty.class);
                                                    break;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration is paired with the unregister in onStop; because the receiver is held by
        // the application context, it has to be removed there to stop it outliving the fragment.
        IntentFilter filter = new IntentFilter();
        filter.addAction("message_new");
        filter.addAction("pushmessage_new");
        mContext.getApplicationContext().registerReceiver(mNoticeReceiver, filter);

        schoolList = WCApplication.getUserDetailInstance().schoolList;

        if (schoolList != null && schoolList.size() == 0) {
        }

        // Reloading on every resume picks up rows that changed while the fragment was stopped,
        // since no broadcasts reach it between onStop and onResume.
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch swallows that and any other exception, so onStop never fails here.
        try {
            if (mNoticeReceiver != null)
                mContext.getApplicationContext().unregisterReceiver(mNoticeReceiver);
        } catch (Exception e) {
        }
    }

    private void refresh() {

        // Reads the whole notice table on every call; a null result is passed to the adapter
        // unchanged and is treated as empty below.
        List<MessageNotice> list = DBHelperNotice.getNoticeList(mContext);
        if (mAdapter == null) {
            mAdapter = new HomeAdapter(mContext, list);
            xlistView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataSource(list);
            mAdapter.notifyDataSetChanged();
        }

        // count is the sum of each notice's Count; for example, notices with counts 2 and 3 give
        // 5. Any positive total sends new_message, while zero, or an empty or null list, removes
        // the launcher badge.
        int count = 0;
        if (list != null && list.size() > 0) {
            llNoNotice.setVisibility(View.GONE);
            for (MessageNotice mn : list) {
                count += mn.Count;
            }// 总数
        } else {
            llNoNotice.setVisibility(View.VISIBLE);
        }

        if (count > 0) {
            Intent mIntent = new Intent("new_message");
            mContext.sendBroadcast(mIntent);
        } else {
            ShortcutBadger.removeCount(mContext);
        }

    }
}
