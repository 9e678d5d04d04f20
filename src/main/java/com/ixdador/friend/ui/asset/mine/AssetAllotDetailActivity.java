/*
 * Shows one asset allotment record passed in through the launching intent: text details plus a
 * grid of its images that opens an image viewer on tap. doOnCreate sets the layout, binds the
 * views, reads the AssetAllot and attaches an adapter to mImageList. It then calls init to fill
 * the text and load the image paths. The adapter and the click listener share the same mImageList
 * instance. Whatever init adds to it is therefore both drawn in the grid and handed to the viewer.
 */
package com.ixdador.friend.ui.asset.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixdador.friend.pojo.assetManage.AssetAllot;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.asset.ImageListActivity;

import dev.adapter.DevBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetAllotDetailActivity extends SuperFragmentActivity {
    @BindView(R.id.tv_allot_type)
    TextView tv_allot_type;
    @BindView(R.id.tv_apply_user_name)
    TextView tv_apply_user_name;
    @BindView(R.id.tv_apply_date)
    TextView tv_apply_date;
    @BindView(R.id.tv_asset_type)
    TextView tv_asset_type;
    @BindView(R.id.tv_asset_info)
    TextView tv_asset_info;
    @BindView(R.id.tv_asset_name)
    TextView tv_asset_name;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_audit_user_name)
    TextView tv_audit_user_name;
    @BindView(R.id.tv_audit_date)
    TextView tv_audit_date;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;

    // 业务对象
    private AssetAllot mAssetAllot;
    // 其他成员变量
    private ImageListAdapter mAdapter;
    /**
     * Filled once in init from the comma-separated imgSrc; the same instance is passed to the
     * viewer intent on tap.
     */
    private ArrayList<String> mImageList = new ArrayList<String>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_allot_detail);
        // Must follow setContentView so the @BindView fields are looked up in this layout.
        ButterKnife.bind(this);

        // init reads this object without a null check, so the launching screen must put an
        // AssetAllot under the key "AssetAllot".
        mAssetAllot = getIntent().getParcelableExtra("AssetAllot");
        mAdapter = new ImageListAdapter(this, mImageList);
        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ImageListActivity.class);
                intent.putExtra("action", "action_album");
                // The tapped grid position tells the viewer which image to start on; the full list
                // goes with it.
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgList", mImageList);
                mContext.startActivity(intent);
            }
        });
        initTitleBar("详情");

        // Runs after the adapter is attached, so notifyDataSetChanged in init reaches the grid.
        init();
    }

    private void init() {
        tv_allot_type.setText(mAssetAllot.getTypeName());
        tv_apply_user_name.setText(mAssetAllot.applyUserName);
        tv_apply_date.setText(TimeUtils.formatToDate(mAssetAllot.applyDate));
        // Joins both type names with a dash, e.g. "Office" and "Chair" show as "Office-Chair".
        tv_asset_type.setText(mAssetAllot.firstTypeName + "-" + mAssetAllot.secondTypeName);
        tv_asset_info.setText(mAssetAllot.assetInfoName);
        tv_asset_name.setText(mAssetAllot.assetName);
        // Converted to a string so the value itself is shown as text.
        tv_number.setText(String.valueOf(mAssetAllot.number));
        tv_audit_user_name.setText(mAssetAllot.auditUserName);
        tv_audit_date.setText(TimeUtils.formatToDate(mAssetAllot.auditDate));
        tv_remark.setText(mAssetAllot.remarks);

        // The picture section is made visible only when imgSrc is non-null; e.g. "a.jpg,b.jpg"
        // splits into two grid entries.
        if (mAssetAllot.imgSrc != null) {
            ll_pic.setVisibility(View.VISIBLE);
            String[] imgStr = mAssetAllot.imgSrc.split(",");
            List<String> imglist = Arrays.asList(imgStr);
            // Adds to the same list instance the adapter holds, then notifies so the grid redraws
            // with the new count.
            mImageList.addAll(imglist);
            mAdapter.notifyDataSetChanged();
        }
    }

    // 图片列表适配器
    private class ImageListAdapter extends DevBaseAdapter<String> {
        /**
         * Same instance as mImageList, so getCount and getView see entries added after
         * construction.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell and stores its holder in the tag only for a new view; a recycled
            // view reuses the holder from its tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each stored path goes through CommonTools.getFullPath before the image is loaded
            // into the cell.
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(list.get(position)), holder.image);
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }
}
