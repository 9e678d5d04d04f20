/*
 * Runs the change-phone flow by swapping fragments into fl_content: a main screen with the current
 * number, number entry, code entry and a success screen. The intent extra "vcode_type" picks which
 * number is changed: 4 updates `phone` through Retrofit, and any other value updates `bindPhone`
 * through HttpHelper. Each fragment gets the type in its arguments. Each one reports back by
 * calling onFragmentInteraction with a Uri whose fragment part names the sender, and the activity
 * then opens the next screen. After the code step, a successful server reply saves the new number,
 * the user name and a token before the success screen is shown.
 */
package com.ixdador.friend.ui.mine.setting;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class SettingPhoneAty extends SuperFragmentActivity implements SuperFragment.OnFragmentInteractionListener {

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private String mAction;

    /**
     * Read from the intent, or -1 when the extra is absent. A -2 is rewritten to 2 in doOnCreate,
     * and every value except 4 later takes the bind-phone server path.
     */
    private int vcodeType;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_base);
        vcodeType = getIntent().getIntExtra("vcode_type", -1);
        mFragmentManager = getSupportFragmentManager();
        switch (vcodeType) {
            case 4:
                initTitleBar("设置智慧校园手机号");
                // On recreation the FragmentManager restores the fragments it already held, so
                // adding the first screen again would stack a second copy.
                if (savedInstanceState == null)
                    toMain();
                break;
            // -2 skips the main screen and opens number entry as the first screen.
            case -2:
                // This must run before toLoginBindPhoneNum so that the fragment's arguments carry
                // 2 rather than -2.
                vcodeType = 2;
                if (savedInstanceState == null)
                    toLoginBindPhoneNum();
                initTitleBar("设置绑定手机号");
                break;
            // Reached for 2, for -1 (extra missing) and for any other value.
            default:
                initTitleBar("设置绑定手机号");
                if (savedInstanceState == null)
                    toMain();
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri == null)
            return;
        // The sender's CLASS_NAME travels in the Uri's fragment part. For example, a Uri built
        // with fragment("SettingPhoneNumFrg") and the query phone=… returns "SettingPhoneNumFrg"
        // here. Unknown names fall through the switch and nothing happens.
        String fragmentName = uri.getFragment();
        if (StringHelper.isNullOrEmpty(fragmentName))
            return;
        switch (fragmentName) {
            case SettingPhoneMainFrg.CLASS_NAME:
                toPhoneNum();
                break;
            case SettingPhoneNumFrg.CLASS_NAME:
                toVcode(uri);
                break;
            // The code-entry screen is matched by this literal and must supply both the "phone"
            // and "vcode" query parameters.
            case "SettingInputVcodeFrg":
                String phone = uri.getQueryParameter("phone");
                String vCode = uri.getQueryParameter("vcode");
                // The type chooses which stored field changes: 4 updates `phone`, and anything
                // else updates `bindPhone`.
                switch (vcodeType) {
                    case 4:
                        setPhone(phone, vCode);
                        break;
                    default:
                        setBindPhone(phone, vCode);
                        break;
                }
                break;
        }
    }

    /**
     * Sends the number and code through HttpHelper.modifyPhone, then parses the reply string with
     * Gson into a RichHttpResponse. A reply that parses to null does nothing.
     */
    private void setBindPhone(final String phone, String vCode) {
        HttpHelper.modifyPhone(mContext, phone, vCode, new AjaxCallBackString(mContext, "正在设置...") {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    RichHttpResponse ht = (RichHttpResponse) GsonHelper.fromJson(t, new TypeToken<RichHttpResponse>() {
                    }.getType());
                    if (ht != null) {
                        switch (ht.ResponseCode) {
                            // On success, the number is saved as both bindPhone and the login user
                            // name before the token check. So even when no token comes back, the
                            // local data already changes while the screen stays where it is.
                            case 0:
                                UserDetail userDetail = WCApplication.getUserDetailInstance();
                                userDetail.bindPhone = phone;
                                WCApplication.saveUserDetail(userDetail);
                                WCApplication.saveUserName(phone);
                                // The cast requires ResponseObject to be a String. Any other type
                                // throws ClassCastException, which the generic catch below turns
                                // into the failure toast.
                                if (ht.ResponseObject != null && !TextUtils.isEmpty((String)ht.ResponseObject)) {
                                    SharedPreferences.Editor mEditor = WCApplication.getSharedPreferences().edit();
                                    mEditor.putString("token", String.valueOf(ht.ResponseObject));
                                    // commit() writes synchronously, so the new token is on disk
                                    // before the success screen replaces the code screen.
                                    mEditor.commit();
                                    toOk();
                                }
                                break;
                            // Code 8000 is dropped with no toast, unlike the default branch.
                            case 8000:
                                break;
                            default:
                                showShortToast(ht.ResponseResult);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("设置失败!");
                }
            }
        });
    }

    /**
     * The same save-and-advance logic as setBindPhone, but the request goes through Retrofit's
     * modifyWisdomPhone and the updated field is `phone`.
     */
    private void setPhone(final String phone, String vCode) {
        RetrofitFactory.getRichBookApi().modifyWisdomPhone(phone, vCode).enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在设置...") {
            @Override
            public void onResponse(Call<RichHttpResponse> call, Response<RichHttpResponse> response) {
                super.onResponse(call, response);
                // A null response, a null body or code 8000 leaves the screen unchanged and shows
                // no message.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    RichHttpResponse ht = response.body();
                    if (ht != null) {
                        switch (ht.ResponseCode) {
                            case 0:
                                UserDetail userDetail = WCApplication.getUserDetailInstance();
                                userDetail.phone = phone;
                                WCApplication.saveUserDetail(userDetail);
                                WCApplication.saveUserName(phone);
                                if (ht.ResponseObject != null && !TextUtils.isEmpty((String)ht.ResponseObject)) {
                                    SharedPreferences.Editor mEditor = WCApplication.getSharedPreferences().edit();
                                    mEditor.putString("token", String.valueOf(ht.ResponseObject));
                                    mEditor.commit();
                                    toOk();
                                }
                                break;
                            default:
                                showShortToast(ht.ResponseResult);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Added to the back stack, so Back from the success screen returns to code entry.
     */
    private void toOk() {
        SettingOkFrg okFrg = SettingOkFrg.newInstance();
        mFragmentManager.beginTransaction().replace(R.id.fl_content, okFrg).addToBackStack(null).commit();
    }

    /**
     * Added without a back-stack entry because it is the root screen: Back here finishes the
     * activity.
     */
    private void toMain() {
        Bundle bundle = new Bundle();
        bundle.putInt("vcode_type", vcodeType);

        SettingPhoneMainFrg mainFrg = SettingPhoneMainFrg.newInstance();
        mainFrg.setArguments(bundle);
        mFragmentManager.beginTransaction().add(R.id.fl_content, mainFrg).commit();
    }

    /**
     * Forwards the phone from the number screen's Uri so the code screen knows which number the
     * code was sent to.
     */
    private void toVcode(Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putInt("vcode_type", vcodeType);
        bundle.putString("phone", uri.getQueryParameter("phone"));

        SettingInputVcodeFrg inputVcodeFrg = SettingInputVcodeFrg.newInstance();
        inputVcodeFrg.setArguments(bundle);
        mFragmentManager.beginTransaction().replace(R.id.fl_content, inputVcodeFrg).addToBackStack(null).commit();
    }

    /**
     * Root variant of toPhoneNum for type -2: it is added without a back-stack entry, so there is
     * no main screen to return to.
     */
    private void toLoginBindPhoneNum() {
        Bundle bundle = new Bundle();
        bundle.putInt("vcode_type", vcodeType);

        SettingPhoneNumFrg phoneNumFrg = SettingPhoneNumFrg.newInstance();
        phoneNumFrg.setArguments(bundle);
        mFragmentManager.beginTransaction().add(R.id.fl_content, phoneNumFrg).commit();
    }

    /**
     * Replaces the main screen and records the change, so Back returns to the main screen.
     */
    private void toPhoneNum() {
        Bundle bundle = new Bundle();
        bundle.putInt("vcode_type", vcodeType);

        SettingPhoneNumFrg phoneNumFrg = SettingPhoneNumFrg.newInstance();
        phoneNumFrg.setArguments(bundle);
        mFragmentManager.beginTransaction().replace(R.id.fl_content, phoneNumFrg).addToBackStack(null).commit();
    }
}
