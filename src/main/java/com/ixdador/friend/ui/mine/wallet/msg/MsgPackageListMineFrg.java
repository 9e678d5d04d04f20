/*
 * Shows the signed-in user's own message packages for their school as a list, and hands a chosen
 * package to the host through a Uri. doOnCreateView binds the views, reads the menu for the title,
 * starts the fetch and builds the adapter. The async response then refills msgPackageList, which
 * the adapter shares by reference, and refreshes the adapter. Row taps and the pay button of
 * type-2 rows both put a MsgPackage, serialized to JSON, in the msg_package query of a Uri whose
 * fragment is CLASS_NAME, and pass that Uri to mListener. A help link opens a web page.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.SuperWebAty;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MsgPackageListMineFrg extends SuperFragment {
    /**
     * Set as the fragment of every outgoing Uri, so the receiver of onFragmentInteraction can tell
     * which list sent it.
     */
    public static final String CLASS_NAME = "MsgPackageListMineFrg";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Shared by reference with the adapter. Fetch results are copied into this same instance
     * instead of replacing it, so the adapter sees them after notifyDataSetChanged.
     */
    private List<MsgPackage> msgPackageList = new ArrayList<>();
    private Unbinder unbinder;
    private MsgPackageMineAdapter msgPackageMineAdapter;
    private WisdomCampusMenu menu;
    @BindView(R.id.tv_apply_help)
    TextView tvApplyHelp;
    /**
     * 用来生成uri用来跳转传递参数
     */
    private Uri.Builder uriBuilder;
    private Role mRole;


    public static MsgPackageListMineFrg newInstance() {
        return new MsgPackageListMineFrg();
    }


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_msg_package_list, null);
        unbinder = ButterKnife.bind(this, view);

        tvApplyHelp.setVisibility(View.VISIBLE);
        // The fragment part stays fixed for the life of the view, and only the query changes per
        // click.
        uriBuilder = new Uri.Builder().fragment(MsgPackageListMineFrg.CLASS_NAME);
        if (mBundle != null && mBundle.containsKey("menu")) {
            menu = (WisdomCampusMenu) mBundle.getSerializable("menu");
        }
        ((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);

        // showBingSchoolList creates the adapter right after this call. onResponse calls
        // notifyDataSetChanged on that adapter, so it must exist before a response is handled.
        getMsgPackageList();
        showBingSchoolList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulled after unbinding so a second onDestroyView does not unbind again.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 获取我的套餐列表
     */
    private void getMsgPackageList() {
        // Queries by the school of the current user detail, and passes a loading message to
        // RetrofitCallBack.
        RetrofitFactory.getWisCamApi().getMsgPackageMineList(WCApplication.getUserDetailInstance().school.schoolId).enqueue(new RetrofitCallBack<RichHttpResponse<List<MsgPackage>>>(mContext, "正在获取套餐列表...") {
            @Override
            public void onResponse(Call<RichHttpResponse<List<MsgPackage>>> call, Response<RichHttpResponse<List<MsgPackage>>> response) {
                super.onResponse(call, response);
                // A null response, a null body and any body with ResponseCode 8000 are ignored,
                // and the list stays as it was.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    // Code 0 or an empty ResponseResult counts as success. The list is emptied and
                    // then refilled, so a null or empty ResponseObject leaves it empty and the
                    // empty view shows. Any other code shows ResponseResult as a toast and leaves
                    // the list alone.
                    if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000 || TextUtils.isEmpty(response.body().ResponseResult)) {
                        msgPackageList.clear();
                        if (CommonTools.isListAble(response.body().ResponseObject)) {
                            msgPackageList.addAll(response.body().ResponseObject);
                        }
                        msgPackageMineAdapter.notifyDataSetChanged();
                    } else {
                        showShortToast(response.body().ResponseResult);
                    }
                }
            }
        });
    }

    /**
     * 显示套餐列表
     */
    private void showBingSchoolList() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // come from that parent while the adapter holds the view.
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvList.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "当前没有套餐");
        msgPackageMineAdapter = new MsgPackageMineAdapter(msgPackageList);
        msgPackageMineAdapter.setEmptyView(emptyView);
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap forwards only when the row's user type is 0 or its cardPay is 1. For
                // example, type 1 with cardPay 0 does nothing here, and a type-2 row with any
                // other cardPay forwards only through its pay button.
                if (msgPackageList.get(i).getUser().getType() == 0 || msgPackageList.get(i).getUser().getCardPay() == 1) {
                    // clearQuery drops the previous click's parameter, so the Uri carries exactly
                    // one msg_package: the tapped row's JSON.
                    uriBuilder.clearQuery()
                            .appendQueryParameter("msg_package", GsonHelper.toJson(msgPackageList.get(i)));
                    mListener.onFragmentInteraction(uriBuilder.build());
                }
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(msgPackageMineAdapter);
        rvList.addOnItemTouchListener(listener);
    }


    /**
     * Binds one MsgPackage per row of i_msg_package_mine_list2. Being an inner class, it uses the
     * fragment's uriBuilder and mListener for the type-2 pay button.
     */
    public class MsgPackageMineAdapter extends BaseQuickAdapter<MsgPackage, BaseViewHolder> {


        public MsgPackageMineAdapter(List<MsgPackage> data) {
            super(R.layout.i_msg_package_mine_list2, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, MsgPackage item) {
            if (item.getType() == 1) {
                helper.setImageResource(R.id.iv_package_type, R.drawable.single_deposit);
            } else {
                helper.setImageResource(R.id.iv_package_type, R.drawable.time_deposit);
            }
            helper.setText(R.id.tv_secname, "校园卡押金");
            helper.setText(R.id.tv_name, "服务费");
            helper.setText(R.id.tv_other, "其它");

            //set套餐名称
            helper.setText(R.id.tv_msg_name, item.getName());
            // The period line shows only when both the start and end times are non-empty.
            if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
                helper.setText(R.id.tv_time, "使用期限:" + item.getStartTime() + "至" + item.getEndTime());
                helper.setVisible(R.id.tv_time, true);
            } else {
                helper.setVisible(R.id.tv_time, false);
            }
            // Row holders are reused, so all three fee rows are made visible again before the ones
            // with no price are hidden.
            helper.setVisible(R.id.ll_secname, true);
            helper.setVisible(R.id.ll_name, true);
            helper.setVisible(R.id.ll_other, true);
            //设置费用
            if (Double.valueOf(item.getCardPrice()) <= 0) {//校园卡
                helper.setVisible(R.id.ll_secname, false);
            }
            if (Double.valueOf(item.getServicePrice()) <= 0) {//服务费
                helper.setVisible(R.id.ll_name, false);
            }
            if (Double.valueOf(item.getOtherPrice()) <= 0) {//其它
                helper.setVisible(R.id.ll_other, false);
            }
            if (Double.valueOf(item.getCardPrice()) > 0) {//设置校园卡
                // cardPay 2 leaves tv_cardprice unchanged, 0 shows paid, and anything else shows
                // the raw price. For example, price "30" with cardPay 1 shows 30.
                if (item.getUser().getCardPay() != 2) {
                    helper.setText(R.id.tv_cardprice, item.getUser().getCardPay() == 0 ? "已支付" : item.getCardPrice());
                }
            }
            if (Double.valueOf(item.getServicePrice()) > 0) {//设置收费项目
                // isGratis 0 means the service fee is waived. Otherwise isBuyServiceFee 0 shows
                // paid, and an unpaid price "5" shows 5元.
                if (item.getUser().getIsGratis() != 0) {
                    helper.setText(R.id.tv_price, item.getUser().getIsBuyServiceFee()==0?"已支付":item.getServicePrice()+"元");
                } else {
                    helper.setText(R.id.tv_price, "免服务费");
                }
            }
            if (Double.valueOf(item.getOtherPrice()) > 0) {//设置其它
                // isPayOther 0 shows paid, and any other value shows the raw other price.
                helper.setText(R.id.tv_other_price, item.getUser().getIsPayOther() == 0 ? "已支付" : item.getOtherPrice());
            }


            //设置用户信息
            helper.setText(R.id.tv_package_username, "接收人：" + item.getUser().getRealName());
            helper.setText(R.id.tv_package_clazzname, "所属班级：" + item.getUser().getClazzName());
            helper.setText(R.id.tv_package_parentname, "家长姓名：" + item.getUser().getParentname());
            helper.setText(R.id.tv_pay, item.getUser().getTypeName());
            // Reset on each bind because holders are reused. Only case 2 makes the button
            // clickable again, so a listener left from an earlier type-2 binding does not fire for
            // rows of other types.
            helper.getView(R.id.tv_pay).setClickable(false);
            // The user type picks the button background: 0 and 3 are green, 1 is gray and 2 is
            // orange.
            switch (item.getUser().getType()) {
                case 0:
                    helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_corners_green);
                    break;
                case 1:
                    helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_corners_gray_selected);
                    break;
                // Type 2's button sends this package through the same msg_package Uri as a row click.
                case 2:
                    helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_corners_orange);
                    helper.getView(R.id.tv_pay).setClickable(true);
                    helper.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uriBuilder.clearQuery()
                                    .appendQueryParameter("msg_package", GsonHelper.toJson(item));
                            mListener.onFragmentInteraction(uriBuilder.build());
                        }
                    });
                    break;
                case 3:
                    helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_corners_green);
                    break;
            }
        }
    }

    @OnClick(R.id.tv_apply_help)
    public void onClick() {
        Intent intent = new Intent(mContext, SuperWebAty.class);
        intent.putExtra("title", "支付帮助");
        // Opens SuperWebAty with a fixed title and a page under the web base URL from
        // HttpHelperBase.
        intent.putExtra("url", HttpHelperBase.getHttpUrlBaseWeb() + "about/Andriod_serviceCharge.html");
        startActivity(intent);
    }
}
