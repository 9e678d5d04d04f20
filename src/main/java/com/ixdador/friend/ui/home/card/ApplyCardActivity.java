/*
 * Lets a parent order a school card for one of their children and then go on to payment. The order
 * is either a replacement card or a new card, and a new card needs an uploaded photo. On create
 * the activity fixes the crop size, sets up the child list and asks the server for card info. That
 * reply fills the shared mDataList, selects the first child and sets applyType from the child's
 * cardPay. Picking another child clears the chosen photo, and a new photo arrives through
 * onReceiveBitmap as mLocalPath. The apply button sends the order and opens PayActivity with the
 * returned trade.
 */
package com.ixdador.friend.ui.home.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.CardUserListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.CardInfo;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;

import dev.gson.GsonHelper;
import dev.tools.camera.CropOption;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 在线补办卡
 */
public class ApplyCardActivity extends RichCameraAty {

    public final static String CLASS_NAME = "ApplyCardFragment";
    /**
     * Copied from the selected child's cardPay by initApplyType; 0 means a replacement, and only 1
     * requires a photo on submit.
     */
    private int applyType = 0;
    /**
     * applyBalance is the per-card price text from the card info; it stays null until getCardInfo
     * succeeds and is sent unchanged with the order.
     */
    private String applyBalance, balance;
    private CardUserListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * then notified, never replaced.
     */
    private List<CardInfo.StudentList> mDataList = new ArrayList<>();
    /**
     * The child the order is for; it is null until card info with students has loaded, and both
     * click handlers check for that.
     */
    private CardInfo.StudentList mUser;

    @BindView(R.id.rv_child_list)
    RecyclerView rvChildList;
    @BindView(R.id.tv_card_type)
    TextView tv_card_type;
    @BindView(R.id.tv_apply_card_balance)
    TextView tvApplyCardBalance;
    @BindView(R.id.iv_divider_photo)
    View ivDividerPhoto;
    @BindView(R.id.tv_apply_card_upload_photo)
    TextView tvApplyCardUploadPhoto;
    @BindView(R.id.iv_apply_card_photo)
    ImageView ivApplyCardPhoto;
    @BindView(R.id.ll_apply_card_photo)
    LinearLayout llApplyCardPhoto;
    @BindView(R.id.bt_apply_card)
    Button btApplyCard;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_apply_card);
        ButterKnife.bind(this);
        // The base class may already hold a crop option; only its output size is set here.
        if (mCropOption == null) {
            mCropOption = new CropOption();
        }
        //裁剪框的大小。
        int photoWidth = mContext.getResources().getDimensionPixelSize(R.dimen.photo_card_width);
        int photoHeight = mContext.getResources().getDimensionPixelSize(R.dimen.photo_card_height);
        // The crop output in pixels comes from dimension resources, so the cut photo has the card
        // photo's size.
        mCropOption.outputX = photoWidth;
        mCropOption.outputY = photoHeight;
        initTitleBar("在线补办卡");
        initAdapter();
        // The adapter must exist before the RecyclerView is set up, and both must exist before
        // getCardInfo, whose callback notifies the adapter.
        initRecyclerView();
        getCardInfo();

    }


    /**
     * 初始化adapter
     */
    protected void initAdapter() {
        mAdapter = new CardUserListAdapter(mDataList);
        // At creation mDataList is still empty, so mUser stays null here until getCardInfo fills
        // the list.
        if (CommonTools.isListAble(mDataList)) {
            mUser = mDataList.get(0);
        }
    }

    /**
     * 初始化RecyclerView
     */
    protected void initRecyclerView() {
        rvChildList.setLayoutManager(new LinearLayoutManager(mContext));
        rvChildList.setHasFixedSize(true);
        rvChildList.setAdapter(mAdapter);
        rvChildList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardInfo.StudentList selected = mDataList.get(position);
                // Choosing a different child drops the picked photo, so one child's photo is not
                // sent with another child's order; tapping the same child keeps the photo.
                if (selected != mUser) {
                    mLocalPath = null;
                    ivApplyCardPhoto.setImageDrawable(null);
                }
                mUser = selected;
                initApplyType(mUser.getCardPay());
            }
        });
        // Marks the first row through the adapter's focusedItem before any data has arrived.
        mAdapter.focusedItem = 0;
        mAdapter.notifyDataSetChanged();
    }

    private void getCardInfo() {
        RetrofitFactory.getWisCamApi().getCardInfo(WCApplication.getUserDetailInstance().school.schoolId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<CardInfo>>(mContext, "请稍等...") {

            @Override
            public void onResponse(Call<RichHttpResponse<CardInfo>> call, Response<RichHttpResponse<CardInfo>> response) {
                super.onResponse(call, response);
                // Response code 8000 is ignored entirely; otherwise only code 0 with a non-null
                // ResponseObject is accepted, and any other code shows ResponseResult.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    CardInfo cardInfo = response.body().ResponseObject;
                    if ((response.body().ResponseCode == 0 || response.body().ResponseCode == 8000) && cardInfo != null) {
                        applyBalance = cardInfo.getCardApplyBalance();
                        tvApplyCardBalance.setText(applyBalance + "元/张");
                        // Clearing the list and mUser first means a reply without students leaves
                        // no child selected, so both apply handlers show the no-child toast.
                        mDataList.clear();
                        mUser = null;
                        if (CommonTools.isListAble(cardInfo.getStudentList())) {
                            mDataList.addAll(cardInfo.getStudentList());
                            // The first child is selected by default, and its cardPay decides the
                            // card type shown.
                            mUser = mDataList.get(0);
                            initApplyType(mUser.getCardPay());
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showShortToast(response.body().ResponseResult);
                    }
                }
            }

        });
    }

    /**
     * Example: cardPay 0 shows the replacement label and hides the photo row; 1, or any other
     * value, shows the new-card label and the photo row.
     */
    private void initApplyType(int cardPay) {
        applyType = cardPay;
        if (cardPay == 0) {
            tv_card_type.setText("补卡");
            ivDividerPhoto.setVisibility(View.INVISIBLE);
            // INVISIBLE hides the photo row but keeps its space in the layout.
            llApplyCardPhoto.setVisibility(View.INVISIBLE);
        } else {
            tv_card_type.setText("新办卡");
            ivDividerPhoto.setVisibility(View.VISIBLE);
            llApplyCardPhoto.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tv_apply_card_upload_photo)
    public void addImageContent() {
        if (mUser != null) {
            showDefaultCameraMenu();
        } else {
            showShortToast("您没有小孩可以补办卡!");
        }
    }

    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        // Opens the app's own picker with CHOOSE_MODE 1; the result returns under the inherited
        // REQUEST_ALBUM code.
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private String mLocalPath;

    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        // Only the file path is kept for upload; the bitmap argument is not used.
        mLocalPath = uri.getPath();
        // Disk and memory caches are skipped, so a new photo saved at the same uri is not shown
        // from an older cached copy.
        Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                .skipMemoryCache(true).placeholder(R.color.divider).into(ivApplyCardPhoto);
    }

    @OnClick(R.id.bt_apply_card)
    public void onClick() {
        if (mUser == null) {
            showShortToast("您没有小孩可以补办卡!");
        }else {
            String path = null;
            // Only type 1 requires and sends a photo; for any other type path stays null.
            if (applyType == 1) {
                if (TextUtils.isEmpty(mLocalPath)) {
                    showShortToast("您没有上传办卡照片!");
                    return;
                }
                path = mLocalPath;
            }
            // The school id comes from the global user details, not from the card info reply.
            HttpHelperWisdomCampus.createCardApplyOrder(ApplyCardActivity.this,
                    WCApplication.getUserDetailInstance().school.schoolId,
                    mUser.getUserId(),
                    mUser.getClazzId(), mUser.getClazzName(), applyType, applyBalance, path,
                    new AjaxCallBackString(ApplyCardActivity.this, "正在操作...") {

                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            try {
                                RichHttpResponse<Trade> response = GsonHelper.fromJson(data,
                                        new TypeToken<RichHttpResponse<Trade>>() {
                                        }.getType());
                                // Code 8000 does nothing. Otherwise the payment screen opens when
                                // the code is 0 or ResponseResult is empty; for example, code 3
                                // with an empty message still opens it, with respaycode 3.
                                if (response != null && response.ResponseCode != 8000) {
                                    if (response.ResponseCode == 0 || TextUtils.isEmpty(response.ResponseResult)) {
                                        // The toast shows the server message even on the success
                                        // path.
                                        showShortToast(response.ResponseResult);
                                        Intent intent = new Intent(mContext, PayActivity.class);
                                        intent.putExtra("msg_trade", response.ResponseObject);
                                        intent.putExtra("user", mUser);
                                        intent.putExtra("respaycode", response.ResponseCode);
                                        startActivity(intent);
                                    } else {
                                        showShortToast(response.ResponseResult);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure is only printed, so the user gets no message.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
