/*
 * Shows one child's profile, fetched by the id passed in the Intent extra "childid", and offers a
 * popup menu to edit or delete that child. The profile is requested in afterCreate and again in
 * every onResume; each successful response is stored in mUser and drawn into the text views by
 * showChildDetail. Tapping the title bar's share area opens the popup, and ReservedMenuOnClick
 * routes clicks by view id: edit hands mUser to EditChildDetailsActivity, and delete opens a
 * SignConfirmDialog whose cancel-side button sends the delete request and closes the screen. The
 * popup is built once, reused, and dismissed in onPause.
 */
package com.ixdador.friend.ui.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import dev.widget.DevImageView;

public class MyChildDetailsActivity extends SuperFragmentActivity {
    @BindView(R.id.iv_childhead)
    DevImageView ivChildhead;
    @BindView(R.id.tv_childname)
    TextView tvChildname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_native_place)
    TextView tvNativePlace;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_blood_type)
    TextView tvBloodType;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_caregiver)
    TextView tvCaregiver;
    @BindView(R.id.tv_enrolment)
    TextView tvEnrolment;

    /**
     * Read once in afterCreate and used by every fetch and delete request; Bundle.getInt yields 0
     * when the "childid" key is absent.
     */
    int childid;
    /**
     * Only element 0 is read, as the top image of the delete confirmation dialog.
     */
    int[] GRID_URL = {R.drawable.dinosaur, R.drawable.dinosaur
            , R.drawable.videoimg, R.drawable.videoimg};
    /**
     * The popup and its inflated content view are created lazily on the first createMenu call and
     * kept for the life of the activity.
     */
    private PopupWindow mPopMenu;
    private View mMenuView;
    private SignConfirmDialog msignConfirmDialog;
    /**
     * Stays null until the first successful fetch, so the edit and delete branches must cope with
     * a null child.
     */
    private User mUser;

    @Override
    protected int getResourceId() {
        return R.layout.a_mychild_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("宝宝信息详情");
        Intent intent = getIntent();
        childid = intent.getExtras().getInt("childid");

        LinearLayout llshare = (LinearLayout) findViewById(R.id.v_common_title_llShare);
        llshare.setVisibility(View.VISIBLE);
        llshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createMenu(v);
            }
        });

        ImageView ivOprate = (ImageView) findViewById(R.id.v_common_title_ivShare);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setImageResource(R.drawable.ic_oprate_more);
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here means the details reflect any change made while another screen was in
        // front, such as after returning from the edit screen.
        getUserInfo();
    }

    /**
     * Dispatches by view id, so any view with one of these ids that is wired to this method gets
     * the same behaviour.
     */
    public void ReservedMenuOnClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:
                createMenu(v);
                break;
            case R.id.rl_edit:
                Intent intent = new Intent(mContext, EditChildDetailsActivity.class);
                intent.putExtra("child",mUser);
                startActivity(intent);
                break;
            case R.id.rl_delete:
                // A null mUser puts an empty name into the message instead of throwing.
                signDialog("您确定删除宝宝"+(mUser == null ? "" : mUser.name)+"吗？删除后您将无法继续查看该宝宝的相关内容。");
                break;
            default:
                break;
        }
    }

    //弹出菜单
    private void createMenu(View parent) {
        // Both checks keep repeated taps from inflating a new view or building a new window; later
        // calls only re-show the existing popup.
        if (null == mPopMenu) {
            if (null == mMenuView) {
                mMenuView = View.inflate(this, R.layout.p_menu_child, null);
            }
            mPopMenu = new PopupWindow(mMenuView,
                    getResources().getDimensionPixelOffset(R.dimen.recipe_no_icon_popup_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置此参数获得焦点，否则无法点击
            mPopMenu.setFocusable(true);
            //设置弹出窗口动画效果
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            //设置Background 为空
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            //设置点击外部消失
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();
        }

        // 设置弹出菜单的位置
        mPopMenu.showAsDropDown(parent,
                -getResources().getDimensionPixelOffset(R.dimen.app_no_icom_popup_drop_down_x), 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the menu from staying open while another screen or the system
        // takes over.
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
    }

    private void showChildDetail(User user){
        if (user!=null){
            // A null imageUrl shows the bundled placeholder; otherwise the image is downloaded
            // asynchronously into the same view.
            if (user.imageUrl==null){
                ivChildhead.setImageResource(R.drawable.baby_3x);
            }else{
                new DownImageFromNet.DownImage(ivChildhead).execute(user.imageUrl);
            }
            tvChildname.setText(user.name);
            tvNickname.setText(user.petName);
            tvAddress.setText(user.address);
            tvBirthday.setText(user.birthday);
            // Server values "Female" and "Male" map to display text; any other value, including
            // null, blanks the field so an earlier value does not linger.
            if ("Female".equals(user.sex)){
                tvSex.setText("女");
            }else if ("Male".equals(user.sex)){
                tvSex.setText("男");
            }else {
                tvSex.setText("");
            }
            tvNation.setText(user.nation);
            tvNativePlace.setText(user.registration);
            // Height and weight are boxed, so null leaves the view's previous text unchanged; for
            // example height 95 shows "95" and weight 14.5 shows "14.5".
            if (user.height!=null){
                tvHeight.setText(Integer.toString(user.height));
            }
            if (user.weight!=null){
                tvWeight.setText(Double.toString(user.weight));
            }
            tvBloodType.setText(user.bloodType);
            tvConstellation.setText(user.constellation);
            tvCaregiver.setText(user.caregiver);
            tvEnrolment.setText(user.entranceDate);
        }
    }

    private void getUserInfo(){
        RetrofitKingsFactory.getKingsUserApi()
                .getChildDetailsByuserId(childid)
                .enqueue(new KingsCallBack<User>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<User> response) {
                        // Only code 0 with a non-null body replaces mUser, so a failed refresh
                        // keeps the last shown data.
                        if (response.responseCode==0&&response.responseObject!=null){
                            mUser = response.responseObject;
                            showChildDetail(mUser);
                        }
                    }
                });
    }

    private void deleteChildInfo(){
        RetrofitKingsFactory.getKingsUserApi()
                .deleteChildById(childid)
                .enqueue(new KingsCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<String> response) {
                        if (response.responseCode==0){
                            // Both branches show the server's responseResult text, so the user
                            // sees the server's message whether or not the delete succeeded.
                            showShortToast(response.responseResult);
                        }else {
                            showShortToast(response.responseResult);
                        }
                    }
                });
    }

    /**
     * A new dialog is built on every call; its OK listener has an empty body, so only the
     * cancel-side listener deletes.
     */
    private void signDialog(String message){
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage(message);
        msignConfirmDialog.setButtonokInfo("我再想想");
        msignConfirmDialog.setButtoncancelInfo("确定删除");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {

            }
        });
        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener(){
            @Override
            public void onCancelItemClick() {
                deleteChildInfo();
                // finish runs right after the request is queued, without waiting for the server's
                // answer.
                finish();
            }
        });
        msignConfirmDialog.show();
    }
}
