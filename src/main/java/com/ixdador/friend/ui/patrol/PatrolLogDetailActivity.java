/*
 * Shows one patrol log received as the Parcelable extra "PatrolLog". It sets the date and remark
 * texts, lists the log's places through PatrolLogDetailAdapter, and shows the log's photos in a
 * grid. Tapping a photo opens TimeLineImageListActivity with the tapped position and the full path
 * list. Views must be bound before init runs, because init writes to them. Without a log, only the
 * title is set.
 */
package com.ixdador.friend.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolLogDetailAdapter;
import com.ixdador.friend.pojo.patrol.PatrolLog;
import com.ixdador.friend.pojo.patrol.PatrolLogImg;
import com.ixdador.friend.pojo.patrol.PatrolLogPlace;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;

import dev.adapter.DevBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatrolLogDetailActivity extends SuperFragmentActivity {
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;
    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.tv_repair)
    TextView tv_repair;

    /**
     * Starts as an empty list and is replaced by the log's own placeList when that list has
     * entries, so the adapter never gets null.
     */
    List<PatrolLogPlace> mDataList=new ArrayList<>();
    private PatrolLogDetailAdapter mAdapter;
    private PatrolLog mPatrolLog;
    private String remark;
    private String mTime;
    /**
     * Holds full image paths. The grid adapter uses this same list object, and the same list is
     * put in the viewer intent.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private ImageListAdapter mIvAdapter;
    private final int mPhotoCount = 4;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_patrol_log_detail);
        // Binding fills the view fields that init reads, so it has to come before init.
        ButterKnife.bind(this);
        initTitleBar("巡更日志详情");
        mPatrolLog = getIntent().getParcelableExtra("PatrolLog");
        init();
    }

    private void init() {
        if (mPatrolLog != null) {
            tv_time.setText("巡更日期:" + mPatrolLog.patrolTime);
            // A null remark shows the label with nothing after it, never the text "null".
            tv_mark.setText("备注:" + (mPatrolLog.content == null ? "" : mPatrolLog.content));
        }
        // A missing extra stops here, leaving the place list and image grid unset.
        if (mPatrolLog == null) {
            return;
        }
        if (mPatrolLog.placeList!=null&&mPatrolLog.placeList.size()>0){
            mDataList=mPatrolLog.placeList;
        }
        // Role 0 hides the repair view, and the same role is handed to the adapter so rows can
        // match it.
        if (mPatrolLog.role==0){
            tv_repair.setVisibility(View.GONE);
        }
        mAdapter=new PatrolLogDetailAdapter(mDataList);
        mAdapter.setRole(mPatrolLog.role);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
        // The image section is made visible only when the log has at least one photo.
        if (mPatrolLog.imgList != null && mPatrolLog.imgList.size() > 0) {
            ll_img.setVisibility(View.VISIBLE);
            for (PatrolLogImg imgItem : mPatrolLog.imgList) {
                // Each stored path is expanded once here, so the grid and the viewer both get full
                // paths.
                mImageList.add(getFullPath(imgItem.photoPath));
            }
            mIvAdapter = new ImageListAdapter(PatrolLogDetailActivity.this, mImageList);
            mGvPhoto.setAdapter(mIvAdapter);
            mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imgList", mImageList);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns null unchanged. A value starting with "http", which includes "https", is also
     * returned as is. Any other value gets the string from HttpHelperBase.url put in front of it,
     * so "a/b.jpg" becomes that string followed by "a/b.jpg".
     */
    public String getFullPath(String urlPath) {
        if (urlPath != null && !urlPath.startsWith("http")) {
            return com.ixdador.friend.http.HttpHelperBase.url("http://images.example/") + urlPath;
        }
        return urlPath;
    }

    private class ImageListAdapter extends DevBaseAdapter<String> {

        /**
         * This is the list passed in, so getCount and getView read mImageList directly.
         */
        private List<String> list;

        public ImageListAdapter(Context context, List<String> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated only when no recycled view is offered. Recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Entries were already expanded in init. Passing them through getFullPath again leaves
            // any value that begins with "http" unchanged.
            ImageLoaderUtils.loadImageHead(mContext, getFullPath(list.get(position)),
                    holder.image);
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

    }


}
