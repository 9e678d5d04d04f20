/*
 * Shows a two-option gender chooser in a window without a decor background, marking the current
 * choice from the "sex" extra. A tap on male sends 1 and on female sends 2 through modifyUserInfo;
 * on code 0 the number, as a string, goes into the cached user detail and the screen finishes with
 * RESULT_OK. A touch down outside the window closes it without saving.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.HashMap;

import org.json.JSONException;

public class ModifySexActivity extends AppActivity{
	private TextView mMaleCheck;
	private TextView mFemaleCheck;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already false when the base class's onCreate runs.
		useTransition=false;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.me_userinfo_modify_sex_activity);
		// Resource 0 clears the decor view's background.
		getWindow().getDecorView().setBackgroundResource(0);
		initUI();
		// Any non-empty value other than "Male" marks female; null, empty or "Male" marks male.
		// For example "Female" or "2" both check female.
		if(!StringHelper.isNullOrEmpty(this.getIntent().getStringExtra("sex"))&& !"Male".equals(this.getIntent().getStringExtra("sex"))){
			mFemaleCheck.setVisibility(View.VISIBLE);
		}else{
			mMaleCheck.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 实例化UI
	 */
	private void initUI(){
		mMaleCheck=(TextView)findViewById(R.id.maleCheck);
		mFemaleCheck=(TextView)findViewById(R.id.femaleCheck);
	}

	/**
	 * Has the public, single View parameter form Android needs for a layout onClick handler; ids
	 * other than male and female do nothing.
	 */
	public void SexOnClick(View v){
		switch(v.getId()){
			case R.id.male:
				save(1);
				break;
			case R.id.female:
				save(2);
				break;
		}
	}
	
	public void save(int content){
		// The request sends the integer, while the cache stores its string form, "1" or "2".
		final String sexValues=String.valueOf(content);
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("sex",content);
		HttpHelper.modifyUserInfo(this, map, new AjaxCallBackString(this,"正在保存"){
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try{
					RichHttpResponse mBaseBean=GsonHelper.fromJson(data, RichHttpResponse.class);
					if(mBaseBean!=null){
						//修改成功
						if(mBaseBean.ResponseCode == 0){
							UserDetail userDetail=WCApplication.getUserDetailInstance();
							userDetail.sex = sexValues;
							WCApplication.saveUserDetail(userDetail);
							setResult(RESULT_OK);
							finish();
						}else{
							showShortToast(mBaseBean.ResponseResult);
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}catch(Exception e){
					
				}
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Only ACTION_DOWN is checked, so a gesture closes the screen at its start and later
	    // events of it are not tested.
	    if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
	        finish();
	        return true;
	    }
	    return super.onTouchEvent(event);
	}

	private boolean isOutOfBounds(Activity context, MotionEvent event) {
	    final int x = (int) event.getX();
	    final int y = (int) event.getY();
	    final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
	    final View decorView = context.getWindow().getDecorView();
	    // Event coordinates are relative to the window, so values below zero or past the decor
	    // view's size are outside; slop widens that margin. With slop 8 and width 600, x = -5 or
	    // 605 counts as inside, while x = 610 closes the screen.
	    return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop)) || (y > (decorView.getHeight()+slop));
	}
}
