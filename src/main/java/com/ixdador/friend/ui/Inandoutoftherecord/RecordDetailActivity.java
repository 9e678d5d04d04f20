/*
 * Shows the detail of one in/out record. doOnCreate binds the views, reads the Record and role
 * code from the Intent, and requests the detail for that record's inoutId with the current user's
 * school id. The callback stores the returned RecordDetail and passes it to init. init fills the
 * header text and two images according to the detail's type, and for non-zero types also fills the
 * colored review result.
 */
package com.ixdador.friend.ui.Inandoutoftherecord;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.inandout.Record;
import com.ixdador.friend.pojo.inandout.RecordDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;

import retrofit2.Call;
import retrofit2.Response;

public class RecordDetailActivity extends SuperFragmentActivity {


    /**
     * Role code taken from the Intent and forwarded unchanged to the detail request.
     */
    private String roleCode;
    private Record mRecord;
    /**
     * Last detail received from the server; it is assigned just before init renders it.
     */
    private RecordDetail mRecordDetail;
    /**
     * The view fields below are assigned by ButterKnife.bind in doOnCreate, so they are null until
     * that call.
     */
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.ll_pa)
    LinearLayout ll_pa;
    @BindView(R.id.ll_student)
    LinearLayout ll_student;
    @BindView(R.id.iv_parent1)
    ImageView iv_parent1;
    @BindView(R.id.iv_parent2)
    ImageView iv_parent2;
    @BindView(R.id.iv_stu1)
    ImageView iv_stu1;
    @BindView(R.id.iv_stu2)
    ImageView iv_stu2;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up each view id in
        // the content view.
        setContentView(R.layout.a_record_detail);
        ButterKnife.bind(this);
        // The caller must put a Record under "Record". Its inoutId keys the request, so a missing
        // extra fails when getData is called.
        mRecord = (Record) this.getIntent().getSerializableExtra("Record");
        initTitleBar("记录详情");
        roleCode = getIntent().getStringExtra("roleCode");
        getData(roleCode, mRecord.inoutId);
    }

    /**
     * @param roleCode 角色code
     * @param inoutId  记录id
     */
    private void getData(String roleCode, int inoutId) {
        RetrofitFactory.getWisCamApi().getInoutDetailByInoutIdForApp(WCApplication.getUserDetailInstance().school.schoolId, roleCode, inoutId).enqueue(new RetrofitCallBack<RichHttpResponse<RecordDetail>>(mContext, "正在加载...") {
            @Override
            public void onResponse(Call<RichHttpResponse<RecordDetail>> call, Response<RichHttpResponse<RecordDetail>> response) {
                // The base callback runs first, before any of the checks below.
                super.onResponse(call, response);
                // A missing response or body leaves the screen as the layout defines it.
                if (response == null || response.body() == null) {
                    return;
                }
                // A body is handled only when ResponseCode is not 8000. A code other than 0 with a
                // non-empty ResponseResult shows that text. Code 0, or any code with an empty
                // message, renders ResponseObject when it is present.
                if (response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode != 0 && response.body().ResponseCode != 8000
                            && !TextUtils.isEmpty(response.body().ResponseResult)) {
                        showShortToast(response.body().ResponseResult);
                    } else if (response.body().ResponseObject != null) {
                        // Stored in the field, then rendered. No other path in this class calls
                        // init.
                        mRecordDetail = response.body().ResponseObject;
                        init(mRecordDetail);
                    }
                }

            }
        });
    }

    private void init(RecordDetail mRecordDetail) {
        // Type 0 shows only the parent name and card swipe time in the header. It hides the review
        // text and the student row.
        if (mRecordDetail.type == 0) {
            tv_head.setText("接送家长: " + mRecordDetail.realName + "\n刷卡时间: " + mRecordDetail.createTime);
            tv_middle.setVisibility(View.GONE);
            ll_student.setVisibility(View.GONE);
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.headImg), iv_parent1);
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.imgPath), iv_parent2);
        } else {
            // Every type other than 0 also hides the student row, but it keeps tv_middle for the
            // review result.
            ll_student.setVisibility(View.GONE);
            // The end-time line is left out when endTime is null. The header then has five lines
            // (student, start, parent, swipe time, reason) instead of six.
            tv_head.setText("学生：" + mRecordDetail.apply.studentName + "\n" +
                    "开始时间：" + mRecordDetail.apply.startTime + "\n" +
                    (mRecordDetail.apply.endTime == null ? "" : "结束时间：" + mRecordDetail.apply.endTime + "\n")
                    + "接送家长：" + mRecordDetail.apply.parentName +
                    "\n刷卡时间：" + mRecordDetail.createTime + "\n申请原因：" + mRecordDetail.apply.reason);
            // Statuses 0, 1 and 2 each pick a label and font color, which Html.fromHtml renders. A
            // null remark shows a fixed text in place of the remark.
            switch (mRecordDetail.apply.status) {
                case 0://待审核
                    tv_middle.setText(Html.fromHtml("审核结果：<font  color=\"#ffca55\">待审核</font>" + "<br></br>" + "审核人: " + mRecordDetail.apply.auditName + "<br></br>" + (mRecordDetail.apply.remark == null ? "审核备注：无" : "审核备注：" + mRecordDetail.apply.remark)));
                    break;
                case 1://已同意
                    tv_middle.setText(Html.fromHtml("审核结果：<font  color=\"#008000\">已同意</font>" + "<br></br>" + "审核人: " + mRecordDetail.apply.auditName + "<br></br>" + (mRecordDetail.apply.remark == null ? "审核备注：无" : "审核备注：" + mRecordDetail.apply.remark)));
                    break;
                case 2://已拒绝
                    tv_middle.setText(Html.fromHtml("审核结果：<font  color=\"#fe5f5f\">已拒绝</font>" + "<br></br>" + "审核人: " + mRecordDetail.apply.auditName + "<br></br>" + (mRecordDetail.apply.remark == null ? "审核备注：无" : "审核备注：" + mRecordDetail.apply.remark)));
                    break;
                // Any other status leaves tv_middle with whatever text the layout gave it.
                default:
                    break;
            }
            // Both branches load the same two images: headImg into iv_parent1 and imgPath into
            // iv_parent2. Each path is first expanded by CommonTools.getCampusCardFullPath.
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.headImg), iv_parent1);
            ImageLoaderUtils.loadImageHead(mContext, CommonTools.getCampusCardFullPath(mRecordDetail.imgPath), iv_parent2);

        }

    }
}
