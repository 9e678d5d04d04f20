/*
 * Lists the members of one group in a pinyin-sectioned expandable list loaded from the server,
 * with pull-down refresh, an invite button and, for the group owner, an edit mode for removing
 * members. The group id and the viewer's member type come from the launching intent. init builds
 * the list and adapter and starts the first load, and initDelete must run after it because it
 * attaches the delete listener to that adapter. Each load refills the shared member list in place
 * and then expands every section. Tapping a member opens the friend detail screen if the user is
 * in the local contacts database, and the stranger detail screen otherwise.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.GroupMember;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.DetailStrangerAty;
import com.ixdador.friend.widget.RichPopupView;
import com.ixdador.friend.widget.pinyinsort.AssortView;
import com.ixdador.friend.widget.pinyinsort.PinyinAdapter;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupMemberListAty extends SuperFragmentActivity implements  AssortView.OnTouchAssortListener, View.OnClickListener {

    /**
     * Group whose members are shown; 0 when the intent has no "groupId".
     */
    private int mGroupId;
    /**
     * Viewer's role in the group, defaulting to TYPE_MEMBER_NORMAL; only TYPE_MEMBER_OWNER unlocks
     * editing.
     */
    private int memberType;

    private PullToRefreshExpandableListView mRefreshExpandableListView;

    ListView lvGroupMember;

    private TextView text;
    private View layoutView;
    private PinyinAdapter adapter;
    /**
     * The adapter is constructed with this list object, so loads clear and refill it rather than
     * replacing it.
     */
    private ArrayList<GroupMember> mUserList;// 群成员列表
    private AssortView mAssortView;

    private Button btInvite;
    private TextView tvEdit;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_group_member_list);
        initTitleBar("群成员");

        mGroupId = getIntent().getIntExtra("groupId",0);
        memberType = getIntent().getIntExtra("memberType", GroupDetailActivity.TYPE_MEMBER_NORMAL);

        init();

        initDelete();

        btInvite = (Button)findViewById(R.id.v_common_button_btnOK);
        btInvite.setText("邀请");
        btInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite screen gets the group id; this screen reloads members only on first
                // create, on pull-down and after a delete.
                Intent intent = new Intent(GroupMemberListAty.this, FriendSelectAty.class);
                intent.putExtra("groupId", mGroupId);
                startActivity(intent);
            }
        });

    }

    /**
     * Sets up the title action by role. The owner gets the edit toggle and the adapter's delete
     * callback. Managers and normal members get neither, and the title text and its divider line
     * are hidden. Any other memberType value leaves the title untouched.
     */
    public void initDelete(){
        tvEdit = (TextView)findViewById(R.id.v_common_title_text_tvOK);
        ImageView ivLine = (ImageView)findViewById(R.id.v_common_title_text_ivLine);

        switch (memberType){
            case GroupDetailActivity.TYPE_MEMBER_OWNER:
                tvEdit.setText("编辑");
                tvEdit.setOnClickListener(this);
                // Uses the adapter, so init must have run first.
                adapter.setOnItemDeleteListener(onItemDeleteListener);
                break;
            case GroupDetailActivity.TYPE_MEMBER_MANAGER:
                tvEdit.setVisibility(View.GONE);
                ivLine.setVisibility(View.GONE);
                break;
            case GroupDetailActivity.TYPE_MEMBER_NORMAL:
                tvEdit.setVisibility(View.GONE);
                ivLine.setVisibility(View.GONE);
                break;

        }
    }


    private void init(){


        mRefreshExpandableListView = (PullToRefreshExpandableListView)findViewById(R.id.f_contacts_exlistview);
        ExpandableListView listView = mRefreshExpandableListView.getRefreshableView();

        // The default expand/collapse arrow is removed, and notifyAdapter keeps every section open
        // instead.
        listView.setGroupIndicator(null);

        mAssortView = (AssortView)findViewById(R.id.f_contacts_assortview);


        // Only pull-down reloads, and pull-up does nothing, because the whole member list comes
        // back in one request.
        mRefreshExpandableListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                getGroupMember();
            }

            @Override
            public void onPullUpRefresh() {
            }
        });

        layoutView = LayoutInflater.from(this).inflate(R.layout.popup_contact, null);
        text = (TextView)layoutView.findViewById(R.id.content);
        mUserList = new ArrayList<>();

        adapter = new PinyinAdapter(this, mUserList);
        mRefreshExpandableListView.getRefreshableView().setAdapter(adapter);
        mRefreshExpandableListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tapped member is looked up in the local contacts database by id. A hit
                // passes the stored contact to the friend screen; otherwise the list entry itself
                // goes to the stranger screen.
                User user = adapter.getChild(groupPosition, childPosition);
                User mUser = DBHelperUser.getContact(GroupMemberListAty.this,user.id);
                Intent intent;
                if (mUser == null){
                    intent = new Intent(GroupMemberListAty.this, DetailStrangerAty.class);
                    intent.putExtra("user",user);
                } else {
                    intent = new Intent(GroupMemberListAty.this, DetailFriendAty.class);
                    intent.putExtra("user",mUser);
                }
                startActivity(intent);
                // Returning false leaves the click unconsumed by this handler.
                return false;
            }
        });
        mAssortView.setOnTouchAssortListener(this);
        // The refreshing tip is shown before the first load, and onRefreshComplete ends it on
        // success or error.
        mRefreshExpandableListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshExpandableListView.showTips();
        getGroupMember();
    }

    //获取群成员
    private void getGroupMember(){
        // Fetches the member list through the Retrofit user API with a loading message. The
        // refresh state ends in both outcomes. On responseCode 0 the list is replaced with the
        // reply; otherwise responseResult is shown as a toast and the old list stays.
        RetrofitKingsFactory.getKingsUserApi().getGroupMemberList(mGroupId).enqueue(new KingsCallBack<List<GroupMember>>(mContext, "正在加载列表...") {
            @Override
            protected void onSuccess(KingsHttpResponse<List<GroupMember>> response) {
                mRefreshExpandableListView.onRefreshComplete();

                if (response.responseCode == 0){
                    mUserList.clear();
                    mUserList.addAll(response.responseObject);

                    // Copies each member's viewName into name and userId into id, the fields the
                    // click handler and contacts lookup read; for example userId 57 with viewName
                    // "A" becomes id 57, name "A".
                    for (GroupMember gm : mUserList){
                        gm.name = gm.viewName;
                        gm.id = gm.userId;
                    }

                    notifyAdapter();
                } else {
                    showShortToast(response.responseResult);
                }

            }

            @Override
            protected void onError() {
                mRefreshExpandableListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onTouchAssortListener(String assort) {

    }

    @Override
    public void onTouchAssortUP() {

    }

    /**
     * Assigned in an instance initializer, so it already exists when initDelete hands it to the
     * adapter.
     */
    private PinyinAdapter.OnItemDeleteListener onItemDeleteListener;

    {
        onItemDeleteListener = new PinyinAdapter.OnItemDeleteListener() {

            @Override
            public void onItemDelete(int userId) {
                // Asks for confirmation first, and only a confirmed choice sends the delete
                // request for that userId.
                final RichPopupView rpv = new RichPopupView(GroupMemberListAty.this, "提示", "是否删除成员？", new RichPopupView.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(boolean confirm) {
                        if (confirm){
                            HttpHelper.memberDelete(GroupMemberListAty.this, userId, new AjaxCallBackString(GroupMemberListAty.this){
                                @Override
                                public void onSuccess(String data) {
                                    super.onSuccess(data);
                                    try {
                                        RichHttpResponse response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse>() {
                                        }.getType());
                                        // A null parse result or ResponseCode 8000 ends silently.
                                        // Otherwise ResponseResult is always shown as a toast, and
                                        // on code 0 edit mode is toggled and the list reloaded.
                                        if (response == null || response.ResponseCode == 8000)
                                            return;
                                        showShortToast(response.ResponseResult);
                                        if (response.ResponseCode == 0){
                                            editGroupMember();
                                            getGroupMember();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }
                });
                rpv.show();


            }
        };
    }


    /**
     * Refreshes the adapter and then expands every section; with three letter sections this calls
     * expandGroup for 0, 1 and 2. Without this step new sections would stay collapsed, with no
     * indicator to open them.
     */
    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
        int length = adapter.getGroupCount();
        for (int i = 0; i < length; i++)
            mRefreshExpandableListView.getRefreshableView().expandGroup(i);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.v_common_title_text_tvOK:
                editGroupMember();
                break;
        }

    }

    /**
     * After adapter.edit, the title shows "完成" (done) while the adapter reports edit mode and "编辑"
     * (edit) otherwise.
     */
    private void editGroupMember(){
        adapter.edit();
        if (adapter.isEdit()){
            tvEdit.setText("完成");
        } else {
            tvEdit.setText("编辑");
        }
    }

    /**
     * Builds rows from item_child_contact and shows the member's viewName in both the name and the
     * description views.
     */
    private class MemberListAdapter extends DevBaseAdapter<GroupMember> {
        public MemberListAdapter(Context context, List<GroupMember> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            GroupMember  mMember= getItem(position);

            // Rows are inflated only when there is no view to recycle; a recycled view brings its
            // holder back through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_contact, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.head);
                holder.tvDescription = (TextView) convertView.findViewById(R.id.description);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.name);
                holder.view = convertView.findViewById(R.id.view1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.groupMember = mMember;
            holder.tvNickName.setText(mMember.viewName);
            holder.tvDescription.setText(mMember.viewName);
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(mMember.viewName), holder.iv);

            return convertView;
        }
    }

    public class ViewHolder {
        View view;
        ImageView iv;
        TextView tvNickName, tvDescription;
        GroupMember groupMember;
    }




}
