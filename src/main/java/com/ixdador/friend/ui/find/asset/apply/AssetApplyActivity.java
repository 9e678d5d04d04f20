/*
 * Lets a user file a repair request for an asset: the asset's type loads a worker list, the chosen
 * worker loads a leader list, and up to two photos plus a description and an amount are collected.
 * The asset comes either from the launching Intent or from AssetTypeListActivity via
 * onActivityResult. Both paths go through initData, which triggers getWorkerList; its result picks
 * the first worker and calls getLeaderList. applyAsset validates the form, then either uploads the
 * photos with the Qiniu UploadManager and sends their keys, or sends with none. sendApply posts
 * the request and opens ResultActivity on success, while the worker grid's highlight follows the
 * shared seletcPosition index.
 */
package com.ixdador.friend.ui.find.asset.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.SchoolNewsContentAdapter;
import com.ixdador.friend.adapter.asset.AssetLeaderAdapter;
import com.ixdador.friend.adapter.asset.AssetWorkerAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.SchoolNewsContent;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.asset.AssetItem;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.find.asset.ResultActivity;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.util.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AssetApplyActivity extends RichCameraAty {

    /**
     * Request code for AssetTypeListActivity. Its result carries the chosen AssetItem under
     * "asset_item".
     */
    private static final int REQUEST_CODE_GET_ASSET_BY_TYPE = 1031;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private SchoolNewsContentAdapter mSchoolNewsContentAdapter;

    @BindView(R.id.iv_add_picture)
    ImageView ivAddPicture;
    @BindView(R.id.et_repair_remark)
    EditText etRepairRemark;
    @BindView(R.id.et_repair_balance)
    EditText etRepairBalance;

    @BindView(R.id.rv_worker)
    RecyclerView rvWorker;
    @BindView(R.id.iv_asset_item)
    ImageView ivAssetItem;
    @BindView(R.id.ll_asset_item)
    LinearLayout llAssetItem;
    @BindView(R.id.tv_asset_item)
    TextView tvAssetItem;

    private AssetWorkerAdapter mWorkerAdapter;
    private AssetLeaderAdapter mLeaderAdapter;

    @BindView(R.id.rv_leader)
    RecyclerView rvLeader;

    @BindView(R.id.gridview)
    GridView gridview;

    private UserListAdapter mUserListAdapter;

    /**
     * Attached pictures, where each entry's content is a local file path. The hidden add button
     * caps the count at two.
     */
    private List<SchoolNewsContent> mSchoolNewsContentArrayList = new ArrayList<>();
    /**
     * Shared by mUserListAdapter and mWorkerAdapter, so both show the same workers once notified.
     */
    private List<UserDetail> mWorkerList = new ArrayList<>();
    private List<UserDetail> mLeaderList = new ArrayList<>();

    /**
     * School of the signed-in user, read in doOnCreate and sent with every request on this screen.
     */
    private long mSchoolId;
    private static final int REQUEST_IMAGE_CONTENT = 1027;
    /**
     * Worker who receives the request; null blocks applyAsset. It defaults to the first loaded
     * worker and changes when a cell in gridview is tapped.
     */
    private UserDetail mWorker;
    /**
     * Asset being reported. It stays null until one arrives from the Intent or the type picker,
     * and applyAsset requires it.
     */
    private AssetItem mAssetItem;

    /**
     * A null item leaves the extra out, so the screen opens with no asset and waits for the type
     * picker.
     */
    public static Intent newIntent(Context context, AssetItem assetItem) {
        Intent intent = new Intent(context, AssetApplyActivity.class);
        if (assetItem != null) {
            intent.putExtra("asset_item", assetItem);
        }
        return intent;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Read before any request is made, since every call here sends mSchoolId.
        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;
        setContentView(R.layout.activity_asset_apply);
        ButterKnife.bind(this);
        initTitleBar("我要报修");

        // The description is capped at 200 characters with CommonTools' emoji filter. The amount
        // is capped at 8 characters and passed through the balance filter.
        etRepairRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), CommonTools.setEmojiFilter()});
        etRepairBalance.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), CommonTools.getBalanceFilter()});

        AssetItem assetItem = getIntent().getParcelableExtra("asset_item");
        // initData may start getWorkerList before initAdapter runs. Its callback reads the
        // adapters, so they have to exist by the time the response is handled.
        initData(assetItem);
        initAdapter();
        initRecyclerView();
    }

    private void initData(AssetItem assetItem) {
        mAssetItem = assetItem;
        // mAssetItem is replaced even by null. Only the label update and the worker reload are
        // skipped then, so the old lists stay on screen.
        if (mAssetItem != null) {
            ivAssetItem.setVisibility(View.GONE);
            // Shows the item as code and name joined by a colon; for example, code A01 and name
            // Desk give "A01:Desk".
            tvAssetItem.setText(mAssetItem.getCode() + ":" + mAssetItem.getName());
            getWorkerList(mAssetItem);
        }
    }

    private void initAdapter() {
        mSchoolNewsContentAdapter = new SchoolNewsContentAdapter(mSchoolNewsContentArrayList);

        // Each adapter gets its own inflated empty view, because an Android view can sit in only
        // one parent.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty_user, null, false);
        mUserListAdapter = new UserListAdapter(mContext, mWorkerList);

        mWorkerAdapter = new AssetWorkerAdapter(mWorkerList);
        mWorkerAdapter.setEmptyView(emptyView);

        View emptyView1 = LayoutInflater.from(mContext).inflate(R.layout.view_empty_user, null, false);
        mLeaderAdapter = new AssetLeaderAdapter(mLeaderList);
        mLeaderAdapter.setEmptyView(emptyView1);
    }

    private void initRecyclerView() {
        // A child click on a picture cell removes that picture and brings the add button back once
        // the count drops below two.
        rvContent.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mSchoolNewsContentArrayList.remove(position);
                mSchoolNewsContentAdapter.notifyDataSetChanged();
                visibleAddImage();
            }
        });
        // Pictures are laid out four per row; leaders use the same layout further down.
        rvContent.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvContent.setAdapter(mSchoolNewsContentAdapter);

        gridview.setAdapter(mUserListAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mWorkerList directly because mUserListAdapter draws that same
                // list.
                mWorker = mWorkerList.get(position);
                // Updating seletcPosition and redrawing moves the highlight. Leaders are then
                // reloaded for this worker and the current asset type.
                seletcPosition = position;
                mUserListAdapter.notifyDataSetChanged();
                getLeaderList(mWorker.getUserId(), mAssetItem);
            }
        });

        rvLeader.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvLeader.setAdapter(mLeaderAdapter);
    }

    private void getWorkerList(AssetItem assetItem) {
        // Workers are fetched by school and asset type, so a new asset type brings a new list.
        RetrofitFactory.getWisCamApi().getWorkerListByType(mSchoolId, assetItem.getType())
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<List<UserDetail>>> call, Response<RichHttpResponse<List<UserDetail>>> response) {
                        super.onResponse(call, response);
                        // A missing body, a ResponseCode of 8000 or a null list ends here and
                        // leaves the current workers and leaders untouched.
                        if (response == null || response.body() == null
                                || response.body().ResponseCode == 8000
                                || response.body().ResponseObject == null) {
                            return;
                        }

                        // Old workers are cleared before new ones are added, so the grid never
                        // mixes results from two asset types.
                        mWorkerList.clear();
                        if (CommonTools.isListAble(response.body().ResponseObject)) {
                            // The first worker is chosen by default, with its index 0 highlighted,
                            // so a request can be sent without tapping the grid.
                            mWorker = response.body().ResponseObject.get(0);
                            seletcPosition = 0;
                            mWorkerList.addAll(response.body().ResponseObject);
                        }
                        mUserListAdapter.notifyDataSetChanged();

                        // An empty list clears the chosen worker and the leaders and shows a toast.
                        // In that case the leader list is not reloaded.
                        if (response.body().ResponseObject.size() == 0) {
                            mWorker = null;
                            mLeaderList.clear();
                            mLeaderAdapter.notifyDataSetChanged();
                            showShortToast("尚未找到维修人员!");
                        } else {
                            // With workers present, leaders are loaded for the default first
                            // worker.
                            mWorkerAdapter.notifyDataSetChanged();
                            getLeaderList(mWorker.getUserId(), mAssetItem);
                        }
                    }
                });
    }

    private void getLeaderList(int workerId, AssetItem assetItem) {
        // Leaders depend on both the worker and the asset type, so a change to either re-runs this
        // request.
        RetrofitFactory.getWisCamApi().getLeaderListByWorkerId(mSchoolId, workerId, assetItem.getType())
                .enqueue(new RetrofitCallBack<RichHttpResponse<List<UserDetail>>>(mContext) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<List<UserDetail>>> call, Response<RichHttpResponse<List<UserDetail>>> response) {
                        super.onResponse(call, response);
                        if (response == null || response.body() == null
                                || response.body().ResponseCode == 8000
                                || response.body().ResponseObject == null) {
                            return;
                        }

                        // Replaces rather than appends, so the grid shows only the leaders of the
                        // latest handled response.
                        mLeaderList.clear();
                        if (CommonTools.isListAble(response.body().ResponseObject)) {
                            mLeaderList.addAll(response.body().ResponseObject);
                        }

                        mLeaderAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick(R.id.iv_add_picture)
    public void addImageContent() {
        // Clears the base camera activity's mCropOption before its camera menu is shown. Album
        // picks come back through startAlbum.
        mCropOption = null;
        showDefaultCameraMenu();
    }

    @OnClick(R.id.btn_apply_asset)
    public void applyAsset() {
        // Checks run in this order: asset, description, then worker, and the first one missing
        // shows its toast and stops. The amount is not checked and is sent as typed, even when
        // empty.
        if (mAssetItem == null) {
            showShortToast("请选择类型");
            return;
        }
        String repairRemark = etRepairRemark.getText().toString();
        if (TextUtils.isEmpty(repairRemark)) {
            showShortToast("请填写问题描述");
            return;
        }
        if (mWorker == null) {
            showShortToast("请选择维修人员");
            return;
        }

        // With pictures, they are uploaded first and sendApply runs from the last upload callback.
        // Without pictures, an empty key array sends both picture fields as null.
        if (CommonTools.isListAble(mSchoolNewsContentArrayList)) {
            upFileApply();
        } else {
            sendApply(new String[0]);
        }
    }

    private void upFileApply() {
        // An upload token is fetched first, and every upload in the loop below shares it.
        HttpHelper.getUpToken(mContext, "rich-cloud", new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data == null) {
                    return;
                }
                try {
                    RichHttpResponse<String> result = (RichHttpResponse<String>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
                    }.getType());
                    // A ResponseCode of 8000 returns silently; any other non-zero code shows the
                    // server's ResponseResult.
                    if (result == null || result.ResponseCode == 8000) {
                        return;
                    }
                    if (result.ResponseCode != 0) {
                        showShortToast(result.ResponseResult);
                        return;
                    }
                    String token = result.ResponseObject;
                    UploadManager uploadManager = WCApplication.getUploadManager();

                    if (mLoadingDialog == null) {
                        mLoadingDialog = new LoadingDialog(mContext, false);
                    }
                    mLoadingDialog.setMessage("正在上传报修图片");
                    mLoadingDialog.show();

                    // upList counts finished uploads, whether or not they succeeded. upKeys stores
                    // each picture's key at that picture's own index, so key order matches
                    // mSchoolNewsContentArrayList whatever order the callbacks come in.
                    final List<SchoolNewsContent> upList = new ArrayList<>();
                    final String[] upKeys = new String[mSchoolNewsContentArrayList.size()];
                    for (int i = 0; i < mSchoolNewsContentArrayList.size(); i++) {
                        final int index = i;
                        final SchoolNewsContent newsCount = mSchoolNewsContentArrayList.get(i);
                        // The key is "Asset/repairgraph/", then the user id, "_", the current time
                        // in milliseconds, "/" and the file name that DemoUtils.getFilename
                        // returns.
                        String key = "Asset/repairgraph/" + LocalStorageHelper.getUserId() + "_"
                                + System.currentTimeMillis() + "/" + DemoUtils.getFilename(newsCount.content);

                        uploadManager.put(newsCount.content, key, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // Each completion records its upload key. Once all succeed,
                                // sendApply sends the keys, not the file paths, which stay for a
                                // retry.
                                upKeys[index] = info != null && info.isOK() ? key : null;
                                upList.add(newsCount);
                                // submit once every picture has been uploaded
                                if (upList.size() == mSchoolNewsContentArrayList.size()) {
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dismiss();
                                    }
                                    // A single null key means one upload failed, and it stops the
                                    // whole submit after the dialog has been closed.
                                    for (String upKey : upKeys) {
                                        if (upKey == null) {
                                            showShortToast("图片上传失败");
                                            return;
                                        }
                                    }
                                    sendApply(upKeys);
                                }
                            }
                        }, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
    }

    private void sendApply(String[] keys) {
        // The first two keys fill the two picture parameters. For example, one picture gives a key
        // array of length 1, so the second parameter is sent as null.
        RetrofitFactory.getWisCamApi().addAssetRepair(mSchoolId, mAssetItem.getAssetId(), etRepairBalance.getText().toString(), etRepairRemark.getText().toString(), mWorker.getUserId(),
                keys.length > 0 ? keys[0] : null, keys.length > 1 ? keys[1] : null)
                .enqueue(new RetrofitCallBack<RichHttpResponse<Integer>>(mContext, "正在提交") {
                    @Override
                    public void onResponse(Call<RichHttpResponse<Integer>> call, Response<RichHttpResponse<Integer>> response) {
                        super.onResponse(call, response);
                        if (response == null || response.body() == null
                                || response.body().ResponseCode == 8000
                                || response.body().ResponseObject == null) {
                            return;
                        }

                        // On ResponseCode 0 this screen closes and ResultActivity opens with the
                        // Integer the server returned.
                        if (response.body().ResponseCode != 0) {
                            showShortToast(response.body().ResponseResult);
                            return;
                        }
                        finish();
                        startActivity(ResultActivity.newIntent(mContext, response.body().ResponseObject));
                    }
                });
    }

    @OnClick(R.id.llAssetType)
    public void toAssetType() {
        // The picked item comes back in onActivityResult under REQUEST_CODE_GET_ASSET_BY_TYPE.
        Intent intent = new Intent(mContext, AssetTypeListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_GET_ASSET_BY_TYPE);
    }

    @Override
    protected void startAlbum() {
        // Album picks go to SuperPhotoAty with CHOOSE_MODE 1. The result arrives as
        // REQUEST_IMAGE_CONTENT and is read from Bimp.tempSelectBitmap.
        Intent intent = new Intent(this, SuperPhotoAty.class);
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_IMAGE_CONTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CONTENT:
                    if (Bimp.tempSelectBitmap == null) {
                        return;
                    }
                    // Only the first selected image is used. It is written at quality 100 to the
                    // app image folder under a name of the form a_yyyyMMddHHmmss.jpg, then passed
                    // to onReceiveBitmap as a file Uri.
                    ImageItem imageItem = Bimp.tempSelectBitmap.get(0);
                    String file_name = "a_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                    String filePath = WCApplication.getImageFilePath(this) + file_name;
                    try {
                        ImageHelper.saveImageToSD(filePath, imageItem.getBitmap(), 100);
                        Uri uri = Uri.fromFile(new File(filePath));
                        onReceiveBitmap(uri, decodeUriAsBitmap(uri));
                    } catch (IOException e) {
                    }
                    // Clearing the shared static list keeps this pick from showing up in the next
                    // one.
                    Bimp.tempSelectBitmap.clear();
                    break;
                case REQUEST_CODE_GET_ASSET_BY_TYPE:
                    // The returned asset replaces the current one and, when it is not null,
                    // reloads workers and leaders.
                    initData((AssetItem) data.getParcelableExtra("asset_item"));
                    break;
            }
        }
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        // Each picture becomes a SchoolNewsContent tagged with type 3 and is appended, so its
        // position in the list is also its key's position in sendApply.
        SchoolNewsContent imgContent = new SchoolNewsContent();
        imgContent.type = 3;
        // content holds the local file path; sendApply sends the upload keys in its place.
        imgContent.content = uri.getPath();
        mSchoolNewsContentArrayList.add(imgContent);
        mSchoolNewsContentAdapter.notifyDataSetChanged();
        visibleAddImage();
    }

    // at most two pictures can be attached
    private void visibleAddImage() {
        // The button hides at exactly two pictures, and removing one brings it back.
        ivAddPicture.setVisibility(mSchoolNewsContentArrayList.size() == 2 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Worker grid adapter over mWorkerList; a cell is highlighted when its position equals
     * seletcPosition.
     */
    private class UserListAdapter extends DevBaseAdapter<UserDetail> {

        public UserListAdapter(Context context, List<UserDetail> list) {
            super(context, list);
        }

        /**
         * Replaces the items of mList in place. The caller must notify afterward for the grid to
         * redraw.
         */
        public void setNewDatas(List<UserDetail> userList) {
            mList.clear();
            mList.addAll(userList);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserDetail userDetail = getItem(position);
            UserViewHolder viewHolder;
            // Cells are inflated once and then reused, and the holder kept in the tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.repair_person_item, null);
                viewHolder = new UserViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.repair_head);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.repair_name);
                viewHolder.vRecover = convertView.findViewById(R.id.view_recover);
                viewHolder.ivChoose = (ImageView) convertView.findViewById(R.id.iv_checked);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (UserViewHolder) convertView.getTag();
            }
            viewHolder.userDetail = userDetail;
            ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getFullPath(mList.get(position).headImg), viewHolder.imageView);
            viewHolder.tvName.setText(mList.get(position).realName);
            // Selection state is set on every bind, because a reused cell may still carry another
            // row's highlight.
            viewHolder.ivChoose.setVisibility(View.VISIBLE);
            if (seletcPosition == position) {
                viewHolder.vRecover.setSelected(true);
                viewHolder.ivChoose.setSelected(true);
            } else {
                viewHolder.vRecover.setSelected(false);
                viewHolder.ivChoose.setSelected(false);
            }
            return convertView;
        }

        /**
         * Holds a cell's views together with the UserDetail last bound to it.
         */
        public class UserViewHolder {
            public ImageView imageView;
            public TextView tvName;
            public View vRecover;
            public ImageView ivChoose;
            public UserDetail userDetail;
        }
    }

    /**
     * Index into mWorkerList of the highlighted worker. It starts at 0 and is set by a grid tap or
     * a fresh worker load, and it is not reset when the list comes back empty.
     */
    private int seletcPosition = 0;
}
