/*
 * A user picker with one tree node of contacts, whose behaviour depends on intent extras. The
 * "action" value "get_friend_list" returns the single tapped user at once. Any other non-empty
 * action shows a confirm button but loads no list here. Otherwise, a groupId of 0 loads the friend
 * list and returns the chosen users, and a non-zero groupId loads all users and sends an invite
 * request for the chosen ones. Selection state lives on the User objects inside the adapter, and
 * both selection getters read it back by walking the adapter's groups and children. An optional
 * group picker adds chosen groups to the returned result.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.GroupMember;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.treeview.Department;
import com.ixdador.friend.widget.treeview.TreeView;
import com.ixdador.friend.widget.treeview.TreeViewAdapter;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 亦友通讯录 页面
 */
public class FriendSelectAty extends SuperFragmentActivity implements View.OnClickListener {

  private TreeView mFriendsTreeView;
  private TreeViewAdapter mColleagueAdapter;
  // 建立部门树的根节点
  private ArrayList<Department> mStrangerEntityList = new ArrayList<Department>();
  private TextView tvInvite;
  private LinearLayout ll_group;
  // 群ID
  private int mGroupId;
  public static HashMap<String,UserDetail> mUserHashMap = new HashMap<>();
  public static HashMap<String, HashMap<String,UserDetail>> mGroupUserHashMap = new HashMap<>();

  /**
   * Set only by an OK result from the group picker (request 0x400). It is null until then and is
   * returned as "groups" either way.
   */
  private ArrayList<Groups> groups;
  private String mAction;
  private MsgPackage msgPackage;

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    setContentView(R.layout.a_group_invite);
    mGroupId = getIntent().getIntExtra("groupId", 0);
    init();
  }

  private void init() {
    tvInvite = (TextView) findViewById(R.id.v_common_title_text_tvOK);
    tvInvite.setOnClickListener(this);
    mFriendsTreeView = (TreeView) findViewById(R.id.a_group_invite_trvUserList);
    // Only "showgroup" == 1 reveals and wires the group row. Otherwise ll_group stays null and its
    // click case is never reached.
    int show = getIntent().getIntExtra("showgroup", 0);
    if (show == 1) {
      ll_group = (LinearLayout) findViewById(R.id.ll_group);
      ll_group.setVisibility(View.VISIBLE);
      ll_group.setOnClickListener(this);
    }
    mFriendsTreeView.setHeaderView(getLayoutInflater().inflate(
            R.layout.i_treeview_group, mFriendsTreeView, false));
    mFriendsTreeView.setGroupIndicator(null);
    // 新建适配器以及添加到TreeView中
    mColleagueAdapter = new TreeViewAdapter(new ArrayList<>(),
            mFriendsTreeView, this);
    mColleagueAdapter.setSelectMode(true);
    mAction = getIntent().getStringExtra("action");
    msgPackage = (MsgPackage)getIntent().getSerializableExtra("msg_package");

    // The order of these checks matters, because "get_friend_list" must win before the generic
    // non-empty action case. For example, with no action and groupId 12, the title is "邀请好友", the
    // button reads "邀请" and all users are fetched.
    if (TextUtils.equals("get_friend_list",mAction)) {
      initTitleBar("选择用户");
      // This mode returns on a row tap, so the confirm button is hidden.
      tvInvite.setVisibility(View.GONE);
      getFriendList();
    }else if (!TextUtils.isEmpty(mAction)){
      initTitleBar("选择用户");
      tvInvite.setText("确定");
    }else if (mGroupId == 0) {
      initTitleBar("选择通讯录");
      tvInvite.setText("确定");
      getFriendList();
    } else {
      initTitleBar("邀请好友");
      tvInvite.setText("邀请");
      getAllUser();
    }
    mFriendsTreeView.setAdapter(mColleagueAdapter);
    mFriendsTreeView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v,
                                  int groupPosition, int childPosition, long id) {
        // A child is a User. In pick mode it is returned directly; otherwise its selected flag is
        // toggled.
        User mUserInfo = mColleagueAdapter.getChild(groupPosition, childPosition);
        if (TextUtils.equals("get_friend_list",mAction)) {
          Intent data = new Intent();
          data.putExtra("user",mUserInfo);
          setResult(RESULT_OK,data);
          finish();
        }else {
          // The row tag must be a SubWorkflowHolder. The User's selected flag, not the checkbox,
          // is what the selection getters read later, so the two are flipped together.
          TreeViewAdapter.SubWorkflowHolder vHollder = (TreeViewAdapter.SubWorkflowHolder) v.getTag();
          boolean check = mUserInfo.isSelected();
          vHollder.mCheckBox.setChecked(check);
          if (check) {
            vHollder.mCheckBox.setChecked(false);
            mUserInfo.setSelected(false);
          } else {
            vHollder.mCheckBox.setChecked(true);
            mUserInfo.setSelected(true);
          }
        }

        // Returning true consumes the click.
        return true;
      }
    });
  }

  /**
   * 好友列表
   */
  private void getFriendList() {
    RetrofitKingsFactory.getKingsUserApi().getFriendList().enqueue(new KingsCallBack<List<User>>(mContext) {
      @Override
      protected void onSuccess(KingsHttpResponse<List<User>> response) {
        // Only code 0 adds the node. Any other code shows the server's message.
        if (response.responseCode == 0) {
          Department department = new Department(response.responseObject, "通讯录");
          mStrangerEntityList.add(department);
          mColleagueAdapter.updateList(mStrangerEntityList);
        } else {
          showShortToast(response.responseResult);
        }
      }
    });
  }


  private void getAllUser() {
    HttpHelper.getAllUser(this, new AjaxCallBackString(this, "正在获取...") {
      @Override
      public void onSuccess(String data) {
        super.onSuccess(data);
        try {
          RichHttpResponse<List<User>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<User>>>() {
          }.getType());
          // A null parse result is ignored without a toast, while a non-zero code shows
          // ResponseResult.
          if (response != null && response.ResponseCode == 0) {
            mStrangerEntityList.add(new Department(response.ResponseObject, "通讯录"));
            mColleagueAdapter.updateList(mStrangerEntityList);
          } else if (response != null) {
            showShortToast(response.ResponseResult);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.v_common_title_text_tvOK: {
        if (mGroupId == 0) {
          // Each getter rebuilds its list on every call by walking the adapter again. Because both
          // read the same flags, one empty list means the other is empty too.
          if ((getSelectedUserID() == null) || (getSelectedUserID().size() == 0) ||
                  (getSelectedUser() == null) || (getSelectedUser().size() == 0)) {
            showShortToast("请选择用户!");
            return;
          }

          // The ids are sent as a JSON array string, for example "[3,7]", alongside the full User
          // objects as parcelables.
          String userIdList = GsonHelper.toJson(getSelectedUserID());
          Intent data = new Intent();
          data.putExtra("selectedUserList", userIdList);
          data.putParcelableArrayListExtra("selectedUserInfoList", getSelectedUser());
          // This is null unless the group picker returned OK earlier.
          data.putExtra("groups",groups);
          setResult(RESULT_OK, data);
          finish();
        } else {
          String userIdList = GsonHelper.toJson(getSelectedUserID());
          List<GroupMember> memberList = new ArrayList<>();
          List<User> list = getSelectedUser();
          // Each selected user becomes one GroupMember paired with mGroupId. For example, users 3
          // and 7 with group 12 give the members (3,12) and (7,12).
          for (User ud : list) {
            GroupMember gm = new GroupMember();
            gm.userId = ud.id;
            gm.groupId = mGroupId;
            memberList.add(gm);
          }
          // 请求邀请加群
          RetrofitKingsFactory.getKingsUserApi().groupInvite(memberList).enqueue(new KingsCallBack(mContext, "正在添加") {
            @Override
            protected void onSuccess(KingsHttpResponse response) {

              // On success the group list opens and this screen closes. On failure the screen
              // stays, with the selection intact, so the user can retry.
              if (response.responseCode == 0) {
                Intent intent = new Intent(FriendSelectAty.this, GroupListActivity.class);
                startActivity(intent);
                finish();
              } else {
                showShortToast(response.responseResult);
              }
            }
          });
        }

        break;
      }
      case R.id.ll_group: {
        Intent intent = new Intent();
        intent.setClass(this, GroupsSelectAty.class);
        // The result comes back in onActivityResult under the same code, 0x400.
        startActivityForResult(intent, 0x400);
        break;
      }
      default:
        break;
    }
  }

  /**
   * 获取通讯录选中用户
   */
  public ArrayList<Integer> getSelectedUserID() {
    // Visits groups, then children in order, so ids come out in tree order. Only children whose
    // selected flag is set are added.
    ArrayList<Integer> mIntegers = new ArrayList<Integer>();
    for (int i = 0; i < mColleagueAdapter.getGroupCount(); i++) {
      for (int j = 0; j < mColleagueAdapter.getChildrenCount(i); j++) {
        User mUserInfo = mColleagueAdapter.getChild(i, j);
        if (mUserInfo.isSelected()) {
          mIntegers.add(mUserInfo.id);
        }
      }
    }
    return mIntegers;
  }



  /**
   * The same walk as getSelectedUserID, but it collects the User objects themselves, in the same
   * order.
   */
  public ArrayList<User> getSelectedUser() {
    ArrayList<User> mIntegers = new ArrayList<User>();
    for (int i = 0; i < mColleagueAdapter.getGroupCount(); i++) {
      for (int j = 0; j < mColleagueAdapter.getChildrenCount(i); j++) {
        User mUserInfo = mColleagueAdapter.getChild(i, j);
        if (mUserInfo.isSelected()) {
          mIntegers.add(mUserInfo);
        }
      }
    }
    return mIntegers;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker leaves any earlier group selection unchanged.
    if (resultCode == RESULT_OK) {
      if (requestCode == 0x400) {
        groups = (ArrayList<Groups>)data.getSerializableExtra("selectedGroups");
      }
    }
  }
}
