/*
 * Shows one SMS package taken from the fragment's bundle and lets the user change a purchase
 * quantity in steps of 10, never going below 50. The total shown is the service price plus the
 * quantity times the SMS price. onViewCreated reads "menu" and "msg_package", binds the views and
 * creates a URI builder whose fragment is CLASS_NAME. onClick changes size, redraws the count and
 * total, and on next adds query parameters and passes the URI to mListener.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.text.DecimalFormat;

/**
 * Describe：短信套餐详情
 */
@SuppressWarnings("all")
public class MsgPackageSchoolDetailFrg extends SuperFragment {
    public static final String CLASS_NAME = "MsgPackageSchoolDetailFrg";
    @BindView(R.id.tv_msg_name)
    TextView tv_msg_name;
    @BindView(R.id.tv_secname)
    TextView tv_secname;
    @BindView(R.id.tv_cardprice)
    TextView tv_cardprice;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_countn)
    TextView tv_countn;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.iv_package_type)
    ImageView iv_package_type;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_Subtract)
    ImageView iv_Subtract;
    @BindView(R.id.rl_count)
    RelativeLayout rl_count;
    private Unbinder unbinder;
    private MsgPackage msgPackage;
    private Uri.Builder uriBuilder;
    private WisdomCampusMenu menu;
    /**
     * Quantity shared by the view setup and the click handler; it starts at 50 and is reset to 50
     * whenever a package is loaded.
     */
    private int size = 50;

    public static MsgPackageSchoolDetailFrg newInstance() {
        return new MsgPackageSchoolDetailFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_msg_school_package_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mBundle != null && mBundle.containsKey("menu"))
            menu = (WisdomCampusMenu) mBundle.getSerializable("menu");
        ((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);
        // Binding has to happen before any bound view field is used below; onDestroyView releases
        // it.
        unbinder = ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        if (mBundle != null && mBundle.containsKey("msg_package")) {
            msgPackage = (MsgPackage) mBundle.getSerializable("msg_package");
            size = 50;
            // Type 1 selects the single-deposit icon and any other value the time-deposit icon;
            // type 1 also decides on next whether query parameters are added.
            if (msgPackage.getType() == 1) iv_package_type.setImageResource(R.drawable.single_deposit);
            else iv_package_type.setImageResource(R.drawable.time_deposit);
            tv_msg_name.setText(msgPackage.getName());
            tv_secname.setText("平台使用费");
            tv_cardprice.setText(msgPackage.getServicePrice() + "元");
            tv_price.setText(msgPackage.getSmsPrice() + "条/元");
            tv_name.setText("短信费");
            // Uses a fixed 50 to match size. For example, a service price of 10 and an SMS price
            // of 0.05 give 10 + 50 × 0.05 = 12.5, which "#0.00" shows as ¥12.50.
            tv_money.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(msgPackage.getServicePrice()) + 50 * Double.valueOf(msgPackage.getSmsPrice())));
            tv_countn.setText("购买数量");
            tv_count.setText(String.valueOf(size));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second onDestroyView from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.iv_add, R.id.iv_Subtract, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                size += 10;
                // The orange subtract icon shows whenever size is above 50, meaning the quantity
                // can still go down.
                if (size <= 50) iv_Subtract.setBackgroundResource(R.drawable.subtract);
                else iv_Subtract.setBackgroundResource(R.drawable.subtract_orange);
                tv_count.setText(String.valueOf(size));
                tv_money.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(msgPackage.getServicePrice()) + Double.valueOf(size) * Double.valueOf(msgPackage.getSmsPrice())));
                break;
            case R.id.iv_Subtract:
                // At 50 or below the tap changes nothing except keeping the plain icon, so this
                // button never takes size below 50.
                if (size <= 50) {
                    iv_Subtract.setBackgroundResource(R.drawable.subtract);
                    break;
                } else {
                    size -= 10;
                    // Stepping down from 60 reaches 50 and restores the plain icon, while 70 to 60
                    // keeps it orange.
                    if (size == 50) iv_Subtract.setBackgroundResource(R.drawable.subtract);
                    else iv_Subtract.setBackgroundResource(R.drawable.subtract_orange);
                    tv_count.setText(String.valueOf(size));
                    tv_money.setText("¥" + new DecimalFormat("#0.00").format(Double.valueOf(msgPackage.getServicePrice()) + Double.valueOf(size) * Double.valueOf(msgPackage.getSmsPrice())));
                    break;
                }
            case R.id.tv_next:
                if (msgPackage.getType() == 1) {
                    // The range check of 50 to 10000 runs only when getIsTeacher() is 0; any other
                    // value skips it.
                    if (msgPackage.getIsTeacher() == 0) {
                        if (Integer.valueOf(size) < 50) {
                            showShortToast("请输入大于50的数字");
                            break;
                        } else if (Integer.valueOf(size) > 10000) {
                            showShortToast("最多购买短信条数10000");
                            break;
                        }
                    }
                    // clearQuery drops parameters from an earlier tap so repeated taps don't pile
                    // them up; msg_size is sent as 0 when getIsTeacher() is nonzero.
                    uriBuilder.clearQuery().appendQueryParameter("msg_size", String.valueOf(msgPackage.getIsTeacher() == 0 ? size : 0));
                    uriBuilder.appendQueryParameter("menu_id",menu.menuId);
                }
                // Packages of other types send the URI with only its CLASS_NAME fragment.
                mListener.onFragmentInteraction(uriBuilder.build());
                break;
        }
    }
}
