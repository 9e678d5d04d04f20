/*
 * Shows one safety hazard report, fetched by its id, and lets a user whose id matches a detail's
 * receive field mark it solved with a remark and up to two photos. newIntent builds the intent
 * that carries the id. doOnCreate reads that id along with the current user's school and user ids,
 * then getdatas loads the report and updateView fills the texts, two read-only image grids and the
 * user grid. Checking the status box switches the remark grid to an editable adapter backed by
 * mImageUrlList, which the camera, the album picker, the delete buttons and the upload all share.
 * Commit uploads any local photos to Qiniu storage with a fetched token, then posts the handle
 * with the comma-joined remote URLs and closes the screen on success.
 */
package com.ixdador.friend.ui.find.asset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.RiskDetailModel;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;
import dev.util.ImageHelper;
import dev.widget.DevNoScrollGridView;
import dev.widget.DevToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description 安全隐患排查表
 */
public class RiskDetailActivity extends RichCameraAty {

    @BindView(R.id.remark_des)
    TextView remark_des;
    @BindView(R.id.report_time)
    TextView report_time;
    @BindView(R.id.solve_time)
    TextView solve_time;
    /**
     * Shown only to a matching user while the report's status is 1; toggling it shows or hides the
     * remark input and the commit button.
     */
    @BindView(R.id.status_check)
    CheckBox statusCheck;
    @BindView(R.id.risk_type_text)
    TextView riskTypeText;
    @BindView(R.id.des)
    EditText des;
    @BindView(R.id.commit)
    TextView commitText;
    @BindView(R.id.report_name)
    TextView report_name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.risk_des)
    TextView risk_des;
    @BindView(R.id.gv_image_list)
    GridView gvImageList;
    /**
     * Shared by two adapters: updateView sets a read-only one for the saved handle photos, and
     * initView replaces it with the editable RemarkImageListAdapter once the box is checked.
     */
    @BindView(R.id.gv_image_list1)
    GridView gVRemark;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.gridview)
    DevNoScrollGridView gridview;

    /**
     * Created lazily by initView and reused on later checks, so photos picked before an uncheck
     * reappear when the box is checked again.
     */
    private RemarkImageListAdapter mRemarkImageListAdapter;
    /**
     * Local file paths of photos picked for the remark, capped at two by initView and startAlbum;
     * after a successful upload the remote URLs are sent, but these local paths stay here.
     */
    private List<String> mImageUrlList=new ArrayList<>();
    private long mSchoolId;
    private int mUserId;
    private String remarkContent=null;
    private int Id;
    /**
     * Stays -1 until updateView reads the first handle's user, so UserListAdapter marks nobody
     * while no handle exists.
     */
    private int mHandlerId=-1;
    /**
     * Takes the school and user ids from the application's user detail once, and every later
     * request and isCheckMen use them; the report id defaults to 0 when the extra is missing.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.risk_detail);
        ButterKnife.bind(this);
        initTitleBar("安全隐患排查表");
        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;
        mUserId = WCApplication.getUserDetailInstance().userId;
        Id = getIntent().getIntExtra("risk_detail_id",0);
        // Unchecking only hides the remark area and the commit button; mImageUrlList and the typed
        // text are kept, so a later check shows them again through initView.
        statusCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (isChecked) {
                    statusCheck.setText("问题已解决");
                    rlRemark.setVisibility(View.VISIBLE);
                    commitText.setVisibility(View.VISIBLE);
                    initView();
                } else {
                    statusCheck.setText("问题未解决");
                    rlRemark.setVisibility(View.GONE);
                    commitText.setVisibility(View.GONE);
                }
            }
        });
        // The load is asynchronous, and updateView only changes visibility and never the checked
        // state, so loading does not fire this listener.
        getdatas();
    }


    /**
     * Pairs with doOnCreate: the id is stored under "risk_detail_id", the same key doOnCreate
     * reads.
     */
    public static Intent newIntent(Context context, int Id) {
        Intent intent = new Intent(context, RiskDetailActivity.class);
        intent.putExtra("risk_detail_id", Id);
        return intent;
    }

    /**
     * Ids are sent as strings by prefixing "". updateView runs only when a body exists, its code
     * is not 8000 and it carries an object; a code of 0 is not required here.
     */
    private void getdatas() {
        RetrofitFactory.getWisCamApi().getRiskItemDetail("" + mSchoolId, "" + Id)
                .enqueue(new RetrofitCallBack<RichHttpResponse<RiskDetailModel>>(mContext) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<RiskDetailModel>> call, Response<RichHttpResponse<RiskDetailModel>> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().ResponseCode != 8000) {                  
                                if (response.body().ResponseObject != null) {
                                    updateView(response.body().ResponseObject);
                                }
                            }
                    }

                });

    }


    /**
     * Display depends on two facts: whether the current user is in model.details and the numeric
     * status. A matching user gets the checkbox only for status 1. Everyone else sees solved only
     * for status 2 and unresolved in red otherwise. Afterwards it fills the texts and sets the
     * image and user grids.
     */
    private void updateView(final RiskDetailModel model) {
        boolean isCheck=isCheckMen(model.details);//当前用户是否在被检查人name中
        if(isCheck){
                // For a matching user, any status other than 1 is shown as solved in green, and
                // the saved remark area is shown.
                if(model.status==1){    
                statusCheck.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                }else {             
                statusCheck.setVisibility(View.GONE);           
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("问题已解决");
                statusText.setTextColor(getResources().getColor(R.color.bg_ex_green));
                rlRemark.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the input's space in the layout while hiding
                // it.
                des.setVisibility(View.INVISIBLE);
                }
        }else {
            if(model.status==2){
                statusCheck.setVisibility(View.GONE);
                statusText.setText("问题已解决");
                statusText.setTextColor(getResources().getColor(R.color.bg_ex_green));
                // A solved report with no handle entries hides the remark area entirely instead of
                // showing empty fields.
                if(model.handle==null||model.handle.size()==0){
                    rlRemark.setVisibility(View.GONE);
                }else {
                    rlRemark.setVisibility(View.VISIBLE);
                }//无处理结果,显示无
                des.setVisibility(View.INVISIBLE);
            }else {
                statusCheck.setVisibility(View.GONE);
                statusText.setText("问题未解决");
                statusText.setTextColor(getResources().getColor(R.color.bg_btn_red_light));
                rlRemark.setVisibility(View.GONE);
            }
        }//他人查看状态处理
        // Null fields become empty strings so stale or placeholder text is replaced.
        report_name.setText(model.userName==null?"":model.userName);
        phone.setText(model.phone==null?"":model.phone);
        riskTypeText.setText(model.typeName==null?"":model.typeName);
        risk_des.setText(model.desc==null?"":model.desc);
        report_time.setText(model.createTime==null?"":model.createTime);
        // Only the first handle's time and result are shown, although every handle's url goes to
        // the remark grid below.
        if(model.handle!=null&&model.handle.size()!=0) {
            solve_time.setText( model.handle.get(0).createTime);
            remark_des.setText(model.handle.get(0).handleResult);
        }
        List<String> urlList = new ArrayList<>();
        for (RiskDetailModel.AttachmentModel mModel : model.attachments) {
            urlList.add(mModel.url);
        }
        ImageListAdapter imageListAdapter = new ImageListAdapter(mContext, urlList);
        gvImageList.setAdapter(imageListAdapter);
        // ImageListAdapter right-aligns its images in four cells, so a tap position is mapped back
        // to a list index: with one image only cell 3 opens it at index 0; with two, cells 2 and 3
        // open indexes 0 and 1 (position minus 2). Taps on empty cells do nothing.
        gvImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> imgList = new ArrayList<>();
                for (RiskDetailModel.AttachmentModel am : model.attachments) {
                    imgList.add(am.url);
                }
                if (imgList.size() == 1 && position == 3) {
                    Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("imgList", imgList);
                    mContext.startActivity(intent);
                } else if (imgList.size() == 2 && (position == 2 || position == 3)) {
                    Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                    intent.putExtra("position", position - 2);
                    intent.putStringArrayListExtra("imgList", imgList);
                    mContext.startActivity(intent);
                }
            }
        });
        List<String> remarkUrlList = new ArrayList<>();
        // The first handle's handleUserId decides which user the user grid marks; each handle adds
        // one url to the remark photos.
        if(model.handle!=null&&model.handle.size()!=0){
            mHandlerId=model.handle.get(0).handleUserId;
            for(RiskDetailModel.Handle mHandle:model.handle){
                remarkUrlList.add(mHandle.url);
            }//remark url
        }
        ImageListAdapter mRemarAdapter=new ImageListAdapter(mContext,remarkUrlList);
        // With no handle urls this adapter is never set, so the remark grid stays without it.
        if(remarkUrlList.size()!=0){
            gVRemark.setAdapter(mRemarAdapter);
        }
        // Same cell-to-index mapping as the attachment grid, but built from model.handle each time
        // a cell is tapped.
        gVRemark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> imgList = new ArrayList<>();
                for (RiskDetailModel.Handle am : model.handle) {
                    imgList.add(am.url);
                }
                if (imgList.size() == 1 && position == 3) {
                    Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("imgList", imgList);
                    mContext.startActivity(intent);
                } else if (imgList.size() == 2 && (position == 2 || position == 3)) {
                    Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                    intent.putExtra("position", position - 2);
                    intent.putStringArrayListExtra("imgList", imgList);
                    mContext.startActivity(intent);
                }
            }
        });

        // Lists every user in model.details, passing mHandlerId so the handler's entry shows the
        // extra overlay image.
        UserListAdapter userListAdapter=new UserListAdapter(mContext,model.details,mHandlerId);
        gridview.setAdapter(userListAdapter);
    }

    /**
     * Returns true as soon as any entry's receive equals the current user id; a null or empty list
     * gives false.
     */
    private boolean isCheckMen(List<UserDetail> userDetails) {
       if(userDetails==null||userDetails.size()==0){
         return false;
     }else {
         for(UserDetail mUser:userDetails){
             if(mUserId==mUser.receive){
                 return true;
             }
         }
         return false;
     }
    }

    /**
     * Calls the base onCreate and then binds this activity's views with ButterKnife again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Puts the editable adapter on the remark grid and replaces the read-only tap listener with
     * one that only reacts to the trailing add cell.
     */
    private void initView() {
        if (mRemarkImageListAdapter == null) {
            mRemarkImageListAdapter = new RemarkImageListAdapter(mContext, mImageUrlList);
        }
        gVRemark.setAdapter(mRemarkImageListAdapter);
        gVRemark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell sits at index mImageUrlList.size(). Under two photos it opens the
                // camera menu; at two it shows the upload-limit toast, because the adapter hides
                // that cell's image but the cell can still be tapped.
                if(position==mImageUrlList.size()){
                    if(mImageUrlList.size()<2){
                        showDefaultCameraMenu();
                    }else {
                        DevToast.showLongToast(mContext, "已经到达上传图片上限");
                    }
                }
            }
        });
    }

    /**
     * Writes the camera bitmap to the app image folder and lists its path. The adapter must
     * already exist, which holds because the camera menu is only opened from initView's listener.
     */
    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The name uses a timestamp to the second, prefix "risk_" and the ".bmtmp" extension.
        String fileName = "risk_" + timeStamp + ".bmtmp";
        String path = WCApplication.getImageFilePath(this) + fileName;
        try {
            ImageHelper.saveImageToSD(path, bitmap, 40);
            mImageUrlList.add(path);
            mRemarkImageListAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits the picker to the remaining slots; with one photo already picked, MAX_COUNT is 2 - 1
     * = 1.
     */
    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        intent.putExtra("MAX_COUNT", 2-mImageUrlList.size());
        startActivityForResult(intent, 0x400);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 0x400, the code startAlbum uses, is handled;
        // cancelled picks leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x400:
                    handlePhoto();
                    break;
            }
        }
    }

    /**
     * Reads the picker's selection from the static Bimp.tempSelectBitmap, saves each bitmap and
     * appends its path, then clears the shared list so the next pick starts empty, refreshing the
     * grid once at the end.
     */
    private void handlePhoto() {
        if (Bimp.tempSelectBitmap != null) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                ImageItem ii = Bimp.tempSelectBitmap.get(i);
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // Appending the loop index keeps names distinct when several photos are saved
                // within the same second.
                String fileName = "risk_" + timeStamp + i + ".bmtmp";
                String path = WCApplication.getImageFilePath(this) + fileName;
                try {
                    ImageHelper.saveImageToSD(path, ii.getBitmap(), 40);
                    mImageUrlList.add(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Bimp.tempSelectBitmap.clear();
            mRemarkImageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the remark text at submit time. With photos, the upload runs first and submits on
     * completion; with none, the handle is posted at once with an empty URL list.
     */
    @OnClick(R.id.commit)
    public void onClick(View view) {
        remarkContent=des.getText().toString();
        if(mImageUrlList.size()!=0){
            upFileApply();
        }else {
            addDangerHandle(mImageUrlList);
        }
    }

    /**
     * Asks the server for an upload token, then uploads each local photo with its own key. It
     * shows a loading dialog for the whole batch and calls addDangerHandle only from the upload
     * callbacks.
     */
    private void upFileApply() {
       HttpHelper.getUpToken(mContext,"rich-cloud", new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        RichHttpResponse<String> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
                        }.getType());
                        // A parsed reply with code 8000 does nothing; any other non-zero code
                        // shows the server's ResponseResult; 0 means ResponseObject holds the
                        // token.
                        if (response != null && response.ResponseCode != 8000) {
                            if (response.ResponseCode != 0) {
                                RiskDetailActivity.this.showShortToast(response.ResponseResult);
                            } else {
                                String token = response.ResponseObject;
                                UploadManager uploadManager = WCApplication.getUploadManager();
                                // The dialog is created once and reused across submit attempts.
                                if(mLoadingDialog==null){
                                    mLoadingDialog=new LoadingDialog(RiskDetailActivity.this.mContext,false);
                                }
                                mLoadingDialog.setMessage("正在上传隐患图片");
                                mLoadingDialog.show();
                                final ArrayList<String> upList=new ArrayList<>();
                                // Sized to the list at the start of the batch, so the completion
                                // check compares against the number of files sent.
                                final String[] remoteUrls=new String[mImageUrlList.size()];
                                for (int i=0;i<mImageUrlList.size();i++) {
                                    final int dex=i;
                                    // Each key joins the fixed prefix, the stored user id, the
                                    // current milliseconds and DemoUtils.getFilename of the local
                                    // path, so every upload goes to its own folder.
                                    String key = "Asset/repairgraph/" + LocalStorageHelper.getUserId() + "_" + System.currentTimeMillis() + "/" + DemoUtils.getFilename(mImageUrlList.get(i));
                                    uploadManager.put(mImageUrlList.get(i), key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // A failed upload stops the submission. Each successful
                                            // callback records the remote URL built from the upload
                                            // key at its captured index, so the list keeps its
                                            // original order whatever order the callbacks arrive
                                            // in.
                                            if (info == null || !info.isOK()) {
                                                if(mLoadingDialog!=null) {
                                                    mLoadingDialog.dismiss();
                                                }
                                                RiskDetailActivity.this.showShortToast("图片上传失败");
                                                return;
                                            }
                                            remoteUrls[dex]=com.ixdador.friend.http.HttpHelperBase.url("http://images.example/") + key;
                                            upList.add(remoteUrls[dex]);
                                            // upList counts successful callbacks. The handle is
                                            // submitted with the remote URLs only once every file
                                            // has succeeded; the local paths stay for a retry.
                                            if(upList.size()==remoteUrls.length){
                                                if(mLoadingDialog!=null) {
                                                    mLoadingDialog.dismiss();
                                                }
                                                addDangerHandle(Arrays.asList(remoteUrls));
                                            }
                                        }
                                    }, null);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        RiskDetailActivity.this.showShortToast("图片上传失败");
                    }
                }
            }
        });
    }

    /**
     * Joins the URLs with commas, for example ["a", "b"] becomes "a,b" and an empty list becomes
     * "". It then posts them with the school id, the remark text and the report id.
     */
    private void addDangerHandle(List<String> urlList) {
        String imageUrls="";
        if(urlList.size()!=0){
            for(int i=0;i<urlList.size();i++){
                if(i==0){
                    imageUrls=urlList.get(i);
                }else {
                    imageUrls=imageUrls+","+urlList.get(i);
                }
            }
        }
            RetrofitFactory.getWisCamApi().addDangerHandle("" + mSchoolId,imageUrls, remarkContent,Id)
                    .enqueue(new RetrofitCallBack<RichHttpResponse<Integer>>(mContext) {
                        @Override
                        public void onResponse(Call<RichHttpResponse<Integer>> call, Response<RichHttpResponse<Integer>> response) {
                            super.onResponse(call, response);
                            // Success needs a body whose code is not 8000 and an object; only code
                            // 0 then toasts and closes the screen, and other codes show nothing.
                            if (response != null && response.body() != null && response.body().ResponseCode != 8000
                                    && response.body().ResponseObject != null) {
                                if (response.body().ResponseCode==0) {
                                    showToast("提交成功");
                                 finish();
                                }
                            } else if (response != null && response.body() != null) {
                                showToast("返回码:" + response.body().ResponseCode);
                            }
                        }

                    });

    }

    /**
     * Editable photo grid that reads mImageUrlList directly, adds one trailing cell for adding
     * photos and gives each photo a delete button.
     */
    class RemarkImageListAdapter extends DevBaseAdapter<String> {
        public RemarkImageListAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // One cell per photo plus the add cell, for example 2 photos give 3 cells.
            return mImageUrlList.size() + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ImageViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ImageViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_content);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // Reset on every bind because a recycled view may come from the add cell that hid its
            // image.
            holder.image.setVisibility(View.VISIBLE);
            if (position == mImageUrlList.size()) {
                holder.ivDelete.setVisibility(View.GONE);
                ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, R.drawable.icon_addpic_unfocused, holder.image);
                // With two photos the add cell sits at index 2 and its image is hidden, matching
                // the two-photo limit.
                if(position==2){
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
                // The captured position removes that photo from the shared list and refreshes, so
                // all cells are rebound with fresh positions.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImageUrlList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, getItem(position), holder.image);
            }
            return convertView;
        }

        public class ImageViewHolder {
            public ImageView image, ivDelete;

        }
    }

    /**
     * Read-only grid that always shows four cells when it has URLs and places the images in the
     * last cells.
     */
    private class ImageListAdapter extends DevBaseAdapter<String> {
        private List<String> list;

        public ImageListAdapter(Context context, List<String> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public int getCount() {
            // Any non-empty list gives four cells; an empty one falls back to the base count.
            return list.size() != 0 ? 4 : super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ImageViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ImageViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // One URL goes to cell 3; two URLs fill cells 2 and 3 as list.get(position - 2), so
            // cell 2 shows index 0. Only these two sizes are placed, matching the two-photo limit.
            if (list.size() == 1 && position == 3) {
                ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, list.get(0), holder.image);
            }
            if (list.size() == 2 && position > 1) {
                ImageLoaderUtils.loadImagePhotoCenterCrop(mContext, list.get(position - 2), holder.image);
            }
            return convertView;
        }

        public class ImageViewHolder {
            public ImageView image;
        }
    }


    /**
     * Shows each user's head image and real name, with an overlay on the entry whose userId equals
     * the handler id given at construction.
     */
    private class UserListAdapter extends DevBaseAdapter<UserDetail> {

        /**
         * Its own copy of the handler id, which hides the activity field of the same name.
         */
        private int mHandlerId;

        public UserListAdapter(Context context, List<UserDetail> list,int handlerId) {
            super(context, list);
            mHandlerId=handlerId;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserDetail userDetail = getItem(position);
            UserViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.repair_person_item, null);
                holder = new UserViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.repair_head);
                holder.tvName = (TextView) convertView.findViewById(R.id.repair_name);
                holder.imageViewBlack= (ImageView) convertView.findViewById(R.id.repair_head_black);
                convertView.setTag(holder);
            } else {
                holder = (UserViewHolder) convertView.getTag();
            }
            holder.userDetail = userDetail;
            ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getFullPath(mList.get(position).headImg), holder.imageView);
            // The overlay is set or cleared on every bind so recycled rows do not keep another
            // user's mark.
            if(mHandlerId==userDetail.userId) {
                holder.imageViewBlack.setVisibility(View.VISIBLE);
            }else {
                holder.imageViewBlack.setVisibility(View.GONE);
            }
            holder.tvName.setText(mList.get(position).realName);
            return convertView;
        }

        public class UserViewHolder {
            public ImageView imageView;
            public ImageView imageViewBlack;
            public TextView tvName;
            public UserDetail userDetail;
        }


    }
}
