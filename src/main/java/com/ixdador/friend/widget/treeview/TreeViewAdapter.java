/*
 * Feeds a two-level tree of departments and their users to an expandable list view. Each group row
 * shows a department name with an expanded or collapsed indicator. Each child row shows a user's
 * avatar and name, plus a checkbox for the user's selected flag that appears only in select mode.
 * Groups are read from a list held by reference, so the caller's changes show at the next refresh.
 * It also serves TreeView's pinned header: it reports whether the header is shown, hidden or
 * pushed up, sets its text, and remembers a click status per group.
 */
package com.ixdador.friend.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TreeViewAdapter extends BaseExpandableListAdapter implements TreeView.IphoneTreeHeaderAdapter {

    TreeView mTreeView;
    Context mC;
    ArrayList<Department> mDepartmentGroups;
    /**
     * Inflates from the application context, not from the context given to the constructor.
     */
    LayoutInflater layoutInflater = LayoutInflater.from(WCApplication.getInstance());
    /**
     * Changing this does not refresh anything by itself; rows only pick it up when they are next
     * bound.
     */
    boolean isSelectMode = false;

    /**
     * 设置是否为多选模式,默认非多选模式
     *
     * @param b
     */
    public void setSelectMode(boolean b) {
        isSelectMode = b;
    }

    public TreeViewAdapter(ArrayList<Department> departments, TreeView treeView, Context c) {
        mDepartmentGroups = departments;
        // Trims the caller's list in place; this only drops spare capacity and leaves the contents
        // untouched.
        mDepartmentGroups.trimToSize();
        mTreeView = treeView;
        mC = c;
    }

    public void updateList(ArrayList<Department> list) {
        // Unless the same list is passed back, clearing empties the list passed in earlier, which
        // the caller may still hold; the new list is then kept by reference too.
        if (mDepartmentGroups != list) {
            mDepartmentGroups.clear();
        }
        // Invalidation is signalled as the old list is dropped, then the change notice after the
        // swap makes the view rebind against the new list.
        notifyDataSetInvalidated();
        mDepartmentGroups = list;
        notifyDataSetChanged();
    }

    @Override
    public User getChild(int groupPosition, int childPosition) {
        return mDepartmentGroups.get(groupPosition).getUserList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position -1 returns 0 rather than reaching the list lookup; any other out-of-range
        // position still throws.
        if (groupPosition == -1) {
            return 0;
        }
        return mDepartmentGroups.get(groupPosition).getUserList().size();
    }

    @Override
    public Department getGroup(int groupPosition) {
        return mDepartmentGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mDepartmentGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Rows are recycled: a fresh view gets a new holder, and a recycled view reuses the holder
        // stored in its tag.
        SubWorkflowHolder subWorkflowHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.i_treeview_child_contact, null);
            subWorkflowHolder = new SubWorkflowHolder();
            subWorkflowHolder.mInfoTextView = (TextView) convertView
                    .findViewById(R.id.contact_list_item_name);
            subWorkflowHolder.mIconView = (ImageView) convertView
                    .findViewById(R.id.icon);
            subWorkflowHolder.mCheckBox = (CheckBox) convertView
                    .findViewById(R.id.cbCheckbox);


        } else {
            subWorkflowHolder = (SubWorkflowHolder) convertView.getTag();
        }
        if (isSelectMode)
            subWorkflowHolder.mCheckBox.setVisibility(View.VISIBLE);
        else
            subWorkflowHolder.mCheckBox.setVisibility(View.GONE);
        //加载数据
        final User mUserInfo = getChild(groupPosition, childPosition);

        // Enabled and checked state are reset from the user on every bind, so a recycled row never
        // keeps another user's checkbox state.
        subWorkflowHolder.mCheckBox.setEnabled(true);
        subWorkflowHolder.mCheckBox.setChecked(mUserInfo.isSelected());
        String name = mUserInfo.name;
        subWorkflowHolder.mInfoTextView.setText(name);

        ImageLoaderUtils.loadImageHead(mC, CommonTools.getFullPath(mUserInfo.imageUrl), subWorkflowHolder.mIconView);
        subWorkflowHolder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The holder is stored after binding, on new and recycled views alike, so the next recycle
        // finds it.
        convertView.setTag(subWorkflowHolder);


        return convertView;

    }

    /**
     * Caches a child row's views so findViewById runs only when the row is first inflated.
     */
    public class SubWorkflowHolder {
        ImageView mIconView;
        TextView mInfoTextView;
        public CheckBox mCheckBox;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.i_treeview_group, null);
        }
        // Group rows keep no holder, so both views are looked up on every bind.
        TextView textView = (TextView) convertView.findViewById(R.id.group_name);
        textView.setText(mDepartmentGroups.get(groupPosition).getDepartment());
        ImageView iamgeView = (ImageView) convertView.findViewById(R.id.group_indicator);

        if (isExpanded) {
            iamgeView.setImageResource(R.drawable.indicator_expanded);
        } else {
            iamgeView.setImageResource(R.drawable.indicator_unexpanded);
        }
        return convertView;
    }

    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        // Example: for a group with 3 children, childCount is 3. childPosition 2 returns 2,
        // because it is the last child and the header is pushed up. childPosition -1 on a
        // collapsed group returns 0, and childPosition 0 returns 1.
        final int childCount = getChildrenCount(groupPosition);
        // 2: header pushed up, 0: header gone, 1: header visible
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !mTreeView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Only the header's name text is updated; childPosition and alpha are not used here.
        Department mDepartment = mDepartmentGroups.get(groupPosition);
        ((TextView) header.findViewById(R.id.group_name)).setText(mDepartment.getDepartment());
    }

    /**
     * Click status per group position, filled by onHeadViewClick; each new click for a group
     * replaces that group's earlier status.
     */
    private final HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

    @Override
    public void onHeadViewClick(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        // Groups never clicked report 0; containsKey is checked first because unboxing a missing
        // entry's null would throw.
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }

    }
}
