/*
 * Collects a repair request for one asset together with up to three photos, then submits it. The
 * user picks a first type, then a second type, then an asset, then a process, and each level is
 * drawn from the one chosen before it. Photos come from the camera through onReceiveBitmap or from
 * the album through updatePhoto, and both add to shareImageList, which the grid adapter also
 * reads. On submit, onCommit validates the form and upFileApply fetches an upload token. It then
 * uploads every photo to Qiniu storage, and applyRepair posts the request once the last upload
 * succeeds.
 */
package com.ixdador.friend.ui.asset.repair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetListAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetProcessAdapter;
import com.ixdador.friend.adapter.assetmanage.dialogAdapter.AssetTypeListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.Campus.PatrolImg;
import com.ixdador.friend.pojo.QiniuPhoto;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.assetManage.AssetInfo;
import com.ixdador.friend.pojo.assetManage.AssetProcess;
import com.ixdador.friend.pojo.assetManage.AssetType;
import com.ixdador.friend.pojo.assetManage.apply.Apply;
import com.ixdador.friend.pojo.assetManage.apply.ApplyRepair;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.adapter.DevBaseAdapter;
import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.util.ImageHelper;
import dev.widget.DevToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 拍照申请报修
 */
public class PhotoRepairActivity extends RichCameraAty {
    /**
     * Fields annotated with BindView stay null until ButterKnife.bind runs in doOnCreate, so no
     * code below may touch them before that.
     */
    @BindView(R.id.tv_first_type)
    TextView tv_first_type;  //第一层分类
    @BindView(R.id.tv_second_type)
    TextView tv_second_type;  //第二层分类
    @BindView(R.id.tv_asset_info)
    TextView tv_asset_info; //资产
    @BindView(R.id.tv_process)
    TextView tv_process;  // 流程
    @BindView(R.id.et_asset_name)
    TextView et_asset_name;  //资产名称
    @BindView(R.id.et_num)
    EditText et_num;  //资产数量
    @BindView(R.id.tv_area)
    EditText et_area;  //地点
    @BindView(R.id.et_remark)
    EditText et_remark;  //我的备注

    /**
     * The selections form a chain. The second type comes from the first type's assetTypeList, the
     * asset from the second type's assetInfoList, and the process from the asset's
     * repairProcessList. Each picker clears every level below it, so a non-null field always
     * belongs to the choice currently made above it.
     */
    private AssetType mFirstAssetType,mSecondAssetType;   //一层分类 ，二层分类
    private AssetInfo mAssetInfo;
    private AssetProcess mAssetProcess;


    /**
     * The first-type dialog is built once and reused. The other three are rebuilt on every open
     * because their contents depend on the current selection above them.
     */
    private DevDialog mChooseFirstTypeDialog,mChooseSecondTypeDialog,mChooseAssetInfoDialog,mProcessDialog;
    //维修拍照图片
    private ArrayList<QiniuPhoto> shareImageList = new ArrayList<>();
    /**
     * Photo cap. isCanAddPhoto, the album's MAX_COUNT and the hiding of the add tile in the grid
     * all derive from this value.
     */
    private final int mPhotoCount = 3;
    // 照片GridView
    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;
    private ImageListAdapter mAdapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, or the annotated views cannot be found.
        setContentView(R.layout.a_photo_repair);
        ButterKnife.bind(this);
        initTitleBar("申请报修");
        mAdapter = new ImageListAdapter(this, shareImageList);
        mGvPhoto.setAdapter(mAdapter);
        // Only the trailing add tile, whose position equals the list size, reacts here. Photo
        // tiles are removed through their own delete button.
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == shareImageList.size()) {
                    // At the cap this shows a toast instead of opening the camera or album menu.
                    if (isCanAddPhoto()) {
                        showDefaultCameraMenu();
                    } else {
                        DevToast
                                .showLongToast(mContext, "已经到达上传图片上限");
                    }
                }
            }
        });

    }

    /**
     * Grid adapter showing each photo followed by one add tile. Its count and its
     * photo-versus-add-tile test read shareImageList directly, while the photo paths come from the
     * base class's getItem.
     */
    class ImageListAdapter extends DevBaseAdapter<QiniuPhoto> {

        public ImageListAdapter(Context context, List<QiniuPhoto> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // One more than the photo count to make room for the add tile. For example, 2 photos
            // give 3 cells: indices 0 and 1 are photos and 2 is the add tile.
            return shareImageList.size() + 1;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext,
                        R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is reset on every bind because a recycled view may still be GONE from an
            // earlier full-list add tile.
            holder.image.setVisibility(View.VISIBLE);
            if (position == shareImageList.size()) {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.GONE);
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // When the list is full, the add tile sits at index 3 and its image is hidden, so
                // no fourth slot appears.
                if (position == mPhotoCount) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.VISIBLE);
                // The listener captures this bind's position. Removing an item shifts later photos
                // down by one, and notifyDataSetChanged rebinds every cell with fresh positions
                // and listeners.
                convertView.findViewById(R.id.iv_delete_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareImageList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // The saved file is decoded from disk on every bind of a photo cell.
                holder.image.setImageBitmap(ImageHelper.getBitmapByPath(getItem(position).photoShortPath));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }


    /**
     * Gets an upload token, then uploads each photo under the key
     * schoolId/assetManager/repairImg/yyyyMMdd/filename. When done it hands the joined image URLs
     * to applyRepair, and the four form values are passed through unchanged.
     */
    private void upFileApply(final String name, final String number, final String area, final String remark) {
        HttpHelper.getUpToken(mContext, "rich-cloud", new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (t != null) {
                    try {
                        RichHttpResponse<String> object = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<String>>() {
                        }.getType());
                        // A null response or ResponseCode 8000 ends here with no toast and no
                        // request. Any other non-zero code shows the server's message, and only
                        // code 0 carries the token in ResponseObject.
                        if (object != null && object.ResponseCode != 8000) {
                            if (object.ResponseCode != 0) {
                                showShortToast(object.ResponseResult);
                            } else {
                                String token = object.ResponseObject;
                                UploadManager uploadManager = WCApplication.getUploadManager();
                                // The loading dialog is created lazily and reused across submits.
                                if (mLoadingDialog == null) {
                                    mLoadingDialog = new LoadingDialog(mContext, false);
                                }
                                mLoadingDialog.setMessage("正在上传图片");
                                mLoadingDialog.show();
                                // upList only counts successful uploads. Each success adds one
                                // entry, and the repair request is sent once that count reaches
                                // the number of photos.
                                final ArrayList<PatrolImg> upList = new ArrayList();
                                // Each successful upload appends the result of HttpHelperBase.url,
                                // the key and a comma. Two photos therefore give "url1,url2," with
                                // a trailing comma.
                                final StringBuffer stringBuffer = new StringBuffer();
                                // The date folder is computed once, so all photos in one submit
                                // share it.
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                                Date date = new Date();
                                String str = format.format(date);
                                for (int i = 0; i < shareImageList.size(); i++) {
                                    QiniuPhoto ii = shareImageList.get(i);
                                    final PatrolImg item = new PatrolImg();
                                    String key = WCApplication.getUserDetailInstance().school.schoolId + "/assetManager/repairImg" + "/" + str+ "/" + DemoUtils.getFilename(ii.photoShortPath);
                                    // The put calls return at once and the callbacks arrive as
                                    // uploads finish. The URL string therefore follows completion
                                    // order, not list order.
                                    uploadManager.put(ii.photoShortPath, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key,
                                                                     ResponseInfo info, JSONObject res) {
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if (!info.isOK()) {
                                                        // On a failed upload the dialog closes and that
                                                        // photo never adds to upList. The count below then
                                                        // cannot reach the photo total, so applyRepair is
                                                        // not called for this submit.
                                                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                                                        showShortToast("图片上传失败");
                                                        return;
                                                    }
                                                    stringBuffer.append(com.ixdador.friend.http.HttpHelperBase.url("http://repair-images.example/") + key + ",");
                                                    upList.add(item);
                                                    // Compares against the current list size and passes
                                                    // on the last successful callback. For example, 3
                                                    // photos call applyRepair after the third success.
                                                    if (upList.size() == shareImageList.size()) {
                                                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                                                        applyRepair(name,number,area,remark,stringBuffer.toString());
                                                    }
                                                }
                                            }, null);
                                }
                                // With no photos no upload callback ever fires, so the request is
                                // sent directly with an empty image string. The dialog is non-null
                                // here because it was created just above.
                                if (shareImageList.isEmpty()) {
                                    mLoadingDialog.dismiss();
                                    applyRepair(name,number,area,remark,"");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Any failure while parsing the token response or starting the uploads
                        // closes the dialog and shows the upload-failed toast.
                        e.printStackTrace();
                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                        showShortToast("图片上传失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                        showShortToast("图片上传失败");
                    }
                }
            }
        });
    }


    /**
     * 提交报修申请
     */
    @OnClick(R.id.btn_submit)
    void onCommit() {
        // The checks follow the order of the selection chain, so the highest missing level is the
        // one reported.
        if(mFirstAssetType==null){
            showShortToast("请选择资产大类");
            return;
        }
        if(mSecondAssetType==null){
            showShortToast("请选择资产小类");
            return;
        }
        if(mAssetInfo==null){
            showShortToast("请选择资产种类");
            return;
        }
        if(mAssetProcess==null){
            showShortToast("请选择流程");
            return;
        }
        /**
         * 资产名称
         */
        String name = et_asset_name.getText().toString();
        if(TextUtils.isEmpty(name)){
            showShortToast("请填写资产名称");
            return;
        }
        /**
         * 维修地点
         */
        String area = et_area.getText().toString();
        if(TextUtils.isEmpty(area)){
            showShortToast("请填写维修地点");
            return;
        }
        /**
         * 数量
         */
        String number = et_num.getText().toString();
        // The text must be present and parse as an int, since it is later turned into an int with
        // Integer.parseInt.
        if(TextUtils.isEmpty(number)){
            showShortToast("请填写数量");
            return;
        }
        try {
            // The parsed value is discarded. This call only validates, and applyRepair parses the
            // same text again.
            Integer.parseInt(number);
        } catch (NumberFormatException e) {
            showShortToast("请填写正确的数量");
            return;
        }
        /**
         * 备注
         */
        String remark = et_remark.getText().toString();
        /**
         * 照片地址
         */
        upFileApply(name,number,area,remark);
    }

    /**
     * Builds the Apply body from the current selections and form values. The nested ApplyRepair
     * carries the area and image URLs, and the whole body is serialized with Gson and posted for
     * the user's school. It reads mAssetProcess and mAssetInfo, which onCommit has checked before
     * the upload began.
     */
    private void applyRepair(String name, String number, String area, String remark, String imgSrc) {
        Apply apply = new Apply();
        apply.processId = mAssetProcess.id;  //流程id
        apply.assetInfoId = mAssetInfo.id;   //资产id
        apply.assetInfoName = mAssetInfo.name;  //资产名称
        apply.assetName = name;    //资产名称
        apply.remarks = remark;   //备注
        // Does not throw for text that came through onCommit, since onCommit already parsed the
        // same string.
        apply.number =Integer.parseInt( number);
        apply.unit = mAssetInfo.unit;   //单位
        ApplyRepair applyRepair = new ApplyRepair();
        applyRepair.type ="4";
        applyRepair.area = area;  //地点
        applyRepair.imgSrc = imgSrc;
        apply.applyRepair = applyRepair;
        RetrofitFactory.getRichOaApi()
                .applyRepair(WCApplication.getUserDetailInstance().school.schoolId,GsonHelper.toJson(apply))
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在报修...",false) {
                    @Override
                    protected void onSuccess(RichHttpResponse racingInfo) {
                        super.onSuccess(racingInfo);
                        // The server message is shown in both cases. Only ResponseCode 0 closes
                        // the screen, and otherwise the form stays filled for another try.
                        showShortToast(racingInfo.ResponseResult);
                        if (racingInfo.ResponseCode != 0) {
                            return;
                        }
                        finish();
                    }
                });
    }

    private boolean isCanAddPhoto() {
        // True while fewer than mPhotoCount photos are held.
        return shareImageList.size() < mPhotoCount;
    }

    @Override
    protected void startAlbum() {
        Intent intent = new Intent(PhotoRepairActivity.this, SuperPhotoAty.class);
        // The album may return only the remaining room. For example, with one photo held it may
        // return 3 - 1 = 2.
        intent.putExtra("MAX_COUNT", mPhotoCount - shareImageList.size());
        // Request code 1024 is the one matched in onActivityResult.
        startActivityForResult(intent, 1024);
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bmp) {
        // Saves the captured bitmap at quality 40 under tl_yyyyMMddHHmmss.bmtmp in the app image
        // folder, then adds it to the list. Two captures in the same second get the same path. On
        // IOException the photo is not added, but the grid still refreshes.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        String fileName = "tl_" + filename + ".bmtmp";
        String filepath = WCApplication.getImageFilePath(this) + fileName;
        try {
            ImageHelper.saveImageToSD(filepath, bmp, 40);
            QiniuPhoto si = new QiniuPhoto();
            si.width = bmp.getWidth();
            si.height = bmp.getHeight();
            si.photoShortPath = filepath;
            shareImageList.add(si);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result starts the import. The picks are read from
        // Bimp.tempSelectBitmap, not from the returned intent.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            updatePhoto();
        }
    }



    /**
     * 选择资产大类
     */
    @OnClick(R.id.btn_first_class)
    void chooseBigClazz() {
        showChooseFirstTypeDialog();
    }

    /**
     * 选择资产小类
     */
    @OnClick(R.id.btn_second_type)
    void chooseSecondType() {
        // The second-type list comes from the chosen first type, so opening it without one only
        // shows a toast.
        if(mFirstAssetType!=null){
            showChooseSecondTypeDialog();
        }else{
            showShortToast("请选择资产大类");
        }

    }

    /**
     * 选择资产
     */
    @OnClick(R.id.btn_choose_asset)
    void chooseAssetInfo() {
        // The asset list lives on the chosen second type, so this requires one first.
        if(mSecondAssetType!=null){
            showChooseAssetInfoDialog();
        }else{
            showShortToast("请选择资产分类");
        }

    }


    /**
     * 选择流程
     */
    @OnClick(R.id.btn_choose_process)
    void chooseProcess() {
        // The process list comes from the chosen asset's repairProcessList.
        if(mAssetInfo!=null){
            showChooseProcessDialog();
        }else{
            showShortToast("请选择资产");
        }

    }
    /**
     * 资产大类选择对话框
     */
    private void showChooseFirstTypeDialog() {
        if (mChooseFirstTypeDialog == null) {
            mChooseFirstTypeDialog = DialogFactory.createBottomDialog(mContext);
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) contentView.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产大类");
            // The top-level list is read from the application once, when the dialog is first
            // built. Later opens reuse the same adapter.
            final List<AssetType> assetTypeList=WCApplication.getInstance().getAssetTypeList();
            lvContent.setAdapter(new AssetTypeListAdapter(mContext,assetTypeList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows without the expected holder tag leave the selection unchanged, but the
                    // dialog closes either way.
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if(holder!=null){
                        mFirstAssetType = assetTypeList.get(position);
                        tv_first_type.setText(mFirstAssetType.name);
                        // A new first type makes every lower choice stale, so the fields and their
                        // labels are cleared.
                        mSecondAssetType=null;
                        mAssetInfo=null;
                        mAssetProcess=null;
                        tv_second_type.setText("");
                        tv_asset_info.setText("");
                        tv_process.setText("");
                    }
                    mChooseFirstTypeDialog.dismiss();
                }
            });
            mChooseFirstTypeDialog.setContentView(contentView);
        }
        mChooseFirstTypeDialog.show();
    }
    /**
     * 资产分类选择对话框
     */
    private void showChooseSecondTypeDialog() {
        // Rebuilt on each open from mFirstAssetType.assetTypeList, so the choices follow the
        // current first type.
        mChooseSecondTypeDialog=null;
        mChooseSecondTypeDialog = DialogFactory.createBottomDialog(mContext);
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.v_choose_leave, null);
            ListView lvContent = (ListView) contentView.findViewById(R.id.v_choose_lvContent);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.v_choose_tvTitle);
            tvTitle.setText("选择资产分类");
            lvContent.setAdapter(new AssetTypeListAdapter(mContext,mFirstAssetType.assetTypeList));
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AssetTypeListAdapter.UserListViewHolder holder = (AssetTypeListAdapter.UserListViewHolder) view.getTag();
                    if(holder!=null){
                        mSecondAssetType = mFirstAssetType.assetTypeList.get(position);
                        tv_second_type.setText(mSecondAssetType.name);
                        // Keeps the first type and clears the asset and process, which depended on
                        // the old second type.
                        mAssetProcess = null;
                        mAssetInfo=null;
                        tv_asset_info.setText("");
                        tv_process.setText("");
                    }
                    mChooseSecondTypeDialog.dismiss();
                }
            });
            mChooseSecondTypeDialog.setContentView(contentView);
            mChooseSecondTypeDialog.show();
    }


    private void showChooseAssetInfoDialog() {
        // Rebuilt on each open so the list matches the current second type's assetInfoList.
        mChooseAssetInfoDialog=null;
        mChooseAssetInfoDialog = DialogFactory.createBottomDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) contentView.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择资产");
        lvContent.setAdapter(new AssetListAdapter(mContext,mSecondAssetType.assetInfoList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetListAdapter.UserListViewHolder holder = (AssetListAdapter.UserListViewHolder) view.getTag();
                if(holder!=null){
                    mAssetInfo = mSecondAssetType.assetInfoList.get(position);

                    tv_asset_info.setText(mAssetInfo.name);
                    // The process is cleared before the single-process check, so an asset with
                    // zero or several processes leaves it empty for the process dialog.
                    mAssetProcess = null;
                    tv_process.setText("");
                    // 只有一个流程时自动选中
                    if(mAssetInfo.repairProcessList!=null){
                        if(mAssetInfo.repairProcessList.size()==1){
                            mAssetProcess = mAssetInfo.repairProcessList.get(0);
                            tv_process.setText(mAssetProcess.processName);
                        }
                    }
                }
                mChooseAssetInfoDialog.dismiss();
            }
        });
        mChooseAssetInfoDialog.setContentView(contentView);
        mChooseAssetInfoDialog.show();
    }
    private void showChooseProcessDialog() {
        // Rebuilt on each open from the current asset's repairProcessList.
        mProcessDialog=null;
        mProcessDialog = DialogFactory.createBottomDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) contentView.findViewById(R.id.v_choose_lvContent);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.v_choose_tvTitle);
        tvTitle.setText("选择流程");
        lvContent.setAdapter(new AssetProcessAdapter(mContext,mAssetInfo.repairProcessList));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetProcessAdapter.UserListViewHolder holder = (AssetProcessAdapter.UserListViewHolder) view.getTag();
                if(holder!=null){
                    mAssetProcess = mAssetInfo.repairProcessList.get(position);
                    tv_process.setText(mAssetProcess.processName);
                }
                mProcessDialog.dismiss();
            }
        });
        mProcessDialog.setContentView(contentView);
        mProcessDialog.show();
    }

    /**
     * Imports the album picks held in the static Bimp.tempSelectBitmap. Each bitmap is saved at
     * quality 100, with its index appended to the timestamp so picks in the same second get
     * distinct names, such as tl_stamp0.bmtmp and tl_stamp1.bmtmp.
     */
    private void updatePhoto() {
        if (Bimp.tempSelectBitmap != null) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                try {
                    ImageItem ii = Bimp.tempSelectBitmap.get(i);
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    String filename = timeStampFormat.format(new Date());
                    String fileName = "tl_" + filename + i + ".bmtmp";
                    String path = WCApplication.getImageFilePath(this) + fileName;
                    ImageHelper.saveImageToSD(path, ii.getBitmap(), 100);
                    QiniuPhoto si = new QiniuPhoto();
                    si.width = ii.getBitmap().getWidth();
                    si.height = ii.getBitmap().getHeight();
                    si.photoShortPath = path;
                    shareImageList.add(si);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The shared list is cleared after import so a later album result does not add the
            // same picks again.
            Bimp.tempSelectBitmap.clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
