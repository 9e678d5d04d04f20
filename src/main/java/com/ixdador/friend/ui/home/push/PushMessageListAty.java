/*
 * Shows the stored push messages of one push type, which arrives as the "push_message_type" extra,
 * in a pull-to-refresh list. On creation it registers a broadcast receiver, clears that type's
 * unread count and notification, and wires the tap handler. It then picks a list adapter by type
 * and fills the shared mPushMessageItemList from the push-message database. New-message broadcasts
 * of the same type prepend newer rows to that list. Taps route each message to a screen chosen by
 * type, and long presses delete a message from both the database and the list after the user
 * confirms. Friend and group broadcasts fetch the record from the server and store it in the local
 * contact tables.
 */
package com.ixdador.friend.ui.home.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.Manifest;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.db.DBHelperPushMessage;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.BluetoothPushData;
import com.ixdador.friend.pojo.PushDataByJson;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.ui.Inandoutoftherecord.PushApplyDetailActivity;
import com.ixdador.friend.ui.Inandoutoftherecord.PushNoOrderActivity;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.WcWebBaseAty;
import com.ixdador.friend.ui.WcWebTitleAty;
import com.ixdador.friend.ui.asset.mine.apply.ApplyListActivity;
import com.ixdador.friend.ui.asset.mine.audit.AuditListActivity;
import com.ixdador.friend.ui.asset.mine.repair.RepairListActivity;
import com.ixdador.friend.ui.chat.ChatAty;
import com.ixdador.friend.ui.find.asset.AssetRepairDetailActivity;
import com.ixdador.friend.ui.find.asset.RiskDetailActivity;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.ui.home.examine.ExamineAty;
import com.ixdador.friend.ui.home.examine.data.DataReport;
import com.ixdador.friend.ui.home.leave.LeaveNoteDetailActivity;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;
import com.ixdador.friend.ui.home.push.adapter.PushFriendAdapter;
import com.ixdador.friend.ui.home.push.adapter.PushGroupAdapter;
import com.ixdador.friend.ui.home.push.adapter.PushJoinSmartAdapter;
import com.ixdador.friend.ui.home.push.adapter.PushLinkAdapter;
import com.ixdador.friend.ui.home.push.adapter.PushMessageListAdapter;
import com.ixdador.friend.ui.patrol.PatrolActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;
import dev.view.pullrefreshview.PullToRefreshListView;
import dev.widget.DevConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PushMessageListAty extends SuperFragmentActivity {
    /**
     * Pull-to-refresh wrapper whose inner list view, from getRefreshableView(), gets the adapter
     * and the click listeners.
     */
    PullToRefreshListView mRefreshListView;
    /**
     * Backing list shared by whichever adapter init() creates; newest messages are inserted at
     * index 0, so the first element is the most recent one loaded.
     */
    List<PushItem> mPushMessageItemList = new ArrayList<PushItem>();
    /**
     * Created in init() from the push type and needed by every later load, refresh or delete, so
     * those must not run before init().
     */
    BaseAdapter adapter;
    /**
     * Start id passed to the database query: reset to 0 in init(), then set to the pushId of the
     * first row of each non-empty load.
     */
    int mStartMessageID;
    /**
     * Push type of the messages on screen; it filters database queries and broadcasts and selects
     * the adapter and tap behaviour.
     */
    int mPushType;
    /**
     * Content type of the first row from the latest non-empty load, set in loadPushMessage.
     */
    int PushContentType = 0;
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_push_content_list);
        initTitleBar(getIntent().getStringExtra("push_message_title"));

        // Defaults to 0 when the extra is missing; the value decides the adapter, the click
        // routing and which broadcasts are handled.
        mPushType = getIntent().getIntExtra("push_message_type", 0);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.a_push_content_list_lvNotice);
        mRefreshListView.getRefreshableView().setBackgroundResource(R.color.app_color_bg);
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item comes from the list's own adapter, and the same position is
                // captured so the confirmed delete can remove that index from the backing list.
                PushMessageListAdapter adapter = (PushMessageListAdapter) parent.getAdapter();
                final PushItem pushItem = adapter.getItem(position);
                final int ps = position;
                if (pushItem != null) {
                    DevConfirmDialog confirmDialog = new DevConfirmDialog(PushMessageListAty.this, "是否删除此条信息？");
                    confirmDialog.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
                        @Override
                        public void onConfirmItemClick(boolean confirm) {
                            if (confirm) {
                                PushMessageListAty.this.deletePushItem(pushItem, ps);
                            }
                        }
                    });
                    confirmDialog.show();
                }
                // Returning true consumes the long press, so a normal item click is not also fired
                // for it.
                return true;
            }

        });
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Returns to the main screen before finishing, the same as the system back key in
                // onBackPressed, so leaving this list always lands on the main activity.
                WCApplication.backToMainActivity(PushMessageListAty.this);
                PushMessageListAty.this.finish();
            }
        });

        // Shows the "refreshing" tip right away while the first load runs.
        mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshListView.showTips();

        // register push message receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("pushmessage_new");
        filter.addAction("add.friend");
        filter.addAction("add.userDetail");
        // Only broadcasts from senders holding the app's RECEIVE_MSG permission reach this
        // receiver; it must be unregistered in onDestroy.
        registerReceiver(mPushMessageReceiver, filter, Manifest.permission.RECEIVE_MSG, null);

        // Registered after the receiver and before the first load, so the unread count and tray
        // notification for this type are cleared as the screen opens.
        DBHelperNotice.clearPushNoticeCount(this, mPushType); // 点击该application列表界面，清空消息数量
        NotificationHelper.clearPushMessageNotification(this, mPushType); // 清空该application消息通知栏

        // Must run before init() fills the list, so taps work as soon as rows appear.
        initOnItemClick(mPushType);

        init();
    }

    /**
     * 初始化每个item点击事件
     *
     * @param mPushType
     */
    private void initOnItemClick(int mPushType) {
        // Whitelist of types whose rows react to a tap; every type here has a matching case in
        // onItemClickListener. For any other type, such as 51, 52, 53 or 23, no tap listener is
        // set and a tap does nothing.
        if (mPushType == 2 || mPushType == 3 || mPushType == 5 || mPushType == 10 || mPushType == 11
                || mPushType == 16 || mPushType == 19 || mPushType == 21 || mPushType == 22
                || mPushType == 25 || mPushType == 26 || mPushType == 27 || mPushType == 28
                || mPushType == 54 || mPushType == 6 || mPushType == 80 || mPushType == 81
                || mPushType == 82 || mPushType == 83 || mPushType == 84 || mPushType == 85
                || mPushType == 86 || mPushType == 87 || mPushType == 88) {
            mRefreshListView.getRefreshableView().setOnItemClickListener(onItemClickListener);
        }
    }

    private void deletePushItem(PushItem pushItem, int position) {
        // The row leaves the list only when the database delete reports success, so the screen
        // keeps showing what is still stored; on failure nothing changes.
        if (DBHelperPushMessage.deletePush(this, pushItem)) {
            mPushMessageItemList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    protected void init() {
        mStartMessageID = 0;
        School school;
        // Types 51, 52 and 53 get the friend, group and link adapters, and type 23 gets the join
        // adapter with the current user's school; every other type uses the generic message
        // adapter.
        switch (mPushType) {
            case 51:
                adapter = new PushFriendAdapter(this, mPushMessageItemList);
                break;
            case 52:
                adapter = new PushGroupAdapter(this, mPushMessageItemList);
                break;
            case 53:
                adapter = new PushLinkAdapter(this, mPushMessageItemList);
                break;
            case 23:
                school = WCApplication.getUserDetailInstance().school;
                adapter = new PushJoinSmartAdapter(this, mPushMessageItemList, school);
                break;
            default:
                adapter = new PushMessageListAdapter(this, mPushMessageItemList);
                break;

        }
        // The adapter is attached before data is loaded; it shares mPushMessageItemList, so later
        // list changes only need notifyDataSetChanged.
        mRefreshListView.getRefreshableView().setAdapter(adapter);

        // Clearing empties the list, so the size check below sends this call to loadPushMessage,
        // which reads from start id 0.
        mPushMessageItemList.clear();
        if (mPushMessageItemList.size() == 0) {
            loadPushMessage();
        } else {
            refreshPushMessage();
        }
    }

    @Override
    public void onBackPressed() {
        WCApplication.backToMainActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case is swallowed so closing the screen cannot crash here.
            unregisterReceiver(mPushMessageReceiver);
        } catch (IllegalArgumentException ex) {

        }
    }

    protected void loadPushMessage() {
        // Queries rows of the current type from mStartMessageID; a null or empty result leaves the
        // list, the start id and the refresh indicator as they were.
        List<PushItem> list = DBHelperPushMessage.getLatestMessageList(this, mPushType, mStartMessageID);
        if (list != null && list.size() != 0) {
            // Prepended at index 0; mStartMessageID then takes the first returned row's pushId, so
            // the next call starts from that id. For example, if the first row has pushId 42, the
            // next query uses 42 instead of 0.
            mPushMessageItemList.addAll(0, list);
            mStartMessageID = list.get(0).pushId;

            PushContentType = list.get(0).pushContentType;
            adapter.notifyDataSetChanged();
            // Ends the refresh animation only on a non-empty result.
            mRefreshListView.onRefreshComplete();
        }
    }

    protected void refreshPushMessage() {
        int pushID = 0;
        // Uses the pushId of the first row in the list as the query start, or 0 when the list is
        // empty, so a refresh on an empty list matches the first load.
        if (mPushMessageItemList.size() > 0)
            pushID = mPushMessageItemList.get(0).pushId;
        List<PushItem> list = DBHelperPushMessage.getLatestMessageList(this, mPushType, pushID);
        // The result is used without a null check, unlike in loadPushMessage; when rows come back
        // they are put ahead of the existing ones.
        if (list.size() > 0)
            mPushMessageItemList.addAll(0, list);

        // Notifies and ends the refresh on every call, even when no rows were added.
        adapter.notifyDataSetChanged();
        mRefreshListView.onRefreshComplete();
    }

    BroadcastReceiver mPushMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("pushmessage_new".equals(action)) {
                PushItem pi = (PushItem) intent.getSerializableExtra("push_message_item");
                // Only messages of the type shown here trigger a reload, and the unread count is
                // cleared again because the user is already looking at this list.
                if (pi.pushType == mPushType) {
                    refreshPushMessage();
                    DBHelperNotice.clearPushNoticeCount(PushMessageListAty.this, mPushType); // 清空该application消息数量
                }
            } else if ("add.friend".equals(action)) {
                final int userId = intent.getIntExtra("userId", 0);
                // Id 0 is the default of getIntExtra and means no id was sent, so no request is
                // made.
                if (userId != 0) {
                    addFriend(userId);
                }
            } else if ("add.userDetail".equals(action)) {
                final int groupId = intent.getIntExtra("groupId", 0);
                // This action carries a group id and leads to a group fetch, not a user fetch; 0
                // again means no id was sent.
                if (groupId != 0) {
                    addGroup(groupId);
                }
            }
        }
    };

    private void addFriend(int userId) {
        // Runs asynchronously; the callback stores the user as a local contact only when the
        // response code is 0 and a user object came back.
        RetrofitKingsFactory.getKingsUserApi().getFriendByuserId(userId)
                .enqueue(new KingsCallBack<User>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<User> response) {
                        if (response.responseCode == 0 && response.responseObject != null) {
                            DBHelperUser.addContact(PushMessageListAty.this, response.responseObject);
                        }
                    }
                });
    }

    private void addGroup(int groupId) {
        // Runs asynchronously; on response code 0 the returned group is written to the local group
        // table as is.
        RetrofitKingsFactory.getKingsUserApi().getGroupById(groupId)
                .enqueue(new KingsCallBack<Groups>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<Groups> response) {
                        if (response.responseCode == 0) {
                            Groups group = response.responseObject;
                            DBHelperGroups.addGroup(PushMessageListAty.this, group);
                        }
                    }
                });
    }

    /**
     * 消息列表点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The message is read from the tapped row's view holder tag, not from the adapter by
            // position, so every row view this handler sees must carry a PushMessageListAdapter
            // holder.
            PushMessageListAdapter.PushMessageItemViewHolder viewHolder =
                    (PushMessageListAdapter.PushMessageItemViewHolder) view.getTag();
            PushItem pushItem = viewHolder.pushMessageItem;
            if (pushItem != null) {
                Intent intent;
                // Routes on the screen's push type, not the item's own type, so each row on one
                // screen opens the same kind of target.
                switch (mPushType) {
                    case 3: // 会议提醒
                        intent = new Intent(mContext, WcWebAty.class);
                        // Opens the meeting list page in the web screen and passes the current
                        // user's school along with the relative path.
                        intent.putExtra("url", "meetingDetail/toMeetingDetailListByHuxinId.do?apiKey=");
                        intent.putExtra("school", WCApplication.getUserDetailInstance().school);
                        mContext.startActivity(intent);
                        break;
                    case 5: // 定位提醒
                    {
                        String pushData = pushItem.pushData;
                        if (!StringHelper.isNullOrEmpty(pushData)) {
                            try {
                                // pushData holds JSON; the card date, position (sent as cardId),
                                // user id, the item's school id and the login API key build the
                                // location page URL. Empty data opens nothing, and a JSONException
                                // is only logged.
                                PushDataByJson data = GsonHelper.fromJson(pushData, PushDataByJson.class);
                                intent = new Intent(mContext, WcWebBaseAty.class);
                                intent.putExtra("url", "locationInfo/getLocationInfoForwardPhone.do?nowDate="
                                        + data.getCardDate() + "&cardId=" + data.getPosition() + "&schoolId="
                                        + pushItem.schoolId + "&apiKey=" + WCApplication.getInstance().getLoginApiKey()
                                        + "&userId=" + data.getUserId());
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                    case 6:
                        intent = new Intent(mContext, SchoolMessageAty.class);
                        mContext.startActivity(intent);
                        break;
                    case 2: //请假提醒
                        mContext.startActivity(LeaveNoteDetailActivity.newIntent(mContext,
                                pushItem.operationapplyId, true, true));
                        break;
                    case 11:
                    {
                        String pushData = pushItem.pushData;
                        if (!StringHelper.isNullOrEmpty(pushData)) {
                            try {
                                // The JSON in pushData becomes a DataReport that is handed whole
                                // to the examine screen; empty data opens nothing.
                                DataReport dataReport = GsonHelper.fromJson(pushData, DataReport.class);
                                intent = new Intent(PushMessageListAty.this, ExamineAty.class);
                                intent.putExtra("dataReport", dataReport);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                    case 16: // 打开与推送发送者的聊天
                        intent = new Intent(mContext, ChatAty.class);
                        // The sender's id, avatar, nickname and VOIP account become the chat
                        // target's extras.
                        intent.putExtra("ToID", pushItem.pushSenderId);
                        intent.putExtra("MessageToAvatar", pushItem.pushImage);
                        intent.putExtra("MessageToNickname", pushItem.pushSender);
                        intent.putExtra("MessageToVoipAccount", pushItem.pushSenderVoipAccount);
                        mContext.startActivity(intent);
                        break;
                    case 19:
                        // Without a push URL nothing opens. With pushData set, it is added as the
                        // "list" parameter next to the API key and school id.
                        if (pushItem.pushUrl != null) {
                            intent = new Intent(mContext, WcWebTitleAty.class);
                            String listUrl;
                            if (pushItem.pushData != null) {
                                listUrl = pushItem.pushUrl + "?apiKey=" + WCApplication.getInstance().getLoginApiKey()
                                        + "&list=" + pushItem.pushData + "&schoolId="
                                        + WCApplication.getUserDetailInstance().school.schoolId;
                            } else {
                                listUrl = pushItem.pushUrl + "?apiKey=" + WCApplication.getInstance().getLoginApiKey()
                                        + "&schoolId=" + WCApplication.getUserDetailInstance().school.schoolId;
                            }
                            intent.putExtra("url", listUrl);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 26:
                        intent = new Intent(mContext, WcWebTitleAty.class);
                        // pushUrl gets the API key and the user's school id added after a "?".
                        String mUrl =
                                pushItem.pushUrl + "?apiKey=" + WCApplication.getInstance().getLoginApiKey()
                                        + "&schoolId=" + WCApplication.getUserDetailInstance().school.schoolId;
                        intent.putExtra("url", mUrl);
                        mContext.startActivity(intent);
                        break;
                    case 10:
                        // pushImage holds a relative image path; toShowImg turns it into a full
                        // URL.
                        toShowImg(pushItem.pushImage);
                        break;
                    case 21:
                        // Types 21 and 22 open the repair and risk detail screens for the item's
                        // operationapplyId.
                        startActivity(AssetRepairDetailActivity.newIntent(mContext, pushItem.operationapplyId));
                        break;
                    case 22:
                        startActivity(RiskDetailActivity.newIntent(mContext, pushItem.operationapplyId));
                        break;
                    case 25:
                        intent = new Intent(mContext, WcWebTitleAty.class);
                        String newsLink =
                                pushItem.pushUrl + "&apiKey=" + WCApplication.getInstance().getLoginApiKey()
                                        + "&schoolId=" + WCApplication.getUserDetailInstance().school.schoolId;
                        intent.putExtra("url", newsLink);
                        mContext.startActivity(intent);
                        break;
                    case 28: // 巡检消息提醒
                        intent = new Intent(mContext, PatrolActivity.class);
                        // The item's content type goes to the patrol screen as "position" and its
                        // pushData as "time".
                        intent.putExtra("position", pushItem.pushContentType);
                        intent.putExtra("time", pushItem.pushData);
                        startActivity(intent);
                        break;
                    case 27:
                        intent = new Intent(mContext, WcWebTitleAty.class);
                        BluetoothPushData data = null;
                        try {
                            // pushData is parsed into a BluetoothPushData, whose user, course time
                            // and class ids join the API key and school id in a URL on the campus
                            // base address; a JSONException is logged and nothing opens.
                            data = GsonHelper.fromJson(pushItem.pushData,
                                    new TypeToken<BluetoothPushData>() {
                                    }.getType());
                            String mUrl3 =
                                    HttpHelperBase.getHttpUrlWisdomCampus()
                                            + "bluetoothApp/getHeartbeatWarnNoticeDetailForAPP.do?apiKey="
                                            + WCApplication.getInstance().getLoginApiKey() + "&schoolId="
                                            + WCApplication.getUserDetailInstance().school.schoolId + "&userId="
                                            + data.getUserId() + "&bluetoothCourseTimeId="
                                            + data.getBluetoothCourseTimeId() + "&clazzId="
                                            + data.getClazzId();
                            intent.putExtra("url", mUrl3);
                            mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 54:
                        // The whole item is passed as "push"; rows with pushData open the apply
                        // detail screen, and rows without it open the no-order screen.
                        if (pushItem.pushData != null) {
                            Intent intent1 = new Intent(PushMessageListAty.this, PushApplyDetailActivity.class);
                            intent1.putExtra("push", pushItem);
                            startActivity(intent1);
                        }else {
                            Intent intent1 = new Intent(PushMessageListAty.this, PushNoOrderActivity.class);
                            intent1.putExtra("push", pushItem);
                            startActivity(intent1);
                        }
                        break;
                    // Types 80 to 82 share one handler: pushUrl gets the API key and school id
                    // added after a "?" and opens in the titled web screen.
                    case 80:
                    case 81:
                    case 82:
                        intent = new Intent(mContext, WcWebTitleAty.class);
                        String mUrl6 =
                                pushItem.pushUrl + "?apiKey=" + WCApplication.getInstance().getLoginApiKey()
                                        + "&schoolId=" + WCApplication.getUserDetailInstance().school.schoolId;
                        intent.putExtra("url", mUrl6);
                        mContext.startActivity(intent);
                        break;
                    case 83:
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                    case 88:
                        // Content type 0 opens the apply list for any of types 83 to 88. Any other
                        // content type opens the repair list when the item's own type is 87, and
                        // the audit list otherwise.
                        if (pushItem.pushContentType == 0) { // 申请单
                            intent = new Intent(mContext, ApplyListActivity.class);
                        } else {
                            if (pushItem.pushType == 87) {
                                intent = new Intent(mContext, RepairListActivity.class);
                            } else {
                                intent = new Intent(mContext, AuditListActivity.class);
                            }
                        }
                        mContext.startActivity(intent);
                        break;
                }
            }
        }
    };
    /**
     * An empty or null path shows a short "no image to show" toast.
     */
    public void toShowImg(String imgUrl){
        if (!StringHelper.isNullOrEmpty(imgUrl)) {
            // The relative path is added to the image base URL, which is first passed through
            // HttpHelperBase.url.
            String headImgUrl = HttpHelperBase.url("http://login.campus.example:18086/wcftp/") + imgUrl;
            Intent intent = new Intent(PushMessageListAty.this, TimeLineImageListActivity.class);
            // The image viewer takes a list, so the single URL is wrapped in a one-element list
            // under "imgList".
            ArrayList<String> headImgList = new ArrayList<String>();
            headImgList.add(headImgUrl);
            intent.putStringArrayListExtra("imgList", headImgList);
            startActivity(intent);
        } else {
            showShortToast("无图像展示");
        }
    }

}
