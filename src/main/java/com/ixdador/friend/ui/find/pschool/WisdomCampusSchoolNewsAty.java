/*
 * Collects a school news post (type, title, author, digest, cover, ordered text, image and video
 * blocks, receivers) and publishes it to the campus server. The ordered blocks live in
 * contentList, and contentFileList holds the same image and video entries that still need
 * uploading. Submitting runs in a fixed chain: addSchoolNews validates the form,
 * uploadPhotoToQiniu uploads the cover if one was chosen, addNews uploads each media file, and
 * sendSchoolNews posts everything. Receivers are held in static maps on MessageWriteContentAty,
 * which this screen copies to and from around each picker and clears in onDestroy.
 */
package com.ixdador.friend.ui.find.pschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.SchoolNewsContentAdapter;
import com.ixdador.friend.adapter.SelectReciversAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.pojo.SchoolNewsContent;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.WcWebBaseAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.home.message.MessageWriteContentAty;
import com.ixdador.friend.ui.home.message.MessageWriteStudentAty;
import com.ixdador.friend.ui.home.message.MessageWriteTeacherAty;
import com.ixdador.friend.ui.video.VideoRecordActivity;
import com.ixdador.friend.widget.dialog.ChooseListDialog;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.util.ImageHelper;
import dev.util.StringHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RichCameraAty for the camera and album menu; the inherited onReceiveBitmap and
 * startAlbum are overridden below to route picked images.
 */
public class WisdomCampusSchoolNewsAty extends RichCameraAty {

    @BindView(R.id.v_common_title_tvTitle) TextView vCommonTitleTvTitle;
    @BindView(R.id.v_common_title_text_ivLine) ImageView vCommonTitleTextIvLine;
    @BindView(R.id.v_common_title_text_tvOK) TextView vCommonTitleTextTvOK;
    @BindView(R.id.v_common_title_ivBack) ImageView vCommonTitleIvBack;
    @BindView(R.id.v_common_title_rlTitle) RelativeLayout vCommonTitleRlTitle;
    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.et_title) EditText etTitle;
    @BindView(R.id.et_author) EditText etAuthor;
    @BindView(R.id.et_digest) EditText etDigest;
    @BindView(R.id.iv_cover) ImageView ivCover;
    @BindView(R.id.tv_receivers) TextView tvReceivers;
    @BindView(R.id.iv_add_text) ImageView ivAddText;
    @BindView(R.id.iv_add_picture) ImageView ivAddPicture;
    @BindView(R.id.iv_add_video) ImageView ivAddVideo;
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.ll_type) LinearLayout llType;
    @BindView(R.id.ll_recivers) LinearLayout llRecivers;
    @BindView(R.id.ll_apply) LinearLayout llApply;
    @BindView(R.id.ll_Phone) LinearLayout llPhone;
    @BindView(R.id.cb_apply) CheckBox cbApply;
    @BindView(R.id.cb_phone) CheckBox cbPhone;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_show_model) TextView tvShowModel;
    /**
     * 选择类型 1.校园新闻 2.校园活动 3.校园招生信息 4.家长课堂 5.班级每日活动
     */
    private int mType = 1;
    /**
     * 是否是全限用户
     */
    private boolean isAdmin = false;
    /**
     * Role list string from the application; its substrings decide isAdmin in doOnCreate.
     */
    private String roleString;
    private List<Role> roleList;

    /**
     * Request codes for startActivityForResult; REQUEST_COVER and REQUEST_IMAGE_CONTENT are also
     * stored in the requestCode field so the image callbacks know where a picture belongs.
     */
    private static final int REQUEST_RECEIVERS         = 0x0400;
    private static final int REQUEST_APPLY_PHONE       = 0x0401;
    private static final int REQUEST_COVER             = 0x0402;
    private static final int REQUEST_IMAGE_CONTENT     = 0x0403;
    private static final int REQUEST_VIDEO             = 0x0404;
    private static final int REQUEST_RECEIVERS_TEACHER = 0x0405;

    /**
     * Receiver-source dialog, built once on first use and shown again on later taps.
     */
    private ChooseListDialog mChooseReciverDialog;
    private LoadingDialog    mLoadingDialog;
    /**
     * Type dialog, built lazily and used only by admins.
     */
    private ChooseListDialog mDialog;
    /**
     * Set by addCover or addImageContent just before the camera menu opens; onReceiveBitmap and
     * startAlbum read this field, so the last tap decides whether a picture becomes the cover or a
     * content block.
     */
    private int              requestCode;
    /**
     * Local file path of the chosen cover; when non-empty, submission uploads the cover before
     * anything else.
     */
    private String           mLocalPath;//封面

    private SchoolNewsContentAdapter adapter;
    /**
     * Ordered blocks as the adapter shows them and as sent to the server: type 0 is text, 1 is an
     * image path, 2 is a video path.
     */
    private List<SchoolNewsContent> contentList;
    /**
     * The image and video entries of contentList, as the same objects, so rewriting an entry's
     * content after upload also changes what contentList serializes.
     */
    private List<SchoolNewsContent> contentFileList;
    private String mTtitle;
    private String mAuthor;
    private String mDigestet;
    /**
     * JSON array of the selected user values, built at submit time from
     * MessageWriteContentAty.mUserHashMap.
     */
    private String receivers;
    private String apply;
    private String applyPhone;
    private String phone;
    /**
     * Receiver mode sent to the server, set when a receiver picker returns RESULT_OK; it stays
     * null if no picker has returned one.
     */
    private String mode;


    /**
     * Binds the views, sets the title, starts with empty block lists, forces non-admins to type 5
     * and wires the block list with its delete action.
     */
    @Override protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_school_news);
        ButterKnife.bind(this);
        initTitleBar("发布新闻");

        contentList=  new ArrayList<>();
        contentFileList = new ArrayList<>();

        roleString = WCApplication.getInstance().getRoleList();
        // Plain substring checks on the role string; any of the three words makes the user an
        // admin who may pick among all five types.
        isAdmin = roleString.contains("president") || roleString.contains("chairman") || roleString.contains("admin");
        if(!isAdmin){
            tvType.setText("班级每日活动");
            mType = 5;
        }

        adapter = new SchoolNewsContentAdapter(contentList);
        // Any child click on a row deletes that block; image and video blocks also leave the
        // upload list so they are not uploaded.
        rvContent.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
               SchoolNewsContent content = contentList.get(i);
                if(content.type != 0){
                    contentFileList.remove(content);
                }
                // Removal by index from the display list, while the upload list above is removed
                // by object, because only contentList positions match the adapter rows.
                contentList.remove(i);
                adapter.notifyDataSetChanged();
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setAdapter(adapter);

    }

    /**
     * Runs after onActivityResult when returning from the phone screen.
     */
    @Override protected void onResume() {
        super.onResume();
        // Ticking the phone box opens SchoolNewsAddPhoneAty. If that screen is left without a
        // result, the label still holds the unset text, so the box is unticked here so that it
        // matches.
        if(mType == 3 && tvPhone.getText().equals("未设置")) cbPhone.setChecked(false);
    }

    /**
     * Only admins get the type dialog; for other users the tap does nothing and the type stays 5.
     */
    @OnClick(R.id.ll_type) public void changeType(){
        if(isAdmin){
            if(mDialog == null){
                mDialog = new ChooseListDialog(this,"选择类型", new TypeListAdapter(this,Arrays.asList("校园新闻","校园活动","校园招生信息","家长课堂","班级每日活动")));
                mDialog.setOnChoolsePositionListener(new ChooseListDialog.OnChoosePositionListener<String>() {
                    @Override public void onChoosePosition(int position, String bean) {
                        tvType.setText(bean);
                        // The list is in type order, so position 0 maps to type 1; for example,
                        // picking the third entry gives position 2 and mType 3.
                        mType = position + 1;
                        // Position 2 is type 3, the only type that shows the apply and phone rows.
                        if(position == 2){
                            llApply.setVisibility(View.VISIBLE);
                            llPhone.setVisibility(View.VISIBLE);
                        }else{
                            llApply.setVisibility(View.GONE);
                            llPhone.setVisibility(View.GONE);
                        }

                    }
                });
            }
            mDialog.show();
        }
    }

    /**
     * Title-bar OK handler. Reads the form, validates it, derives the digest and receiver JSON,
     * then starts the upload chain; any failed check shows a toast and returns before any upload.
     */
    @OnClick(R.id.v_common_title_text_tvOK) public void addSchoolNews(){
        mTtitle = etTitle.getText().toString();
        mAuthor  = etAuthor.getText().toString();
        mDigestet = etDigest.getText().toString();

        if(StringHelper.isNullOrEmpty(mTtitle)){
            showShortToast("请填写标题");
            return;
        }

        // Rejects an empty block list, or one whose last block is a text block with no content,
        // such as a just-added empty text box.
        if(contentList.size() == 0 || (contentList.get(contentList.size() - 1).type == 0 && StringHelper.isNullOrEmpty(contentList.get(contentList.size() - 1).content))){
            showShortToast("请填写新闻内容");
            return;
        }

        // With no digest typed, each text block in turn overwrites mDigestet, so the last text
        // block wins, cut to 50 characters; for example, blocks of 30 and 80 characters give the
        // first 50 characters of the second.
        if(StringHelper.isNullOrEmpty(mDigestet)){
            for (SchoolNewsContent bean : contentList) {
                if(bean.type == 0){
                    if(bean.content.length() <= 50){
                        mDigestet = bean.content;
                    }else{
                        mDigestet = bean.content.substring(0,50);
                    }
                }
            }
        }

        // The committed selection lives in the static map and is filled only when a receiver
        // picker returns RESULT_OK.
        if(MessageWriteContentAty.mUserHashMap.size() == 0){
            showShortToast("请选择接受人");
            return;
        }

        receivers = GsonHelper.toJson(MessageWriteContentAty.mUserHashMap.values());

        // The apply flag and the phone fields are sent only for type 3, and only when their boxes
        // are ticked; otherwise they are null.
        if(mType == 3 && cbApply.isChecked()){
            apply = "apply";
        }else{
            apply = null;
        }

        if(mType == 3 && cbPhone.isChecked()){
            applyPhone = "applyPhone";
            phone = tvPhone.getText().toString();
        }else{
            applyPhone = null;
            phone = null;
        }


        // With a cover, the cover upload calls addNews with the cover URL when it finishes;
        // without one, addNews gets null at once.
        if(!StringHelper.isNullOrEmpty(mLocalPath)){
            uploadPhotoToQiniu();
        }else{
            addNews(null);
        }

    }

    /**
     * Offers the student or the teacher address book, and each choice opens its own picker with
     * its own request code.
     */
    @OnClick(R.id.ll_recivers) public void toSelectReciversDialog(){
        List<String> chooselist = new ArrayList<>();
        chooselist.add("学生通讯录");
        chooselist.add("教师通讯录");

        SelectReciversAdapter adapter = new SelectReciversAdapter(this,chooselist);

        // The dialog is created once, and its listener keeps the first adapter, so the local
        // adapter built on later taps is not attached.
        if(mChooseReciverDialog == null){
            mChooseReciverDialog = new ChooseListDialog(this,"选择学校",adapter);
            mChooseReciverDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<String>() {
                @Override public void onChoose(String chooseItem) {
                    toSelectRecivers(chooseItem);
                }
            });
        }
        mChooseReciverDialog.show();
    }

    /**
     * Before opening a picker, the committed receiver maps are passed first and the Tmp maps
     * second. The RESULT_OK branch swaps that order, so a cancelled picker leaves the committed
     * selection as it was.
     */
    private void toSelectRecivers(String chooseItem){
        if(chooseItem.equals("学生通讯录")){
            MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMap,MessageWriteContentAty.mClazzUserHashMap,MessageWriteContentAty.mUserHashMapTmp,MessageWriteContentAty.mClazzUserHashMapTmp);
            Intent intent1 = new Intent(this, MessageWriteStudentAty.class);
            intent1.putExtra("schoolId", WCApplication.getUserDetailInstance().school.schoolId);
            intent1.putExtra("action", "task");
            // The student picker returns to REQUEST_RECEIVERS and sets mode "1"; the teacher
            // branch returns to REQUEST_RECEIVERS_TEACHER.
            startActivityForResult(intent1, REQUEST_RECEIVERS);
        }else{
            MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMap,MessageWriteContentAty.mClazzUserHashMap,MessageWriteContentAty.mUserHashMapTmp,MessageWriteContentAty.mClazzUserHashMapTmp);
            Intent intent1 = new Intent(this, MessageWriteTeacherAty.class);
            intent1.putExtra("schoolId", WCApplication.getUserDetailInstance().school.schoolId);
            intent1.putExtra("action", "task");
            startActivityForResult(intent1, REQUEST_RECEIVERS_TEACHER);
        }
    }

    /**
     * The receiver maps and grade and class lists are static and shared, so they are emptied here;
     * otherwise the next compose screen would start with this screen's selection.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        MessageWriteContentAty.mGradeList = null;
        MessageWriteContentAty.mClazzList = null;
        MessageWriteContentAty.mUserHashMap.clear();
        MessageWriteContentAty.mUserHashMapTmp.clear();
        MessageWriteContentAty.mClazzUserHashMap.clear();
        MessageWriteContentAty.mClazzUserHashMapTmp.clear();
    }

    /**
     * Runs after the checkbox has toggled: ticking asks for a phone number, and unticking resets
     * the label to its unset text, which onResume also checks.
     */
    @OnClick(R.id.cb_phone) public void checkApplyPhone(){
        if(cbPhone.isChecked()){
            Intent intent = new Intent(this,SchoolNewsAddPhoneAty.class);
            startActivityForResult(intent,REQUEST_APPLY_PHONE);
        }else{
            tvPhone.setText("未设置");
        }
    }

    /**
     * Opens a web page through HttpHelperBase.url in WcWebBaseAty, passing it as the "url" extra.
     */
    @OnClick(R.id.tv_show_model) public void showModel(){
        Intent intent = new Intent(this, WcWebBaseAty.class);
        String url = com.ixdador.friend.http.HttpHelperBase.url("http://login.newsdesk.example:9080/jsp/app/schoolnews/addApplyInfoPhone.jsp");
        intent.putExtra("url",url);
        startActivity(intent);
    }

    /**
     * Appends an empty text block, unless the last block is already an empty text block.
     */
    @OnClick(R.id.iv_add_text) public void addTextContent(){
        if(addAbleContent()){
            SchoolNewsContent newsContent = new SchoolNewsContent();
            newsContent.type = 0;
            contentList.add(newsContent);
            adapter.notifyDataSetChanged();
        }else{
            showShortToast("请先填写内容");
        }
    }

    /**
     * Cover images are not cropped, since mCropOption is cleared, and are tagged REQUEST_COVER for
     * the callbacks.
     */
    @OnClick(R.id.iv_cover) public void addCover(){
        mCropOption = null;
        requestCode = REQUEST_COVER;
        showDefaultCameraMenu();
    }

    /**
     * Same menu as the cover, but the picture becomes a new image block; it is blocked while an
     * empty text block is last.
     */
    @OnClick(R.id.iv_add_picture) public void addImageContent(){
        if(addAbleContent()){
            mCropOption = null;
            requestCode = REQUEST_IMAGE_CONTENT;
            showDefaultCameraMenu();
        }else{
            showShortToast("请先填写内容");
        }
    }

    /**
     * Video blocks come back through onActivityResult with REQUEST_VIDEO and are added by
     * handleVideo.
     */
    @OnClick(R.id.iv_add_video) public void addVideoContent(){
        if(addAbleContent()){
            Intent intent = new Intent(this, VideoRecordActivity.class);
            startActivityForResult(intent, REQUEST_VIDEO);
        }else{
            showShortToast("请先填写内容");
        }
    }

    /**
     * Album picks reuse the requestCode field as the request code, so the result arrives under
     * REQUEST_COVER or REQUEST_IMAGE_CONTENT.
     */
    @Override protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent,requestCode);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker changes nothing here.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIDEO:
                    handleVideo(data);
                    break;
                case REQUEST_RECEIVERS:
                    // "1" marks a student selection and "0" a teacher selection. It is set only
                    // once the picker returns a result.
                    mode = "1";
                    // Copies the picker's Tmp maps back into the committed maps, which submission
                    // reads.
                    MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMapTmp,MessageWriteContentAty.mClazzUserHashMapTmp,MessageWriteContentAty.mUserHashMap,MessageWriteContentAty.mClazzUserHashMap);
                    // The count is of the distinct users chosen, so a user under two classes counts once.
                    int total = MessageWriteContentAty.mUserHashMap.size();
                    tvReceivers.setText("已选择"+total+"人");
                    break;
                case REQUEST_RECEIVERS_TEACHER:
                    mode = "0";
                    MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMapTmp,MessageWriteContentAty.mClazzUserHashMapTmp,MessageWriteContentAty.mUserHashMap,MessageWriteContentAty.mClazzUserHashMap);
                    int mtotal = MessageWriteContentAty.mUserHashMap.size();
                    tvReceivers.setText("已选择"+mtotal+"人");
                    break;
                case REQUEST_APPLY_PHONE:
                    // Shows the phone number the phone screen returned in its "phone" extra.
                    tvPhone.setText(data.getStringExtra("phone"));
                    break;
                case REQUEST_COVER:
                case REQUEST_IMAGE_CONTENT:
                    // The album picker leaves its choice in the shared Bimp.tempSelectBitmap list;
                    // only the first item is used.
                    if (Bimp.tempSelectBitmap != null) {
                        ImageItem photoPath = Bimp.tempSelectBitmap.get(0);
                        // A timestamp to the second names the saved copy, so each pick gets its
                        // own file unless two land in the same second.
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        String fileName = "sn_"+timeStamp + ".jpg";// 照片命名
                        String path = WCApplication.getImageFilePath(this) + fileName;
                        try {
                            ImageHelper.saveImageToSD(path, photoPath.getBitmap(), 100);
                            Uri uri = Uri.fromFile(new File(path));
                            // Saves the bitmap as a JPEG at quality 100, then sends the saved
                            // file's URI on as a camera result would be; a failed save only shows
                            // a toast.
                            onReceiveBitmap(uri,decodeUriAsBitmap(uri));
                        } catch (IOException e) {
                            showShortToast("图片保存失败");
                        }
                        // Cleared after use so the next album pick does not see this selection.
                        Bimp.tempSelectBitmap.clear();
                    }
                    break;
            }
        }

    }

    /** 处理视频 */
    private void handleVideo(Intent data) {
        // Reads the recorded video's path from the "file_url" extra.
        String fileUrl = null;
        if (data.hasExtra("file_url")) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                fileUrl = bundle.getString("file_url");
            }
        }

        // A block is added only if the file exists at that path; it goes into both lists as type
        // 2.
        File tempFile = new File(fileUrl);
        if (tempFile.exists()) {
            SchoolNewsContent imgContent = new SchoolNewsContent();
            imgContent.type = 2;
            imgContent.content = fileUrl;
            contentList.add(imgContent);
            contentFileList.add(imgContent);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes a picked or captured image by the requestCode field: the cover replaces any earlier
     * cover, and a content image is appended as a new type 1 block.
     */
    @Override protected void onReceiveBitmap(Uri uri, final Bitmap originBitmap) {
        switch (requestCode){
            case REQUEST_COVER:
                // Only the path is kept for later upload; the preview skips Glide's memory and
                // disk caches.
                mLocalPath = uri.getPath();
                Glide.with(this)
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_add_recipe_big)
                        .into(ivCover);
                break;
            case REQUEST_IMAGE_CONTENT:
                SchoolNewsContent imgContent = new SchoolNewsContent();
                imgContent.type = 1;
                imgContent.content = uri.getPath();
                contentList.add(imgContent);
                contentFileList.add(imgContent);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Gets an upload token for the "school-news" scope, uploads the cover file under a key built
     * from the user id, the date and the current millisecond, and then calls addNews with the
     * public URL.
     */
    public void uploadPhotoToQiniu() {
        // 获取七牛Token
        HttpHelper.getUpToken(mContext, "school-news", new AjaxCallBackString(mContext) {
            @Override public void onSuccess(String string) {
                super.onSuccess(string);
                if (string != null) {
                    try {
                        RichHttpResponse<String> response = GsonHelper.fromJson(string, new TypeToken<RichHttpResponse<String>>() {
                        }.getType());
                        if (response == null) {
                            return;
                        }
                        // Response code 8000 ends the flow with no message, any other non-zero
                        // code shows the server's text, and only 0 goes on to upload.
                        if (response.ResponseCode == 8000) return;
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                            return;
                        }
                        // 上传图片 qiniu
                        final String mUpToken = response.ResponseObject;

                        // The loading dialog is made once and shared with addNews, which changes
                        // its message.
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new LoadingDialog(mContext, false);
                        }
                        mLoadingDialog.setMessage("正在上传新闻封面");
                        mLoadingDialog.show();

                        UploadManager mUploadManager = WCApplication.getUploadManager();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        final String filename = "schoolnews/cover/" + LocalStorageHelper.getUserId() + formatter.format(new Date()) + "/" + System.currentTimeMillis() + ".jpg";
                        mUploadManager.put(mLocalPath, filename, mUpToken, new UpCompletionHandler() {
                            @Override public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                if(mLoadingDialog != null) mLoadingDialog.dismiss();
                                // A failed cover upload stops the chain, so nothing is posted.
                                if(!info.isOK()){
                                    showShortToast("新闻封面上传失败");
                                    return;
                                }
                                // The cover URL is the image host returned by HttpHelperBase.url
                                // followed by the uploaded key.
                                addNews(com.ixdador.friend.http.HttpHelperBase.url("http://img.newsdesk.example/")+key);

                            }
                        }, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 可添加内容
     */
    private boolean addAbleContent(){
        // True when the list is empty or its last block is not an empty text block; this stops a
        // chain of empty text boxes.
        boolean flag = true;
        if(contentList.size() > 0){
            SchoolNewsContent bean = contentList.get(contentList.size() - 1);
            if(bean.type == 0 && StringHelper.isNullOrEmpty(bean.content)){
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Uploads every media block still stored locally, rewrites each block's content to its public
     * URL, and posts the news once all are done; with no media it posts at once.
     */
    private void addNews(final String cover){
        if(contentFileList.size() == 0){
            sendSchoolNews(cover);
            return;
        }

        // 获取七牛Token
        HttpHelper.getUpToken(mContext, "school-news", new AjaxCallBackString(mContext) {
            @Override public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        RichHttpResponse<String> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
                        }.getType());
                        if (response == null) {
                            return;
                        }
                        if (response.ResponseCode == 8000) return;
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                            return;
                        }
                        // 上传图片 qiniu
                        final String mUpToken = response.ResponseObject;
                        UploadManager mUploadManager = WCApplication.getUploadManager();
                        if(mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mContext,false);
                        mLoadingDialog.setMessage("正在上传新闻内容");
                        mLoadingDialog.show();

                        // Remote URLs start with this host, which tells uploaded blocks from local
                        // paths.
                        final String host = com.ixdador.friend.http.HttpHelperBase.url("http://img.newsdesk.example/");
                        final List<SchoolNewsContent> upList = new ArrayList<>();
                        // Uploads start together and finish in any order; upList counts finished
                        // entries, and the post fires when the count reaches the size of
                        // contentFileList.
                        for (int i = 0; i < contentFileList.size(); i++) {
                            final SchoolNewsContent fileContent = contentFileList.get(i);
                            // Blocks already on the host, for example those uploaded by an earlier
                            // submit, count as done without another upload. If such a block comes
                            // last, the count can reach the total here and post at once.
                            if(fileContent.content != null && fileContent.content.startsWith(host)){
                                upList.add(fileContent);
                                if(upList.size() == contentFileList.size()){
                                    if(mLoadingDialog != null) mLoadingDialog.dismiss();
                                    sendSchoolNews(cover);
                                }
                                continue;
                            }
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                            // The index i is part of the key, so files started in the same
                            // millisecond still get distinct keys; the file's own extension is
                            // kept.
                            final String filename = "schoolnews/image/" + LocalStorageHelper.getUserId() + "/" + formatter.format(new Date()) + "/" + System.currentTimeMillis() + "_"+ i + "."+DemoUtils.getExtensionName(fileContent.content);

                                // Each upload gets its own handler that holds its block, so the
                                // result is written back to the right entry.
                                mUploadManager.put(fileContent.content, filename, mUpToken, new UpCompletionHandler() {
                                    @Override public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // A failed upload shows a toast and never adds to upList,
                                        // so the count cannot reach the total and nothing is
                                        // posted; blocks already rewritten keep their URLs for the
                                        // next try.
                                        if(!info.isOK()){
                                            if(mLoadingDialog != null) mLoadingDialog.dismiss();
                                            showShortToast("新闻内容上传失败");
                                            return;
                                        }
                                        // Changing the shared object also changes contentList, so
                                        // the JSON sent in sendSchoolNews carries the remote URL
                                        // instead of the local path.
                                        fileContent.content =  host+key;
                                        upList.add(fileContent);
                                        if(upList.size() == contentFileList.size()){
                                            if(mLoadingDialog != null) mLoadingDialog.dismiss();
                                            sendSchoolNews(cover);
                                        }
                                    }
                                }, null);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * Posts the whole form with contentList serialized as JSON, showing a "publishing" progress
     * message through the callback.
     */
    private void sendSchoolNews(String cover){
        HttpHelperWisdomCampus.addSchoolNews(this, WCApplication.getUserDetailInstance().school.schoolId, mType,mTtitle, mAuthor, mDigestet, apply,phone,applyPhone, cover, GsonHelper.toJson(contentList), mode,receivers, new AjaxCallBackString(this, "正在发布") {
            @Override public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Boolean> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Boolean>>() {
                    }.getType());
                    if (null == response) {
                        return;
                    }
                    // Same code handling as the uploads: 8000 ends silently, another non-zero code
                    // shows the server message, and 0 shows it too and closes the screen, which
                    // also clears the static receiver maps in onDestroy.
                    if (response.ResponseCode == 8000) return;
                    if (response.ResponseCode != 0) {
                        showShortToast(response.ResponseResult);
                        return;
                    }else{
                        showShortToast(response.ResponseResult);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Simple list adapter for the type dialog, showing one string per row.
     */
    public class TypeListAdapter extends DevBaseAdapter<String>{

        public TypeListAdapter(Context context, List<String> data) {
            super(context, data);
        }

        /**
         * Reuses row views and keeps the inner TextView in the view's tag, so it is not looked up
         * again on reuse.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            String bean = getItem(position);
            TextView tvAnnounce;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_announce,null);
                tvAnnounce = ((TextView) convertView.findViewById(R.id.i_school_announce_tvAnnounce));
                convertView.setTag(tvAnnounce);
            }else{
                tvAnnounce = ((TextView) convertView.getTag());
            }
            tvAnnounce.setText(bean);
            return convertView;
        }
    }

}
