/*
 * Composes a timeline post, either a new one or a forward of an existing Share passed in the
 * "share" extra, and submits it. onCreate picks one of three modes: a video (a thumbnail plus a
 * video file), a grid of up to nine photos, or text only. It fills shareImageList from the intent
 * extras, the camera callback, or the static Bimp.tempSelectBitmap selection. On confirm it builds
 * a Share. For a forward it calls forward directly. For a new post with attachments it first
 * uploads each file through uploadToQiniu, then calls sendShare. Without attachments it calls
 * sendShare at once. A code-0 reply finishes the activity with result 12000.
 */
package com.ixdador.friend.ui.find.timeline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperTimeLine;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.BaseSendLocationActivity;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.video.PlayVideoActiviy;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.tools.bitmapfun.ImageFetcher;
import dev.util.ImageHelper;
import dev.util.StringHelper;
import dev.widget.DevToast;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈添加
 *
 */
public class TimeLineAddAty extends RichCameraAty {

    /**
     * Shows the chosen place name; it is updated in onActivityResult after the location picker
     * returns.
     */
    private TextView mTvLocation;
    private LinearLayout llLocation;
    private GridView mGvPhoto;

    private ImageListAdapter mAdapter;

    private Share mShare;

    /**
     * Upper bound for attached photos, shared by isCanAddPhoto, startAlbum and the adapter's plus
     * tile.
     */
    private final int mPhotoCount = 9;

    /**
     * Backing list of the photo grid and the attachments sent on confirm. In forward mode it is
     * replaced by the incoming share's own list, so later changes apply to that list.
     */
    private ArrayList<ShareImage> shareImageList = new ArrayList<ShareImage>();

    private EditText mEtContent;
    private ImageFetcher mImageFetcherPic;

    /**
     * Latitude, longitude and address, in that order. The defaults 0, 0 and "" let the confirm
     * handler parse the coordinates as 0.0 and 0.0 when no place was picked.
     */
    private Object[] currentLocation = new Object[]{0, 0, ""};

    private LoadingDialog mLoadingDialog;

    private TextView tvOK;

    /**
     * 视频地址
     */
    private String fileVideoPath;

    /**
     * 视频第一帧图片
     */
    private String filepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_timeline_add);
        tvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        // A non-null share switches the screen to forward mode: the title changes, the text is
        // prefilled, and adding photos is disabled.
        mShare = (Share) getIntent().getSerializableExtra("share");
        mEtContent = (EditText) this.findViewById(R.id.a_timeline_add_etContent);

        if (mShare == null) {
            initTitleBar("写说说");
        } else {
            tvOK.setText("分享");
            initTitleBar("分享状态");
            mEtContent.setText(mShare.shareContent);
            shareImageList = mShare.imageList;
            // Only forward mode creates this fetcher, and only forward mode reads it, in the
            // adapter, to load server-side images.
            mImageFetcherPic = WCApplication.getImageFetcher(this, R.drawable.content_image_loading);
        }

        mGvPhoto = (GridView) this.findViewById(R.id.a_timeline_add_gvPhoto);
        mTvLocation = (TextView) this.findViewById(R.id.a_timeline_add_tvLocation);
        llLocation = (LinearLayout) findViewById(R.id.a_timeline_add_llLocation);

        FrameLayout flVideo = (FrameLayout) ButterKnife.findById(this, R.id.fl_video);
        ImageView ivVideo = (ImageView) ButterKnife.findById(this, R.id.iv_video);
        ImageView ivPlayVideo = (ImageView) ButterKnife.findById(this, R.id.iv_play_video);

        // The adapter reads shareImageList directly for its count, so it must be built after the
        // forward branch may have reassigned that field.
        mAdapter = new ImageListAdapter(this, shareImageList);
        mGvPhoto.setAdapter(mAdapter);
        filepath = getIntent().getStringExtra("filepath");
        fileVideoPath = getIntent().getStringExtra("fileVideoPath");
        // With no video extra, a forwarded type-3 share is treated as video. Its list holds the
        // thumbnail at index 0 and the video at index 1.
        if (TextUtils.isEmpty(fileVideoPath)) {
            if (mShare != null && mShare.shareType == 3) {
                this.filepath = mShare.imageList.get(0).fullPath;
                this.fileVideoPath = mShare.imageList.get(1).fullPath;

                mGvPhoto.setVisibility(View.GONE);
                flVideo.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImage(this, filepath, R.drawable.content_image_loading, ivVideo);
                ivPlayVideo.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, PlayVideoActiviy.class);
                    intent.putExtra("file_path", fileVideoPath);
                    intent.putExtra("file_thum", filepath);
                    mContext.startActivity(intent);
                });
            } else {
                if (this.filepath != null) { // 拍照
                    // The camera path expects a "size" int array holding width then height; index
                    // 0 and 1 are read without a length check.
                    int[] size = getIntent().getIntArrayExtra("size");
                    ShareImage si = new ShareImage();
                    si.width = size[0];
                    si.height = size[1];
                    si.shortPath = this.filepath;
                    shareImageList.add(si);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // No camera file was given, so any gallery selection left in
                    // Bimp.tempSelectBitmap is imported.
                    handlePhoto();
                }
            }
        } else {
            mGvPhoto.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);

            ImageLoaderUtils.loadImage(this, filepath, R.drawable.content_image_loading, ivVideo);
            ivPlayVideo.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PlayVideoActiviy.class);
                intent.putExtra("file_path", fileVideoPath);
                intent.putExtra("file_thum", filepath);
                mContext.startActivity(intent);
            });
        }

        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing plus tile, whose position equals the list size, opens the
                // picker, and only when composing a new post. For example, with 3 photos the plus
                // tile is position 3.
                if (position == shareImageList.size() && mShare == null) {
                    if (isCanAddPhoto())
                        showDefaultCameraMenu();
                    else
                        DevToast.showLongToast(TimeLineAddAty.this,
                                "已经到达上传图片上限");
                }
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInput();
                Share share = new Share();
                share.shareUserId = LocalStorageHelper.getUserId();
                share.shareContent = mEtContent.getText().toString();
                // Coordinates are kept as Objects, so they go through toString and parseDouble;
                // the defaults give 0.0.
                share.shareLatitude = Double.parseDouble(currentLocation[0].toString());
                share.shareLongitude = Double.parseDouble(currentLocation[1].toString());
                share.shareAddress = currentLocation[2].toString();
                share.shareDevice = Build.MODEL;

                // Type 0 means text only and type 1 means photos. The video check below may
                // override this with type 3.
                if (shareImageList.size() > 0) {
                    share.imageList = shareImageList;
                    share.shareType = 1;
                } else {
                    share.shareType = 0;
                }

                if (!TextUtils.isEmpty(fileVideoPath)) {
                    share.shareType = 3;
                    ShareImage si = new ShareImage();
                    si.shortPath = filepath;
                    ShareImage siVideo = new ShareImage();
                    siVideo.shortPath = fileVideoPath;
                    // The thumbnail and video are appended only if the list is empty. This keeps
                    // the order at index 0 for the thumbnail and index 1 for the video, and it
                    // avoids duplicates in forward mode, where the list already holds both.
                    if (shareImageList.isEmpty()) {
                        shareImageList.add(si);
                        shareImageList.add(siVideo);
                    }

                    share.imageList = shareImageList;
                }

                if (mShare != null) {
                    // A forward keeps the original share's type whatever the checks above decided,
                    // and it skips uploading because its files already have server paths.
                    share.shareType = mShare.shareType;
                    forward(share);
                } else {
                    if (share.imageList == null || share.imageList.size() == 0) {
                        sendShare(share);
                    } else {
                        uploadToQiniu(share);
                    }
                }
            }
        });
    }

    public void uploadToQiniu(Share share) {
        // First fetches an upload token for the "timeline" scope. Each attachment is then uploaded
        // with that token, and sendShare runs only after every upload reports success.
        HttpHelper.getUpToken(mContext, "timeline", new AjaxCallBackString(
                mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        RichHttpResponse<String> response = GsonHelper
                                .fromJson(
                                        data,
                                        new TypeToken<RichHttpResponse<String>>() {
                                        }.getType());
                        // A code of 8000 is passed over with no message. Any other non-zero code
                        // shows the server's ResponseResult, and only 0 carries the token.
                        if (response != null && response.ResponseCode != 8000) {
                            if (response.ResponseCode != 0) {
                                showShortToast(response.ResponseResult);
                            } else {
                                String token = response.ResponseObject;

                                            UploadManager uploadManager = WCApplication.getUploadManager();

                                if (share.imageList != null) {
                                    if (mLoadingDialog == null)
                                        mLoadingDialog = new LoadingDialog(mContext, false);
                                    mLoadingDialog.setMessage("正在上传");
                                    mLoadingDialog.show();
                                    // Collects the items whose upload finished. Its size reaching
                                    // the attachment count is the signal that all uploads are
                                    // done.
                                    final ArrayList<ShareImage> upList = new ArrayList<ShareImage>();

                                    for (int i = 0; i < share.imageList.size(); i++) {
                                        final ShareImage ii = share.imageList.get(i);

                                        // The storage key is the user id, a slash, then
                                        // CommonTools.getPhotoKey of the file's extension, so each
                                        // user's files share one prefix.
                                        uploadManager.put(
                                                ii.shortPath,
                                                LocalStorageHelper.getUserId() + "/"
                                                        + CommonTools.getPhotoKey(DemoUtils.getExtensionName(ii.shortPath)),
                                                token,
                                                new UpCompletionHandler() {

                                                    @Override
                                                    public void complete(
                                                            String key,
                                                            ResponseInfo info,
                                                            JSONObject res) {
                                                        // A failed item returns before being added to
                                                        // upList, so the count never reaches the total and
                                                        // sendShare is not called for this attempt.
                                                        if (!info.isOK()) {
                                                            if (mLoadingDialog != null)
                                                                mLoadingDialog.dismiss();
                                                            showShortToast("上传失败");
                                                            return;
                                                        }
                                                        // The returned key replaces the local path as the
                                                        // server path, which sendShare then submits with the
                                                        // share.
                                                        ii.fullPath = key;
                                                        upList.add(ii);

                                                        // Callbacks may finish in any order; the check is on
                                                        // the count only, so the last successful completion
                                                        // triggers the submit.
                                                        if (upList.size() == share.imageList
                                                                .size()) {
                                                            if (mLoadingDialog != null)
                                                                mLoadingDialog
                                                                        .dismiss();
                                                            sendShare(share);
                                                        }
                                                    }
                                                }, null);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON parse error only logs here, without dismissing the dialog or
                        // showing a toast.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null)
                            mLoadingDialog.dismiss();
                        showShortToast("上传失败");
                    }
                }
            }
        });
    }

    public void sendShare(Share share) {
        // Submits a new post. The callback object is built with the "正在提交..." message and false.
        HttpHelperTimeLine.addShare(this, share, new AjaxCallBackString(this, "正在提交...",
                false) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                try {
                    RichHttpResponse<Integer> response = GsonHelper
                            .fromJson(
                                    data,
                                    new TypeToken<RichHttpResponse<Integer>>() {
                                    }.getType());
                    // On code 0 the server's Integer id and a local timestamp are written onto the
                    // share. Result 12000 then tells the launching screen a post was added.
                    if (response != null && response.ResponseCode != 8000) {
                        if (response.ResponseCode == 0) {
                            share.shareId = response.ResponseObject;
                            share.createTime = new Timestamp(System.currentTimeMillis());
                            setResult(12000);
                            TimeLineAddAty.this.finish();
                        } else {
                            showShortToast(response.ResponseResult);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 转发分享
     */
    public void forward(Share share) {
        // Sends the forward request. The reply is handled the same way as in sendShare, including
        // result 12000 and finishing on code 0.
        HttpHelperTimeLine.forward(this, share, new AjaxCallBackString(this, "正在提交...",
                false) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Integer> response = GsonHelper
                            .fromJson(
                                    data,
                                    new TypeToken<RichHttpResponse<Integer>>() {
                                    }.getType());
                    if (response != null && response.ResponseCode != 8000) {
                        if (response.ResponseCode == 0) {
                            share.shareId = response.ResponseObject;
                            share.createTime = new Timestamp(System.currentTimeMillis());
                            setResult(12000);
                            TimeLineAddAty.this.finish();
                        } else {
                            showShortToast(response.ResponseResult);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Opens the location picker with typeGetLocation 1. Its reply arrives in onActivityResult
     * under request 1008.
     */
    public void WriteContentOnClick(View v) {
        switch (v.getId()) {
            case R.id.a_timeline_add_llLocation:
                Intent poi = new Intent(this, BaseSendLocationActivity.class);
                poi.putExtra("typeGetLocation", 1);
                startActivityForResult(poi, 1008);
                break;

            default:
                break;
        }
    }

    /**
     * 是否可以添加图片
     */
    private boolean isCanAddPhoto() {
        // True while fewer than nine photos are attached; for example, 8 allows one more and 9
        // blocks the picker.
        return shareImageList.size() < mPhotoCount
                ? true
                : false;
    }

    @Override
    protected void startAlbum() {
        // Tells the custom gallery how many it may still return. For example, with 3 attached,
        // MAX_COUNT is 9 − 3 = 6. The chosen images come back through Bimp under request 1024.
        Intent intent = new Intent(this, SuperPhotoAty.class); // 调用自己定义的图库
        intent.putExtra("MAX_COUNT", mPhotoCount - shareImageList.size());
        startActivityForResult(intent, 1024);
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        // Names the file from the current time to the second, so two captures within one second
        // get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = dateFormat.format(new Date());

        String fileName = "tl_" + timeStamp + ".bmtmp";
        String filepath = WCApplication.getImageFilePath(this) + fileName;

        try {
            // Camera images are saved at quality 40. If saving fails, the image is not added but
            // the grid is still refreshed.
            ImageHelper.saveImageToSD(filepath, bitmap, 40);
            ShareImage si = new ShareImage();
            si.width = bitmap.getWidth();
            si.height = bitmap.getHeight();
            si.shortPath = filepath;
            shareImageList.add(si);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so neither the photo list nor the location changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The gallery reported success; its picks are waiting in Bimp.tempSelectBitmap.
                case 1024:
                    handlePhoto();
                    break;

                case 1008:
                    double latitude = data.getExtras().getDouble("latitude", 0);
                    double longitude = data.getExtras().getDouble("longitude", 0);
                    String address = data.getExtras().getString("address");
                    String poiName = data.getExtras().getString("poiName");

                    // Prefers the point-of-interest name and falls back to the raw address when it
                    // is null or empty. The same text is shown and stored for submission.
                    mTvLocation.setText(StringHelper.isNullOrEmpty(poiName) ? address : poiName);
                    currentLocation[0] = latitude;
                    currentLocation[1] = longitude;
                    currentLocation[2] = StringHelper.isNullOrEmpty(poiName) ? address : poiName;
                    break;
            }
        }
    }

    private void handlePhoto() {
        // Imports every bitmap the gallery left in the static selection list, saves each to a
        // file, and records its size and local path.
        if (Bimp.tempSelectBitmap != null) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                ImageItem ii = Bimp.tempSelectBitmap.get(i);

                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                String timeStamp = dateFormat.format(new Date());

                // The loop index is appended to the second-resolution timestamp so names in one
                // batch stay distinct; with timestamp T, items 0 and 1 become tl_T0.bmtmp and
                // tl_T1.bmtmp.
                String fileName = "tl_" + timeStamp + i + ".bmtmp";
                String path = WCApplication.getImageFilePath(this) + fileName;
                try {
                    // Gallery images are saved at quality 100, unlike the 40 used for camera
                    // captures.
                    ImageHelper.saveImageToSD(path,
                            ii.getBitmap(), 100);

                    ShareImage si = new ShareImage();
                    si.width = ii.getBitmap().getWidth();
                    si.height = ii.getBitmap().getHeight();
                    si.shortPath = path;
                    shareImageList.add(si);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // The shared selection is cleared so the next handlePhoto call does not import these
            // images again.
            Bimp.tempSelectBitmap.clear();

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片列表适配器
     */
    class ImageListAdapter extends DevBaseAdapter<ShareImage> {

        /**
         * Renders one tile per attachment plus a trailing add tile. Its count and item positions
         * follow the activity's shareImageList field.
         */
        public ImageListAdapter(Context context, List<ShareImage> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // One extra slot for the add tile; with 0 photos the grid still shows a single tile.
            return shareImageList.size() + 1;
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
            // Recycled views may have had the image hidden as a full or forward-mode plus tile, so
            // visibility is reset first.
            viewHolder.image.setVisibility(View.VISIBLE);
            // 最后一个加号
            if (position == shareImageList.size()) {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.GONE);
                ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, R.drawable.icon_addpic_unfocused, viewHolder.image);
                // The plus tile is hidden once nine photos fill the grid, because its position
                // then equals nine, or always in forward mode.
                if (position == 9 || mShare != null) {
                    viewHolder.image.setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.iv_delete_content).setOnClickListener(v -> {
                    // The listener captures this bind's position. Removal shifts later items down,
                    // and the refresh rebinds every tile with its new index.
                    shareImageList.remove(position);
                    notifyDataSetChanged();
                });
                // New posts show local files by shortPath. Forwards show server files by fullPath
                // through the fetcher created in onCreate.
                if (mShare == null) {
                    ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, getItem(position).shortPath, viewHolder.image);
                } else {
                    mImageFetcherPic.loadImage(CommonTools.getTimeLineFullPath(getItem(position).fullPath),
                            viewHolder.image);
                }

            }

            return convertView;
        }

        /**
         * Caches the image view in the row's tag so recycled rows skip findViewById for it.
         */
        public class ViewHolder {
            public ImageView image;
        }

    }

}
