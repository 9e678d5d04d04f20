/*
 * Shows one Apply passed in through the launching Intent under the key "Apply", filling the bound
 * text views and revealing the section that fits its type. doOnCreate binds the views, builds the
 * image adapter over mImageList, wires grid taps to ImageListActivity and then calls init, which
 * reads mApply. For repair applications, init splits the comma-separated image paths into
 * mImageList. The adapter and the click handler both read that one list, so a grid position is
 * also a valid index for the viewer. The colour of the status text is picked from the numeric
 * status code.
 */
package com.ixdador.friend.ui.asset.mine.apply;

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
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.asset.ImageListActivity;

import dev.adapter.DevBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请详情
 */
public class ApplyDetailActivity extends SuperFragmentActivity {
    /**
     * Grid of repair photos; both its adapter and its click handler read mImageList.
     */
    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;
    @BindView(R.id.tv_big_clazz)
    TextView tv_big_clazz;
    @BindView(R.id.tv_clazz)
    TextView tv_clazz;
    @BindView(R.id.tv_man)
    TextView tv_man;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_apply_status)
    TextView tv_apply_status;
    @BindView(R.id.tv_apply_type)
    TextView tv_apply_type;
    /**
     * Purchase section, made visible only for APPLY_TYPE_BUY.
     */
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;
    @BindView(R.id.tv_buy_budget)
    TextView tv_buy_budget;
    @BindView(R.id.tv_buy_number)
    TextView tv_buy_number;
    @BindView(R.id.tv_buy_configure)
    TextView tv_buy_configure;
    /**
     * Quantity section, made visible for every handled type except purchase.
     */
    @BindView(R.id.ll_apply)
    LinearLayout ll_apply;
    @BindView(R.id.tv_apply_number)
    TextView tv_apply_number;
    /**
     * Hidden for purchases; for repairs it is shown only when imgSrc is non-null.
     */
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Made visible only for repair applications.
     */
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_area)
    TextView tv_area;

    /**
     * Read once from the Intent in doOnCreate; init dereferences it directly, so the launcher must
     * supply the extra.
     */
    private Apply mApply;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_asset_apply_detail);
        ButterKnife.bind(this);
        // Must be read before init runs, since init takes every displayed value from it.
        mApply = getIntent().getParcelableExtra("Apply");
        // The adapter keeps the mImageList reference itself, so items that init adds later appear
        // once notifyDataSetChanged is called.
        mAdapter = new ImageListAdapter(this, mImageList);
        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer gets the whole list and the tapped position, so position indexes the
                // same mImageList that the grid shows.
                Intent intent = new Intent(mContext, ImageListActivity.class);
                intent.putExtra("action", "action_album");
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgList", mImageList);
                mContext.startActivity(intent);
            }
        });

        initTitleBar("申请详情");

        // Runs after the adapter is attached, because the repair branch adds to mImageList and
        // notifies mAdapter.
        init();

    }

    /**
     * Shared by the grid adapter and the click handler; only the repair branch of init fills it.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private ImageListAdapter mAdapter;


    /**
     * Copies fields of mApply into the views, then chooses the sections to show by mApply.type and
     * a status colour by mApply.status; an unmatched type or status leaves the layout's defaults
     * in place.
     */
    private void init() {

        tv_big_clazz.setText(mApply.firstTypeName + "-" + mApply.secondTypeName);

        // assetName is added in brackets only when it is non-null, so "Laptop" and "A1" give
        // "Laptop(A1)", and a null assetName gives just "Laptop".
        tv_clazz.setText(mApply.assetInfoName + (mApply.assetName == null ? "" : "(" + mApply.assetName + ")"));
        tv_man.setText(mApply.applyUserName);
        tv_remark.setText(mApply.remarks);
        tv_time.setText(mApply.createDate);

        switch (mApply.type) {
            case Apply.APPLY_TYPE_BUY:
                ll_buy.setVisibility(View.VISIBLE);
                tv_buy_budget.setText(mApply.applyBuy.budget);
                tv_buy_number.setText(String.valueOf(mApply.number));
                tv_buy_configure.setText(mApply.applyBuy.desc);
                // Purchases never show the photo row.
                ll_pic.setVisibility(View.GONE);
                tv_apply_type.setText("资产购买");

                break;
            case Apply.APPLY_TYPE_USE:
                ll_apply.setVisibility(View.VISIBLE);
                tv_apply_number.setText(String.valueOf(mApply.number));
                tv_apply_type.setText("耗材领用");
                break;
            case Apply.APPLY_TYPE_USE_ASSET:
                ll_apply.setVisibility(View.VISIBLE);
                tv_apply_number.setText(String.valueOf(mApply.number));
                tv_apply_type.setText("资产领用");
                break;
            case Apply.APPLY_TYPE_RETURN:
                ll_apply.setVisibility(View.VISIBLE);
                tv_apply_type.setText("资产归还");
                tv_apply_number.setText(String.valueOf(mApply.number));
                break;
            case Apply.APPLY_TYPE_REPAIR:
                ll_area.setVisibility(View.VISIBLE);
                tv_area.setText(mApply.applyRepair.area);
                // Without an image string, ll_pic keeps whatever visibility the layout gives it.
                if (mApply.applyRepair.imgSrc != null) {
                    ll_pic.setVisibility(View.VISIBLE);
                    // imgSrc holds comma-separated paths, so "a.jpg,b.jpg" gives two grid cells;
                    // an empty imgSrc still yields one empty entry.
                    String[] imgStr = mApply.applyRepair.imgSrc.split(",");
                    List<String> imglist = Arrays.asList(imgStr);
                    mImageList.addAll(imglist);
                    // Needed because the adapter was attached while the list was still empty.
                    mAdapter.notifyDataSetChanged();
                }
                tv_apply_type.setText("资产维修");
                ll_apply.setVisibility(View.VISIBLE);
                tv_apply_number.setText(String.valueOf(mApply.number));


                break;
            case Apply.APPLY_TYPE_SCRAP:
                ll_apply.setVisibility(View.VISIBLE);
                tv_apply_type.setText("资产报废");
                tv_apply_number.setText(String.valueOf(mApply.number));
                break;
            default:
                break;
        }


        // getStatusName supplies the label; the switch below only sets its colour.
        tv_apply_status.setText(mApply.getStatusName());
        // Code 0 is yellow, 1 green, and 2 and 3 red; any other code keeps the layout's colour.
        switch (mApply.status) {
            case 0:
                tv_apply_status.setTextColor(mContext.getResources().getColor(R.color.bg_yellow_refuse));
                break;
            case 1:

                tv_apply_status.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            case 2:
                tv_apply_status.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
            case 3:
                tv_apply_status.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
            default:
                break;
        }


    }


    /**
     * Grid adapter over a list owned by the caller; getCount reads that list live, so additions
     * show after the adapter is notified.
     */
    private class ImageListAdapter extends DevBaseAdapter<String> {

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
            // Inflates a cell only when none is passed in; recycled cells reuse the ViewHolder
            // stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each stored path is expanded with CommonTools.getFullPath before it is loaded into
            // the cell.
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(list.get(position)), holder.image);

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }


}
