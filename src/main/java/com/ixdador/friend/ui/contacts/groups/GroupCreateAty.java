/*
 * A form for creating a group from a name, a description and an optional avatar. The avatar is
 * chosen through the camera or album flow inherited from RichCameraAty and cropped to 300x300. On
 * submit, both text fields must be non-blank. If an avatar was chosen, it is uploaded to the
 * communicate bucket first and the group is created from the upload callback with the returned
 * URL; otherwise the group is created with no image. A successful create opens the completion
 * screen with the new group's id and closes this one.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.qiniu.Bucket;
import com.ixdador.friend.qiniu.QiNiuHelper;
import com.ixdador.friend.ui.RichCameraAty;
import com.ixdador.friend.ui.SuperPhotoAty;

import dev.tools.camera.CropOption;
import dev.util.StringHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 创建群
 */
public class GroupCreateAty extends RichCameraAty implements View.OnClickListener {

  EditText etGroupName;
  EditText etGroupDesc;
  ImageView ivAvatar;
  private Button btCreat;
  /**
   * Set by onReceiveBitmap. While it is null, submit skips the upload.
   */
  private String avatarPath;

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    setContentView(R.layout.a_group_create);
    initTitleBar("创建群组");
    ivAvatar = (ImageView) findViewById(R.id.a_group_create_ivAvatar);
    etGroupName = (EditText) findViewById(R.id.a_group_create_tvGroupName);
    etGroupDesc = (EditText) findViewById(R.id.a_group_create_etGroupDesc);
    ivAvatar.setOnClickListener(this);
    btCreat = (Button) findViewById(R.id.v_common_button_btnOK);
    btCreat.setText("创建");
    btCreat.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.a_group_create_ivAvatar:
        // The crop option is created only once and reused on later avatar taps.
        if (mCropOption == null) {
          mCropOption = new CropOption();
          mCropOption.outputX = 300;
          mCropOption.outputY = 300;
        }
        showDefaultCameraMenu();
        break;

      case R.id.v_common_button_btnOK:
        // Blank or whitespace-only text fails, so "   " is rejected the same as an empty field.
        if (StringHelper.isNullOrWhiteSpace(etGroupName.getText())) {
          showShortToast("群名称不能为空！");
        } else if (StringHelper.isNullOrWhiteSpace(etGroupDesc.getText())) {
          showShortToast("群描述不能为空！");
        } else {
          if (avatarPath != null) {
            // createGroup then runs only from the upload's success callback, so the group is not
            // created unless that callback fires.
            uploadPhotoService(avatarPath);
          } else {
            createGroup(null);
          }
        }
        break;

      default:
        break;

    }
  }

  private void uploadPhotoService(final String file) {

    // The upload result map is keyed by local path, so the same file string is used below to look
    // up this file's URL.
    Set<String> pathSet = new HashSet<>();
    pathSet.add(file);
    QiNiuHelper.uploadFile(mContext, Bucket.communicate, pathSet, new QiNiuHelper.OnUploadSuccessListener() {
      @Override
      public void onSuccess(Map<String, String> urlMap) {
        // If the map has no entry for this path, get returns null and the group is created with no
        // image.
        createGroup(urlMap.get(file));
      }
    });
  }

  private void createGroup(String imgPath) {

    Groups groups = new Groups();
    groups.name = etGroupName.getText().toString();
    groups.headImg = imgPath;
    groups.introduction = etGroupDesc.getText().toString();
    // These fixed values are sent for every new group, and this form offers no way to change them.
    groups.type = 0;
    groups.notice = "";
    groups.nameAble = 0;
    groups.requestWay = 0;

    RetrofitKingsFactory.getKingsUserApi().createGroup(groups).enqueue(new KingsCallBack<Groups>(mContext, "正在提交",false) {

      @Override
      protected void onSuccess(KingsHttpResponse<Groups> response) {
        if (response.responseCode == 0) {
          Intent intent = new Intent(GroupCreateAty.this, GroupCreateCompleteAty.class);
          // The server-assigned id of the new group is passed on as "groupId".
          intent.putExtra("groupId",response.responseObject.id);
          startActivity(intent);
          finish();
        } else {
          showShortToast(response.responseResult);
        }
      }
    });
  }

  @Override
  protected void startAlbum() {
    // Replaces the inherited album step with SuperPhotoAty in CHOOSE_MODE 1, using request code
    // 0x450.
    Intent intent = new Intent(this, SuperPhotoAty.class);
    intent.putExtra("CHOOSE_MODE", 1);
    startActivityForResult(intent, 0x450);
  }

  @Override
  protected void onReceiveBitmap(Uri uri, Bitmap bitmap) {
    // The preview updates at once, and the URI path is kept for upload at submit time.
    ivAvatar.setImageBitmap(bitmap);
    this.avatarPath = uri.getPath();
  }
}
