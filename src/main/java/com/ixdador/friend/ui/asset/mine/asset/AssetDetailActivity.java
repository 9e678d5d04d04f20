/*
 * Shows the details of one asset. The AssetUse passed under "AssetUse" supplies the asset id;
 * getAsset fetches the full Asset and, only when the response passes its checks, initData fills
 * the text fields and the photo grid. The grid adapter and the activity share mImageList, so
 * adding URLs to it and notifying the adapter refreshes the grid. Tapping a photo opens
 * ImageListActivity with that same list and the tapped position. Until a valid response arrives,
 * the fields keep the layout's defaults.
 */
package com.ixdador.friend.ui.asset.mine.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.Asset;
import com.ixdador.friend.pojo.assetManage.AssetUse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.asset.ImageListActivity;

import dev.adapter.DevBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AssetDetailActivity extends SuperFragmentActivity {
	@BindView(R.id.tv_phone) TextView tv_phone;
	@BindView(R.id.tv_name) TextView tv_name;
	@BindView(R.id.tv_time) TextView tv_time;
	@BindView(R.id.tv_num) TextView tv_num;
	@BindView(R.id.tv_clazz) TextView tv_clazz;
	@BindView(R.id.tv_big_clazz) TextView tv_big_clazz;
	@BindView(R.id.tv_model) TextView tv_model;
	@BindView(R.id.tv_remark) TextView tv_remark;

	@BindView(R.id.a_album_photo_upload_gvPhoto) GridView mGvPhoto;
	private ImageListAdapter mAdapter;

	/**
	 * Shared by reference with ImageListAdapter and handed to ImageListActivity; filled from the
	 * asset's comma-separated imgSrc.
	 */
	private ArrayList<String> mImageList = new ArrayList<>();
	private AssetUse mAssetUse;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_asset_manage_assetdetail);
		initTitleBar("详情");
		ButterKnife.bind(this);
		mAssetUse = getIntent().getParcelableExtra("AssetUse");
		// mAssetUse must be present; its assetId drives the request and its applyDate is shown
		// later.
		getAsset(mAssetUse.assetId);
	}

	/** 显示初始数据 */
	private void initData(Asset mAsset){
		tv_big_clazz.setText(mAsset.firstTypeName);
		tv_clazz.setText(mAsset.secondTypeName);
		tv_name.setText(mAsset.name);
		// The date comes from the AssetUse record, not from the fetched Asset.
		tv_time.setText(TimeUtils.formatToDate(mAssetUse.applyDate));
		// The quantity is always shown as 1.
		tv_num.setText("1");
		tv_remark.setText(mAsset.remarks);
		tv_model.setText(mAsset.code);

		// The adapter keeps the same mImageList reference, so entries added below become visible
		// once notifyDataSetChanged is called.
		mAdapter = new ImageListAdapter(this, mImageList);
		mGvPhoto.setAdapter(mAdapter);
		if(mAsset.imgSrc != null){
			// Splits on commas: "a.jpg,b.jpg" yields two entries, and String.split drops trailing
			// empty pieces, so "a.jpg," yields one. A null imgSrc leaves the grid empty.
			String[] imgStr = mAsset.imgSrc.split(",");
			// Arrays.asList returns a fixed-size view, but addAll copies its elements into the
			// growable mImageList.
			List<String> imglist = Arrays.asList(imgStr);
			mImageList.addAll(imglist);
			mAdapter.notifyDataSetChanged();
		}
		mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,ImageListActivity.class);
				intent.putExtra("action", "action_album");
				intent.putExtra("position", position);
				// The full list goes with the tapped position so the viewer can start at that
				// photo and page through the rest.
				intent.putStringArrayListExtra("imgList", mImageList);
				mContext.startActivity(intent);
			}
		});
	}

	private void getAsset(String id){
		RetrofitFactory.getRichOaApi().getAsset(WCApplication.getUserDetailInstance().school.schoolId,id)
		.enqueue(new RetrofitCallBack<RichHttpResponse<Asset>>(mContext,"正在获取...",false) {
			@Override
			public void onResponse(Call<RichHttpResponse<Asset>> call, Response<RichHttpResponse<Asset>> response) {
				// The base callback's handling runs first; the check below only decides whether to
				// fill the screen.
				super.onResponse(call, response);
				// initData runs only when the body exists, its code is not 8000 and it carries an
				// Asset; otherwise nothing is displayed.
				if (response != null && response.body()!= null && response.body().ResponseCode != 8000 && response.body().ResponseObject != null) {
					initData(response.body().ResponseObject);
				}
			}
		});
	}

	/**
	 * Grid adapter whose getCount and getView read the list passed in, which here is the
	 * activity's mImageList.
	 */
	private class ImageListAdapter extends DevBaseAdapter<String> {
		private List<String> list;
		
		public ImageListAdapter(Context mContext, List<String> list) {
			super(mContext, list);
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard holder pattern: a row is inflated only when no recycled view is offered,
			// and its ImageView is cached in the tag for reuse.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Both disk and memory caching are turned off, so every bind loads the image again
			// from the full path CommonTools builds. A default asset icon shows until it arrives.
			Glide.with(mContext).load(CommonTools.getFullPath(list.get(position))).diskCacheStrategy(DiskCacheStrategy.NONE)
				.centerCrop().skipMemoryCache(true).placeholder(R.drawable.ic_asset_manage_asset_icon_default).into(holder.image);
			return convertView;
		}
		
		public class ViewHolder {
			public ImageView image;
		}
	}
}
