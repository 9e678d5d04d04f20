/*
 * Shows a list of either class albums or users taken from the fragment's argument bundle, and
 * opens the matching album screen when a row is tapped. onViewCreated binds the views and reads
 * the "action" argument. It then fills the ListView through one of the two inner adapters and
 * installs a click listener that reads the tapped row's view holder from its tag. Each adapter
 * stores the item it rendered in that holder, so the click handler gets the model object from the
 * row view rather than from the position. The title chosen in onViewCreated is pushed to the host
 * activity's title bar in onResume.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.ClazzAlbum;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 班级相册或个人相册列表
 */
public class ClazzOrPersonListFrg extends SuperFragment {
    public static final String CLASS_NAME = "ClazzOrPersonListFrg";
    /**
     * Set by ButterKnife in onViewCreated and released then nulled in onDestroyView, so the
     * bindings do not outlive the view.
     */
    private Unbinder unbinder;
    /**
     * The value "clazz" selects the class list; any other value selects the user list.
     */
    private String action;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_content)
    ListView llContent;

    private Uri.Builder uriBuilder;

    public static ClazzOrPersonListFrg newInstance() {
        return new ClazzOrPersonListFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_base_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);

        // Without an "action" key nothing is loaded, no click listener is set and mTitle keeps
        // whatever value the base class gave it.
        if (mBundle.containsKey("action")) {
            // Because the key is known to exist here, the "clazz" default only applies when the
            // stored value is null.
            action = mBundle.getString("action", "clazz");
            if (action.equals("clazz")) {
                mTitle = "班级相册";
                getClazzList();
                llContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tag is the holder set in ClazzListAdapter.getView, whose clazz field
                        // is rebound on every getView call, so a recycled row still yields the
                        // item it currently shows.
                        ClazzListAdapter.ClazzViewHolder holder = (ClazzListAdapter.ClazzViewHolder) view.getTag();
                        if (holder != null) {
                            toAlbumClazzMain(holder.clazz);
                        }
                    }
                });
            } else {
                mTitle = "个人相册";
                getUserList();
                llContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Same lookup as the class branch, using the holder attached by
                        // UserListAdapter.getView.
                        UserListAdapter.UserViewHolder holder = (UserListAdapter.UserViewHolder) view.getTag();
                        if (holder != null) {
                            toAlbumUserMain(holder.userDetail);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SuperFragmentActivity) mContext).initTitleBar(mTitle);
    }

    private void getUserList() {
        // The list comes from the "user_list" argument as a Serializable with an unchecked cast,
        // so a wrong element type only fails when the adapter reads an item.
        UserListAdapter adapter = new UserListAdapter(mContext, (List<UserDetail>)mBundle.getSerializable("user_list"));
        llContent.setAdapter(adapter);
    }

    private void getClazzList() {
        // Same as getUserList, but reads the "clazz_list" argument.
        ClazzListAdapter adapter = new ClazzListAdapter(mContext, (List<ClazzAlbum>)mBundle.getSerializable("clazz_list"));
        llContent.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Passes the class id and name, plus the school id of the logged-in user's school taken from
     * WCApplication's user detail.
     */
    public void toAlbumClazzMain(ClazzAlbum clazzAlbum) {
        Intent intent = new Intent(mContext, AlbumClazzMainAty.class);
        intent.putExtra("class_id", clazzAlbum.clazzId);
        intent.putExtra("class_name", clazzAlbum.fullClazzName);
        intent.putExtra("school_id", WCApplication.getUserDetailInstance().school.schoolId);
        startActivity(intent);
    }

    /**
     * Passes the whole UserDetail as the "user" extra, together with the same school id used for
     * class albums.
     */
    public void toAlbumUserMain(UserDetail userDetail) {
        Intent intent = new Intent(mContext, AlbumPersonMainAty.class);
        intent.putExtra("user", userDetail);
        intent.putExtra("school_id", WCApplication.getUserDetailInstance().school.schoolId);
        startActivity(intent);
    }


    /**
     * Renders each UserDetail's realName into the row layout that the class list also uses.
     */
    public class UserListAdapter extends DevBaseAdapter<UserDetail> {

        public UserListAdapter(Context context, List<UserDetail> model) {
            super(context, model);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UserListAdapter.UserViewHolder holder;
            // A row is inflated and given a holder only when no recycled view is offered;
            // otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new ClazzOrPersonListFrg.UserListAdapter.UserViewHolder();
                convertView = View.inflate(mContext, R.layout.i_clazz_list, null);
                holder.tvClazzName = convertView.findViewById(R.id.i_clazz_list_tvClazzName);

                convertView.setTag(holder);
            } else {
                holder = (UserListAdapter.UserViewHolder) convertView.getTag();
            }

            // The item is rebound on every call, not only on inflation, so the holder always
            // matches the row's current position; the click listener relies on this.
            holder.userDetail = getItem(position);

            holder.tvClazzName.setText(holder.userDetail.realName);
            return convertView;
        }

        /**
         * Holds the row's text view and the UserDetail last bound to it; the fragment's click
         * listener reads userDetail.
         */
        public class UserViewHolder {
            TextView tvClazzName;
            public UserDetail userDetail;
        }
    }

    /**
     * Same recycling and holder pattern as UserListAdapter, showing each ClazzAlbum's
     * fullClazzName.
     */
    public class ClazzListAdapter extends DevBaseAdapter<ClazzAlbum> {

        public ClazzListAdapter(Context context, List<ClazzAlbum> model) {
            super(context, model);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ClazzViewHolder holder;
            if (convertView == null) {
                holder = new ClazzViewHolder();
                convertView = View.inflate(mContext, R.layout.i_clazz_list, null);
                holder.tvClazzName = convertView.findViewById(R.id.i_clazz_list_tvClazzName);

                convertView.setTag(holder);
            } else {
                holder = (ClazzViewHolder) convertView.getTag();
            }

            // Rebinding the item here keeps holder.clazz in step with reused rows for the click
            // handler.
            holder.clazz = getItem(position);

            holder.tvClazzName.setText(holder.clazz.fullClazzName);
            return convertView;
        }

        /**
         * Holds the row's text view and the ClazzAlbum last bound to it; the fragment's click
         * listener reads clazz.
         */
        public class ClazzViewHolder {
            TextView tvClazzName;
            public ClazzAlbum clazz;
        }
    }
}
