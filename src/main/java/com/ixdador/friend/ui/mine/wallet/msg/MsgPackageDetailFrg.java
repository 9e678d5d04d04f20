/*
 * Shows the details of a message package passed in the fragment's bundle, lets the user pick a
 * message quantity and reports the choice upward as a URI. onViewCreated reads the "menu" and
 * "msg_package" entries, fills the price rows, hides rows whose price is not positive and shows
 * the starting total. The add and subtract buttons change size in steps of 10 with a floor of 50
 * and recompute the total through getAmount. The next button checks the limits and hands a URI
 * built on uriBuilder to mListener. The ButterKnife binding is made in onViewCreated and released
 * in onDestroyView.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MsgPackageDetailFrg extends SuperFragment {
    private Unbinder unbinder;
    private WisdomCampusMenu menu;
    public static final String CLASS_NAME = "MsgPackageDetailFrg";

    /**
     * Reused across clicks; its fragment part is set once to CLASS_NAME, and only the query
     * changes.
     */
    private Uri.Builder uriBuilder;

    /**
     * Null until onViewCreated finds "msg_package"; both the click handler and getAmount
     * dereference it.
     */
    private MsgPackage msgPackage;
    /**
     * Message count, changed only in steps of 10. Subtract never takes it below 50, add has no
     * cap, and the 10000 upper bound is checked only on next.
     */
    private int size = 50;

    @BindView(R.id.tv_secname)
    TextView tv_secname;//卡名字

    @BindView(R.id.iv_package_type)
    ImageView iv_package_type;
    //产品名称
    @BindView(R.id.tv_msg_name)
    TextView tv_msg_name;
    //卡费用
    @BindView(R.id.tv_cardprice)
    TextView tv_cardprice;
    //短信价格
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    //用户
    @BindView(R.id.tv_package_username)
    TextView tv_package_username;
    //班级
    @BindView(R.id.tv_package_clazzname)
    TextView tv_package_clazzname;
    //家长姓名
    @BindView(R.id.tv_package_parentname)
    TextView tv_package_parentname;
    //增减
    @BindView(R.id.iv_Subtract)
    ImageView iv_Subtract;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_countn)
    TextView tv_countn;
    @BindView(R.id.rl_count)
    RelativeLayout rl_count;
    //其它费用
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.tv_other_price)
    TextView tv_other_price;

    @BindView(R.id.ll_secname)
    LinearLayout ll_secname;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;


    public static MsgPackageDetailFrg newInstance() {
        return new MsgPackageDetailFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against a container.
        return inflater.inflate(R.layout.f_msg_package_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mBundle != null && mBundle.containsKey("menu")) {
            menu = (WisdomCampusMenu) mBundle.getSerializable("menu");
        }
        ((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);
        // Binding happens after initTitleBar and before any view field is touched; the unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(MsgPackageDetailFrg.this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
        if (mBundle != null && mBundle.containsKey("msg_package")) {
            msgPackage = (MsgPackage) mBundle.getSerializable("msg_package");
            // Reset on every view creation so that the counter, the total and the subtract icon
            // all start together at 50.
            size = 50;
            if (msgPackage.getType() == 1) {
                iv_package_type.setImageResource(R.drawable.single_deposit);
            } else {
                iv_package_type.setImageResource(R.drawable.time_deposit);
            }

            tv_msg_name.setText(msgPackage.getName());
            tv_secname.setText("校园卡押金");
            tv_cardprice.setText(msgPackage.getCardPrice() + "元");
            tv_price.setText(msgPackage.getServicePrice() + "条/元");
            tv_name.setText("服务费");
            tv_other.setText("其它");
            tv_other_price.setText(msgPackage.getOtherPrice() + "元");
            // The prices are strings parsed with Double.valueOf, so a non-numeric price throws
            // NumberFormatException here.
            if (Double.valueOf(msgPackage.getCardPrice()) <= 0) {//没有卡费用
                ll_secname.setVisibility(View.GONE);
            }
            // A non-positive service price hides both the service row and the quantity selector,
            // since quantity affects only the service part of the total.
            if (Double.valueOf(msgPackage.getServicePrice()) <= 0) {
                ll_name.setVisibility(View.GONE);
                rl_count.setVisibility(View.GONE);
            }
            if (Double.valueOf(msgPackage.getOtherPrice()) <= 0) {//没有其它费用
                ll_other.setVisibility(View.GONE);
            }

            // Without a user the three recipient lines are hidden; both branches show the total
            // for the starting count of 50.
            if (msgPackage.getUser() != null) {
                //接收人姓名
                tv_package_username.setText("接收人：" + msgPackage.getUser().getRealName());
                tv_package_clazzname.setText("所属班级：" + msgPackage.getUser().getClazzName());
                tv_package_parentname.setText("家长姓名：" + msgPackage.getUser().getParentname());
                tv_money.setText(getAmount(50));
            } else {
                tv_package_username.setVisibility(View.GONE);
                tv_package_clazzname.setVisibility(View.GONE);
                tv_package_parentname.setVisibility(View.GONE);
                tv_money.setText(getAmount(50));
            }
            tv_countn.setText("购买数量");
            tv_count.setText(String.valueOf(size));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null guard and the reset keep unbind from running twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.iv_add, R.id.iv_Subtract, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Example: from 50, one add gives 60 and turns the subtract icon orange to show
                // that the count can go down again.
                size += 10;
                if (size > 50) {
                    iv_Subtract.setBackgroundResource(R.drawable.subtract_orange);
                } else {
                    iv_Subtract.setBackgroundResource(R.drawable.subtract);
                }
                tv_count.setText(String.valueOf(size));
                tv_money.setText(getAmount(size));
                break;
            case R.id.iv_Subtract:
                // At the floor of 50 the count stays put and the icon is set back to the plain
                // one.
                if (size > 50) {
                    size -= 10;
                    // Example: 60 minus 10 gives 50, so the plain icon returns.
                    if (size == 50) {
                        iv_Subtract.setBackgroundResource(R.drawable.subtract);
                    } else {
                        iv_Subtract.setBackgroundResource(R.drawable.subtract_orange);
                    }
                    tv_count.setText(String.valueOf(size));
                    tv_money.setText(getAmount(size));
                } else {
                    iv_Subtract.setBackgroundResource(R.drawable.subtract);
                }
                break;
            case R.id.tv_next:
                // Only type 1 packages send a quantity; other types send the URI with just its
                // fragment part.
                if (msgPackage.getType() == 1) {
                    if (msgPackage.getIsTeacher() == 0) {
                        if (Integer.valueOf(size) < 50) {
                            showShortToast("请输入大于50的数字");
                            return;
                        }
                        if (Integer.valueOf(size) > 10000) {
                            showShortToast("最多购买短信条数10000");
                            return;
                        }
                    } else {
                        // For a teacher no quantity is charged, so 0 is sent and the size field
                        // itself becomes 0.
                        size = 0;
                    }
                    // clearQuery drops the parameters from an earlier tap, so each URI carries
                    // exactly one msg_size and one menu_id.
                    uriBuilder.clearQuery().appendQueryParameter("msg_size", String.valueOf(size));
                    uriBuilder.appendQueryParameter("menu_id", menu.menuId);
                    mListener.onFragmentInteraction(uriBuilder.build());
                } else {
                    mListener.onFragmentInteraction(uriBuilder.build());
                }
                break;
        }
    }

    //计算应付金额
    private String getAmount(int size) {
        // Builds "¥" plus the amount, formatted with "#0.00" (for example 0.5 becomes "0.50").
        // Without a user the amount is servicePrice × size + cardPrice + otherPrice, so 0.1 × 60 +
        // 20 + 5 gives "¥31.00". For a user whose isGratis is 0 it is just the card price,
        // whatever cardPay is. Otherwise the service part is added to the card price only when
        // cardPay is 1, and to the other price only when isPayOther is 1.
        String amount = "";
        if (msgPackage.getUser() == null) {
            DecimalFormat df = new DecimalFormat("#0.00");
            amount = "¥" + df.format(Double.valueOf(msgPackage.getServicePrice()) * size + Double.valueOf(msgPackage.getCardPrice()) + Double.valueOf(msgPackage.getOtherPrice()));
        } else {
            if (msgPackage.getUser().getIsGratis() == 0) {
                if (msgPackage.getUser().getCardPay() == 1) {//卡费用是否需要扣费
                    DecimalFormat df = new DecimalFormat("#0.00");
                    amount = "¥" + df.format(Double.valueOf(msgPackage.getCardPrice()));
                } else {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    amount = "¥" + df.format(Double.valueOf(msgPackage.getCardPrice()));
                }
            } else {
                DecimalFormat df = new DecimalFormat("#0.00");
                amount = "¥" + df.format(Double.valueOf(msgPackage.getServicePrice()) * size + Double.valueOf(msgPackage.getUser().getCardPay() == 1 ? msgPackage.getCardPrice() : "0") + Double.valueOf(msgPackage.getUser().getIsPayOther() == 1 ? msgPackage.getOtherPrice() : "0"));
            }
        }
        return amount;
    }
}
