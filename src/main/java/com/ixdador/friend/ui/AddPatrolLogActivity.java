/*
 * Activity screen for recording a patrol log: the user picks a time, a patrol type (teacher or
 * security) and a station, fills in per-item remarks, attaches up to four photos and submits. On
 * create it requests the patrol item lists into mPatrolTypeObjectList. Choosing a type puts that
 * type's items into the RecyclerView. send validates the input and reads the remarks from those
 * same item lists. If there are photos, upFileApply first uploads them to Qiniu and then calls
 * doAddPatrolLog once all uploads have succeeded; otherwise send calls it directly. Photos come
 * from the camera or the album, are saved as files and are listed in shareImageList, which the
 * grid shows with an extra add tile.
 */
package com.ixdador.friend.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.campuscard.PatrolAddContentAdapter;
import com.ixdador.friend.adapter.campuscard.PatrolUserListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.Campus.PatrolImg;
import com.ixdador.friend.pojo.Campus.PatrolUser;
import com.ixdador.friend.pojo.QiniuPhoto;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.patrol.PatrolType;
import com.ixdador.friend.pojo.patrol.PatrolTypeObject;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.ixdador.friend.widget.dialog.TimeDialog;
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

//巡更日志添加
public class AddPatrolLogActivity extends RichCameraAty {

    /**
     * Shows one thumbnail per entry in shareImageList, followed by a trailing add tile.
     */
    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;
    /**
     * Holds the check items of the chosen patrol type; initAddAdapter swaps its adapter when the
     * type changes.
     */
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_station)
    EditText et_station;
    /**
     * Logged-in user; its userId goes into the upload keys and into the submitted log.
     */
    private UserDetail mUser;
    private ImageListAdapter mAdapter;
    /**
     * Photos attached so far, each with its saved file path and size. The grid adapter, the upload
     * loop, the delete buttons and both photo sources all work on this one list.
     */
    private ArrayList<QiniuPhoto> shareImageList = new ArrayList<>();

    /**
     * Photo cap. isCanAddPhoto and the album's MAX_COUNT both derive from it; for example, with
     * one photo attached the album allows three more.
     */
    private final int mPhotoCount = 4;
    private String schoolId;
    /**
     * Chosen patrol type; send refuses to submit while it is null, and its type decides which
     * entry of mPatrolTypeObjectList is read.
     */
    private PatrolUser mPatrolUser;
    /**
     * Server-loaded item lists. Index 0 is read for security (type 1) and index 1 for teacher
     * (type 0); the list stays empty until getTypeList succeeds.
     */
    private List<PatrolTypeObject> mPatrolTypeObjectList = new ArrayList<>();
    /**
     * Each adapter is built the first time its type is chosen and is reattached afterwards, so
     * switching back reuses the same adapter and the same item list.
     */
    private PatrolAddContentAdapter mAddAdapter;
    private PatrolAddContentAdapter mTeachAdapter;
    private List<PatrolType> list = new ArrayList<>();
    private TimeDialog timeDialog;
    /**
     * These values are copied from the views and the item list in send. They are kept as fields
     * because the upload callbacks in upFileApply pass them on after send has returned. Fields of
     * the type not chosen keep whatever they held before, which is null unless an earlier send set
     * them.
     */
    private String time;
    private String station;
    private String clean;
    private String good;
    private String safe;
    private String civilization;
    private DevDialog managerDialog;
    private String lamp;
    private String light;
    private String fireAccess;
    private String rest;
    private String infrared;
    private String monitoring;
    private String fireHydrant;
    private String imgPath;
    private int interType;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because it looks the bound views up in
        // this layout.
        setContentView(R.layout.a_add_patrollog);
        this.initTitleBar("巡更日志");
        ButterKnife.bind(this);
        mUser = WCApplication.getUserDetailInstance();
        // schoolId is used by the type list request, the upload keys and the log itself, so it is
        // read before getTypeList runs.
        schoolId = getIntent().getStringExtra("schoolId");
        mAdapter = new ImageListAdapter(this, shareImageList);
        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Because getCount adds one, the add tile sits at position == size. With two
                // photos, positions 0 and 1 are photos and tapping 2 opens the camera menu. Taps
                // on photos do nothing here; removal goes through their delete icon.
                if (position == shareImageList.size()) {
                    // 添加
                    if (isCanAddPhoto()) {
                        showDefaultCameraMenu();
                    } else {
                        DevToast.showLongToast(mContext, "已经到达上传图片上限");
                    }
                }
            }
        });
        //初始化时间,默认为系统当前时间
        Date now = new Date();
        // The time picker uses the same format, and send submits whatever text tv_time holds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedTime = sdf.format(now);
        tv_time.setText(formattedTime);
        // The request is asynchronous, so a type chosen before it returns finds an empty list and
        // triggers another request.
        getTypeList();
    }

    //初始化两个适配器
    private void initAddAdapter(List<PatrolType> list, int type) {
        // Type 1 gets mAddAdapter and any other type gets mTeachAdapter; the type is also passed
        // to the adapter.
        if (type == 1) {
            if (mAddAdapter == null) {
                mAddAdapter = new PatrolAddContentAdapter(list, type);
                // The layout manager is set only when an adapter is first created; after that
                // rv_main already has one, and only the adapter is swapped.
                rv_main.setLayoutManager(new LinearLayoutManager(mContext));
            }
            rv_main.setAdapter(mAddAdapter);
        } else {
            if (mTeachAdapter == null) {
                mTeachAdapter = new PatrolAddContentAdapter(list, type);
                rv_main.setLayoutManager(new LinearLayoutManager(mContext));
            }
            rv_main.setAdapter(mTeachAdapter);
        }
    }

    private boolean isCanAddPhoto() {
        // True while fewer than four photos are attached; at four the add tile shows a toast
        // instead of the menu.
        return shareImageList.size() < mPhotoCount;
    }


    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        // The name has one-second resolution and is saved in the app's image directory. Camera
        // images are compressed at quality 40, while album images use 100.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "tl_" + timeStamp + ".bmtmp";
        String filepath = WCApplication.getImageFilePath(this) + fileName;
        try {
            // The photo is added only after the file is written; on IOException it is skipped, but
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
        mAdapter.notifyDataSetChanged();
    }

    //选择开始时间
    @OnClick(R.id.ll_time)
    public void showStartTimeDialog() {
        // The dialog is created once and reused, while its title and listener are set again on
        // every open.
        if (timeDialog == null) {
            timeDialog = new TimeDialog(mContext, "请选择开始时间");
        }
        timeDialog.setTitle("请选择开始时间");
        // The chosen date is formatted like the default and replaces the text that send will
        // submit.
        timeDialog.setOnTimeSelectedListener((Date date) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formattedTime = sdf.format(date);
            tv_time.setText(formattedTime);
        });
        timeDialog.show();
    }

    //选择类型
    @OnClick(R.id.ll_type)
    public void showChooseType() {
        // The bottom dialog is reused, but its content view is inflated again on every open.
        if (managerDialog == null) {
            managerDialog = DialogFactory.createBottomDialog(mContext);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
        ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);

        // There are two fixed choices: teacher with type 0 and security with type 1. Position in
        // this list equals the tapped row.
        List<PatrolUser> list = new ArrayList<PatrolUser>();

        PatrolUser teacher = new PatrolUser();
        teacher.name = "老师";
        teacher.type = 0;

        PatrolUser security = new PatrolUser();
        security.name = "保安";
        security.type = 1;


        list.add(teacher);
        list.add(security);

        ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择巡更类型");
        lvContent.setAdapter(new PatrolUserListAdapter(mContext, list));

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PatrolUserListAdapter.UserListViewHolder holder = (PatrolUserListAdapter.UserListViewHolder) view.getTag();
                // Only rows that carry a view holder tag are handled; the dialog closes in every
                // case.
                if (holder != null) {
                    // If the item lists have not loaded yet, they are requested again and no type
                    // is selected, so the user has to open the chooser again.
                    if (mPatrolTypeObjectList.size() == 0) {
                        getTypeList();
                    } else {
                        mPatrolUser = list.get(position);
                        tv_type.setText(mPatrolUser.name);
                        // Security (type 1) shows index 0 with adapter type 1, and teacher shows
                        // index 1 with adapter type 0, the same mapping that send reads from.
                        if (mPatrolUser.type == 1) {
                            initAddAdapter(mPatrolTypeObjectList.get(0).patrolTypeDeatilList, 1);

                        } else {
                            initAddAdapter(mPatrolTypeObjectList.get(1).patrolTypeDeatilList, 0);
                        }

                    }
                }
                managerDialog.dismiss();
            }
        });
        managerDialog.setContentView(view);
        managerDialog.show();
    }

    private void upFileApply(String isMaintain) {
        // Asks the server for an upload token for the "rich-cloud" bucket, then starts one
        // asynchronous upload per photo.
        HttpHelper.getUpToken(mContext, "rich-cloud", new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        RichHttpResponse<String> response = (RichHttpResponse<String>) GsonHelper.fromJson(data,
                                new TypeToken<RichHttpResponse<String>>() {
                                }.getType());
                        if (response != null) {
                            // Code 8000 is ignored, 0 means the token arrived in ResponseObject,
                            // and any other code shows ResponseResult.
                            if (response.ResponseCode == 8000) {


                            } else if (response.ResponseCode == 0) {
                                String token = response.ResponseObject;
                                UploadManager uploadManager = WCApplication.getUploadManager();
                                if (mLoadingDialog == null) {
                                    mLoadingDialog = new LoadingDialog(mContext, false);
                                }
                                mLoadingDialog.setMessage("正在上传图片");
                                mLoadingDialog.show();
                                // Collects one PatrolImg per successful upload; the upload
                                // callbacks share this list and the loading dialog.
                                ArrayList<PatrolImg> upList = new ArrayList<PatrolImg>();
                                for (int i = 0; i < shareImageList.size(); i++) {
                                    QiniuPhoto ii = shareImageList.get(i);
                                    PatrolImg item = new PatrolImg();
                                    String key = "patrolImg" + schoolId + "/" + mUser.userId+"/"+System.currentTimeMillis()+"/"+ DemoUtils.getFilename(ii.photoShortPath);
                                    uploadManager.put(ii.photoShortPath, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // A failed or missing response closes the loading
                                            // dialog and shows a toast; the other uploads still
                                            // run.
                                            if (info == null || !info.isOK()) {
                                                if (mLoadingDialog != null) {
                                                    mLoadingDialog.dismiss();
                                                }
                                                showShortToast("图片上传失败");
                                                return;
                                            }
                                            // The stored key from the callback becomes the photo
                                            // path sent with the log.
                                            item.photoPath = key;
                                            upList.add(item);
                                            // Uploads finish asynchronously and in any order, so
                                            // the log is sent only once the completion count
                                            // equals the photo count; a failed upload is not
                                            // counted, so the log is then not sent.
                                            if (upList.size() == shareImageList.size()) {
                                                if (mLoadingDialog != null) {
                                                    mLoadingDialog.dismiss();
                                                }
                                                // isMaintain was built in send and is passed through
                                                // unchanged.
                                                doAddPatrolLog(schoolId, time, station, civilization, safe, good, clean, String.valueOf(mUser.userId), upList, mPatrolUser.type, fireAccess, fireHydrant, light, lamp, monitoring, infrared, rest, isMaintain);
                                            }
                                        }
                                    }, null);
                                }
                            } else {
                                showShortToast(response.ResponseResult);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    @OnClick(R.id.tv_send)
    public void send() {
        if (mPatrolUser == null) {
            showToast("请选择巡更类型");
        } else {
            // The time is read from the text view, so it is either the default current time or the
            // picked one.
            time = tv_time.getText().toString();
            station = et_station.getText().toString();
            // Validation order is type, then time, then station; the first missing one shows a
            // toast and stops.
            if (time == null || time.length() == 0) {
                showToast("请选择时间");
            } else if (station == null || station.length() == 0) {
                showToast("请填写岗位");
            } else {
                String isMaintain = null;
                // For security, isMaintain joins every item's isRepair with a trailing comma;
                // values a, b and c give "a,b,c,".
                if (mPatrolUser.type == 1) {
                    StringBuffer buffer = new StringBuffer();
                    for (PatrolType item : mPatrolTypeObjectList.get(0).patrolTypeDeatilList) {
                        buffer.append(item.isRepair + ",");
                    }
                    isMaintain = buffer.toString();
                    // Remarks are read by fixed position: 0 fire access, 1 hydrant, 2 exit light,
                    // 3 emergency lamp, 4 monitoring, 5 infrared and 6 rest. The list must have at
                    // least seven items, or get throws IndexOutOfBoundsException. Only null counts
                    // as missing, and rest is not checked.
                    fireAccess = mPatrolTypeObjectList.get(0).patrolTypeDeatilList.get(0).content;
                    if (fireAccess == null) {
                        showShortToast("请填写消防通道备注");
                        return;
                    }
                    fireHydrant = mPatrolTypeObjectList.get(0).patrolTypeDeatilList.get(1).content;
                    if (fireHydrant == null) {
                        showShortToast("请填写消防栓备注");
                        return;
                    }
                    light = mPatrolTypeObjectList.get(0).patrolTypeDeatilList.get(2).content;
                    if (light == null) {
                        showShortToast("请填写逃生指示灯备注");
                        return;
                    }

                    lamp = mPatrolTypeObjectList.get(0).patrolTypeDeatilList.get(3).content;
                    if (lamp == null) {
                        showShortToast("请填写应急灯备注");
                        return;
                    }

                    monitoring = mPatrolTypeObjectList.get(0).patrolTypeDeatilList.get(4).content;
                    if (monitoring == null) {
                        showShortToast("请填写监控备注");
                        return;
                    }
                    infrared = mPatrolTypeObjectList.get(0).patrolTypeDeatilList.get(5).content;
                    if (infrared == null) {
                        showShortToast("请填写红外报警备注");
                        return;
                    }
                    rest = mPatrolTypeObjectList.get(0).patrolTypeDeatilList.get(6).content;

                } else {

                    // For teacher, the first four items of index 1 are read, and isMaintain stays
                    // null.
                    civilization = mPatrolTypeObjectList.get(1).patrolTypeDeatilList.get(0).content;
                    if (civilization == null) {
                        showShortToast("请填写文明礼仪备注");
                        return;
                    }
                    safe = mPatrolTypeObjectList.get(1).patrolTypeDeatilList.get(1).content;
                    if (safe == null) {
                        showShortToast("请填写安全情况备注");
                        return;
                    }
                    good = mPatrolTypeObjectList.get(1).patrolTypeDeatilList.get(2).content;
                    if (good == null) {
                        showShortToast("请填写好人好事备注");
                        return;
                    }
                    clean = mPatrolTypeObjectList.get(1).patrolTypeDeatilList.get(3).content;
                    if (clean == null) {
                        showShortToast("请填写清校备注");
                        return;
                    }
                }

                // With photos, submission waits for all uploads inside upFileApply; without
                // photos, the log is sent at once with a null image list.
                if (shareImageList.size() != 0) {
                    upFileApply(isMaintain);

                } else {
                    doAddPatrolLog(schoolId, time, station, civilization, safe, good, clean, String.valueOf(mUser.userId), null, mPatrolUser.type, fireAccess, fireHydrant, light, lamp, monitoring, infrared, rest, isMaintain);

                }

            }
        }
    }


    /**
     * Reads shareImageList directly, so its count and positions always match the list the rest of
     * the activity edits.
     */
    class ImageListAdapter extends DevBaseAdapter<QiniuPhoto> {

        public ImageListAdapter(Context context, List<QiniuPhoto> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // One extra slot for the add tile.
            return shareImageList.size() + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled views may have been hidden before, so visibility is reset on every bind.
            holder.image.setVisibility(View.VISIBLE);
            if (position == shareImageList.size()) {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.GONE);
                holder.image.setImageBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.iv_delete_content).setVisibility(View.VISIBLE);
                // The position is captured at bind time; notifyDataSetChanged rebinds every row,
                // so later deletes use the updated positions.
                convertView.findViewById(R.id.iv_delete_content).setOnClickListener(v -> {
                    shareImageList.remove(position);
                    notifyDataSetChanged();
                });
                // The bitmap is decoded from the saved file on every bind.
                holder.image.setImageBitmap(
                        ImageHelper.getBitmapByPath(getItem(position).photoShortPath));
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        // Limits the album to the remaining slots: with three photos attached, MAX_COUNT is 1.
        // Request code 1024 is matched in onActivityResult.
        intent.putExtra("MAX_COUNT", mPhotoCount - shareImageList.size());
        startActivityForResult(intent, 1024);
    }


    public void doAddPatrolLog(String schoolId,
                               String patrolTime,
                               String post,
                               String etiquette,
                               String safety,
                               String goodPeopleAndThing,
                               String clearSchool,
                               String userId,
                               List<PatrolImg> list,
                               int typeId,
                               String fireAccess,
                               String fireHydrant,
                               String light,
                               String lamp,
                               String monitoring,
                               String infrared,
                               String rest, String isMaintain) {
        // Forwards every field to the server. list is null when there are no photos, and typeId is
        // the chosen type, 0 for teacher and 1 for security.
        HttpHelperWisdomCampus.doAddPatrolLog(mContext, schoolId,
                patrolTime,
                post,
                etiquette,
                safety,
                goodPeopleAndThing,
                clearSchool,
                userId,
                list,
                typeId,
                fireAccess,
                fireHydrant,
                light,
                lamp,
                monitoring,
                infrared,
                rest, isMaintain, new AjaxCallBackString(mContext, "正在上传"){
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<Boolean> response = (RichHttpResponse<Boolean>) GsonHelper.fromJson(data,
                                    new TypeToken<RichHttpResponse<Boolean>>() {
                                    }.getType());
                            if (response != null) {
                                // Code 8000 does nothing. Any other code, not only 0, shows
                                // ResponseResult and closes the screen.
                                if (response.ResponseCode == 8000) {


                                } else {
                                    showShortToast(response.ResponseResult);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //获取巡更类型列表
    private void getTypeList() {
        // Replaces mPatrolTypeObjectList only when the response carries a non-null list; otherwise
        // the previous list, empty at first, is kept.
        HttpHelperWisdomCampus.getTypeList(mContext, schoolId, new AjaxCallBackString(mContext, "正在获取") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<PatrolTypeObject>> response = (RichHttpResponse<List<PatrolTypeObject>>) GsonHelper.fromJson(data,
                            new TypeToken<RichHttpResponse<List<PatrolTypeObject>>>() {
                            }.getType());
                    if (response != null) {
                        if (response.ResponseCode == 8000) {

                        } else {
                            if (response.ResponseObject != null) {
                                mPatrolTypeObjectList = response.ResponseObject;
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result with request code 1024 adds photos.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1024) {
                updatePhoto();
            }
        }
    }

    /**
     * 更新照片
     */
    private void updatePhoto() {
        // Bimp.tempSelectBitmap holds the album picks. Each pick is saved at quality 100, and the
        // index i is appended to the timestamp so picks saved in the same second get different
        // names, for example "tl_<timestamp>0.bmtmp" and "tl_<timestamp>1.bmtmp".
        if (Bimp.tempSelectBitmap != null) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                ImageItem ii = Bimp.tempSelectBitmap.get(i);
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String fileName = "tl_" + timeStamp + i + ".bmtmp";
                String path = WCApplication.getImageFilePath(this) + fileName;
                try {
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
            // Clearing the shared selection keeps the next album result from adding these images
            // again.
            Bimp.tempSelectBitmap.clear();
            mAdapter.notifyDataSetChanged();
        }
    }


}
