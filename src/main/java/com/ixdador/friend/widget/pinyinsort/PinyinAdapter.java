/*
 * Feeds an ExpandableListView with users grouped by the letter from AssortPinyinList.getFirstChar.
 * sort rebuilds the groups from userList, orders the group keys with cnSortString and each group's
 * users with cnSort. Group positions then index keys and child positions index users within a
 * group. notifyDataSetChanged re-sorts before the list redraws. edit toggles delete icons, whose
 * clicks report a GroupMember's userId.
 */
package com.ixdador.friend.widget.pinyinsort;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.contact.GroupMember;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.orhanobut.logger.Logger;

import dev.alog.ALog;
import dev.util.StringHelper;

import java.util.Collections;
import java.util.List;

public class PinyinAdapter extends BaseExpandableListAdapter {
    private AssortPinyinList assort = new AssortPinyinList();
    private LanguageComparator_CN cnSort = new LanguageComparator_CN();
    private LanguageComparator_CN_String cnSortString = new LanguageComparator_CN_String();
    private LayoutInflater inflater;
    /**
     * Kept as the caller's list; sort reads it again on every notifyDataSetChanged, so edits to it
     * appear after that call.
     */
    private List<? extends User> userList;
    private Context context;
    boolean isEdit;
    OnItemDeleteListener mOnItemDeleteListener;

    public interface OnItemDeleteListener{
        void onItemDelete(int userId);
    }

    public PinyinAdapter(Context context, List<? extends User> userList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.userList = userList;
        // Sorted up front so group and child counts are valid before the first layout.
        sort();
    }

    public AssortPinyinList getAssort() {
        return assort;
    }

    private void sort() {
        // Cleared first so that rebuilding does not add each user a second time.
        assort.getHashList().clear();
        for (User user : userList) {
            assort.getHashList().add(user);
        }
        assort.getHashList().sortKeyComparator(cnSortString);
        int length = assort.getHashList().size();
        for (int i = 0; i < length; i++) {
            Collections.sort(assort.getHashList().getValueListIndex(i), cnSort);
        }
    }

    public User getChild(int groupPosition, int childPosition) {
        return assort.getHashList().getValueIndex(groupPosition, childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Position within the group, so a child id repeats across groups.
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        return assort.getHashList().getValueListIndex(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return assort.getHashList().getValueListIndex(groupPosition);
    }

    public int getGroupCount() {
        return assort.getHashList().size();
    }

    public long getGroupId(int groupPosition) {
        // Taken from the group's first child; for group "A" this is "A".hashCode(), which is 65.
        return assort.getFirstChar(getChild(groupPosition, 0)).hashCode();
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_group_contact, null);
                convertView.setClickable(true);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.name);
            tv.setText(assort.getFirstChar(assort.getHashList().getValueIndex(groupPosition, 0)));
        } catch (Exception e) {
            e.printStackTrace();
            ALog.e("" + assort.getHashList());
        }
        return convertView;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_child_contact, null);
            viewHolder.ivDelete=(ImageView)convertView.findViewById(R.id.item_child_ivDelete);
            viewHolder.iv=(ImageView)convertView.findViewById(R.id.head);
            viewHolder.tvDescription=(TextView)convertView.findViewById(R.id.description);
            viewHolder.tvNickName=(TextView)convertView.findViewById(R.id.name);
            viewHolder.view = convertView.findViewById(R.id.view1);
            viewHolder.rl=(RelativeLayout)convertView.findViewById(R.id.rl_main);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden only on a group's last child. Both branches set visibility because
        // recycled rows keep their old state.
        if (childPosition == assort.getHashList().getValueListIndex(groupPosition).size() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        }else{
            viewHolder.view.setVisibility(View.VISIBLE);
        }

        if(isEdit){
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            // The listener is set again on each bind so that a recycled row reports its current
            // positions.
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemDeleteListener!=null){
                        try {
                            // Any exception is logged, including a failed cast when the child
                            // is not a GroupMember, and the click then does nothing.
                            GroupMember groupMember=(GroupMember)(assort.getHashList().getValueIndex(groupPosition, childPosition));
                            mOnItemDeleteListener.onItemDelete(groupMember.userId);
                        }catch (Exception e){
                            Logger.e(e.toString());
                        }
                    }
                }
            });
        }else{
            viewHolder.ivDelete.setVisibility(View.GONE);
        }
        String nickNameString;
        if (StringHelper.isNullOrEmpty(assort.getHashList().getValueIndex(groupPosition, childPosition).name)) {
            nickNameString =assort.getHashList().getValueIndex(groupPosition, childPosition).name;
        } else {
            nickNameString = assort.getHashList().getValueIndex(groupPosition, childPosition).name;

        }
        // The name field is shown as it is, even when null or empty.
        viewHolder.tvNickName.setText(nickNameString);
        viewHolder.tvDescription.setText(assort.getHashList().getValueIndex(groupPosition, childPosition).email);
        // A failed image load is only logged, and the row is still returned.
        try {
            ImageLoaderUtils.loadImageHead(context, CommonTools.getFullPath(assort.getHashList().getValueIndex(groupPosition, childPosition).imageUrl), viewHolder.iv);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Re-sorts before the list redraws; an exception from the superclass call is logged, not
     * thrown.
     */
    public void notifyDataSetChanged() {
        sort();
        try {
            super.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "22", e);
        }
    }

    /**
     * Flips edit mode and rebinds every row so the delete icons appear or disappear.
     */
    public void edit() {
        isEdit=!isEdit;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's view lookups; it is stored as the row's tag.
     */
    static class ViewHolder {
        ImageView iv;
        TextView tvNickName;
        TextView tvDescription;
        View view;
        RelativeLayout rl;
        ImageView ivDelete;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * With no listener, delete clicks do nothing.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener listener){
        mOnItemDeleteListener=listener;
    }
}
