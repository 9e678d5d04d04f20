/*
 * Loads one school's contacts from the server and shows them as an expandable tree, with classes
 * as groups and users as children. newInstance stores the School in the fragment's arguments, and
 * doOnCreateView reads it back. doOnCreateView then sets up the TreeView with a header and an
 * initially empty TreeViewAdapter and starts the request. The reply is parsed as a list of YClazz,
 * turned into Department groups and pushed into the adapter. Tapping a child opens DetailFriendAty
 * with a copy of that user's id, image, name and phone.
 */
package com.ixdador.friend.ui.contacts.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.YClazz;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.widget.treeview.Department;
import com.ixdador.friend.widget.treeview.TreeView;
import com.ixdador.friend.widget.treeview.TreeViewAdapter;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SchoolContactsFragment extends SuperFragment {
     private TreeView mFriendsTreeView;
     private TreeViewAdapter mColleagueAdapter;
     /**
      * The same list object is reused for every reply and cleared before each refill, so a later
      * reply replaces the groups rather than appending.
      */
     private ArrayList<Department> mStrangerEntityList = new ArrayList<Department>();
     private TextView text;
     private School school;
     private List<UserDetail> mUserList;
     private View layoutView;

     /**
      * The school is passed as arguments, so a page rebuilt by the fragment manager keeps it;
      * getFriendList reads school.schoolId.
      */
     public static Fragment newInstance(School school) {
          Fragment schoolContactsFragment = new SchoolContactsFragment();
          Bundle bundle = new Bundle();
          bundle.putSerializable("school", school);
          schoolContactsFragment.setArguments(bundle);
          return schoolContactsFragment;

     }

     @Override
     public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Inflated with a null parent, so layout params declared on the root element in XML are
          // not applied.
          View v = inflater.inflate(R.layout.f_contacts, null);
          // The school comes from the arguments that newInstance sets.
          school = (School) getArguments().getSerializable("school");
          mFriendsTreeView = (TreeView) v.findViewById(R.id.f_clazz_contacts_trvUserList);
          mFriendsTreeView.setHeaderView(getActivity().getLayoutInflater().inflate(
                    R.layout.i_treeview_group, mFriendsTreeView, false));

          // Passing null removes ExpandableListView's default expand/collapse arrow.
          mFriendsTreeView.setGroupIndicator(null);
          // The adapter starts with an empty list so the tree can be shown before the request
          // returns.
          mColleagueAdapter = new TreeViewAdapter(new ArrayList<Department>(), mFriendsTreeView, getActivity());
          mColleagueAdapter.setSelectMode(false); // 不显示选择checkbox
          // The request is asynchronous; its reply goes to mColleagueAdapter.updateList, and that
          // adapter already exists at this point.
          getFriendList(); // 获取网络数据
          mFriendsTreeView.setAdapter(mColleagueAdapter); // 设置适配器

          // 点击联系人查看详情
          mFriendsTreeView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

               @Override
               public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                         int childPosition, long id) {
                    // Only id, imageUrl, name and phone are copied into a fresh User, which is
                    // sent as the "user" extra.
                    User mUserInfo = mColleagueAdapter.getChild(groupPosition, childPosition);
                    User user = new User();
                    user.id = mUserInfo.id;
                    user.imageUrl = mUserInfo.imageUrl;
                    user.name = mUserInfo.name;
                    user.phone = mUserInfo.phone;

                    Intent intent = new Intent(mContext, DetailFriendAty.class);
                    intent.putExtra("user", user);
                    startActivity(intent);

                    // Returning true marks the click as handled.
                    return true;
               }
          });

          return v;
     }

     private void getFriendList() {
          // Without a school no request is made, and the tree stays empty.
          if (school == null) return;
          HttpHelperWisdomCampus.getSchoolContactList(getActivity(), school.schoolId,
                    new AjaxCallBackString(getActivity(), "正在获取...") {
                         @Override
                         public void onSuccess(String data) {
                              super.onSuccess(data);
                              try {
                                   RichHttpResponse<List<YClazz>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<YClazz>>>() {
                                   }.getType());
                                   // A null parse result, any nonzero ResponseCode or a missing
                                   // object leaves the previously shown groups unchanged.
                                   if (response == null || response.ResponseCode != 0 || response.ResponseObject == null) return;
                                   mStrangerEntityList.clear();
                                   for (YClazz department : response.ResponseObject) {
                                        // Each class becomes one group titled clazzName that holds
                                        // its userList. Two classes with the same name therefore
                                        // give two separate groups.
                                        mStrangerEntityList.add(new Department(department.userList, department.clazzName));
                                   }
                                   mColleagueAdapter.updateList(mStrangerEntityList);
                              } catch (JSONException e) {
                                   // On a JSONException from GsonHelper.fromJson only the stack
                                   // trace is printed, and the tree keeps its earlier contents.
                                   e.printStackTrace();
                              }
                         }
                    });
     }
}
