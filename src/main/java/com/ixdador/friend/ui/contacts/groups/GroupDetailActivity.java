/*
 * Shows one group's profile, identified by the integer "groupId" intent extra, and routes taps to
 * the member list, the management screen, an avatar viewer, a group-card popup, or the
 * leave/dissolve action. doOnCreate only binds views and click listeners. The group itself is
 * fetched from the server in onResume, so the screen reloads each time it comes back to the
 * foreground. The fetched Groups object is kept in the group field and read by the click handlers.
 * The member, avatar and action-button handlers do nothing while it is still null. Leaving or
 * dissolving closes the chat and list screens, reopens the group list and finishes this one.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperGroups;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.chat.GroupChatAty;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.widget.EditTextPopupView;

import dev.app.DevActivityManager;
import dev.app.DevDialog;
import dev.util.StringHelper;
import dev.widget.DevConfirmDialog;

import java.util.ArrayList;

public class GroupDetailActivity extends SuperFragmentActivity implements View.OnClickListener {

	/**
	 * Read from the intent and 0 when the extra is absent. It is the key for the fetch, the member
	 * list and the exit/dissolve requests.
	 */
	private int mGroupId;
	/**
	 * Latest loaded group. It is null until a load succeeds, and is replaced on every successful
	 * fetch.
	 */
	private Groups group;

	private Button btnOk;
	private LinearLayout rlManage;
	private LinearLayout llAlbumClazz;
	GridView gvMemberList;
	
	ImageView ivAvatar;
	TextView tvGroupName;
	TextView tvGroupCode;
	TextView tvGroupDesc;
	TextView tvMemberCount;
	
	/**
	 * Role codes compared with Groups.memberType. They pick the action button's label and whether
	 * the management row is shown.
	 */
	public static final int TYPE_MEMBER_OWNER = 0;
	public static final int TYPE_MEMBER_MANAGER = 1;
	public static final int TYPE_MEMBER_NORMAL = 2;

	public static final int AUTHENTICATION_ALLOW = 0;
	public static final int AUTHENTICATION_REQUEST = 1;
	public static final int AUTHENTICATION_NOT_ALLOWED = 2;
	
	private DevDialog mGroupMyNameDialog;
	GridView gvManagerList;
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {

		setContentView(R.layout.a_group_detail);
		this.initTitleBar("群详情");

		mGroupId = getIntent().getIntExtra("groupId", 0);

		ivAvatar=(ImageView)findViewById(R.id.a_group_detail_ivAvatar);
	    tvGroupName=(TextView)findViewById(R.id.a_group_detail_tvGroupName);
	    tvGroupCode=(TextView)findViewById(R.id.a_group_detail_tvGroupCode);
		tvMemberCount=(TextView)findViewById(R.id.a_group_detail_tvMemberCount);
		llAlbumClazz=(LinearLayout)findViewById(R.id.a_group_detail_llAlbumClazz);
		
		gvMemberList = (GridView) findViewById(R.id.a_group_detail_gvMemberList);
		rlManage=(LinearLayout)findViewById(R.id.a_group_detail_rlManage);

		// These rows, the avatar and the action button all share onClick below, which dispatches
		// on the view id.
		findViewById(R.id.a_group_detail_llMembers).setOnClickListener(this);
		findViewById(R.id.a_group_detail_rlManage).setOnClickListener(this);
		findViewById(R.id.a_group_detail_llGroupMyName).setOnClickListener(this);
		
		btnOk=(Button)findViewById(R.id.v_common_button_btnOK);
		btnOk.setOnClickListener(this);
	    ivAvatar.setOnClickListener(this);
	    rlManage.setOnClickListener(this);
	    llAlbumClazz.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in doOnCreate means that returning from the member or
		// management screens reloads the group and picks up changes made there.
		initFromHttp();
	}

	private void init(){
		// Reads the cached group from the local database by id and dereferences it directly, so
		// the group must already be stored locally.
		group = DBHelperGroups.getGroup(this, mGroupId);
		WCApplication.getImageFetcher(this,R.drawable.ic_group_avatar)
				.loadImage(CommonTools.getFullPath(group.headImg), ivAvatar);
		tvGroupName.setText(group.name);
		// The code line is only ever made visible, never hidden again, so it keeps its layout
		// visibility until a non-empty code arrives.
		if (!StringHelper.isNullOrEmpty(group.code)) {
			tvGroupCode.setVisibility(View.VISIBLE);
			tvGroupCode.setText("亦信群号:"+group.code);
		}
		// The owner gets the dissolve label and the manager and normal member get the exit label.
		// Only the owner and manager see the management row, and any other value leaves the views
		// as they are.
		switch(group.memberType){
		case TYPE_MEMBER_OWNER:
			btnOk.setText("解散群组");
			//群主
			rlManage.setVisibility(View.VISIBLE);
		break;
		case TYPE_MEMBER_MANAGER:
			btnOk.setText("退出群组");
			//管理员
			rlManage.setVisibility(View.VISIBLE);
		    break;
		case TYPE_MEMBER_NORMAL:
			btnOk.setText("退出群组");
		    break;
		default:
			break;
		}
	}

	private void initFromHttp() {
		// This is an asynchronous load with a loading message. The UI only changes when
		// responseCode is 0, and otherwise the screen keeps its previous contents.
		RetrofitKingsFactory.getKingsUserApi().getGroupById(mGroupId).enqueue(new KingsCallBack<Groups>(mContext, "正在加载...") {

			@Override
			protected void onSuccess(KingsHttpResponse<Groups> response) {
				if (response.responseCode == 0) {
					group = response.responseObject;
					WCApplication.getImageFetcher(GroupDetailActivity.this,
							R.drawable.ic_group_avatar)
							.loadImage(CommonTools.getFullPath(group.headImg), ivAvatar);
					tvGroupName.setText(group.name);
					if (!StringHelper.isNullOrEmpty(group.code)) {
						tvGroupCode.setVisibility(View.VISIBLE);
						tvGroupCode.setText("亦信群号:" + group.code);
					}
					// Normal and manager members get the exit label. Every other value takes the
					// else branch, which shows the management row, and only the owner value also
					// switches the label to dissolve.
					if (group.memberType == TYPE_MEMBER_NORMAL || group.memberType == TYPE_MEMBER_MANAGER) {
						btnOk.setText("退出群组");
					} else {
						if(group.memberType == TYPE_MEMBER_OWNER){
							btnOk.setText("解散群组");
						}
						rlManage.setVisibility(View.VISIBLE);
					}
				}
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a_group_detail_llMembers:
			// The member list needs both the id and the caller's memberType, so it waits until the
			// group has loaded.
			if(group != null){
				Intent intent = new Intent(this,GroupMemberListAty.class);
				intent.putExtra("groupId", mGroupId);
				intent.putExtra("memberType", group.memberType);
				this.startActivity(intent);
			}
			break;
		case R.id.a_group_detail_rlManage:
			Intent intent = new Intent(this,GroupManageAty.class);
			// Passes the whole loaded Groups object as the "group" extra rather than just the id.
			intent.putExtra("group", group);
			this.startActivity(intent);
			break;
		case R.id.a_group_detail_llGroupMyName:
			// The popup hands back the typed group card, and this listener only shows it as a
			// toast.
			EditTextPopupView mPopupView = new EditTextPopupView(this, new EditTextPopupView.OnInputListener() {

				@Override
				public void onInput(String inputContent) {
					showShortToast(inputContent);
				}
			});
			mPopupView.setHint("请输入");
			mPopupView.setTitle("我的群名片");
			mPopupView.setToastMessage("请输入群名片");
			mPopupView.show();
			break;
		case R.id.a_group_detail_ivAvatar:
			// The viewer gets a one-element list holding the raw headImg value, not the full path
			// built by CommonTools for image loading.
			if (group != null && !StringHelper.isNullOrEmpty(group.headImg)) {
				intent = new Intent(this, TimeLineImageListActivity.class);
				ArrayList<String> headImgList = new ArrayList<String>();
				headImgList.add(group.headImg);
				intent.putStringArrayListExtra("imgList", headImgList);
				this.startActivity(intent);
			}
			break;
		case R.id.v_common_button_btnOK:
			if(group == null){
				break;
			}
			// The owner dissolves the group and everyone else, including managers, exits. Both
			// paths ask for confirmation before sending anything.
			if(group.memberType == TYPE_MEMBER_OWNER){
				DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否解散该群?");
				dcd.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
					
					@Override
					public void onConfirmItemClick(boolean confirm) {
						if (confirm) {
							RetrofitKingsFactory.getKingsUserApi().groupDelete(mGroupId).enqueue(new KingsCallBack(mContext, "正在解散...",false) {

								@Override
								protected void onSuccess(KingsHttpResponse response) {
									if (response.responseCode == 0) {
										// On success, any open group chat and group list are
										// closed and a fresh group list is started, so it no
										// longer shows this group, and this screen finishes.
										DevActivityManager.finishActivity(GroupChatAty.class);
										DevActivityManager.finishActivity(GroupListActivity.class);
										GroupDetailActivity.this.startActivity(GroupListActivity.class);
										GroupDetailActivity.this.finish();
									} else {
										showShortToast(response.responseResult);
									}
								}
							});
						}
					}
				});
				dcd.show();
			}else{
				DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否退出该群?");
				dcd.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
					
					@Override
					public void onConfirmItemClick(boolean confirm) {
						if (confirm) {
							// The exit request names the leaving member by the stored user id
							// along with the group id.
							RetrofitKingsFactory.getKingsUserApi()
									.groupExit(mGroupId, LocalStorageHelper.getUserId())
									.enqueue(new KingsCallBack(mContext, "正在退出...",false) {

										@Override
										protected void onSuccess(KingsHttpResponse response) {
											// The server message is toasted on both success and
											// failure here, whereas the dissolve path shows it
											// only on failure.
											showShortToast(response.responseResult);
											if (response.responseCode == 0) {
												DevActivityManager.finishActivity(GroupChatAty.class);
												DevActivityManager.finishActivity(GroupListActivity.class);
												GroupDetailActivity.this.startActivity(GroupListActivity.class);
												GroupDetailActivity.this.finish();
											}
										}
									});
						}
					}
				});
				dcd.show();
			}
			break;
		default:
			break;
		}
	}

}
