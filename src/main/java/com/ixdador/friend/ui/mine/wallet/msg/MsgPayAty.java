/*
 * Runs the service-fee purchase flow inside one container, fl_content, by swapping fragments in
 * it: a package list, then a package detail, then an order request, then a payment fragment. The
 * intent extras pick the entry point. An "agent" AgentItem opens a payment fragment directly;
 * otherwise the "menu" extra chooses between the user's own list and the school list. Fragments
 * report back through onFragmentInteraction with a URI. Its fragment part names the sender, and
 * its query carries the package JSON or a size. Those values are stored in msgPackage and size,
 * which the later order requests read, so a list or detail event must come before any order call.
 * Each successful order pushes a payment fragment onto the back stack, and the friend choice for
 * paying on someone else's behalf comes back through onActivityResult.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.AgentItem;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.pojo.Trade;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.contacts.groups.FriendSelectAty;
import com.ixdador.friend.ui.contacts.groups.PayingAgentAty;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 服务费充值类
 */
public class MsgPayAty extends SuperFragmentActivity implements
        SuperFragment.OnFragmentInteractionListener, MsgPackagePayFrg.ShowAngetListener {

    /**
     * Bound by MsgPayAty_ViewBinding during ButterKnife.bind; tapping it opens the popup menu, and
     * it is shown only while the user's own order list is the visible fragment.
     */
    @BindView(R.id.v_common_title_ivShare)
    public ImageView vCommonTitleIvShare;
    /**
     * Opens PayingAgentAty; its visibility is switched by showAgent, which a payment fragment
     * calls through ShowAngetListener.
     */
    @BindView(R.id.v_common_title_text_tvOK)
    public TextView vCommonTitleTextTvOK;

    /**
     * 订单列表
     **/
    private MsgPackageListMineFrg msgPackageListMineFrg;
    /**
     * 订单详情
     **/
    private MsgPackageDetailFrg msgPackageDetailFrg;
    /**
     * 订单支付
     **/
    private MsgPackagePayFrg msgPackagePayFrg;
    /**
     * 代充订单列表
     **/
    private MsgPackageListOtherFrg msgPackageListOtherFrg;
    /**
     * 代充订单支付
     **/
    private MsgPackageReplacePayFrg msgPackageReplacePayFrg;
    /**
     * 学校订单列表
     **/
    private MsgPackageListSchoolFrg msgPackageListSchoolFrg;
    /**
     * 学校订单详情
     **/
    private MsgPackageSchoolDetailFrg msgPackageSchoolDetailFrg;
    /**
     * 学校订单支付
     **/
    private MsgSchoolPackagePayFrg msgSchoolPackagePayFrg;

    /**
     * Package picked most recently in any list fragment, parsed from the URI JSON; read by all
     * three order requests and by toSelectUser.
     */
    private MsgPackage msgPackage;
    private Trade trade;
    /**
     * Quantity string from a detail fragment's msg_size query parameter; getMsgSchoolOrder
     * rewrites "0" to null in this field itself, so later readers see null.
     */
    private String size;

    /**
     * Created once on first use and then reused; mMenuView is its inflated content.
     */
    private PopupWindow mPopMenu;
    private View mMenuView;

    /**
     * Starts true so the share icon shows over the first own-order list; recomputed on every
     * back-stack change.
     */
    private boolean visible = true;

    /**
     * Package and trade forwarded by PayingAgentAty; set after a successful own-order response,
     * and agentTrade is also set when the activity opens from an agent item.
     */
    private MsgPackage mPayAgentMsg;
    Trade agentTrade;//服务费交易信息，找人代付用

    private boolean tvInvisible = false;

    private ChooseListDialog mDialog;

    private ArrayList<Role> roleList;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binder looks the title views
        // up in the window's decor view.
        setContentView(R.layout.activity_fragment_base);
        ButterKnife.bind(this);

        vCommonTitleIvShare.setOnClickListener(v -> createMenu(v));

        vCommonTitleTextTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayingAgentAty();
            }
        });


        // Extras are null when the activity is started without any; agentItem then stays null and
        // the menu path below runs.
        Bundle bundle = getIntent().getExtras();
        AgentItem agentItem = null;
        if (bundle != null) {
            agentItem = (AgentItem) bundle.getSerializable("agent");

        }

        // Agent path: the payment fragment becomes the only fragment, and the menu built here
        // serves only for the title text.
        if (agentItem != null) {
            agentChatIoMsgPayFrg(agentItem);
            WisdomCampusMenu menu = new WisdomCampusMenu();
            menu.menuId = "replaceRecharge";
            menu.menuName = "服务费代充";
            initTitleBar(menu.menuName);


        } else {
            //启动参数 menu
            WisdomCampusMenu menu = (WisdomCampusMenu) getIntent().getSerializableExtra("menu");
            // The non-agent path requires a "menu" extra, because menu.menuName and menu.menuId
            // are dereferenced straight away.
            initTitleBar(menu.menuName);

            bundle = new Bundle();
            bundle.putSerializable("menu", menu);

            // Only menuId "orderMessageManager" shows the user's own list; any other id shows the
            // school list. Either list is added without the back stack, so it is the root fragment
            // that onBackPressed checks for.
            if (menu.menuId.equals("orderMessageManager")) {
                msgPackageListMineFrg = MsgPackageListMineFrg.newInstance();
                msgPackageListMineFrg.setArguments(bundle);
                vCommonTitleIvShare.setVisibility(visible ? View.VISIBLE : View.GONE);
                mFragmentManager.beginTransaction().add(R.id.fl_content, msgPackageListMineFrg).commit();
            } else {
                msgPackageListSchoolFrg = MsgPackageListSchoolFrg.newInstance();
                msgPackageListSchoolFrg.setArguments(bundle);
                mFragmentManager.beginTransaction().add(R.id.fl_content, msgPackageListSchoolFrg).commit();
            }

            // The listener is registered only for the own-order list. After each back-stack change
            // the icon is shown only if that list is still among the manager's fragments and is
            // resumed, so it hides once another fragment replaces the list.
            if (msgPackageListMineFrg != null) {
                mFragmentManager.addOnBackStackChangedListener(() -> {
                    visible = mFragmentManager.getFragments().contains(msgPackageListMineFrg) && msgPackageListMineFrg.isResumed();
                    vCommonTitleIvShare.setVisibility(visible ? View.VISIBLE : View.GONE);
                });
            }
        }

        // Set after both paths, so the button text is the same whichever entry was taken.
        vCommonTitleTextTvOK.setText("找人代付");

    }

    /**
     * Builds the popup on the first call only. Its width comes from a dimension resource and its
     * height wraps the content. Being focusable, having a background drawable and accepting
     * outside touches together let a tap outside close it.
     */
    private void createMenu(View parent) {
        if (mPopMenu == null) {
            if (mMenuView == null) {
                mMenuView = View.inflate(this, R.layout.p_menu_msg, null);
            }
            mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(R.dimen.contact_userinfo_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopMenu.setFocusable(true);//可获取焦点
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();// 刷新状态
        }
        // Anchored below the share icon, shifted left by the drop-down x dimension and 1 pixel
        // down.
        mPopMenu.showAsDropDown(parent, -getResources().getDimensionPixelOffset(R.dimen.contact_userinfo_popup_drop_down_x), 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup whenever the activity leaves the foreground, so it is not left over the
        // paused window.
        dismissMenu();
    }

    private void dismissMenu() {
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();// 关闭
        }
    }

    /**
     * Handles taps inside the popup. Only rl_menu_msg_other does anything: it closes the popup and
     * pushes the other-person package list with menu id replaceRecharge. Any other id is ignored.
     */
    public void WalletOnClick(View v) {

        Bundle bundle;
        WisdomCampusMenu menu;
        //服务费代充----------------------------------------------------------------------------------------------------------
        switch (v.getId()) {
            case R.id.rl_menu_msg_other:
                dismissMenu();
                bundle = new Bundle();
                menu = new WisdomCampusMenu();
                menu.menuId = "replaceRecharge";
                menu.menuName = "选择服务费套餐";
                bundle.putSerializable("menu", menu);
                if (msgPackageListOtherFrg == null) {
                    msgPackageListOtherFrg = MsgPackageListOtherFrg.newInstance();
                }
                // The list fragment is created once and reused; each tap gives it fresh arguments
                // before the replace.
                msgPackageListOtherFrg.setArguments(bundle);
                mFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fl_content, msgPackageListOtherFrg, "MsgPackageListOtherFrg")
                        .commit();
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches on the URI fragment, which names the sending fragment. A null URI, an empty tag
     * or an unknown tag does nothing. Example: fragment "MsgPackageDetailFrg" with query
     * menu_id=orderMessageManager&msg_size=3 stores size "3" and places an order for the user.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri != null) {
            String tag = uri.getFragment();
            String msgPackageString;
            Bundle bundle;
            WisdomCampusMenu menu;
            if (StringHelper.isNullOrEmpty(tag))
                return;

            switch (tag) {
                case "MsgPackageListMineFrg":
                    msgPackageString = uri.getQueryParameter("msg_package");

                    // If parsing throws, the assignment never happens and msgPackage keeps
                    // whatever package it held before; JSON errors are printed and other
                    // exceptions are dropped.
                    try {
                        msgPackage = GsonHelper.fromJson(msgPackageString, new TypeToken<MsgPackage>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                    }
                    menu = new WisdomCampusMenu();
                    menu.menuId = "orderMessageManager";
                    menu.menuName = "服务费订购";
                    // Type 1 packages open the detail fragment so a size can be chosen. Any other
                    // type orders at once with whatever value size currently holds.
                    if (msgPackage.getType() == 1) {
                        bundle = new Bundle();
                        bundle.putSerializable("msg_package", msgPackage);
                        bundle.putSerializable("menu", menu);
                        if (msgPackageDetailFrg == null) {
                            msgPackageDetailFrg = MsgPackageDetailFrg.newInstance();
                        }
                        msgPackageDetailFrg.setArguments(bundle);
                        mFragmentManager.beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.fl_content, msgPackageDetailFrg, "MsgPackageDetailFrg")
                                .commit();
                    } else {
                        getMsgOrderForMine();
                    }

                    break;
                case "MsgPackageDetailFrg":
                    // Both branches store msg_size first. menu_id "orderMessageManager" orders for
                    // the user; any other value, including null, goes to choosing friends to pay
                    // for.
                    String menuId = uri.getQueryParameter("menu_id");
                    String mSize = uri.getQueryParameter("msg_size");
                    if ("orderMessageManager".equals(menuId)) {
                        size = mSize;
                        getMsgOrderForMine();
                    } else {
                        size = mSize;
                        //replaceRecharge
                        //找人代充
                        toSelectUser();
                    }

                    break;
                case "MsgPackageSchoolDetailFrg":
                    // School detail always leads straight to the school order with the chosen
                    // size.
                    String mSize1 = uri.getQueryParameter("msg_size");
                    size = mSize1;
                    getMsgSchoolOrder();
                    break;
                case "MsgPackageListOtherFrg":
                    msgPackageString = uri.getQueryParameter("msg_package");
                    try {
                        msgPackage = GsonHelper.fromJson(msgPackageString, new TypeToken<MsgPackage>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                    }
                    menu = new WisdomCampusMenu();
                    menu.menuId = "replaceRecharge";
                    menu.menuName = "服务费代充";
                    // Same type 1 split as the own list, but with the replaceRecharge menu; other
                    // types skip the detail and go straight to choosing friends.
                    if (msgPackage.getType() == 1) {
                        bundle = new Bundle();
                        bundle.putSerializable("msg_package", msgPackage);
                        bundle.putSerializable("menu", menu);
                        if (msgPackageDetailFrg == null) {
                            msgPackageDetailFrg = MsgPackageDetailFrg.newInstance();
                        }
                        msgPackageDetailFrg.setArguments(bundle);
                        mFragmentManager.beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.fl_content, msgPackageDetailFrg, "MsgPackageDetailFrg")
                                .commit();
                    } else {
                        toSelectUser();
                    }
                    break;
                case "MsgPackageListSchoolFrg":
                    msgPackageString = uri.getQueryParameter("msg_package");
                    try {
                        msgPackage = GsonHelper.fromJson(msgPackageString, new TypeToken<MsgPackage>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                    }
                    menu = new WisdomCampusMenu();
                    menu.menuId = "schoolMessageManager";
                    menu.menuName = "学校服务费订购";
                    // School packages of type 1 use the school detail fragment; other types place
                    // the school order directly.
                    if (msgPackage.getType() == 1) {
                        bundle = new Bundle();
                        bundle.putSerializable("msg_package", msgPackage);
                        bundle.putSerializable("menu", menu);
                        if (msgPackageSchoolDetailFrg == null) {
                            msgPackageSchoolDetailFrg = MsgPackageSchoolDetailFrg.newInstance();
                        }
                        msgPackageSchoolDetailFrg.setArguments(bundle);
                        mFragmentManager.beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.fl_content, msgPackageSchoolDetailFrg, "MsgPackageSchoolDetailFrg")
                                .commit();
                    } else {
                        getMsgSchoolOrder();
                    }

                    break;
            }
        }
    }

    //找人给别人服务费代充
    private void toSelectUser() {
        // Opens the friend picker with the chosen package; request code 1024 is the one
        // onActivityResult waits for.
        Intent intent = new Intent(mContext, FriendSelectAty.class);
        intent.putExtra("action", "a_get_msg_student");
        intent.putExtra("msg_package", msgPackage);
        startActivityForResult(intent, 1024);
    }

    private void PayingAgentAty() {
        // Passes the stored package and trade; both are null if neither an own order nor an agent
        // item has set them yet.
        Intent intent = new Intent(mContext, PayingAgentAty.class);
        intent.putExtra("action", "a_get_msg_student");
        intent.putExtra("msg_package", mPayAgentMsg);
        intent.putExtra("trade", agentTrade);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1024 is used. Its "selectedUserInfoList" extra becomes the
        // list of people the fee is paid for.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            ArrayList<UserDetail> selectedUserInfoList = (ArrayList<UserDetail>) data.getSerializableExtra("selectedUserInfoList");
            getMsgOrder(selectedUserInfoList);
        }

    }

    @Override
    public void onBackPressed() {

        // With no fragments, or only the root list or payment fragment, the activity finishes
        // rather than popping, so the container is never left empty. Otherwise the default
        // handling pops the back stack.
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        if (fragmentList == null || fragmentList.size() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 获取订单
     *
     * @param selectedUserInfoList
     */
    private void getMsgOrder(final ArrayList<UserDetail> selectedUserInfoList) {
        // A null or empty selection shows a toast and sends no request.
        if (selectedUserInfoList == null || selectedUserInfoList.size() == 0) {
            showShortToast("您没有选择代充对象");
        } else {

            final WisdomCampusMenu menu = new WisdomCampusMenu();
            menu.menuId = "replaceRecharge";
            menu.menuName = "服务费代充";

            // Orders for others under the logged-in user's API key and school; the selected users
            // go to the server as one JSON string.
            String loginApikey = WCApplication.getInstance().getLoginApiKey();
            long schoolId = WCApplication.getUserDetailInstance().school.schoolId;


            RetrofitFactory.getWisCamApi().getOrderMessage(loginApikey, schoolId, msgPackage.getProductId(), size, GsonHelper.toJson(selectedUserInfoList)).enqueue(new RetrofitCallBack<RichHttpResponse<Trade>>(mContext, "正在下单") {
                @Override
                public void onResponse(Call<RichHttpResponse<Trade>> call, Response<RichHttpResponse<Trade>> response) {
                    super.onResponse(call, response);
                    // A null response, a null body or code 8000 falls through with no feedback. A
                    // non-zero code shows the server's ResponseResult, and code 0 opens the
                    // payment fragment.
                    if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                        if (response.body() == null) {
                            showShortToast("请求失败!");
                        } else if (response.body().ResponseCode != 0 &&
                                response.body().ResponseCode != 8000) {
                            showShortToast(response.body().ResponseResult);
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("msg_trade", response.body().ResponseObject);
                            bundle.putSerializable("msg_package", msgPackage);
                            bundle.putSerializable("menu", menu);
                            bundle.putString("msg_size", size);
                            bundle.putSerializable("msg_replace_users", selectedUserInfoList);
                            // msg_count is the number of people paid for; for example, three
                            // selected friends give 3.
                            bundle.putInt("msg_count", selectedUserInfoList.size());

                            tvInvisible = true;
                            // A new instance is made on every order and pushed on the back stack,
                            // so Back returns to the previous step.
                            msgPackageReplacePayFrg = MsgPackageReplacePayFrg.newInstance();
                            msgPackageReplacePayFrg.setArguments(bundle);
                            mFragmentManager.beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.fl_content, msgPackageReplacePayFrg, "MsgPackageReplacePayFrg")
                                    .commit();
                        }
                    }
                }
            });

        }
    }

    /**
     * 聊天下单
     */
    private void agentChatIoMsgPayFrg(AgentItem item) {
        // Builds the trade locally from the agent item instead of requesting one. The price string
        // is parsed with Double.parseDouble, so "12.5" becomes 12.5 and a non-numeric price throws
        // NumberFormatException. Size is fixed at "1", count at 1, and isagent at 1.
        WisdomCampusMenu menu = new WisdomCampusMenu();
        menu.menuId = "replaceRecharge";
        menu.menuName = "服务费代充";
        Bundle bundle = new Bundle();
        agentTrade = new Trade();
        agentTrade.setAmount(Double.parseDouble(item.getPrice()));
        agentTrade.setGoodsName(item.getOrder().getName());
        agentTrade.setOrdersId(item.getOrderId());


        bundle.putSerializable("msg_trade", agentTrade);
        bundle.putSerializable("msg_package", item.getOrder());
        bundle.putSerializable("menu", menu);
        bundle.putSerializable("agentItem", item);
        bundle.putString("msg_size", "1");
        bundle.putInt("msg_count", 1);
        bundle.putInt("isagent", 1);
        tvInvisible = true;
        msgPackagePayFrg = MsgPackagePayFrg.newInstance();
        msgPackagePayFrg.setArguments(bundle);
        // Added without the back stack, so this payment fragment is the root and Back finishes the
        // activity.
        mFragmentManager.beginTransaction().add(R.id.fl_content, msgPackagePayFrg).commit();
    }

    /**
     * 给自己充值
     */
    private void getMsgOrderForMine() {
        // Orders for the user through the callback-style HTTP helper and parses the JSON reply
        // itself. The package's user id and real name go with the request, so msgPackage.getUser()
        // must be non-null.
        final WisdomCampusMenu menu = new WisdomCampusMenu();
        menu.menuId = "orderMessageManager";
        menu.menuName = "服务费订购";


        long schoolId = WCApplication.getUserDetailInstance().school.schoolId;

        //服务费订单自己充值
        HttpHelperWisdomCampus.getOrderMessageForMine(this, schoolId, msgPackage.getProductId(), size, msgPackage.getUser().getUserId(), msgPackage.getUser().getRealName(), new AjaxCallBackString(this, "正在下单") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<Trade> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<Trade>>() {
                    }.getType());
                    // Code 8000 is ignored silently, any other non-zero code shows the server
                    // message, and code 0 opens payment for one item.
                    if (response != null && response.ResponseCode != 8000) {
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("msg_trade", response.ResponseObject);
                            bundle.putSerializable("msg_package", msgPackage);
                            bundle.putString("msg_size", size);
                            bundle.putSerializable("menu", menu);
                            bundle.putInt("msg_count", 1);

                            tvInvisible = true;
                            // Kept so the "找人代付" button can forward this package and trade to
                            // PayingAgentAty.
                            mPayAgentMsg = msgPackage;
                            agentTrade = response.ResponseObject;

                            // Unlike the agent path, this passes the activity in, so the payment
                            // fragment can call showAgent.
                            msgPackagePayFrg = MsgPackagePayFrg.newInstance(MsgPayAty.this);
                            msgPackagePayFrg.setArguments(bundle);
                            mFragmentManager.beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.fl_content, msgPackagePayFrg, "MsgPackagePayFrg")
                                    .commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Transport failures show the helper's error message as a toast.
                super.onFailure(t, errorNo, strMsg);
                showShortToast(strMsg);
            }
        });
    }

    /**
     * 获取学校服务费订单
     */
    private void getMsgSchoolOrder() {
        // Places a school order from msgPackage and size. The same three-way code handling as the
        // other orders decides between silence, an error toast and the school payment fragment.
        // Example: size "0" becomes null, so the request goes out without a quantity and the
        // bundle's msg_size is null too.
        final WisdomCampusMenu menu = new WisdomCampusMenu();
        menu.menuId = "schoolMessageManager";
        menu.menuName = "学校服务费订购";

        long schoolId = WCApplication.getUserDetailInstance().school.schoolId;
        //数量为 0 时不传数量
        if (size!=null&&size.equals("0")){
            size=null;
        }
        RetrofitFactory.getWisCamApi().getMsgSchoolOrder(WCApplication.getInstance().getLoginApiKey(), WCApplication.getUserDetailInstance().school.schoolId, msgPackage.getProductId(), size).enqueue(new RetrofitCallBack<RichHttpResponse<Trade>>(mContext, "正在下单") {
            @Override
            public void onResponse(Call<RichHttpResponse<Trade>> call, Response<RichHttpResponse<Trade>> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    if (response.body() == null) {
                        showShortToast("请求失败!");
                    } else if (response.body().ResponseCode != 0 &&
                            response.body().ResponseCode != 8000) {
                        showShortToast(response.body().ResponseResult);
                    } else {
                        // Unlike the other payment bundles, this one sets no msg_count.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("msg_trade", response.body().ResponseObject);
                        bundle.putSerializable("msg_package", msgPackage);
                        bundle.putString("msg_size", size);
                        bundle.putSerializable("menu", menu);
                        msgSchoolPackagePayFrg = MsgSchoolPackagePayFrg.newInstance();
                        msgSchoolPackagePayFrg.setArguments(bundle);
                        mFragmentManager.beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.fl_content, msgSchoolPackagePayFrg, "MsgSchoolPackagePayFrg")
                                .commit();
                    }
                }
            }
        });
    }

    /**
     * 判断标题右上角代付是不是要显示
     */
    @Override
    public void showAgent(boolean showAgent) {
        if (showAgent) {
            vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        } else {
            vCommonTitleTextTvOK.setVisibility(View.GONE);
        }
    }
}
