/*
 * Shared share screen for subclasses: nine clickable rows select a platform index 0 to 8, shown as
 * one checked radio button, and the OK button turns that index into a SharePlatform and hands it
 * to beginShare. Subclasses build their ShareParam there and call doShare, which resolves the
 * platform again from the same index and forwards the request to ShareSdk. The selected index is
 * the only state; it is saved into the instance-state Bundle and read back on recreation, and the
 * screen selects index 0 on a fresh start.
 */
package dev.tools.share;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import dev.app.DevFragmentActivity;
import dev.sdk.R;

/**
 * 支持第三方分享的基类
 * 
 */
public class DevShareActivity extends DevFragmentActivity implements
		View.OnClickListener, IWeiboHandler.Response {

	/** 当前选择 */
	private int mCurrentPosition = -1;
	/** 9个分享平台选择单元 */
	private RadioButton[] mShareRadioButtons = new RadioButton[9];

	/**
	 * Tip view that subclasses show or hide through setTipVisibility; it is null until doOnCreate
	 * runs.
	 */
	private View tvTip;

	/** 分享按钮 */
	private View mShareButton;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dev_activity_share);
        /** 设置公共的分享界面 */
        findViewById(R.id.v_common_title_ivBack).setOnClickListener(this);

        // The array index is the platform position used by setPosition and getSharePlatform, so
        // the order here must match the row handler below and the switch in getSharePlatform.
        mShareRadioButtons[0] = (RadioButton) findViewById(R.id.a_share_rdoWXTimeline);
        mShareRadioButtons[1] = (RadioButton) findViewById(R.id.a_share_rdoWXSession);
        mShareRadioButtons[2] = (RadioButton) findViewById(R.id.a_share_rdoYXSession);
        mShareRadioButtons[3] = (RadioButton) findViewById(R.id.a_share_rdoSina);
        mShareRadioButtons[4] = (RadioButton) findViewById(R.id.a_share_rdoTWeibo);
        mShareRadioButtons[5] = (RadioButton) findViewById(R.id.a_share_rdoRenren);
        mShareRadioButtons[6] = (RadioButton) findViewById(R.id.a_share_rdoQQ);
        mShareRadioButtons[7] = (RadioButton) findViewById(R.id.a_share_rdoQZone);
        mShareRadioButtons[8] = (RadioButton) findViewById(R.id.a_share_rdoSms);
        // One listener serves all nine rows and turns the clicked row id into the same index as
        // its radio button, so a click anywhere on a row selects it.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.a_share_llWXTimeline) {
                    setPosition(0);
                } else if (id == R.id.a_share_llWXSession) {
                    setPosition(1);
                } else if (id == R.id.a_share_llYXSession) {
                    setPosition(2);
                } else if (id == R.id.a_share_llSina) {
                    setPosition(3);
                } else if (id == R.id.a_share_llTWeibo) {
                    setPosition(4);
                } else if (id == R.id.a_share_llRenren) {
                    setPosition(5);
                } else if (id == R.id.a_share_llQQ) {
                    setPosition(6);
                } else if (id == R.id.a_share_llQZone) {
                    setPosition(7);
                } else if (id == R.id.a_share_llSms) {
                    setPosition(8);
                }
            }
        };
        findViewById(R.id.a_share_llWXTimeline).setOnClickListener(
                mOnClickListener);
        findViewById(R.id.a_share_llWXSession).setOnClickListener(
                mOnClickListener);
        findViewById(R.id.a_share_llYXSession).setOnClickListener(
                mOnClickListener);
        findViewById(R.id.a_share_llSina).setOnClickListener(mOnClickListener);
        findViewById(R.id.a_share_llTWeibo).setOnClickListener(mOnClickListener);
        findViewById(R.id.a_share_llRenren).setOnClickListener(mOnClickListener);
        findViewById(R.id.a_share_llQQ).setOnClickListener(mOnClickListener);
        findViewById(R.id.a_share_llQZone).setOnClickListener(mOnClickListener);
        findViewById(R.id.a_share_llSms).setOnClickListener(mOnClickListener);
        tvTip = findViewById(R.id.a_share_tvTip);

        mShareButton = findViewById(R.id.v_common_button_ivOK);
        mShareButton.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.v_common_title_tvTitle);
        tvTitle.setText(R.string.dev_share);
        TextView tvShare = (TextView) findViewById(R.id.v_common_button_tvText);
        tvShare.setText(R.string.dev_share_confirm);
        // Runs last because setPosition dereferences mShareRadioButtons, which must already be
        // filled.
        recover(savedInstanceState);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in recover, or the selection is lost on recreation.
		outState.putInt("mCurrentPosition", mCurrentPosition);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Works only after doOnCreate has assigned tvTip.
	 */
	protected void setTipVisibility(int vis) {
		tvTip.setVisibility(vis);
	}

	/**
	 * With no saved state the first platform, index 0, is selected; otherwise the saved index is
	 * restored into mCurrentPosition.
	 */
	private void recover(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mCurrentPosition = savedInstanceState.getInt("mCurrentPosition");
			setPosition(mCurrentPosition);
		} else {
			setPosition(0);
		}
	}



	/**
	 * Keeps exactly one radio button checked: the new one is checked and the previous one cleared,
	 * with -1 meaning nothing was selected yet. For example, moving from 3 to 6 checks button 6,
	 * unchecks button 3 and stores 6. Choosing the current index again changes nothing, and an
	 * index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
	 */
	private void setPosition(int position) {
		// 未选择相同的分享平台
		if (position != mCurrentPosition) {
			mShareRadioButtons[position].setChecked(true);
			if (mCurrentPosition != -1) {
				mShareRadioButtons[mCurrentPosition].setChecked(false);
			}
			mCurrentPosition = position;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back arrow closes the screen; the OK button starts sharing with the platform for the
		// current selection.
		if (id == R.id.v_common_title_ivBack) {
			finish();
		} else if (id == R.id.v_common_button_ivOK) {
            beginShare(getSharePlatform());
		}
	}

	/**
	 * 由子类实现分享流程
	 */
	protected void beginShare(SharePlatform platform) {
	}

	/**
	 * 调用sdk分享接口
	 * 
	 * @param param
	 */
	protected void doShare(ShareParam param) {
		// Reads the selection again rather than taking it from beginShare, so the platform sent
		// always matches the currently checked button.
		SharePlatform platform = getSharePlatform();
		ShareSdk.sendReq(this, platform, param);
	}
	
	/**
	 * 获取分享平台类型
	 * @return
	 */
	private SharePlatform getSharePlatform(){
		
		// Maps the stored index to a platform, for example index 3 gives SHARE_SINA and 8 gives
		// SHARE_SMS; an index with no case leaves the result null.
		SharePlatform platform = null;
		switch (mCurrentPosition) {
			case 0 :// 微信朋友圈
				platform = SharePlatform.SHARE_WX_TIMELINE;
				break;
			case 1 :// 微信好友
				platform = SharePlatform.SHARE_WX_SESSION;
				break;
			case 2 :// 易信好友
				platform = SharePlatform.SHARE_YX;
				break;
			case 3 :// 新浪微博
				platform = SharePlatform.SHARE_SINA;
				break;
			case 5 :// 人人
				platform = SharePlatform.SHARE_RENREN;
				break;
			case 6 :// qq好友
				platform = SharePlatform.SHARE_QQ;
				break;
			case 7 :// qq空间
				platform = SharePlatform.SHARE_QZONE;
				break;
			case 8 :// sms
				platform = SharePlatform.SHARE_SMS;
				break;
		}	
		
		return platform;
	}

	/**
	 * Response callback from the Weibo SDK.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
	}

}
