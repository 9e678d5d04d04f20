/*
 * Lets a user record a patrol log for a chosen day. On creation it loads that day's patrol records
 * for the user's school into mDataList, and picking another date reloads them. Up to mPhotoCount
 * photos come from the camera or an album picker into shareImageList, which a grid shows with a
 * trailing add tile. On submit a remark is required. If there are photos, an upload token is
 * fetched and each photo is uploaded with the Qiniu UploadManager, and addPatrolLog runs once
 * successful uploads equal the photo count; with no photos addPatrolLog runs directly and posts
 * the log as JSON.
 */
package com.ixdador.friend.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.patrol.PatrolAddLogAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.QiniuPhoto;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.patrol.PatrolLog;
import com.ixdador.friend.pojo.patrol.PatrolLogImg;
import com.ixdador.friend.pojo.patrol.PatrolLogPlace;
import com.ixdador.friend.pojo.patrol.PatrolRecord;
import com.ixdador.friend.pojo.patrol.PatrolRole;
import com.ixdador.friend.tools.StringUtil;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.ixdador.friend.widget.dialog.TimePickDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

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
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Camera support comes from RichCameraAty; this class overrides startAlbum and onReceiveBitmap so
 * that every photo taken or picked ends up in shareImageList.
 */
public class PatrolAddLogActivity extends RichCameraAty {

    @BindView(R.id.et_mark)
    EditText et_mark;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView v_common_title_text_tvOK;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_repair)
    TextView tv_repair;
    /**
     * Captured from the edit text in onCommit and read later by addPatrolLog, which may run only
     * after the asynchronous uploads finish.
     */
    private String remark;
    /**
     * The same list instance is handed to PatrolAddLogAdapter, so it is cleared and refilled in
     * place rather than reassigned; addPatrolLog builds one place entry per record in it.
     */
    List<PatrolRecord> mDataList = new ArrayList<>();
    private ImageListAdapter mIvAdapter;
    private PatrolAddLogAdapter mAdapter;
    private PatrolRole mPatrolRole;

    private UserDetail mUser;
    /**
     * A "yyyy-MM-dd" string: today's date at start, replaced by the picker, used both for the
     * record query and as the submitted patrolTime.
     */
    private String mTime;
    /**
     * Null until an upload pass starts, then a fresh list per pass; addPatrolLog sends it as
     * imgList, so it stays null when no upload pass has run.
     */
    private List<PatrolLogImg> upImgList;

    private TimePickDialog mTimeDialog;

    /**
     * Local photo files waiting to be uploaded, in grid order; the grid shows one more tile than
     * this list holds.
     */
    private ArrayList<QiniuPhoto> shareImageList = new ArrayList<>();
    /**
     * Cap used both by isCanAddPhoto and by the MAX_COUNT passed to the album picker.
     */
    private final int mPhotoCount = 4;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_patrol_add_log);

        ButterKnife.bind(this);

        initTitleBar("巡更日志添加");

        mUser = WCApplication.getUserDetailInstance();
        v_common_title_text_tvOK.setText("提交");
        v_common_title_text_tvOK.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        mTime = sdf.format(date);
        initAdapter();
        tv_time.setText("巡更日期:" + mTime);
        // Loads today's records at once, before the user touches the date picker.
        getPatrolRecordByUserId(mTime);

        mIvAdapter = new ImageListAdapter(this, shareImageList);
        mGvPhoto.setAdapter(mIvAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add tile reacts here, whose position equals the list size
                // (e.g. position 2 with two photos); photo tiles are removed through their own
                // delete button.
                if (position == shareImageList.size()) {
                    if (isCanAddPhoto()) {
                        // 还有多余的张数可以添加
                        showDefaultCameraMenu();  // 显示默认菜单
                    } else {
                        // 没有多余的数量了
                        DevToast.showLongToast(mContext, "已经到达上传图片上限");
                    }
                }
            }

        });
    }

    @OnClick(R.id.ll_time)
    void showStartTimeDialog() {
        // The dialog and its listener are created once on first tap and reused afterwards.
        if (mTimeDialog == null) {
            mTimeDialog = new TimePickDialog(mContext);
            mTimeDialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelectedClick(Date date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    mTime = sdf.format(date);
                    tv_time.setText(mTime);
                    // Reloads the records for the newly picked date, replacing the list's
                    // contents.
                    getPatrolRecordByUserId(mTime);
                }
            });
        }
        mTimeDialog.show();
    }

    @OnClick(R.id.v_common_title_text_tvOK)
    void onCommit() {
        // Kept in a field rather than a local because addPatrolLog may be called later from an
        // upload completion.
        remark = et_mark.getText().toString();
        if (StringUtil.isEmpty(remark)) {
            showToast("请填写备注");
        } else if (shareImageList.size() != 0) {
            upFileApply();
        } else {
            addPatrolLog();
        }

    }

    private void initAdapter() {

        mAdapter = new PatrolAddLogAdapter(mDataList);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }

    /**
     * Grid adapter over shareImageList, the same list passed to super; getCount and getView read
     * the outer field directly.
     */
    class ImageListAdapter extends DevBaseAdapter<QiniuPhoto> {

        public ImageListAdapter(Context context, List<QiniuPhoto> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // One extra slot for the add tile: with 3 photos the grid has 4 tiles, positions 0 to
            // 2 are photos and 3 is the add tile.
            return shareImageList.size() + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard holder reuse: inflate and tag only for new views, otherwise recover the
            // holder from the tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Visibility is reset on every bind because a recycled view may have been hidden
            // before.
            holder.image.setVisibility(View.VISIBLE);
            // 更换成自定义的默认添加图片
            if (position == shareImageList.size()) {
                // The add tile has no delete button and shows the add-picture icon.
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.GONE);
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // A photo tile shows its delete button; a new listener is set on each bind.
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.iv_delete_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured here is the one from this bind;
                        // notifyDataSetChanged rebinds every tile so later tiles get listeners
                        // with their shifted positions.
                        shareImageList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // The bitmap is decoded from the saved local file on each bind.
                holder.image.setImageBitmap(ImageHelper.getBitmapByPath(getItem(position).photoShortPath));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

    }

    /**
     * 上传文件
     */
    private void upFileApply() {
        // Requests an upload token, passing "rich-cloud"; all further work happens in the
        // callback.
        HttpHelper.getUpToken(mContext, "rich-cloud", new AjaxCallBackString(mContext) {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        // The reply is parsed as RichHttpResponse<String>, whose ResponseObject
                        // carries the token when ResponseCode is 0.
                        RichHttpResponse<String> response = (RichHttpResponse<String>) GsonHelper.fromJson(data,
                                new TypeToken<RichHttpResponse<String>>() {}.getType());
                        // Code 8000 is passed over without any message; any other nonzero code
                        // shows the server's ResponseResult and nothing is uploaded.
                        if (response != null && response.ResponseCode != 8000) {
                            if (response.ResponseCode != 0) {
                                showShortToast(response.ResponseResult);
                            } else {
                                String token = response.ResponseObject;
                                final UploadManager uploadManager = WCApplication.getUploadManager();
                                if (mLoadingDialog == null) {
                                    mLoadingDialog = new LoadingDialog(mContext, false);
                                }
                                mLoadingDialog.setMessage("正在上传图片");
                                mLoadingDialog.show();
                                // A new list per pass, so the completion count for this pass
                                // starts from zero.
                                upImgList = new ArrayList<>();
                                for (int i = 0; i < shareImageList.size(); i++) {
                                    QiniuPhoto ii = shareImageList.get(i);
                                    final PatrolLogImg item = new PatrolLogImg();
                                    // Key layout is "patrolImg" plus school id, then user id,
                                    // current milliseconds and the file name from
                                    // DemoUtils.getFilename, separated by slashes; e.g. school 12,
                                    // user 34 gives "patrolImg12/34/<millis>/<name>".
                                    String key = "patrolImg" + mUser.school.schoolId + "/" + mUser.userId + "/" + System.currentTimeMillis() + "/" + DemoUtils.getFilename(ii.photoShortPath);
                                    uploadManager.put(ii.photoShortPath, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info,
                                                                     JSONObject res) {
                                                    // A failed upload adds nothing to upImgList, so the
                                                    // count can no longer reach the photo count and
                                                    // addPatrolLog is not called in this pass.
                                                    if (!info.isOK()) {
                                                        if (mLoadingDialog != null) {
                                                            mLoadingDialog.dismiss();
                                                        }
                                                        showShortToast("图片上传失败");
                                                        return;
                                                    }
                                                    // The stored photo URL is the base returned by
                                                    // HttpHelperBase.url followed by the upload key.
                                                    item.photoPath = com.ixdador.friend.http.HttpHelperBase.url("http://photos.example/") + key;
                                                    // Completions may arrive in any order, so upImgList
                                                    // order can differ from the grid order. Every
                                                    // successful completion adds one entry.
                                                    upImgList.add(item);
                                                    // Fires on the success that fills the count, e.g.
                                                    // the third success with three photos, whatever
                                                    // order the uploads finished in.
                                                    if (upImgList.size() == shareImageList.size()) {
                                                        if (mLoadingDialog != null) {
                                                            mLoadingDialog.dismiss();
                                                        }
                                                        addPatrolLog();

                                                    }
                                                }
                                            }, null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Covers failures while parsing the token reply or starting uploads; the
                        // dialog is closed and a failure toast shown.
                        e.printStackTrace();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        showShortToast("图片上传失败");
                    }
                }
            }
        });
    }

    /**
     * Queries records for the current user's school and user id on the given "yyyy-MM-dd" date.
     */
    private void getPatrolRecordByUserId(String time) {
        RetrofitFactory.getWisCamApi().getPatrolRecordByUserId(WCApplication.getUserDetailInstance().school.schoolId, WCApplication.getUserDetailInstance().userId, time)
                .enqueue(new RetrofitCallBack<RichHttpResponse<PatrolRole>>(mContext, "正在加载") {
                    @Override
                    protected void onSuccess(RichHttpResponse<PatrolRole> listRichHttpResponse) {
                        super.onSuccess(listRichHttpResponse);
                        // Code 0 shows the submit button and content; -1 hides both, so nothing
                        // can be submitted for that date; other codes leave the screen unchanged.
                        if (listRichHttpResponse.ResponseCode == 0) {
                            v_common_title_text_tvOK.setVisibility(View.VISIBLE);
                            ll_content.setVisibility(View.VISIBLE);
                            // Cleared even when ResponseObject is null, leaving the list empty for
                            // that date.
                            mDataList.clear();
                            if (listRichHttpResponse.ResponseObject != null) {
                                mPatrolRole = listRichHttpResponse.ResponseObject;
                                if (listRichHttpResponse.ResponseObject.recordList != null) {
                                    mDataList.addAll(listRichHttpResponse.ResponseObject.recordList);
                                }
                                // The role goes to the adapter; role 0 hides the repair view, and
                                // nothing here makes it visible again for another role.
                                mAdapter.setRole(listRichHttpResponse.ResponseObject.role);
                                if (listRichHttpResponse.ResponseObject.role == 0) {
                                    tv_repair.setVisibility(View.GONE);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (listRichHttpResponse.ResponseCode == -1) {
                            v_common_title_text_tvOK.setVisibility(View.GONE);
                            ll_content.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the log from remark, mTime and upImgList, plus one PatrolLogPlace per record, copying
     * its name, id and option list.
     */
    private void addPatrolLog() {
        PatrolLog patrolLog = new PatrolLog();
        patrolLog.content = remark;
        patrolLog.patrolTime = mTime;
        patrolLog.imgList = upImgList;
        List<PatrolLogPlace> placeList = new ArrayList<>();
        for (PatrolRecord item : mDataList) {
            PatrolLogPlace patrolLogPlace = new PatrolLogPlace();
            patrolLogPlace.placeName = item.placeName;
            patrolLogPlace.placeId = item.placeId;
            patrolLogPlace.optionList = item.recordOptionList;
            placeList.add(patrolLogPlace);
        }
        patrolLog.placeList = placeList;
        // The whole log is sent as a single JSON string together with the school id.
        RetrofitFactory.getWisCamApi().addPatrolLog(WCApplication.getUserDetailInstance().school.schoolId, GsonHelper.toJson(patrolLog))
                .enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext, "正在加载") {
                    @Override
                    protected void onSuccess(RichHttpResponse<String> listRichHttpResponse) {
                        super.onSuccess(listRichHttpResponse);
                        // Shows whatever ResponseResult text the server returned and closes the
                        // screen.
                        showToast(listRichHttpResponse.ResponseResult);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<String>> call, Throwable t) {
                        super.onFailure(call, t);
                        showToast("提交失败");
                    }
                });
    }

    private boolean isCanAddPhoto() {
        // E.g. 3 photos gives true and 4 gives false, with the cap at 4.
        return shareImageList.size() < mPhotoCount;
    }

    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        // Asks the picker for the remaining slots only, e.g. 1 photo already taken gives MAX_COUNT
        // 3.
        intent.putExtra("MAX_COUNT", mPhotoCount - shareImageList.size());
        startActivityForResult(intent, 1024);
    }

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        String fileName;
        // File name uses a timestamp with one-second resolution.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        fileName = "tl_" + timeStamp + ".bmtmp";
        String path = WCApplication.getImageFilePath(this);
        String filepath = path + fileName;

        try {
            // Camera shots are saved at quality 40; if saving throws, the photo is not added but
            // the grid is still refreshed.
            ImageHelper.saveImageToSD(filepath, bitmap, 40);

            QiniuPhoto si = new QiniuPhoto();
            si.width = bitmap.getWidth();
            si.height = bitmap.getHeight();
            si.photoShortPath = filepath;
            shareImageList.add(si);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mIvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // 1024 is the request code startAlbum uses for the picker.
                case 1024:
                    updatePhoto();
                    break;

                default:
                    break;
            }
        }
    }

    private void updatePhoto() {

        // The picker's selection is shared through the static Bimp.tempSelectBitmap, and it is
        // cleared after reading so that the next pick starts empty.
        if (Bimp.tempSelectBitmap != null) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                ImageItem ii = Bimp.tempSelectBitmap.get(i);
                String fileName;
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // The index is appended because every photo in this loop gets the same
                // second-resolution timestamp, e.g. "tl_<stamp>0.bmtmp" and "tl_<stamp>1.bmtmp".
                fileName = "tl_" + timeStamp + i + ".bmtmp";
                String path = WCApplication.getImageFilePath(this);
                path += fileName;
                try {
                    // Album picks are saved at quality 100, unlike the camera path's 40.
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

            Bimp.tempSelectBitmap.clear();

            mIvAdapter.notifyDataSetChanged();
        }
    }
}
