/*
 * Serves an expandable list of departments as groups with their users as children, and acts as the
 * header adapter for a TreeView that pins the current group's name at the top. Child rows show the
 * user's real name and head image, plus a checkbox that is shown only in select mode, disabled for
 * users of type 1 and checked from the user's selected flag. Header click states are kept per
 * group position in a map that the TreeView writes and reads back.
 */
package com.ixdador.friend.adapter.assetmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.Userbase;
import com.ixdador.friend.pojo.attend.Department;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.widget.treeview.TreeView;

import java.util.ArrayList;
import java.util.HashMap;

public class RepairTreeViewAdapter extends BaseExpandableListAdapter implements
        TreeView.IphoneTreeHeaderAdapter {

    /**
     * Inflates with the application context, not the Context passed to the constructor.
     */
    LayoutInflater layoutInflater = LayoutInflater.from(WCApplication.getInstance());
    ArrayList<Department> mDepartmentGroups;
    TreeView mTreeView;
    Context mC;
    boolean isSelectMode = false;

    public RepairTreeViewAdapter(ArrayList<Department> pDepartmentGroups, TreeView pTreeView, Context c) {
        mDepartmentGroups = pDepartmentGroups;
        // Trims the caller's list in place, since the adapter keeps that same list.
        mDepartmentGroups.trimToSize();
        mTreeView = pTreeView;
        this.mC = c;
    }

    /**
     * Clears the held list, which is the caller's earlier list, before switching. Passing the list
     * already held keeps its contents and refreshes the view.
     */
    public void updateList(ArrayList<Department> pDepartmentGroups) {
        if (mDepartmentGroups != pDepartmentGroups) {
            mDepartmentGroups.clear();
        }
        // Invalidated before the swap and marked changed after it, so the view rebinds against the
        // new list.
        notifyDataSetInvalidated();
        mDepartmentGroups = pDepartmentGroups;
        notifyDataSetChanged();
    }

    @Override
    public Userbase getChild(int groupPosition, int childPosition) {
        // Needs a non-null userList; getChildrenCount reports 0 for a null list, so the view never
        // asks for a child then.
        return mDepartmentGroups.get(groupPosition).userList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, the child's within its group and the group's in the list.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position of -1, meaning no group, has no children.
        if (groupPosition == -1) return 0;
        return mDepartmentGroups.get(groupPosition).userList != null ? mDepartmentGroups.get(groupPosition).userList.size() : 0;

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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        SubWorkflowHolder subWorkflowHolder = null;
        // A fresh row builds its holder; the tag is set near the end, so a recycled row gets it
        // back.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.i_treeview_child_contact, null);
            subWorkflowHolder = new SubWorkflowHolder();
            subWorkflowHolder.mInfoTextView = (TextView) convertView.findViewById(R.id.contact_list_item_name);
            subWorkflowHolder.mIconView = (ImageView) convertView.findViewById(R.id.icon);
            subWorkflowHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cbCheckbox);
        } else {
            subWorkflowHolder = (SubWorkflowHolder) convertView.getTag();
        }

        // Applied on every bind since a recycled row may have been laid out in the other mode.
        if (isSelectMode) {
            subWorkflowHolder.mCheckBox.setVisibility(View.VISIBLE);
        } else {
            subWorkflowHolder.mCheckBox.setVisibility(View.GONE);
        }

        Userbase mUserInfo = this.getChild(groupPosition, childPosition);
        // Type 1 users still show their selected state, but the box cannot be toggled.
        if (mUserInfo.type == 1) {
            subWorkflowHolder.mCheckBox.setEnabled(false);
        } else {
            subWorkflowHolder.mCheckBox.setEnabled(true);
        }
        subWorkflowHolder.mCheckBox.setChecked(mUserInfo.isSelected());
        subWorkflowHolder.mInfoTextView.setText(mUserInfo.getUserDetail().getRealName());
        ImageLoaderUtils.loadImageHead(mC, CommonTools.getFullPath(mUserInfo.getUserDetail().headImg), subWorkflowHolder.mIconView);
        // Clicks on the icon are consumed and do nothing.
        subWorkflowHolder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        convertView.setTag(subWorkflowHolder);
        return convertView;
    }

    public class SubWorkflowHolder {
        TextView mInfoTextView;
        public CheckBox mCheckBox;
        ImageView mIconView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            // Group rows keep no holder and look up their views on every bind.
            convertView = layoutInflater.inflate(R.layout.i_treeview_group, null);
        }

        TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
        groupName.setText(mDepartmentGroups.get(groupPosition).departmentName);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.group_indicator);

        if (isExpanded) {

            indicator.setImageResource(R.drawable.indicator_expanded);
        } else {
            indicator.setImageResource(R.drawable.indicator_unexpanded);
        }

        return convertView;
    }

    // 2: header pushed up, 0: header gone, 1: header visible
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        // Example with 3 children: position 2 (the last) gives 2, position -1 on a collapsed group
        // gives 0, and anything else gives 1. With no children, position -1 equals count - 1, so
        // it returns 2 before the collapsed check is reached.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !mTreeView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }


    public void configureTreeHeader(View header, int groupPosition, int childPosition,
                                    int alpha) {

        // Only the group name is shown; the alpha value is not used.
        Department mDepartment = mDepartmentGroups.get(groupPosition);
        TextView tv = (TextView) header.findViewById(R.id.group_name);
        tv.setText(mDepartment.departmentName);

    }

    /**
     * Maps a group position to the last status reported by a header click; groups never clicked
     * read back as 0.
     */
    private final HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

    @Override
    public void onHeadViewClick(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);

    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    /**
     * Does not notify; rows pick up the new mode on their next rebind.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }
}
