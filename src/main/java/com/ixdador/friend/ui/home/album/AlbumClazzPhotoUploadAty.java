/*
 * Lets the user send up to nine images, or a video passed in with its thumbnail, to one of their
 * class albums. Images come from the launching intent, the shared Bimp selection, the camera or
 * the multi-picker. They are saved to local files and kept in shareImageList, which also backs the
 * grid. On submit the distinct local paths go to Qiniu in one call, and the returned remote paths
 * are wrapped as Photo records with the selected album id. These records are posted to the album
 * API, which closes the screen with RESULT_OK on code 0. The album list is fetched on create and
 * again after returning from album creation, while the receiver picker shares static maps with
 * MessageWriteContentAty that are cleared on destroy.
 */
package com.ixdador.friend.ui.home.album;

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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.ClassPhotoAlbum;
import com.ixdador.friend.pojo.Photo;
import com.ixdador.friend.pojo.QiniuPhoto;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.qiniu.Bucket;
import com.ixdador.friend.qiniu.QiNiuHelper;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.home.message.MessageWriteContentAty;
import com.ixdador.friend.ui.home.message.MessageWriteStudentAty;
import com.ixdador.friend.ui.video.PlayVideoActiviy;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.util.ImageHelper;
import dev.widget.DevToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumClazzPhotoUploadAty extends RichCameraAty implements View.OnClickListener {

    /**
     * Upper bound on items in shareImageList; the add tile hides and the picker's MAX_COUNT
     * shrinks as the list approaches it.
     */
    private final int mPhotoCount = 9;
    /**
     * Request code for the receiver picker opened from the receivers row; the multi-picker uses
     * the literal 1024 instead.
     */
    private static final int REQUEST_CODE = 1119;

    private EditText mEtContent;
    private TextView mtvAlbum;
    private LinearLayout llAlbum;
    private GridView mGvPhoto;
    private ImageListAdapter mAdapter;

    /**
     * Items to upload, in display order; it is also the adapter's backing list, so each change is
     * followed by notifyDataSetChanged. In video mode it stays empty until the first submit.
     */
    private ArrayList<QiniuPhoto> shareImageList = new ArrayList<QiniuPhoto>();
    private Object[] currentLocation = new Object[]{0, 0, ""};
    /**
     * Album the upload targets. It starts as an empty object, so it is not null before the album
     * list arrives; getClazzAlbumList replaces it with the first album, and the chooser dialog
     * with the user's choice.
     */
    protected ClassPhotoAlbum mClassPhotoAlbum = new ClassPhotoAlbum();
    /**
     * Albums of the current user, cleared and refilled in place by each successful fetch that
     * returns albums.
     */
    protected ArrayList<ClassPhotoAlbum> mAlbumList;
    private ChooseListDialog mDialog;
    /**
     * Set when the create-album screen is opened from here, so onRestart knows to reload the album
     * list once on return.
     */
    private boolean mCreatingAlbum;
    /**
    * 图片或视频缩略图的本地路径
    * */
    private String filepath;

    /**
     * Local path of the video; when non-empty the screen runs in video mode, hiding the grid and
     * sending one thumbnail plus one video.
     */
    private String fileVideoPath;

    @Override
    protected int getResourceId() {
        return R.layout.a_album_photo_upload;
    }

    @BindView(R.id.ll_receivers)
    LinearLayout llReceivers;
    @BindView(R.id.tv_receivers)
    TextView tvReceivers;

    private TextView tvOK;

    /**
     * Sets up views, then fills the list from the intent: a video path switches to video mode;
     * otherwise a single image path with its size extra adds one entry, and with no path the
     * shared Bimp selection is imported.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        tvOK.setText("提交");
        mEtContent = (EditText) findViewById(R.id.a_album_photo_upload_etContent);
        mEtContent.setVisibility(View.GONE);
        initTitleBar("上传照片");
        mGvPhoto = (GridView) findViewById(R.id.a_album_photo_upload_gvPhoto);
        mtvAlbum = (TextView) findViewById(R.id.a_album_photo_upload_tvAlbum);
        llAlbum = (LinearLayout) findViewById(R.id.a_album_photo_upload_llAlbum);
        // 视频相关
        FrameLayout flVideo = ButterKnife.findById(this, R.id.fl_video);
        ImageView ivVideo = ButterKnife.findById(this, R.id.iv_video);
        ImageView ivPlayVideo = ButterKnife.findById(this, R.id.iv_play_video);

        llAlbum.setOnClickListener(this);
        mAdapter = new ImageListAdapter(this, shareImageList);
        mGvPhoto.setAdapter(mAdapter);

        filepath = getIntent().getStringExtra("filepath");
        fileVideoPath = getIntent().getStringExtra("fileVideoPath");

        // 如果为视频的话,展示
        if(TextUtils.isEmpty(fileVideoPath)) {
            // image
            if (filepath != null) {
                // 获取图片宽高
                int size[] = getIntent().getIntArrayExtra("size");
                // The size extra read just above is taken as [width, height] and must accompany
                // filepath whenever no video path is given.
                QiniuPhoto si = new QiniuPhoto();
                si.width = size[0];
                si.height = size[1];
                si.photoShortPath = filepath;
                shareImageList.add(si);
                mAdapter.notifyDataSetChanged();
            } else {
                updatePhoto();
            }
        } else {
            // video
            mGvPhoto.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);
            // In video mode filepath holds the thumbnail shown in the frame; the player receives
            // both the video and the thumbnail paths.
            ImageLoaderUtils.loadImage(this, filepath, R.drawable.content_image_loading, ivVideo);
            ivPlayVideo.setOnClickListener((v) -> {
                Intent intent = new Intent(mContext, PlayVideoActiviy.class);
                intent.putExtra("file_path", fileVideoPath);
                intent.putExtra("file_thum", filepath);
                mContext.startActivity(intent);
            });
        }

        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The grid has one extra tile past the last photo, so a tap at index size() is the
                // add tile; taps on photos do nothing here.
                if (position == shareImageList.size())
                {
                    if (isCanAddPhoto())
                        showDefaultCameraMenu();
                    else
                        DevToast.showLongToast(AlbumClazzPhotoUploadAty.this, "已经到达上传图片上限");
                }
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上传逻辑
                closeInput();
                // Submitting needs at least one fetched album: the empty default album alone does
                // not pass, because mAlbumList stays empty until a fetch returns albums.
                if (mClassPhotoAlbum == null || mAlbumList.isEmpty()) {
                    showShortToast("请新建相册!");
                    return;
                }
                // Submit stays disabled while uploading; the failure paths in uploadPhotoToQiniu1
                // and upLoadPhoto re-enable it, and success finishes the screen.
                tvOK.setClickable(false);
                uploadPhotoToQiniu1();
            }
        });
        // Must exist before the fetch below, whose callback clears and refills it.
        mAlbumList = new ArrayList<>();
        getClazzAlbumList();
    }

    /**
     * Posts the items to the album through HttpHelperWisdomCampus, with type 1 for images and 3
     * for video.
     */
    public void uploadPhoto(long schoolId, int albumId, String photoDesc, List<QiniuPhoto> list) {
        String tags = null;
        // 默认为上传多张图片类型
        int type = TextUtils.isEmpty(fileVideoPath) ? 1 : 3;
        //// 如果为视频的话,接口只调用一次,photoUrl字段记录缩略图地址, 该处将list转换为一个item
        if(type == 3 && list != null && list.size() == 2 && list.get(0) != null && list.get(1) != null)  {
          if(list.get(0).mediaType == 3)  {
              list.get(0).mediaSecordUrl = list.get(1).photoUrl;
              list.remove(1);
          } else if(list.get(1).mediaType == 3)  {
              list.get(1).mediaSecordUrl = list.get(0).photoUrl;
              list.remove(0);
          }
        }
        HttpHelperWisdomCampus.uploadPhotoToAlbum(mContext, "z", schoolId, albumId, photoDesc, list, tags, type, new AjaxCallBackString(this, "正在提交...", false) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                RichHttpResponse richHttpResponse;
                try {
                    richHttpResponse = GsonHelper.fromJson(t, RichHttpResponse.class);
                    // A null parse result and code 8000 produce no toast; code 0 closes the screen
                    // with RESULT_OK, and any other code shows the server message.
                    if(richHttpResponse != null && richHttpResponse.ResponseCode != 8000) {
                        if(richHttpResponse.ResponseCode == 0) {
                            showShortToast("上传成功!");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showShortToast(richHttpResponse.ResponseResult);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_album_photo_upload_llAlbum:
                // With albums loaded the row opens the chooser; otherwise it opens album creation
                // and flags the list for reload in onRestart.
                if (mAlbumList != null && mAlbumList.size() > 0) {
                    showChooseDialog();
                } else {
                    Intent intent = new Intent(mContext, AlbumClazzCreateAty.class);
                    mCreatingAlbum = true;
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Two-stage submit: uploads the local files to Qiniu, then maps each list entry to its remote
     * path and hands the resulting Photo records to upLoadPhoto.
     */
    public void uploadPhotoToQiniu1()
    {
        // In video mode the list entries are built here at the first submit (a retry reuses them),
        // not in afterCreate, so the grid stays empty. The thumbnail is added before the video, giving the order [thumbnail,
        // video].
        if (!TextUtils.isEmpty(fileVideoPath) && shareImageList.isEmpty()) {
            // 视频加入列表
            // 有缩略图加入列表
            if(!TextUtils.isEmpty(filepath)) {
                // Thumbnail entry with mediaType 1, sized from the same size extra used in image
                // mode.
                int size[] = getIntent().getIntArrayExtra("size");
                QiniuPhoto qiniuPhoto = new QiniuPhoto();
                qiniuPhoto.mediaType = 1;
                qiniuPhoto.width = size[0];
                qiniuPhoto.height = size[1];
                qiniuPhoto.photoShortPath = filepath;
                shareImageList.add(qiniuPhoto);
            }
            QiniuPhoto qiniuPhoto = new QiniuPhoto();
            qiniuPhoto.mediaType = 3;
            qiniuPhoto.photoShortPath = fileVideoPath;
            shareImageList.add(qiniuPhoto);
        }
        // A set, so entries sharing a path are uploaded once, yet the loop in onSuccess still
        // builds one Photo per entry. Example: paths a, b, a upload two files and yield three
        // records.
        Set<String> shortPathSet = new HashSet<String>();
        for (int i = 0; i < shareImageList.size(); i++) {
            shortPathSet.add(shareImageList.get(i).photoShortPath);
        }
        // The callback delivers a map from each local short path to its uploaded path in the
        // communicate bucket.
        QiNiuHelper.uploadFile(mContext, Bucket.communicate, shortPathSet, new QiNiuHelper.OnUploadSuccessListener() {
            @Override
            public void onSuccess(Map<String, String> pathMap) {
                List<Photo> photos= new ArrayList<>();
                for (int i = 0; i <shareImageList.size(); i++)
                {
                    Photo photo=new Photo();
                    photo.albumId=mClassPhotoAlbum.id;
                    // The album id is read when the upload completes, so an album chosen while
                    // files are still uploading is the one used.
                    photo.photoPath=  pathMap.get(shareImageList.get(i).photoShortPath);
                    photos.add(photo);
                }
                upLoadPhoto(photos);
                // The result is set and the screen closed once the album request returns code 0.
            }

            @Override
            public void onFailure() {
                tvOK.setClickable(true);
            }
        });
    }


    /**
     * Sends all Photo records in one request. Code 0 closes with RESULT_OK, while any other code
     * or an error re-enables submit; a retry then uploads the files to Qiniu again.
     */
    public void upLoadPhoto(List<Photo> photos){
        RetrofitKingsFactory.getKingsAlbumApi().upLoadPhoto(photos).enqueue(new KingsCallBack<String>(mContext, "请稍等...", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<String> kingsHttpResponse) {
                if (kingsHttpResponse.responseCode==0){
                    showShortToast("上传成功");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showShortToast("上传失败");
                    tvOK.setClickable(true);
                }
            }

            @Override
            protected void onError() {
                tvOK.setClickable(true);
            }
        });
    }

    /**
     * Loads the current user's albums; a null response, a null body or code 8000 is dropped
     * without any message.
     */
    public void getClazzAlbumList(){

        int userid= LocalStorageHelper.getUserId();
        RetrofitKingsFactory.getKingsAlbumApi().getpersonalbum(userid).enqueue(new RetrofitCallBack<RichHttpResponse<List<ClassPhotoAlbum>>>(mContext,"正在获取"){
            @Override
            public void onResponse(Call<RichHttpResponse<List<ClassPhotoAlbum>>> call, Response<RichHttpResponse<List<ClassPhotoAlbum>>> response) {
                super.onResponse(call, response);
                if (response==null||response.body()==null||response.body().responseCode== 8000){
                    return;
                }
                // Code 8000 has already returned above, so in effect only code 0 takes this
                // branch.
                if (response.body().responseCode==0| 8000==response.body().responseCode){
                    if (response.body().responseObject!=null&&response.body().responseObject.size()>0){
                        // The first album returned becomes the default target and label; the list
                        // is replaced only when the response contains albums.
                        mClassPhotoAlbum=response.body().responseObject.get(0);
                        mtvAlbum.setText(response.body().responseObject.get(0).albumName);
                        mAlbumList.clear();
                        mAlbumList.addAll(response.body().responseObject);
                    }else{
                        mtvAlbum.setText("新建相册");
                    }
                }else{
                    showShortToast(response.body().responseResult);
                }

            }
        });
    }

    /**
     * True while fewer than nine items are held; checked before the camera menu is shown.
     */
    private boolean isCanAddPhoto() {
        return (shareImageList.size() < mPhotoCount);
    }

    @Override
    protected void startAlbum() {
         /*
         * 原生相册照片多选
         * */
        Intent intent = new Intent(this,SuperPhotoAty.class);
        // Asks for only the remaining slots: with 3 items held, the picker allows 6.
        intent.putExtra("MAX_COUNT",mPhotoCount-shareImageList.size());
        startActivityForResult(intent,1024);
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap resizeBmp) {
        // Camera results are saved at quality 40 under a timestamp name with second resolution; if
        // saving throws, no entry is added but the grid still refreshes.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "tl_" + time + ".bmtmp";
        String filepath = WCApplication.getImageFilePath(this) + fileName;
        try {
            ImageHelper.saveImageToSD(filepath, resizeBmp, 40);
            QiniuPhoto si = new QiniuPhoto();
            si.width = resizeBmp.getWidth();
            si.height = resizeBmp.getHeight();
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
        // Cancelled results are ignored, so edits in the temp receiver maps are not copied back.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1024:
                    updatePhoto();
                    break;
                case REQUEST_CODE:
                    // Only on RESULT_OK are the temp maps copied back into the confirmed maps. The
                    // count is of the distinct users chosen, so a user under two classes counts once.
                    MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMapTmp, MessageWriteContentAty.mClazzUserHashMapTmp,
                            MessageWriteContentAty.mUserHashMap, MessageWriteContentAty.mClazzUserHashMap);

                    int count = MessageWriteContentAty.mUserHashMap.size();
                    tvReceivers.setText("已选择" + count + "人");
                    break;
            }
        }
    }



    /**
     * Imports the shared Bimp selection filled by the picker, saving each bitmap at quality 100 as
     * its own file.
     */
    private void updatePhoto() {
        if (Bimp.tempSelectBitmap != null) {
            // 显示图片
            ImageItem imageItem;
            String time, fileName, filepath;
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                imageItem = Bimp.tempSelectBitmap.get(i);
                time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // The index keeps names distinct within one second: items 0 and 1 become
                // tl_<time>0.bmtmp and tl_<time>1.bmtmp.
                fileName = "tl_" + time + i + ".bmtmp";
                filepath = WCApplication.getImageFilePath(this) + fileName;
                try {
                    ImageHelper.saveImageToSD(filepath, imageItem.getBitmap(), 100);
                    QiniuPhoto si = new QiniuPhoto();
                    si.width = imageItem.getBitmap().getWidth();
                    si.height = imageItem.getBitmap().getHeight();
                    si.photoShortPath = filepath;
                    shareImageList.add(si);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 释放
            Bimp.tempSelectBitmap.clear();
            // The shared selection is emptied just above so that a later import does not add the
            // same bitmaps again.
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.ll_receivers)
    public void onClick() {
        // Copies the confirmed maps into the temp maps, so the picker works on a copy;
        // onActivityResult copies them back only on RESULT_OK.
        MessageWriteContentAty.copyData(MessageWriteContentAty.mUserHashMap, MessageWriteContentAty.mClazzUserHashMap,
                MessageWriteContentAty.mUserHashMapTmp, MessageWriteContentAty.mClazzUserHashMapTmp);

        Intent i = new Intent(this, MessageWriteStudentAty.class);
        // schoolId comes from the cached user details, which must hold a school here.
        i.putExtra("schoolId", WCApplication.getUserDetailInstance().school.schoolId);
        i.putExtra("action", "task");
        startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * 上传图片列表
     */
    class ImageListAdapter extends DevBaseAdapter<QiniuPhoto> {
        public ImageListAdapter(Context ctx, List<QiniuPhoto> list) {
            super(ctx, list);
        }

        @Override
        public int getCount() {
            // One more than the list, for the add tile.
            return (shareImageList.size() + 1);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 显示
            viewHolder.image.setVisibility(View.VISIBLE);
            if (position == shareImageList.size()) {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.GONE);
                viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused)); // 显示默认的

                // When the list holds nine items, the add tile at index 9 is hidden, so the grid
                // shows only the photos.
                if (position == mPhotoCount) {
                    viewHolder.image.setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.VISIBLE);
                // Each bind sets a new listener, so a recycled view deletes the item at its
                // current position; removal shifts later items left, and the refresh rebinds them.
                convertView.findViewById(R.id.iv_delete_content).setOnClickListener((v) -> {
                    shareImageList.remove(position);
                    this.notifyDataSetChanged();
                });

                String filepath = getItem(position).photoShortPath;
                // The bitmap is decoded from its file on every bind, with no caching in this
                // adapter.
                viewHolder.image.setImageBitmap(ImageHelper.getBitmapByPath(filepath));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }
    /**
     * Rows for the album chooser, each showing only the album name; the TextView itself is stored
     * as the view tag.
     */
    private class ClassPhotoAlbumListAdapter extends DevBaseAdapter<ClassPhotoAlbum> {

        public ClassPhotoAlbumListAdapter(Context ctx, List<ClassPhotoAlbum> data) {
            super(ctx, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClassPhotoAlbum classPhotoAlbum = getItem(position);
            TextView holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_announce, null);
                holder = (TextView) convertView.findViewById(R.id.i_school_announce_tvAnnounce);
                convertView.setTag(holder);
            } else {
                holder = (TextView) convertView.getTag();
            }
            holder.setText(getItem(position).albumName);
            return convertView;
        }
    }

    /**
     * The dialog and its listener are built on the first call and reused on later calls; choosing
     * an album changes both the upload target and the label.
     */
    private void showChooseDialog() {
        //产生集合
        //产生dialog 及其监听
        ClassPhotoAlbumListAdapter adapter = new ClassPhotoAlbumListAdapter(this, mAlbumList);
        if (mDialog == null) {
            mDialog = new ChooseListDialog(this, "选择相册", adapter);

            mDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<ClassPhotoAlbum>() {
                @Override
                public void onChoose(ClassPhotoAlbum classPhotoAlbum) {
                    mClassPhotoAlbum = classPhotoAlbum;
                    mtvAlbum.setText(classPhotoAlbum.albumName);
                }
            });
        }
        mDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only after the create-album screen was opened from here, and only once per
        // return.
        if (mCreatingAlbum) {
            mCreatingAlbum = false;
            getClazzAlbumList();
        }
    }

    /**
     * Resets the receiver selection held in MessageWriteContentAty's static fields, so the next
     * screen using them starts with no grades, classes or users.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageWriteContentAty.mGradeList = null;
        MessageWriteContentAty.mClazzList = null;

        MessageWriteContentAty.mUserHashMap.clear();
        MessageWriteContentAty.mUserHashMapTmp.clear();
        MessageWriteContentAty.mClazzUserHashMap.clear();
        MessageWriteContentAty.mClazzUserHashMapTmp.clear();
    }

}
