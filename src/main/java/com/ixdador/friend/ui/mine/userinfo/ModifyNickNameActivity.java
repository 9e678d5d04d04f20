/*
 * Edits the nickname: the text is length-checked, then sent as "nickName" through modifyUserInfo.
 * On code 0 it is stored in the cached user detail and the screen finishes with RESULT_OK; any
 * other code toasts the server's message and keeps the screen open.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;

import dev.gson.GsonHelper;

import java.util.HashMap;

import org.json.JSONException;

public class ModifyNickNameActivity extends BaseInfoModifyActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("昵称");
		hideRightView(R.id.view2);
		setNote("好名字可以让你的朋友更容易记住你");
	}

	@Override
	public void save(final String content) {
		// The base class already rejects blank input before calling save, so this guard passes any
		// text that reaches it.
		if (!TextUtils.isEmpty(content)) {
			// 判断汉字字数
			if (content.replaceAll("[^\\x00-\\xff]", "**").length() > 10) {
				showShortToast("昵称太长，最多5个汉字或10个字母!");
			} else {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("nickName", content);
				HttpHelper.modifyUserInfo(this, map, new AjaxCallBackString(this, "正在保存") {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							RichHttpResponse mBaseBean = GsonHelper.fromJson(data, RichHttpResponse.class);
							if (mBaseBean != null) {
								// 修改成功
								if (mBaseBean.ResponseCode == 0) {
									UserDetail userDetail = WCApplication.getUserDetailInstance();
									userDetail.nickName = content;
									WCApplication.saveUserDetail(userDetail);
									setResult(RESULT_OK);
									finish();
								} else {
									// The failure reason is shown only on a non-zero code, leaving
									// the screen open for another try.
									showShortToast(mBaseBean.ResponseResult);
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
}
