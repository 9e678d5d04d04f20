/*
 * Edits the user's signature: the text is sent as the "userDescription" field through
 * modifyUserInfo. When the server answers code 0 the text is copied into the cached user detail,
 * saved, and the screen closes with RESULT_OK.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.os.Bundle;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;

import dev.gson.GsonHelper;

import java.util.HashMap;

import org.json.JSONException;

public class ModifyDescriptionActivity extends BaseInfoModifyActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("个性签名");
		hideRightView(R.id.view2);
		// An empty note blanks the shared layout's hint line.
		setNote("");
	}

	@Override
	public void save(final String content) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userDescription",content);
		HttpHelper.modifyUserInfo(this, map, new AjaxCallBackString(this,"正在保存"){
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try{
					RichHttpResponse mBaseBean=GsonHelper.fromJson(data, RichHttpResponse.class);
					if(mBaseBean!=null){
						// The server's message is toasted on every parsed reply, success included.
						showShortToast(mBaseBean.ResponseResult);
						//修改成功
						if(mBaseBean.ResponseCode==0){
							UserDetail userDetail=WCApplication.getUserDetailInstance();
							// content is the final parameter captured by the callback, so the
							// cache receives exactly the text that was sent.
							userDetail.userDescription=content;
							WCApplication.saveUserDetail(userDetail);
							setResult(RESULT_OK);
							finish();
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}catch(Exception e){
					
				}
			}
		});
		
		
	}
}
