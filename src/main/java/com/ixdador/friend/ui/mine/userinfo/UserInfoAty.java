/*
 * Shows the logged-in user's profile from the shared user detail held by WCApplication, and sends
 * each row tap to an editor screen, a picker or a viewer. The fields are filled again in onResume,
 * so values saved by the editor screens appear when the user comes back. The address is changed
 * here: a bottom dialog with a cascading area menu sends the chosen areaId to the server, and on
 * success it writes the id into the shared detail and updates the label. The avatar row opens the
 * camera or album menu inherited from RichCameraAty, and the bitmap it returns is only shown in
 * the image view. The school-info row is shown only when the user detail has a school.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperArea;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.Area;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.widget.cascadingmenu.CascadingMenuView;
import com.ixdador.friend.widget.dialog.LoadingDialog;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.tools.bitmapfun.ImageFetcher;
import dev.tools.camera.CropOption;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class UserInfoAty extends RichCameraAty implements View.OnClickListener {
    private ImageView ivAvatar;
    TextView tvNickName;
    private LoadingDialog mLoadingDialog;
    private ImageFetcher mImageFetcher;
    private DevDialog mAddressDialog;
    TextView tvUserName;
    TextView tvSex;
    TextView tvAddress;
    TextView tvSignature;
    String imageUrl;
	private boolean isUpdate=false;

	/**
	 * Row that opens WisdomInfoActivity. Its visibility is set in afterCreate and its tap is
	 * handled by the no-argument onClick at the end of the class.
	 */
	@BindView(R.id.ll_userinfo_wisdom)
	LinearLayout llUserinfoWisdom;

	@Override
	protected int getResourceId() {
		return R.layout.a_userinfo;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initTitleBar("个人信息");

		ivAvatar = (ImageView) findViewById(R.id.a_userinfo_ivAvatar);
		tvNickName = (TextView) findViewById(R.id.a_userinfo_tvNickname);
		tvUserName = (TextView) findViewById(R.id.a_userinfo_tvUserName);
		tvSex = (TextView) findViewById(R.id.a_userinfo_tvSex);
		tvAddress = (TextView) findViewById(R.id.a_userinfo_tvAddress);
		tvSignature = (TextView) findViewById(R.id.a_userinfo_tvSignature);

		ivAvatar.setOnClickListener(this);

		findViewById(R.id.a_userinfo_llAvatar).setOnClickListener(this);
		findViewById(R.id.a_userinfo_llNickname).setOnClickListener(this);
		findViewById(R.id.a_userinfo_llSex).setOnClickListener(this);
		findViewById(R.id.a_userinfo_llAddress).setOnClickListener(this);
		findViewById(R.id.a_userinfo_llSignature).setOnClickListener(this);
		findViewById(R.id.a_userinfo_llQRcode).setOnClickListener(this);

		// The row is hidden when school is null because WisdomInfoActivity reads school.schoolId
		// without checking for null.
		llUserinfoWisdom.setVisibility(WCApplication.getUserDetailInstance().school== null ?View.GONE:View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user detail is read again on every resume, so edits saved in ModifyNickNameActivity
		// and the other editor screens are shown on return.
		initUserInfo();
	}

	private void initUserInfo() {

		// All the view filling sits in one try. An exception at any step ends the fill there, and
		// the later views keep their previous text.
		try {
			ImageLoaderUtils.loadImageHead(mContext,
					CommonTools.getFullPath(WCApplication
							.getUserDetailInstance().headImg), ivAvatar);

			tvNickName.setText(WCApplication.getUserDetailInstance().nickName);
			// A user name can only be set while it is empty. In that case the row gets this
			// listener and opens ModifyUserNameAty. Once a name exists, the row is made not
			// clickable and its arrow icon is hidden.
			if (StringHelper.isNullOrEmpty(WCApplication
					.getUserDetailInstance().userName)) {
				findViewById(R.id.a_userinfo_llUserName).setOnClickListener(
						this);
			} else {
				findViewById(R.id.a_userinfo_llUserName).setClickable(false);
				tvUserName
						.setText(WCApplication.getUserDetailInstance().userName);
				findViewById(R.id.a_userinfo_ivUserName).setVisibility(
						View.INVISIBLE);
			}
			// Only the code "2" gives the female label. Any other value, including null, shows the
			// male label.
			tvSex.setText("2".equals(WCApplication.getUserDetailInstance().sex) ? "女"
					: "男");
			// The area is looked up in the local area database by areaId. When there is no match,
			// the "not set" text is shown.
			Area area = DBHelperArea.getArea(this, WCApplication
					.getUserDetailInstance().areaId);
			if (area != null) {
				tvAddress.setText(area.toString());
			} else {
				tvAddress.setText("未设置");
			}
			tvSignature
					.setText(WCApplication.getUserDetailInstance().userDescription);
		} catch (Exception e) {

		}

	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a_userinfo_llAvatar:
                // The crop options are created once, with a 300×300 output, and reused for later
                // picks. The image-view case below builds the same values, so either tap can be
                // the first.
                if (mCropOption == null) {
                    mCropOption = new CropOption();
                    mCropOption.outputX = 300;
                    mCropOption.outputY = 300;
                }
                showDefaultCameraMenu();
                break;
            // A tap on the avatar image itself acts like the avatar row when the full head-image
            // path is empty. Otherwise it opens TimeLineImageListActivity with a one-item list
            // under "imgList".
            case R.id.a_userinfo_ivAvatar:
                String headImgUrl = CommonTools.getFullPath(WCApplication
                        .getUserDetailInstance().headImg);
                if (StringHelper.isNullOrEmpty(headImgUrl)) {
                    if (mCropOption == null) {
                        mCropOption = new CropOption();
                        mCropOption.outputX = 300;
                        mCropOption.outputY = 300;
                    }
                    showDefaultCameraMenu();
                } else {
                    Intent intent = new Intent(this,
                            TimeLineImageListActivity.class);
                    ArrayList<String> headImgList = new ArrayList<String>();
                    headImgList.add(headImgUrl);
                    intent.putStringArrayListExtra("imgList", headImgList);
                    startActivity(intent);
                }
                break;
            case R.id.a_userinfo_llNickname:
                // The intent variable declared in this case is reused by the later cases, because
                // all cases of a switch share one scope.
                Intent intent = new Intent(this, ModifyNickNameActivity.class);
                intent.putExtra("content", WCApplication.getUserDetailInstance().nickName);
                startActivity(intent);
                break;
            case R.id.a_userinfo_llUserName:
                intent = new Intent(this, ModifyUserNameAty.class);
                intent.putExtra("content", WCApplication.getUserDetailInstance().userName);
                startActivity(intent);
                break;
            case R.id.a_userinfo_llQRcode:
                intent = new Intent(this, QRCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.a_userinfo_llSex:
                intent = new Intent(this, ModifySexActivity.class);
                intent.putExtra("sex", WCApplication.getUserDetailInstance().sex);
                startActivity(intent);
                break;
            case R.id.a_userinfo_llAddress:
                // The dialog and its CascadingMenuView are built on the first tap only and then
                // reused. Because of that, the menu keeps its last selection between openings.
                if (mAddressDialog == null) {
                    mAddressDialog = DialogFactory.createBottomDialog(this);
                    View view1 = LayoutInflater.from(this).inflate(
                            R.layout.v_choose_address, null);
                    LinearLayout llContent = (LinearLayout) view1
                            .findViewById(R.id.v_choose_address_llContent);
                    TextView tvOk = (TextView) view1
                            .findViewById(R.id.v_choose_address_tvOK);
                    final CascadingMenuView cascadingMenuView = new CascadingMenuView(
                            this);
                    llContent.addView(cascadingMenuView);

                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes before the request starts. Progress is shown by
                            // the AjaxCallBackString created with the "saving" text.
                            mAddressDialog.dismiss();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            // getSelectArea() is called again in the success callback instead of
                            // being captured here. So the id that gets stored is whatever the menu
                            // holds when the response arrives.
                            map.put("areaId", cascadingMenuView.getSelectArea().areaId);
                            HttpHelper.modifyUserInfo(UserInfoAty.this, map,
                                    new AjaxCallBackString(
                                            UserInfoAty.this, "正在保存") {
                                        @Override
                                        public void onSuccess(String s) {
                                            super.onSuccess(s);
                                            try {
                                                // The body is parsed as a raw RichHttpResponse,
                                                // since only ResponseCode and ResponseResult are
                                                // read. A null parse result does nothing.
                                                RichHttpResponse<Void> response = GsonHelper
                                                        .fromJson(
                                                                s,
                                                                RichHttpResponse.class);
                                                if (response != null) {
                                                    // Code 0 means saved. The new areaId is written into
                                                    // the shared detail and persisted with
                                                    // saveUserDetail, so the next initUserInfo shows the
                                                    // same area. Any other code shows the server's
                                                    // ResponseResult as a toast.
                                                    if (response.ResponseCode == 0) {
                                                        UserDetail userDetail = WCApplication
                                                                .getUserDetailInstance();
                                                        userDetail.areaId = cascadingMenuView.getSelectArea().areaId;
                                                        WCApplication
                                                                .saveUserDetail(userDetail);
                                                        tvAddress
                                                                .setText(cascadingMenuView.getSelectArea()
                                                                                .toString());
                                                    } else {
                                                        showShortToast(response.ResponseResult);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                        }
                    });
                    mAddressDialog.setContentView(view1);
                }
                mAddressDialog.show();
                break;
            case R.id.a_userinfo_llSignature:
                intent = new Intent(this, ModifyDescriptionActivity.class);
                intent.putExtra("content",
                        WCApplication.getUserDetailInstance().userDescription);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The album choice goes to SuperPhotoAty in CHOOSE_MODE 1 under request code 1104, instead of
     * using the base class's default album.
     */
    @Override
    protected void startAlbum() {
        Intent intent = new Intent(this, SuperPhotoAty.class);
        intent.putExtra("CHOOSE_MODE", 1);
        startActivityForResult(intent, 1104);
    }

    /**
     * This method only shows the received bitmap in the avatar view. Nothing is sent to the server
     * here.
     */
    @Override
    protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
        ivAvatar.setImageBitmap(bitmap);
    }


	/**
	 * This no-argument onClick is bound through the annotation and is separate from the
	 * View.OnClickListener onClick above.
	 */
	@OnClick(R.id.ll_userinfo_wisdom)
	public void onClick() {
		startActivity(WisdomInfoActivity.class);
	}
}
