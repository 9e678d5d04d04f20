/*
 * Shows the members of one class in an expandable list, with a letter bar at the side for jumping
 * to a section. The class arrives as JSON in the fragment arguments and is parsed in
 * doOnCreateView. getFriendCardFromCache then copies its userList into the list shared with the
 * PinyinAdapter, expands every group and shows the student and parent totals. No request is made
 * here: creation, pull-down refresh and onResume all reload from the same parsed class. Touching
 * the letter bar selects the matching group and shows the letter in a popup, which is dismissed on
 * release.
 */
package com.ixdador.friend.ui.contacts.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.pojo.YClazz;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.widget.pinyinsort.AssortView;
import com.ixdador.friend.widget.pinyinsort.PinyinAdapter;

import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class SchoolClazzContactsFragment extends SuperFragment implements AssortView.OnTouchAssortListener {
    PullToRefreshExpandableListView mRefreshExpandableListView;
    private List<User> mUserList;
    private PopupWindow popupWindow;
    private AssortView mAssortView;
    private PinyinAdapter adapter;
    private TextView text;
    private View layoutView;
    private TextView tvNum;//学生和家长人数
    private YClazz clazz;

    public static Fragment newInstance(YClazz clazz){
        SchoolClazzContactsFragment fragment = new SchoolClazzContactsFragment();
        // The class is passed as arguments, so a page rebuilt by the fragment manager keeps it;
        // getFriendCardFromCache reads it.
        Bundle bundle = new Bundle();
        bundle.putString("clazz", GsonHelper.toJson(clazz));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_clazz_contacts, null);
        try {
            // If parsing fails, clazz stays null and getFriendCardFromCache shows an empty list
            // without setting the totals.
            clazz = GsonHelper.fromJson(getArguments().getString("clazz"), YClazz.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRefreshExpandableListView = (PullToRefreshExpandableListView) v.findViewById(R.id.f_contacts_exlistview);
        // A null indicator removes the default expand arrow from the group headers.
        mRefreshExpandableListView.getRefreshableView().setGroupIndicator(null);
        // 右侧首字母栏
        mAssortView = (AssortView) v.findViewById(R.id.f_contacts_assortview);

        View foot = View.inflate(mContext, R.layout.layout_contact_foot, null);
        tvNum = (TextView) foot.findViewById(R.id.tv_num);
        // The footer holds the totals line below the last row.
        mRefreshExpandableListView.getRefreshableView().addFooterView(foot);
        mRefreshExpandableListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onPullDownRefresh() {
                // Pull-down reloads from the parsed class, and nothing is fetched.
                getFriendCardFromCache(false);
            }

            @Override
            public void onPullUpRefresh() {
            }

        });

        // The popup content is inflated once and reused by every popup, so text always points at
        // the view being shown.
        layoutView = LayoutInflater.from(mContext).inflate(R.layout.popup_contact, null);
        text = (TextView) layoutView.findViewById(R.id.content);
        mUserList = new ArrayList< >();
        // The adapter keeps a reference to mUserList, which getFriendCardFromCache clears and
        // refills in place.
        adapter = new PinyinAdapter(getActivity(), mUserList);
        mRefreshExpandableListView.getRefreshableView().setAdapter(adapter);

        // 设置子项的点击监听事件
        mRefreshExpandableListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                User user = adapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(mContext, DetailFriendAty.class);
                intent.putExtra("user", user);
                startActivity(intent);
                // Returning false leaves the click unconsumed after starting DetailFriendAty with
                // the tapped user.
                return false;
            }
        });

        mAssortView.setOnTouchAssortListener(this);
        mRefreshExpandableListView.setTips(getString(R.string.dev_pull_refreshing), true);
        // The refreshing tips are shown before the first load below, which ends them through
        // onRefreshComplete.
        mRefreshExpandableListView.showTips();
        getFriendCardFromCache(false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, in addition to the load in doOnCreateView.
        getFriendCardFromCache(false);
    }

    public void getFriendCardFromCache(boolean isFromCache) {
        // The pull indicator is ended first, on every path including the null-class return.
        mRefreshExpandableListView.onRefreshComplete();
        // Clearing before the copy keeps repeated calls from duplicating rows.
        mUserList.clear();
        if (clazz == null) {
            notifyAdapter();
            return;
        }

        if (CommonTools.isListAble(clazz.userList)) {
            mUserList.addAll(clazz.userList);
        }
        notifyAdapter();
        // The totals come from the class fields, not from counting rows; studentTotal 30 and
        // parentTotal 28 give "学生:30人  家长:28人".
        tvNum.setText("学生:"+clazz.studentTotal+"人  家长:"+clazz.parentTotal+"人");
    }


    //利用HashMap按id自动去重
    private int calculateStudentNum(List<User> userList) {
        // A later user with the same id replaces the earlier one, so ids 1, 1, 2 count as 2.
        HashMap<Object, User> userMap = new HashMap<>();
        for (User user : userList) {
            userMap.put(user.id, user);
        }
        return userMap.size();
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
        // The group count is read after the notify, so every current section gets expanded.
        int length = adapter.getGroupCount();
        for (int i = 0; i < length; i++) {
            mRefreshExpandableListView.getRefreshableView().expandGroup(i);
        }
    }

    @Override
    public void onTouchAssortListener(String letter) {
        // indexOfKey gives -1 when no section has that letter, and then the list is not moved.
        int index = adapter.getAssort().getHashList().indexOfKey(letter);
        if (index != -1) {
            mRefreshExpandableListView.getRefreshableView().setSelectedGroup(index);
        }
        if (popupWindow != null) {
            text.setText(letter);
        } else {
            // The first touch creates a square, non-focusable popup centred on the window; later
            // touches only update its text.
            int width = (int) getResources().getDimension(R.dimen.contact_popup_width);
            popupWindow = new PopupWindow(layoutView, width, width, false);
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        text.setText(letter);
        if (null != mAssortView) {
            mAssortView.setBackgroundColor(getResources().getColor(R.color.app_color_bg));
        }
    }

    @Override
    public void onTouchAssortUP() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        // Clearing the field makes the next touch create and show a new popup.
        popupWindow = null;
        if (null != mAssortView) {
            // The bar goes back to transparent after the highlight it got while being touched.
            mAssortView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        }
        mAssortView.clearSelectItem();
    }

}
