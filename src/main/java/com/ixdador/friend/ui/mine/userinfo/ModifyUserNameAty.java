/*
 * Sets the account name: the text is validated with StringHelper.isWeakUserName, then sent through
 * addUserName. On code 0 it is cached as userName and the screen finishes with RESULT_OK. When
 * started with action 4, success also starts push, initializes the chat SDK and opens
 * MainzActivity before finishing.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.pojo.Userbase;
import com.ixdador.friend.push.BaiduPushBase;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.chat.core.SDKCoreHelper;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import org.json.JSONException;

public class ModifyUserNameAty extends BaseInfoModifyActivity {

	private int activityAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("设置亦信号");
		hideRightView(R.id.view2);
		setNote("请输入亦信号,申请成功之后不能修改!");
		// Runs after super.onCreate, so it replaces any hint the base class set from the "content"
		// extra.
		mEtContent.setHint("请输入6-24位数字和字母组合");

		// The starting intent must carry extras; an absent "action" key reads as 0, which skips
		// the extra steps on success.
		activityAction = getIntent().getExtras().getInt("action");

	}

	@Override
	public void save(final String content) {

		// Refused names only toast, and no request is sent.
		if (StringHelper.isWeakUserName(content)) {
			showShortToast("请输入正确格式的亦信号");
		} else {
			HttpHelper.addUserName(ModifyUserNameAty.this, content,
					new AjaxCallBackString(ModifyUserNameAty.this, "正在保存") {
						@Override
						public void onSuccess(String data) {
							super.onSuccess(data);
							try {
								// The TypeToken gives Gson the full generic type so the payload
								// parses as Userbase; the payload itself is not read here.
								RichHttpResponse<Userbase> baseBean = GsonHelper.fromJson(data,
										new TypeToken<RichHttpResponse<Userbase>>() {
										}.getType());
								if (baseBean != null) {
									// 修改成功
									if (baseBean.ResponseCode == 0) {
										UserDetail userDetail = WCApplication.getUserDetailInstance();
										userDetail.userName = content;
										WCApplication.saveUserDetail(userDetail);
										// The push and chat services start only after the name is
										// accepted, and the main screen is launched before this
										// one finishes.
										if (activityAction == 4) {
											BaiduPushBase.start(mContext);
											SDKCoreHelper.init(mContext);

											Intent intentMian = new Intent(mContext, MainzActivity.class);
											startActivity(intentMian);
										}
										setResult(RESULT_OK);
										finish();
									} else {
										// A non-zero code shows the server's reason and leaves the
										// entered name in place for another try.
										showShortToast(baseBean.ResponseResult);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {

							}
						}
					});
		}

	}
}
