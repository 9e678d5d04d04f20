package com.ixdador.friend.ui.find.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.asset.AssetImageAdapter;
import com.ixdador.friend.adapter.asset.AssetLeaderAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.asset.AssetImage;
import com.ixdador.friend.pojo.asset.AssetMyRepair;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.widget.dialog.TimeDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Detail screen for one repair order. The actions it offers depend on the viewer's personnel type,
 * the order status, and whether the viewer is the applicant or the serviceman.
 */
public class AssetRepairDetailActivity extends SuperFragmentActivity {

    @BindView(R.id.v_common_title_ivBack)
    ImageView vCommonTitleIvBack;
    @BindView(R.id.v_common_title_ivShare)
    ImageView vCommonTitleIvShare;
    @BindView(R.id.v_common_title_llShare)
    LinearLayout vCommonTitleLlShare;
    @BindView(R.id.v_common_title_rlTitle)
    RelativeLayout vCommonTitleRlTitle;
    @BindView(R.id.v_common_title_text_ivLine)
    View vCommonTitleTextIvLine;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.v_common_title_tvTitle)
    TextView vCommonTitleTvTitle;

    @BindView(R.id.ll_asset_item)
    LinearLayout llAssetItem;
    @BindView(R.id.tv_asset_item)
    TextView tvAssetItem;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rv_worker)
    RecyclerView rvWorker;
    @BindView(R.id.ll_worker_list)
    LinearLayout llWorkerList;
    @BindView(R.id.ll_worker)
    LinearLayout llWorker;
    @BindView(R.id.rv_leader)
    RecyclerView rvLeader;
    @BindView(R.id.ll_leader_list)
    LinearLayout llLeaderList;
    @BindView(R.id.ll_leader)
    LinearLayout llLeader;

    @BindView(R.id.tv_repair_endtime)
    TextView tvRepairEndtime;
    @BindView(R.id.tv_repair_remark)
    TextView tvRepairRemark;
    @BindView(R.id.et_repair_remark)
    EditText etRepairRemark;
    @BindView(R.id.bt_asset_apply)
    Button btAssetApply;
    @BindView(R.id.bt_asset_cancle)
    Button btAssetCancle;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_repair_balance)
    EditText etRepairBalance;

    private List<AssetImage> mAssetImageList = new ArrayList<>();
    private AssetImageAdapter mAssetImageAdapter;

    private List<UserDetail> mWorkerList = new ArrayList<>();
    private AssetLeaderAdapter mWorkerAdapter;

    private List<UserDetail> mLeaderList = new ArrayList<>();
    private AssetLeaderAdapter mLeaderAdapter;
    private int userId;
    private int mRepairId;
    private long mSchoolId;
    private TimeDialog mTimeDialog;
    private Date mEndTime;

    /**
     * The repair id travels as the "id" int extra. doOnCreate falls back to 0 when the extra is
     * absent.
     */
    public static Intent newIntent(Context context, int repairId) {
        Intent intent = new Intent(context, AssetRepairDetailActivity.class);
        intent.putExtra("id", repairId);
        return intent;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_detail);
        initTitleBar("报修详情");
        ButterKnife.bind(this);
        // The refusal reason is capped at 200 characters with emoji filtered out. The estimate is
        // capped at 8 characters and must pass the balance filter.
        etRepairRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), CommonTools.setEmojiFilter()});
        etRepairBalance.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), CommonTools.getBalanceFilter()});
        mSchoolId = WCApplication.getUserDetailInstance().school.schoolId;
        userId = WCApplication.getUserDetailInstance().getUserId();
        mRepairId = getIntent().getIntExtra("id", 0);
        // The request is answered asynchronously on the main thread, so the adapters created below
        // already exist when showDetail runs.
        getDetail(mRepairId);

        initAdapter();
        initRecyclerView();
    }

    private void getDetail(int repairId) {
        RetrofitFactory.getWisCamApi().getAssetRepairDetail(mSchoolId, repairId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<AssetMyRepair>>(mContext) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<AssetMyRepair>> call, Response<RichHttpResponse<AssetMyRepair>> response) {
                        super.onResponse(call, response);
                        // A code of 8000 or a null ResponseObject is ignored without a message.
                        // Any other non-zero code shows the server's ResponseResult.
                        if (response != null && response.body() != null && response.body().ResponseCode !=
                                8000 && response.body().ResponseObject != null) {
                            if (response.body().ResponseCode != 0) {
                                showShortToast(response.body().ResponseResult);
                            } else {
                                showDetail(response.body().ResponseObject);
                            }
                        }
                    }
                });
    }

    private void showDetail(AssetMyRepair assetMyRepair) {
        tvAssetItem.setText(assetMyRepair.getTypeName() + "-" + assetMyRepair.getAssetCode() + " " + assetMyRepair
                .getAssetName());
        tvRepairRemark.setText(assetMyRepair.getRemark());
        // Optional rows are added only when their value is non-empty. Price rows are also dropped
        // when the value parses to zero: for example "0.00" hides the row, while "12.5" shows in
        // red.
        String messageTest =
                "报修状态:　　　<font  color=\"" + CommonTools.getAssetRepairStatus(assetMyRepair.getStatus()).first + "\">" +
                        CommonTools.getAssetRepairStatus(assetMyRepair.getStatus()).second +  "</font></br>" +
                        (TextUtils.isEmpty(assetMyRepair.getCreateTime()) ? "" : "<br></br><br>报修时间:　　　<font  color=\"#333333\">" + assetMyRepair.getCreateTime() + "</font>") +
                        (TextUtils.isEmpty(assetMyRepair.getEstimatedTime()) ? "" : "<br></br><br>预估完成时间:　<font  color=\"#333333\">" + assetMyRepair.getEstimatedTime() + "</font></br>") +
                        (TextUtils.isEmpty(assetMyRepair.getReceiveTime()) ? "" : "<br></br><br>领取工单时间:　<font  color=\"#333333\">" + assetMyRepair.getReceiveTime() + "</font></br>") +
                        (TextUtils.isEmpty(assetMyRepair.getFinishTime()) ? "" : "<br></br><br>维修完成时间:　<font  color=\"#333333\">" + assetMyRepair.getFinishTime() + "</font></br>") +
                        ((TextUtils.isEmpty(assetMyRepair.getPrice()) || Double.valueOf(assetMyRepair.getPrice()) == 0) ? "" : "<br></br><br>报修价格:　　　<font  color=\"#FF3E3E\">" + assetMyRepair.getPrice() + "</font></br>") +
                        ((TextUtils.isEmpty(assetMyRepair.getRepairPrice()) || Double.valueOf(assetMyRepair.getRepairPrice()) == 0) ? "" : "<br></br><br>维修估价:　　　<font  color=\"#FF3E3E\">" + assetMyRepair.getRepairPrice() + "</font></br>") +
                        (TextUtils.isEmpty(assetMyRepair.getAuditRemark()) ? "" : "<br></br><br>拒绝理由:　　　<font  color=\"#333333\">" + assetMyRepair.getAuditRemark() + "</font></br>");
        CharSequence charSequence = Html.fromHtml(messageTest);
        tvDetail.setText(charSequence);
        setToNext(assetMyRepair);
        showWorker(assetMyRepair);
        showLeader(assetMyRepair);
        showAssetImages(assetMyRepair);
    }

    @OnClick(R.id.tv_repair_endtime)
    public void showStartTimeDialog() {
        //显示时间
        if (mTimeDialog == null) {
            mTimeDialog = new TimeDialog(mContext, "请选择结束时间");
        }
        // The dialog is reused between taps. The listener is replaced each time, so only the
        // latest selection writes mEndTime.
        mTimeDialog.setTitle("请选择结束时间");
        mTimeDialog.setOnTimeSelectedListener(date -> {
            mEndTime = date;
            // This formatted text, not mEndTime, is what toNext sends as the estimated end time,
            // e.g. "2024-05-01 14:30".
            tvRepairEndtime.setText(TimeUtils.dateToString(mEndTime, "yyyy-MM-dd HH:mm"));
        });
        mTimeDialog.show();
    }

    private void showAssetImages(AssetMyRepair assetMyRepair) {
        mAssetImageList.clear();
        // The image section is only ever made visible here. A later reload with no images does not
        // hide it again.
        if (CommonTools.isListAble(assetMyRepair.getImgList())) {
            mAssetImageList.addAll(assetMyRepair.getImgList());
            llContent.setVisibility(View.VISIBLE);
        }
        mAssetImageAdapter.notifyDataSetChanged();
    }

    private void showLeader(AssetMyRepair assetMyRepair) {
        mLeaderList.clear();
        if (CommonTools.isListAble(assetMyRepair.getLeaderList())) {
            mLeaderList.addAll(assetMyRepair.getLeaderList());
        } else {
            // Hides the leader list when it is empty. Nothing here shows it again on a later
            // reload.
            llLeaderList.setVisibility(View.GONE);
        }
        mLeaderAdapter.notifyDataSetChanged();
    }

    private void showWorker(AssetMyRepair assetMyRepair) {
        mWorkerList.clear();
        // Always adds exactly one entry built from the serviceman fields, even when those fields
        // are empty.
        UserDetail userDetail = new UserDetail();
        userDetail.setUserId(assetMyRepair.getServicemanId());
        userDetail.setRealName(assetMyRepair.getServiceman());
        userDetail.setHeadImg(assetMyRepair.getServicemanHeadImg());
        mWorkerList.add(userDetail);
        mWorkerAdapter.notifyDataSetChanged();
    }

    /**
     * 根据按钮当前文字执行对应操作
     */
    @OnClick(R.id.bt_asset_apply)
    public void toNext() {
        // The action is chosen by the label that setToNext wrote. Those labels and these case
        // strings must match exactly, or the tap does nothing.
        String content = btAssetApply.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        switch (content) {
            case "催单提醒":
                sendRepairNotice();
                break;
            case "领取工单":
                // Claiming needs both an estimate and an end time. If either is missing, a toast
                // is shown and no request is sent.
                String repairBalance = etRepairBalance.getText().toString();
                if (TextUtils.isEmpty(repairBalance)) {
                    showShortToast("请填写维修估价");
                    return;
                }
                String repairEndTime = tvRepairEndtime.getText().toString();
                if (TextUtils.isEmpty(repairEndTime)) {
                    showShortToast("请选择预估完成时间");
                    return;
                }
                // The status argument is the state being requested: 1 to claim, 2 to approve, 3 to
                // refuse, 4 to mark finished.
                modifyRepair(1, null, repairBalance, repairEndTime);
                break;
            case "同意维修":
                modifyRepair(2, null, null, null);
                break;
            case "维修完成":
                modifyRepair(4, null, null, null);
                break;
            default:
                break;
        }
    }

    private void modifyRepair(int status, String auditRemark, String repairPrice, String endTime) {
        RetrofitFactory.getWisCamApi().modifyAssetRepair(mSchoolId, mRepairId, status, auditRemark, repairPrice, endTime)
                .enqueue(new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().ResponseCode !=
                                8000 && response.body().ResponseObject != null) {
                            if (response.body().ResponseCode != 0) {
                                showShortToast(response.body().ResponseResult);
                            } else {
                                // On success the detail is reloaded so setToNext recomputes the
                                // buttons for the new status. A false result changes nothing on
                                // screen.
                                if (response.body().ResponseObject) {
                                    getDetail(mRepairId);
                                }
                            }
                        }
                    }
                });
    }

    private void sendRepairNotice() {
        RetrofitFactory.getWisCamApi().repairReminder(mSchoolId, mRepairId)
                .enqueue(new RetrofitCallBack<RichHttpResponse<Boolean>>(mContext) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<Boolean>> call, Response<RichHttpResponse<Boolean>> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().ResponseCode !=
                                8000 && response.body().ResponseObject != null) {
                            if (response.body().ResponseCode != 0) {
                                showShortToast(response.body().ResponseResult);
                            } else {
                                showShortToast("您已成功发送【催单提醒】，\n请耐心等待相关人员处理");
                                // A true result swaps the button for the notice text, so the
                                // reminder cannot be sent again from this view.
                                tvNotice.setVisibility(response.body().ResponseObject ? View.VISIBLE : View.GONE);
                                btAssetApply.setVisibility(response.body().ResponseObject ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Branches are tested in order and the first match wins. Status 0 is unclaimed, 1 is claimed
     * and 2 is repair agreed. Any other status hides all actions.
     */
    private void setToNext(AssetMyRepair repair) {
        switch (repair.getPersonnelType()) {
            case "serviceman" ://维修人进入
                if (repair.getStatus() == 0 &&
                        repair.getServicemanId() != userId) {//工单未领取-不是维修人员
                    btAssetApply.setText("催单提醒");
                } else if (repair.getStatus() == 0 &&
                        repair.getServicemanId() == userId) {//工单未领取-是维修人员
                    llWorker.setVisibility(View.VISIBLE);
                    btAssetApply.setText("领取工单");
                } else if (repair.getStatus() == 1
                        && repair.getUserId() == userId) {//工单已被领取-是申请维修人
                    btAssetApply.setText("催单提醒");
                } else if (repair.getStatus() == 1
                        && repair.getUserId() != userId) {//工单已被领取-不是申请维修人
                    btAssetApply.setVisibility(View.GONE);
                    btAssetCancle.setVisibility(View.GONE);
                } else if (repair.getStatus() == 2
                        && repair.getServicemanId() == userId) {//已同意维修-是维修人员
                    btAssetApply.setText("维修完成");
                } else if (repair.getStatus() == 2
                        && repair.getUserId() == userId
                        && repair.getServicemanId() != userId) {//已同意维修-不是维修人员-是申请维修人
                    btAssetApply.setText("催单提醒");
                } else {
                    llLeader.setVisibility(View.GONE);
                    llWorker.setVisibility(View.GONE);
                    btAssetApply.setVisibility(View.GONE);
                    btAssetCancle.setVisibility(View.GONE);
                }
                break;
            case "leader"://管理者进入

                // Leaders can only send a reminder while the order is unclaimed or agreed. Approve
                // and refuse are offered only at status 1.
                if (repair.getStatus() == 0
                        || repair.getStatus() == 2) {//工单未领取或者已同意维修
                    llLeader.setVisibility(View.GONE);
                    llWorker.setVisibility(View.GONE);
                    btAssetCancle.setVisibility(View.GONE);
                    btAssetApply.setVisibility(View.VISIBLE);
                    btAssetApply.setText("催单提醒");
                } else if (repair.getStatus() == 1) {
                    btAssetCancle.setVisibility(View.VISIBLE);
                    llLeader.setVisibility(View.VISIBLE);
                    btAssetApply.setText("同意维修");
                    btAssetCancle.setText("拒绝维修");
                } else {
                    llLeader.setVisibility(View.GONE);
                    llWorker.setVisibility(View.GONE);
                    btAssetApply.setVisibility(View.GONE);
                    btAssetCancle.setVisibility(View.GONE);
                }
                break;
            default://其他人进入

                // Any other viewer can send a reminder at statuses 0 to 2 and gets no action
                // otherwise.
                if (repair.getStatus() == 0
                        || repair.getStatus() == 1
                        || repair.getStatus() == 2) {
                    btAssetApply.setText("催单提醒");
                } else {
                    btAssetApply.setVisibility(View.GONE);
                    btAssetCancle.setVisibility(View.GONE);
                }
                break;

        }

    }

    @OnClick(R.id.bt_asset_cancle)
    public void toRefuse() {
        // A refusal is sent only with a non-empty reason, which goes out as auditRemark with
        // status 3.
        String refuse = etRepairRemark.getText().toString();
        if (TextUtils.isEmpty(refuse)) {
            showShortToast("请填写拒绝维修理由!");
        } else {
            modifyRepair(3, refuse, null, null);
        }
    }

    private void initAdapter() {
        mAssetImageAdapter = new AssetImageAdapter(mAssetImageList);
        mWorkerAdapter = new AssetLeaderAdapter(mWorkerList);
        mLeaderAdapter = new AssetLeaderAdapter(mLeaderList);
    }

    private void initRecyclerView() {
        // Images, workers and leaders are all laid out four per row.
        rvContent.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvContent.setAdapter(mAssetImageAdapter);
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                // Only the tapped image is passed, so the viewer opens at index 0 of a one-item
                // list.
                intent.putExtra("position", 0);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(mAssetImageList.get(position).getPath());
                intent.putStringArrayListExtra("imgList", strings);
                mContext.startActivity(intent);
            }
        });

        rvWorker.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvWorker.setAdapter(mWorkerAdapter);

        rvLeader.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvLeader.setAdapter(mLeaderAdapter);
    }
}
