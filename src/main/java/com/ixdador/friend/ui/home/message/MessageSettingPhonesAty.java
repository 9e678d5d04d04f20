/*
 * Manages which phone numbers receive school SMS. The top field edits the account's own number,
 * and a list below holds extra relation numbers that can be added, deleted or have their status
 * sent. doOnCreate wires the views, then getAllRelationPhone fills the shared list.
 * addRelationPhone and deleteRelationPhone change that same list only after the server answers
 * with code 0, and each change is followed by notifyDataSetChanged. Replies are parsed into
 * RichHttpResponse: code 8000 returns silently, any other nonzero code shows ResponseResult as a
 * toast, and 0 applies the change.
 */
package com.ixdador.friend.ui.home.message;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.Phone;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.message.adapter.MessagePhonesAdapter;
import com.ixdador.friend.widget.RichPopupView;

import dev.gson.GsonHelper;
import dev.util.StringHelper;
import dev.widget.DevToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @ClassName MessageSettingPhonesAty
 * @Description 信息手机号界面
 */
public class MessageSettingPhonesAty extends SuperFragmentActivity implements View.OnClickListener{

    @BindView(R.id.et_wisdom_phone)
    EditText etWisdomPhone;
    @BindView(R.id.tv_wisdom_phone_change)
    TextView tvWisdomPhoneChange;
    @BindView(R.id.tv_info_msg_price)
    TextView tvInfoMsgPrice;
    /**
     * Title bar action text, found by id rather than bound; its label follows the adapter's edit
     * state as set in onClick.
     */
    TextView tvEdit;
    /**
     * Shared bottom button used to add a number; it is hidden while the adapter reports edit mode.
     */
    Button btnOK;
    /**
     * Relation numbers handed to the adapter; each change made to it in this class is followed by
     * adapter.notifyDataSetChanged.
     */
    List<Phone> list ;
    MessagePhonesAdapter adapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_msg_setting_phones);
        ButterKnife.bind(this);
        initTitleBar("接收短信号码设置");
        tvEdit = (TextView)findViewById(R.id.v_common_title_text_tvOK);
        tvEdit.setText("编辑");
        tvEdit.setOnClickListener(this);
        btnOK = (Button)findViewById(R.id.v_common_button_btnOK);
        btnOK.setText("+新增号码");
        btnOK.setOnClickListener(this);
        // Html.fromHtml renders the price part of the hint in the font color given by the markup.
        CharSequence charSequence = Html.fromHtml("您还可以设置多人接收学校短信(<font  color=\"#168FF2\">0.065元/条</font>)");
        tvInfoMsgPrice.setText(charSequence);
        tvWisdomPhoneChange.setText("更改");
        // The own-number field starts read-only and shows the number cached in the user detail;
        // only the change link below makes it editable.
        etWisdomPhone.setFocusable(false);
        etWisdomPhone.setFocusableInTouchMode(false);
        etWisdomPhone.setText(WCApplication.getUserDetailInstance().getPhone());
        tvWisdomPhoneChange.setOnClickListener(v ->{
            // The link's own text holds the state: while it reads 更改, a tap unlocks and focuses
            // the field and relabels the link 确定, and the next tap checks and sends the number.
            if(TextUtils.equals(tvWisdomPhoneChange.getText() , "更改")) {
                tvWisdomPhoneChange.setText("确定");
                etWisdomPhone.setFocusableInTouchMode(true);
                etWisdomPhone.setFocusable(true);
                etWisdomPhone.requestFocus();
            } else {
                String phone = etWisdomPhone.getText().toString();
                // Only length is checked here. An empty string gets the toast, and so does a
                // ten-character input such as 1380013800, while any eleven characters go on to the
                // server.
                if(TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showShortToast("请输入正确手机号!");
                } else {
                    closeInput();
                    // Sends the login API key with the new number; RetrofitCallBack is given
                    // 正在设置... as its progress text.
                    RetrofitFactory.getRichBookApi().modifyNewWisdomPhone(WCApplication.getInstance().getLoginApiKey(), phone).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext,"正在设置...") {
                        @Override
                        public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response){
                            super.onResponse(call, response);
                            // A missing response, a missing body or code 8000 ends handling
                            // without any message.
                            if(response == null || response.body() == null || response.body().ResponseCode == 8000) {
                                return ;
                            }
                            // Any nonzero code shows the server's message and leaves the field
                            // editable for another try.
                            if(response.body().ResponseCode != 0 || response.body().ResponseCode == 8000) {
                                showShortToast(response.body().ResponseResult);
                            }
                            else {
                                // On code 0 the new number is written into the cached user detail
                                // and also saved as the user name; then the field locks again and
                                // the link reads 更改.
                                showShortToast(response.body().ResponseResult);
                                UserDetail userDetail = WCApplication.getUserDetailInstance();
                                userDetail.phone = phone;
                                WCApplication.saveUserDetail(userDetail);
                                WCApplication.saveUserName(phone);
                                tvWisdomPhoneChange.setText("更改");
                                etWisdomPhone.setFocusable(false);
                                etWisdomPhone.setFocusableInTouchMode(false);
                            }
                        }
                    });
                }
            }
        });

        // The header reuses the row layout so the own number looks like a list row: black text,
        // status label shown, and the switch set INVISIBLE so it still takes up its space.
        View headerView = LayoutInflater.from(this).inflate(R.layout.i_msg_setting_phones, null);
        TextView tvPhone = (TextView)headerView.findViewById(R.id.i_msg_setting_phones_tvPhone);
        tvPhone.setTextColor(getResources().getColor(R.color.cl_text_black));
        headerView.findViewById(R.id.i_msg_setting_phones_tvStatus).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.i_msg_setting_phones_devSwitchButton).setVisibility(View.INVISIBLE);
        ListView listView = (ListView)findViewById(R.id.a_msg_setting_phones_listView);
        listView.addHeaderView(headerView);
        list = new ArrayList<>();
        adapter = new MessagePhonesAdapter(this , list);
        // A delete request from the adapter first asks for confirmation; only a confirmed popup
        // calls deleteRelationPhone with that Phone.
        adapter.setOnPhoneDeleteListener(new MessagePhonesAdapter.OnPhoneDeleteListener() {
            @Override
            public void onPhoneDelete(Phone phone) {
                RichPopupView rpv = new RichPopupView(MessageSettingPhonesAty.this,"提示","是否删除该手机号码？",new RichPopupView.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(boolean confirm) {
                        if(!confirm)return;
                        deleteRelationPhone(phone);
                    }
                });
                rpv.show();
            }
        });
        adapter.setOnPhoneDeleteListener(new MessagePhonesAdapter.OnPhoneDeleteListener() {
            @Override
            public void onPhoneDelete(Phone phone) {
                RichPopupView rpv = new RichPopupView(MessageSettingPhonesAty.this,"提示","是否删除该手机号码？",new RichPopupView.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(boolean confirm) {
                        if(!confirm)return;
                        deleteRelationPhone(phone);
                    }
                });
                rpv.show();
            }
        });
        listView.setAdapter(adapter);
        // The list starts empty and is filled by this first fetch.
        getAllRelationPhone();
    }

    /**
     * Fetches the relation numbers and replaces the list only when the server returns at least
     * one. An empty result shows a toast and keeps whatever is already shown. Parse and handling
     * errors are logged and shown as a toast.
     */
    private void getAllRelationPhone(){
        HttpHelper.getAllRelationPhone(this, new AjaxCallBackString(this, "正在获取") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    // The TypeToken keeps the full generic type, so Gson builds Phone elements for
                    // the ArrayList instead of untyped maps.
                    Type dataType = new TypeToken<RichHttpResponse<ArrayList<Phone>>>() {}.getType();
                    RichHttpResponse<ArrayList<Phone>> rhr = GsonHelper.fromJson(s, dataType);
                    if (rhr == null || rhr.ResponseCode == 8000)
                        return;
                    if (rhr.ResponseCode != 0) {
                        showShortToast(rhr.ResponseResult);
                        return;
                    }
                    if(rhr.ResponseObject == null || rhr.ResponseObject.size() == 0) {
                        showShortToast("没有设置短信分发手机号码");
                    }
                    else if(rhr.ResponseObject.size() > 0) {
                        // Clearing before addAll replaces the rows rather than appending to them,
                        // so a repeated fetch does not duplicate entries.
                        list.clear();
                        list.addAll(rhr.ResponseObject);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("获取失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("获取失败");
                }

            }
        });
    }

    /**
     * 删除手机号
     * @param phone
     */
    private void deleteRelationPhone(Phone phone){
        // Only the number string goes to the server; the Phone object is kept so the row can be
        // removed afterwards.
        HttpHelper.deleteRelationPhone(this, phone.phone,new AjaxCallBackString(this, "正在删除") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    RichHttpResponse rhr = GsonHelper.fromJson(s, RichHttpResponse.class);
                    // Code 8000 returns quietly and any other nonzero code shows the server
                    // message; in both cases the row stays in the list.
                    if (rhr == null || rhr.ResponseCode == 8000)
                        return;
                    if (rhr.ResponseCode != 0) {
                        showShortToast(rhr.ResponseResult);
                        return;
                    }
                    // List.remove(Object) drops the first element equal to phone, and this runs
                    // only after a code 0 reply.
                    list.remove(phone);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Two clicks are handled here: the add button opens an input popup, and the title action
        // switches edit mode.
        switch (v.getId()) {
            //新增号码
            case R.id.v_common_button_btnOK:
                // The popup passes the typed text to addRelationPhone, which does its own
                // validation.
                MessagePhoneAddPopupView mPopupView = new MessagePhoneAddPopupView(this, new MessagePhoneAddPopupView.OnPhoneInputListener() {

                    @Override
                    public void onPhoneInput(String phone) {
                        addRelationPhone(phone);
                    }
                });
                mPopupView.show();
                break;
            case R.id.v_common_title_text_tvOK:
                // isEdit() is read after edit() so the labels follow whatever state edit() left.
                // In edit mode the title reads 完成 and the add button is gone; otherwise it reads
                // 编辑 and the button is back.
                adapter.edit();
                if(adapter.isEdit()) {
                    tvEdit.setText("完成");
                    btnOK.setVisibility(View.GONE);
                } else {
                    tvEdit.setText("编辑");
                    btnOK.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加接收短信号码
     * @param target_phone
     */
    protected void addRelationPhone(final String target_phone) {
        // When StringHelper.isMobileNo rejects the input, nothing is sent and only the toast is
        // shown.
        if(!StringHelper.isMobileNo(target_phone)) {
            showShortToast("请输入正确手机号");
            return;
        }
        HttpHelper.addRelationPhone(this, target_phone,new AjaxCallBackString(
                this, "正在添加") {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    RichHttpResponse rhr = GsonHelper.fromJson(s,
                            RichHttpResponse.class);
                    if (rhr == null || rhr.ResponseCode == 8000)
                        return;
                    if (rhr.ResponseCode != 0) {
                        showShortToast(rhr.ResponseResult);
                        return;
                    }
                    // On code 0 the row is built locally from the typed number with status 1 and
                    // appended, rather than refetching the whole list.
                    Phone phone = new Phone();
                    phone.phone = target_phone;
                    phone.status = 1;
                    list.add(phone);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * 更新接收短信号码状态
     * @param ph
     */
    protected void updateRelationPhoneStatus(Phone ph) {
        // Sends the number with its current status value. The reply's message is shown for every
        // code except 8000, and the list is not changed here.
        HttpHelper.updateRelationPhoneStatus(mContext, ph.phone, ph.status, new AjaxCallBackString(mContext, "正在设置") {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    RichHttpResponse rhr = GsonHelper.fromJson(s,
                            RichHttpResponse.class);
                    if (rhr == null || rhr.ResponseCode == 8000)
                        return;
                    DevToast.showShortToast(MessageSettingPhonesAty.this.mContext,rhr.ResponseResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }

            }
        });
    }


    public void closeInput() {
        // Hides the keyboard using the focused view's window token; when no view has focus,
        // nothing happens.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
