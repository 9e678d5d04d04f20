/*
 * Lets the user choose a point on a map and returns it to the calling screen as the activity
 * result. A location client delivers one fix, which places a marker and starts a reverse geocode.
 * Taps on the map or on a row of the nearby-place list move the marker and set mCurrentLatLng.
 * That field is the shared state read by the title-bar button and by the searches. Reverse geocode
 * results and keyword searches both refill the one list mData that PoiAdapter shows. In select
 * mode the button returns coordinates, address and place name; in send mode it also snapshots the
 * map, saves it to a file, and returns the file path and image size.
 */
package com.ixdador.friend.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;

import dev.util.ImageHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发送位置页面
 */
public class BaseSendLocationActivity extends AppActivity implements
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
		BDLocationListener, BaiduMap.OnMapClickListener, BaiduMap.SnapshotReadyCallback {

	private MapView mMapView = null;
	private ListView mLvPoi = null;

	TextView tvOK; // 确定

	private TextView mTvAutoLocation; // 当前位置

	private PoiAdapter mPoiAdapter;
	/**
	 * This is the same list object that PoiAdapter holds, so it is only cleared and refilled in
	 * place, never replaced.
	 */
	private List<PoiInfo> mData;

	/**
	 * 周边搜索
	 */
	private PoiSearch mPoiSearch;

	/**
	 * 地图控件
	 */
	private BaiduMap mBaiduMap = null;

	/**
	 * 定位客户端
	 */
	private LocationClient mLocClient;

	/**
	 * 当前经纬度
	 */
	private LatLng mCurrentLatLng = null;

	/**
	 * 标记是否是第一次定位
	 */
	protected boolean isFirstLoc = true;

	/**
	 * 逆地理编码
	 */
	private GeoCoder mGeoCoder = null;
	/**
	 * 当前选中的搜索类型
	 */
	private String mCurrentKeyword = "综合";
	/**
	 * 坐标类型
	 */
	private String mCoorType = "bd09ll";
	/**
	 * 图标
	 */
	private BitmapDescriptor mBD = BitmapDescriptorFactory
			.fromResource(R.drawable.ado);

	/**
	 * 当前地址
	 */
	private String mCurrentAddress;
	
	/**
	 * 当前地点
	 */
	private String mCurrentPOIName;
	
	/**
	 * 发送经纬度
	 */
	private LatLng mSendLatLng;
	/**
	 * A value of 1 means select mode; any other value, including the default 0 when the extra is
	 * missing, means send mode.
	 */
	private int typeGetLocation;

	@Override
	protected int getResourceId() {
		return R.layout.base_send_location_activity;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// 区分是选择位置还是发送位置
		typeGetLocation = getIntent().getIntExtra("typeGetLocation", 0);
		if (typeGetLocation == 1) {
			initTitleBar("选择位置");
			tvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
			tvOK.setText("确定");
			tvOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Until a fix arrives or the user taps the map, mCurrentLatLng is null and the
					// button does nothing.
					if (mBaiduMap != null && mCurrentLatLng != null) {

						setResultToTimeLineAdd(mCurrentLatLng);
						finish();
					}
				}
			});
		} else {
			initTitleBar("发送位置");
			tvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
			tvOK.setText("发送");
			tvOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mBaiduMap != null && mCurrentLatLng != null) {

						// The result set here is replaced in onSnapshotReady, which adds the
						// picture path and finishes. If saving fails, the activity stays open.
						setResultToTimeLineAdd(mCurrentLatLng);
						sendLocation(mCurrentLatLng);
					}
				}
			});

		}

		// Order matters. setListeners needs mLvPoi from initUI. The geocoder and map view must
		// exist before initLocationClient starts, because onReceiveLocation uses mMapView,
		// mBaiduMap and mGeoCoder.
		initUI();
		setListeners();
		initPoiSearch();
		initGeoCoder();
		initMapView();
		initLocationClient();
	}

	
	/**
	 * 点击确定把位置信息传递回去
	 * @param latlng
	 */
	protected void setResultToTimeLineAdd(LatLng latlng) {
		// The coordinates come from the argument. Address and poiName come from the last reverse
		// geocode (which empties the name) or the last list tap, and stay null if neither has
		// happened yet.
		Intent data = new Intent();
		data.putExtra("latitude", latlng.latitude);
		data.putExtra("longitude", latlng.longitude);
		data.putExtra("address", mCurrentAddress);
		data.putExtra("poiName", mCurrentPOIName);
		setResult(RESULT_OK, data);
	}

	/**
	 * 初始化定位客户端
	 */
	private void initLocationClient() {
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType(mCoorType);// 设置百度经纬度坐标系格式
		// A 1000 ms scan span would repeat, but onReceiveLocation stops the client after its first
		// callback.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 初始化地图控件
	 */
	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(false);
		// Minimum and maximum zoom are both 19, so the zoom level is fixed; the zoom controls are
		// hidden as well.
		mBaiduMap.setMaxAndMinZoomLevel(19.0f, 19.0f);
		mBaiduMap.setOnMapClickListener(this);
	}

	/**
	 * 初始化UI控件
	 */
	private void initUI() {
		mTvAutoLocation = (TextView) findViewById(R.id.tvAutoLocation);

		mLvPoi = (ListView) findViewById(R.id.lvPOI);

		initPoiData();
	}

	private void setListeners() {
		mLvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mBaiduMap != null) {
					// A list tap takes the address and name from the tapped PoiInfo and moves the
					// marker, but unlike a map tap it starts no new search.
					mCurrentAddress = ((PoiInfo) parent
							.getItemAtPosition(position)).address;
					mCurrentPOIName = ((PoiInfo) parent
							.getItemAtPosition(position)).name;
					setLatLng2Map(((PoiInfo) parent
							.getItemAtPosition(position)).location);
				}
			}
		});
	}

	private void initPoiData() {
		mData = new ArrayList<>();
		mPoiAdapter = new PoiAdapter(mContext, mData);
		mLvPoi.setAdapter(mPoiAdapter);
		mLvPoi.setCacheColorHint(0);
	}

	private void refreshPoiData() {
		// When there are results, the list scrolls back to the first row before it is redrawn.
		if (mData.size() > 0)
			mLvPoi.setSelection(0);
		mPoiAdapter.notifyDataSetChanged();
	}

	/***
	 * 初始化 PoiSearch
	 */
	private void initPoiSearch() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	/**
	 * 初始化GeoCoder
	 */
	private void initGeoCoder() {
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * Category buttons do nothing until a location exists, since every search is centered on
	 * mCurrentLatLng. Each button id maps to one keyword.
	 */
	public void SendLocationOnClick(View v) {
		if (mCurrentLatLng == null)
			return;
		switch (v.getId()) {
		case R.id.btnRec:
			searchNearBy("综合");
			break;
		case R.id.btnFood:
			searchNearBy("美食");
			break;
		case R.id.btnHotel:
			searchNearBy("酒店");
			break;
		case R.id.btnEntertainment:
			searchNearBy("娱乐");
			break;
		case R.id.btnTraffic:
			searchNearBy("交通");
			break;
		case R.id.btnLife:
			searchNearBy("生活");
			break;
		default:
			break;
		}
	}

	/**
	 * 截屏发送位置
	 * 
	 * @param target
	 */
	private void sendLocation(LatLng target) {
		if (target == null)
			return;
		// The target is kept in a field because the snapshot arrives later in onSnapshotReady,
		// which reads it there.
		mSendLatLng = target;
		mBaiduMap.snapshot(this);
	}

	private void searchNearBy(String keyword) {
		mCurrentKeyword = keyword;
		// The keyword "综合" uses a reverse geocode, whose place list fills the rows. Any other
		// keyword runs a nearby search within 2000 m, returning page 0 with up to 50 results.
		if (mCurrentKeyword.equals("综合")) {
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(mCurrentLatLng));
		} else {
			mPoiSearch
					.searchNearby(new PoiNearbySearchOption()
							.location(mCurrentLatLng).radius(2000).pageNum(0)
							.pageCapacity(50).keyword(keyword));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		// Releases both searchers and the marker icon. The location client is stopped only if it
		// is still running, for example when the activity closes before the first fix.
		mGeoCoder.destroy();
		mPoiSearch.destroy();
		if (mBD != null)
			mBD.recycle();

		if (mLocClient.isStarted())// 停止定位
			mLocClient.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		System.out.println(result.error);
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mTvAutoLocation.setText("你当前位置：" + result.getAddress());
			mCurrentAddress = result.getAddress();
			// A reverse geocode gives an address rather than a chosen place, so any place name
			// picked earlier is cleared.
			mCurrentPOIName = "";
			// The address text always updates, but the list is replaced only under the "综合"
			// keyword. For other keywords the rows belong to the keyword search.
			if (mCurrentKeyword.equals("综合")) {
				mData.clear();
				// If the result has no place list, the rows stay empty after the clear.
				if (result.getPoiList() != null)
					mData.addAll(result.getPoiList());
				refreshPoiData();
			}
		}
	}

	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {
	}

	public void onGetPoiResult(PoiResult result) {
		System.out.println(result.error);
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The rows are replaced by every place from the nearby search; on an error the old
			// rows remain.
			mData.clear();
			mData.addAll(result.getAllPoi());
			refreshPoiData();
		}
	}

	public void onReceiveLocation(BDLocation location) {
		if (location == null || mMapView == null)
			return;
		// 第一次定位成功后更新地图
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = null;
			if (false)
				ll = new LatLng(location.getLatitude(), location.getLongitude());
			else
				ll = new LatLng(location.getLatitude(), location.getLongitude());
			setLatLng2Map(ll);
			// This reverse geocode fills in the address and, since the keyword starts as "综合", the
			// first list of nearby places.
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		}
		// Stopping the client here means only the first callback is used, even though a repeat
		// interval was set.
		mLocClient.stop();
	}

	/**
	 * 更新地图当前位置
	 * 
	 * @param latLng
	 *            经纬度坐标
	 */
	private void updateMyLocationData(LatLng latLng) {
		if (latLng != null) {
			// Clearing first removes the previous marker, so only one marker is shown, and the map
			// then animates to center on the point.
			mBaiduMap.clear();
			OverlayOptions mOverlayOptions = new MarkerOptions().position(
					latLng).icon(mBD);
			mBaiduMap.addOverlay(mOverlayOptions);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * 地图点击事件回调函数
	 */
	public void onMapClick(LatLng point) {
		if (point != null) {
			setLatLng2Map(point);
			// When the keyword is "综合", searchNearBy sends this same reverse geocode again.
			// Otherwise the address comes from this call and the rows come from the keyword
			// search.
			mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			searchNearBy(mCurrentKeyword);
		}
	}

	/**
	 * 显示经纬度
	 */
	private void setLatLng2Map(LatLng target) {
		// Every later action reads this field: the title-bar button, the category searches and
		// send mode's mSendLatLng.
		mCurrentLatLng = target;
		updateMyLocationData(target);
	}

	/**
	 * 地图内 Poi 单击事件回调函数
	 */
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	/**
	 * 截屏回调方法
	 */
	public void onSnapshotReady(Bitmap bm) {
		// The name is "bdmap_" plus a 14-digit timestamp to the second and ".bdmtmp", so two
		// snapshots in the same second get the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		
		String fileName = "bdmap_" + timeStamp + ".bdmtmp";
		String picPath = WCApplication.getImageFilePath(this) + fileName;
		
		try {
			// If saving throws IOException, a toast is shown and the activity stays open, so the
			// user can try again.
			ImageHelper.saveImageToSD(picPath, bm, 40);
			Intent data = new Intent();
			data.putExtra("latitude", mSendLatLng.latitude);
			data.putExtra("longitude", mSendLatLng.longitude);
			data.putExtra("picPath", picPath);
			data.putExtra("address", mCurrentAddress);
			data.putExtra("poiName", mCurrentPOIName);
			// The bitmap's pixel size is returned as a two-element array: width, then height.
			data.putExtra("size", new int[] { bm.getWidth(), bm.getHeight() });
			setResult(RESULT_OK, data);
			finish();
		} catch (IOException e) {
			showToast("SD卡不存在！此功能无法使用！");
			e.printStackTrace();
		}
	}

	/**
	 * Shows the rows of the list it was given, which is mData. Changes to mData show up after
	 * notifyDataSetChanged.
	 */
	class PoiAdapter extends BaseAdapter {

		private Context mContext;
		private List<PoiInfo> mPoiLists;

		public PoiAdapter(Context context, List<PoiInfo> poiLists) {
			mContext = context;
			this.mPoiLists = poiLists;
		}

		@Override
		public int getCount() {
			return mPoiLists.size();
		}

		@Override
		public PoiInfo getItem(int position) {
			return mPoiLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New row views are inflated once and their TextViews are cached in a ViewHolder tag.
			// Recycled rows reuse that holder instead of looking the views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.base_send_location_poi_item, null);

				holder.mTvPoiAddress = (TextView) convertView
						.findViewById(R.id.tvPoiAddress);
				holder.mTvPoiLatlng = (TextView) convertView
						.findViewById(R.id.tvPoiLatlng);
				holder.mTvPoiName = (TextView) convertView
						.findViewById(R.id.tvPoiName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mTvPoiName.setText(mPoiLists.get(position).name);
			holder.mTvPoiAddress.setText(mPoiLists.get(position).address);
			return convertView;
		}

		class ViewHolder {
			TextView mTvPoiName;
			TextView mTvPoiAddress;
			TextView mTvPoiLatlng;

		}

	}
}
