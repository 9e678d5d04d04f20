/*
 * Shows an asset-request screen with three parts: a left list of top-level asset types, a right
 * list of the chosen type's child types and their assets, and a search pane that filters assets by
 * name. Picked assets collect in the static mSelectAssetList, which is handed to every adapter and
 * drives the "共N件" counter. The left types come from the application-wide cache when the view is
 * created. The child types (keyed by parent id) and the flat asset list used by search are fetched
 * again from the server in every onResume, and refreshChildList joins the two through the selected
 * type's id.
 */
package com.ixdador.friend.ui.asset.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.UseLeftAdapter;
import com.ixdador.friend.adapter.assetmanage.UseRightAdapter;
import com.ixdador.friend.adapter.assetmanage.UseRightRecyclerAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.asset.use.ApplyBuyActivity;
import com.ixdador.friend.ui.asset.use.ApplyUseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UseFragment extends SuperFragment {

	private TextView tv_apply_num, tv_search;
	private LinearLayout ll_search, ll_asset;
	RecyclerView rv_left, rv_right;
	private RecyclerView rv_search;

	private TextView tv_apply_buy;
	private EditText et_search;
	private ImageView iv_search_back;
	private UseLeftAdapter mleftAdapter;
	private UseRightAdapter mRightAdapter;
	private UseRightRecyclerAdapter mSeachAdapter;
	/**
	 * Top-level types for the left list, filled once from the WCApplication cache.
	 */
	private List<AssetType> mAssetTypeList = new ArrayList<>();
	/**
	 * This same list object is given to mRightAdapter, so refreshChildList refills it in place
	 * instead of replacing it.
	 */
	private List<AssetType> mAssetTypeChildList = new ArrayList<>();
	/**
	 * Parent type id to its child types, filled from the server; an entry is overwritten when its
	 * id returns but never removed.
	 */
	private HashMap<String, List<AssetType>> mAssetTypeMap = new HashMap<>();
	private AssetType mAssetType;

	/**
	 * Static, so the selection outlives any single fragment instance until onDestroy clears it;
	 * the right and search adapters get this same list.
	 */
	public static List<AssetInfo> mSelectAssetList = new ArrayList<>();//选择的用品

	private List<AssetInfo> mSearchAsssetList = new ArrayList<>();

	/**
	 * Every asset under every child type, rebuilt on each successful response; search finds
	 * nothing before the first one.
	 */
	private List<AssetInfo> allAssetInfo = new ArrayList<>();

	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_asset_use, null);
		// Wires onApply to tv_apply; the other views are looked up by hand below.
		ButterKnife.bind(this, view);
		rv_left = (RecyclerView) view.findViewById(R.id.rv_left);
		rv_right = (RecyclerView) view.findViewById(R.id.rv_right);
		tv_apply_num = (TextView) view.findViewById(R.id.tv_apply_num);
		tv_apply_buy = (TextView) view.findViewById(R.id.tv_apply_buy);

		ll_search = (LinearLayout)view.findViewById(R.id.ll_search);
		rv_search = (RecyclerView)view.findViewById(R.id.rv_search);
		ll_asset = (LinearLayout)view.findViewById(R.id.ll_asset);

		et_search = view.findViewById(R.id.et_search);
		tv_search= view.findViewById(R.id.tv_search);
		iv_search_back = view.findViewById(R.id.iv_search_back);

		// Hides the search pane without clearing its results.
		iv_search_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_search.setVisibility(View.GONE);
				ll_asset.setVisibility(View.VISIBLE);
			}
		});

		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String search = et_search.getText().toString();
				// Empty input only shows a toast asking for an asset name; the panes stay as they
				// are.
				if (TextUtils.isEmpty(search)){
					showShortToast("输入资产名称");
					return;
				}
				ll_search.setVisibility(View.VISIBLE);
				ll_asset.setVisibility(View.GONE);
				searchAsset(search);
			}
		});

		tv_apply_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ApplyBuyActivity.class);
			}
		});

		// Must come before initLeftAdapter, which may call refreshChildList, and that notifies
		// mRightAdapter.
		initRihtAdapter();
		initLeftAdapter();
		initSearchAdapter();
		return view;
	}

	/**
	 * Case-sensitive substring match that replaces the previous results, e.g. "pen" matches
	 * "Ballpoint pen" but not "Pencil".
	 */
	private void searchAsset(String input){
		mSearchAsssetList.clear();

		for (AssetInfo assetInfo : allAssetInfo ) {
			if (assetInfo.name.contains(input)){
				mSearchAsssetList.add(assetInfo);
			}
		}

		mSeachAdapter.setData(mSearchAsssetList, mSelectAssetList);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mSelectAssetList != null){
			// Redraws the right list and counter from the selection's current contents on return.
			mRightAdapter.notifyDataSetChanged();
			tv_apply_num.setText("共" + mSelectAssetList.size() + "件");
		}

		// A null ResponseObject leaves the map and the search data as they were.
		RetrofitFactory.getRichOaApi().getAssetTypeListWithAmount(WCApplication.getUserDetailInstance().school.schoolId).enqueue(new RetrofitCallBack<RichHttpResponse<List<AssetType>>>(mContext) {
			@Override
			protected void onSuccess(RichHttpResponse<List<AssetType>> listRichHttpResponse) {
				if(listRichHttpResponse.ResponseObject != null){
					allAssetInfo.clear();
					for (AssetType parentAssetType : listRichHttpResponse.ResponseObject ) {
						mAssetTypeMap.put(parentAssetType.id, parentAssetType.assetTypeList);

						if(parentAssetType.assetTypeList != null) {
							for (AssetType childAssetType : parentAssetType.assetTypeList ) {
								if(childAssetType.assetInfoList != null){
									allAssetInfo.addAll(childAssetType.assetInfoList);
								}
							}
						}
					}
					// Re-applies the currently chosen left type to the fresh map.
					refreshChildList();
				}
			}
		});
	}

	private void initSearchAdapter(){
		mSeachAdapter = new UseRightRecyclerAdapter(mSearchAsssetList, mSelectAssetList);
		rv_search.setLayoutManager(new GridLayoutManager(mContext, 4));
		rv_search.setAdapter(mSeachAdapter);

		// The num argument is ignored; the counter reads the shared list's size, e.g. 3 picked
		// gives "共3件".
		mSeachAdapter.setOnAssetSelectListener(new UseRightRecyclerAdapter.OnAssetSelectListener() {
			@Override
			public void onAssetSelect(int num) {
				tv_apply_num.setText("共" + mSelectAssetList.size() + "件");
			}
		});

	}

	private void initLeftAdapter() {
		List<AssetType> assetTypeList = WCApplication.getInstance().getAssetTypeList();

		// With a null or empty cache, mAssetType stays null and refreshChildList does nothing
		// until a left item is tapped.
		if(assetTypeList != null && assetTypeList.size() > 0){
			mAssetTypeList.addAll(assetTypeList);
			// The first type is preselected, but on first creation the map is still empty, so the
			// right list fills only when onResume's request returns.
			mAssetType = mAssetTypeList.get(0);
			refreshChildList();
		}

		mleftAdapter = new UseLeftAdapter(mAssetTypeList);
		mleftAdapter.setOnclickListener(new UseLeftAdapter.onClickListener() {
			@Override
			public void onItemClick(AssetType assetType) {
				mAssetType = assetType;
				refreshChildList();
			}
		});
		rv_left.setLayoutManager(new LinearLayoutManager(mContext));
		rv_left.setAdapter(mleftAdapter);
	}

	private void initRihtAdapter() {
		mRightAdapter = new UseRightAdapter(mAssetTypeChildList, new UseRightRecyclerAdapter.OnAssetSelectListener() {
			@Override
			public void onAssetSelect(int num) {
				tv_apply_num.setText("共" + mSelectAssetList.size() + "件");
			}
		});
		rv_right.setLayoutManager(new LinearLayoutManager(mContext));
		rv_right.setAdapter(mRightAdapter);
		// The parent is passed only for layout params; false keeps the view detached so the
		// adapter can place it.
		View empty = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_right.getParent(), false);
		CommonTools.initEmptyView(empty, R.drawable.icon_empty, "暂无内容");
		mRightAdapter.setEmptyView(empty);
		mRightAdapter.setSelectList(mSelectAssetList);
	}

	private void refreshChildList() {
		if(mAssetType == null){
			return;
		}
		mAssetTypeChildList.clear();

		// An id with no entry leaves the list empty, and the adapter is still notified so it can
		// show its empty view.
		List<AssetType> assetTypeList = mAssetTypeMap.get(mAssetType.id);

		if(assetTypeList != null){
			mAssetTypeChildList.addAll(assetTypeList);
		}
		mRightAdapter.notifyDataSetChanged();
	}

	public static UseFragment newInstance() {
		return new UseFragment();
	}

	@OnClick(R.id.tv_apply)
	void onApply() {
		// Nothing picked shows a toast and does not open the next screen.
		if(mSelectAssetList.size() == 0){
			showShortToast("请选择要申领的资产！");
		}else{
			startActivity(ApplyUseActivity.class);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Emptying the static list here means the next instance starts with no selection.
		mSelectAssetList.clear();
	}
}
