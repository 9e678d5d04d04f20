/*
 * Feeds a TreeView with class groups: each Clazz is a group, and its userList entries are the
 * child rows. Positions index straight into the held list and each group's userList, and ids are
 * the positions themselves. Beyond the standard expandable-list callbacks it implements the
 * TreeView header interface: getTreeHeaderState tells the view how to draw the pinned group
 * header, configureTreeHeader puts the group name into it, and a map remembers the last
 * header-click status for each group. updateList replaces the backing list and notifies the view.
 */
package com.ixdador.friend.adapter.inandout;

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
import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.widget.treeview.TreeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：TreeView数据适配器
 */
public class StudentTreeViewAdapter extends BaseExpandableListAdapter implements TreeView.IphoneTreeHeaderAdapter {

    /**
     * Inflates from the application instance, not from the context passed to the constructor.
     */
    LayoutInflater layoutInflater = LayoutInflater.from(WCApplication.getInstance());
    /**
     * Keyed by group position and kept across updateList, so a saved status stays with a position,
     * not with a particular group.
     */
    private final HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
    /**
     * Held by reference, not copied, so the caller's list and this field are the same object.
     */
    ArrayList<Clazz> mDepartmentGroups;
    TreeView mTreeView;
    Context mC;

    public StudentTreeViewAdapter(ArrayList<Clazz> roundObject, TreeView view, Context c) {
        mDepartmentGroups = roundObject;
        // Because the list is shared, trimToSize also shrinks the capacity of the caller's list.
        mDepartmentGroups.trimToSize();
        mTreeView = view;
        mC = c;

    }

    public void updateList(ArrayList<Clazz> roundObject) {
        // Unless the same list is passed back, the old list is cleared in place, which also
        // empties the list handed in earlier. Only then is the new one taken.
        if (this.mDepartmentGroups != roundObject) {
            this.mDepartmentGroups.clear();
        }
        // The view is told the old data is invalid before the new list is set, and
        // notifyDataSetChanged then makes it rebuild from the new list.
        notifyDataSetInvalidated();
        this.mDepartmentGroups = roundObject;
        notifyDataSetChanged();

    }

    /**
     * 功能：得到子集的某一条记录
     *
     * @param groupPosition 父集Item的索引值
     * @param childPosition 子集ITEM的索引值
     */
    public PalmUser getChild(int groupPosition, int childPosition) {
        // Positions outside either list throw IndexOutOfBoundsException, and a group with a null
        // userList throws NullPointerException.
        return mDepartmentGroups.get(groupPosition).userList.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        // Position -1 returns 0 children instead of calling get with an index out of range.
        if (groupPosition == -1)
            return 0;
        return mDepartmentGroups.get(groupPosition).userList.size();
    }

    /**
     * 功能：获得某一组组的记录
     */
    public Clazz getGroup(int groupPosition) {
        return mDepartmentGroups.get(groupPosition);
    }

    /**
     * 功能：获得总组数
     *
     * @return 组数
     */
    public int getGroupCount() {
        return mDepartmentGroups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * 功能：设置子listItem的视图
     *
     * @param groupPosition 组索引值
     * @param childPosition 组中子item的索引值
     * @param isLastChild   是否是最后一个子item
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        SubWorkflowHolder subWorkflowHolder;
        // A new row gets a new holder. The tag is set after binding, further down, for both new
        // and recycled rows.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.i_treeview_child_contact, null);
            subWorkflowHolder = new SubWorkflowHolder();
            subWorkflowHolder.mInfoTextView = (TextView) convertView
                    .findViewById(R.id.contact_list_item_name);
            subWorkflowHolder.mIconView = (ImageView) convertView.findViewById(R.id.icon);
            subWorkflowHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cbCheckbox);
        } else {
            subWorkflowHolder = (SubWorkflowHolder) convertView.getTag();
        }
        // The checkbox is hidden on every bind, so child rows never show it.
        subWorkflowHolder.mCheckBox.setVisibility(View.GONE);
        PalmUser mUserInfo = getChild(groupPosition, childPosition);
        subWorkflowHolder.mInfoTextView.setText(mUserInfo.userName);
        subWorkflowHolder.mIconView.setImageResource(R.drawable.ic_launcher);
        // Attaching a listener makes the icon clickable, so a tap on the icon is taken by the icon
        // and does not reach the row, even though the listener does nothing.
        subWorkflowHolder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        convertView.setTag(subWorkflowHolder);

        return convertView;
    }

    /**
     * 功能：设置组视图的显示文字
     *
     * @param groupPosition 组索引值
     * @param isExpanded    该组是否展开
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.i_treeview_group, null);
        }
        // Group rows keep no holder, so both views are looked up again on every bind.
        TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
        groupName.setText(mDepartmentGroups.get(groupPosition).clazzName);

        ImageView indicator = (ImageView) convertView.findViewById(R.id.group_indicator);
        if (isExpanded) {
            indicator.setImageResource(R.drawable.indicator_expanded);
        } else {
            indicator.setImageResource(R.drawable.indicator_unexpanded);
        }

        return convertView;
    }

    /**
     * The header state comes from the child position. The group's last child gives 2, the row of a
     * collapsed group (childPosition -1) gives 0, and anything else gives 1. With 3 children,
     * childPosition 2 gives 2 and childPosition 0 gives 1. For an empty group childCount is 0, so
     * childPosition -1 counts as the last child and gives 2, even when the group is collapsed.
     */
    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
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

    @Override
    public void configureTreeHeader(View header, int groupPosition,
                                    int childPosition, int alpha) {
        // The header shows the name of the class at groupPosition, and an out-of-range position
        // throws here.
        Clazz mDepartment = mDepartmentGroups.get(groupPosition);
        ((TextView) header.findViewById(R.id.group_name))
                .setText(mDepartment.clazzName);
    }

    @Override
    public void onHeadViewClick(int groupPosition, int status) {
        // A later click on the same group overwrites its earlier status.
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        // A group whose header was never clicked reports status 0.
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    boolean isSelectMode = false;

    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }

    /**
     * Holder for child rows, stored as the row's tag in getChildView.
     */
    public class SubWorkflowHolder {
        TextView mInfoTextView;

        public CheckBox mCheckBox;
        ImageView mIconView;
    }

}
