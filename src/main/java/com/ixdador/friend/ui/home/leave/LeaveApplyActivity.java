/*
 * A leave-request form: it loads possible applicants from the server, builds a fixed list of leave
 * types, fetches approvers on demand for the stored user's first role, takes start and end times
 * through one shared time dialog, and posts the filled form. Each selector keeps its chosen item
 * in a field and shows its name in the matching TextView, and applyLeave reads those fields back.
 * Order matters: approvers are requested only once an applicant is set, and an end time only after
 * a start time. The title-bar button opens the user's own leave list.
 */
package com.ixdador.friend.ui.home.leave;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.leave.LeaveType;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.leave.adapter.TypeListAdapter;
import com.ixdador.friend.ui.home.leave.adapter.UserListzAdapter;
import com.ixdador.friend.widget.dialog.ChooseListDialog;
import com.ixdador.friend.widget.dialog.TimeDialog;

import dev.app.DevDialog;
import dev.app.DialogFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setup runs in doOnCreate, an override of the base class hook, so the views are bound there
 * before any click handler can fire.
 */
public class LeaveApplyActivity extends SuperFragmentActivity {

    // ==============================Fields===========================================
    @BindView(R.id.v_common_title_ivBack)
    ImageView vCommonTitleIvBack;
    @BindView(R.id.v_common_title_llShare)
    LinearLayout vCommonTitleLlShare;
    @BindView(R.id.v_common_title_text_ivLine)
    View vCommonTitleTextIvLine;
    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.v_common_title_rlTitle)
    RelativeLayout vCommonTitleRlTitle;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_apply_type)
    TextView tvApplyType;
    @BindView(R.id.tv_manager_name)
    TextView tvManagerName;
    @BindView(R.id.tv_apply_start_time)
    TextView tvApplyStartTime;
    @BindView(R.id.tv_apply_end_time)
    TextView tvApplyEndTime;
    @BindView(R.id.ll_apply_end_time)
    LinearLayout llApplyEndTime;
    @BindView(R.id.ll_apply_name)
    LinearLayout llApplyName;
    @BindView(R.id.ll_manager_name)
    LinearLayout llManagerName;
    @BindView(R.id.ll_apply_type)
    LinearLayout llApplyType;
    @BindView(R.id.ll_apply_start_time)
    LinearLayout llApplyStartTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_apply_ok)
    Button btApplyOk;
    /**
     * Holds the server's applicant list; it is replaced only when a response carries at least one
     * user, so a failed or empty reply keeps the previous entries.
     */
    private List<User> applyUserList = new ArrayList<>();
    /**
     * Cleared and refilled on every approver request, because the list depends on mRoleCode at the
     * time of the tap.
     */
    private List<User> manageUserList = new ArrayList<>();
    /**
     * Filled only by getLeaveTypeList with four fixed entries; the adapter and the click handler
     * both index into this same list.
     */
    private List<LeaveType> leaveTypeList = new ArrayList<>();
    /**
     * The three chosen items stay null until picked; applyLeave checks each of them before it
     * sends anything.
     */
    private User mApplyUser;
    private User mMangeUser;
    private LeaveType mLeaveType;

    private DevDialog applyUserDialog;
    private DevDialog managerDialog;
    private DevDialog typeDialog;
    /**
     * One instance serves both the start and the end picker; the title and the listener are set
     * again on each open, so the last opener decides which date gets written.
     */
    private TimeDialog timeDialog;
    private ChooseListDialog roleDialog;
    /**
     * Inflated early in initRole so that the role-switch row is already hidden when createMenu
     * later wraps this view in the popup.
     */
    private View mMenuView;
    /**
     * Built lazily in createMenu and dismissed in onPause.
     */
    private PopupWindow mPopMenu;
    /**
     * Taken from the first entry of the stored user's roles and sent as the filter for the
     * approver list.
     */
    private String mRoleCode;
    /**
     * Both dates are kept as Date objects and formatted only for display and for the request,
     * always with the pattern "yyyy-MM-dd HH:mm".
     */
    private Date mStartDate;
    private Date mEndDate;

    // ==============================LiftCycle===========================================

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_leave_apply);
        ButterKnife.bind(this);
        // Caps the reason at 200 characters and adds the emoji filter supplied by CommonTools.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), CommonTools.setEmojiFilter()});
        initTitleBar("请假申请");
        // This looks up the same view as vCommonTitleTextTvOK and turns it into a text button that
        // leads to the leave list.
        TextView ivOprate = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setText("请假列表");
        // Clicks go through WalletOnClick, which picks the action from the view id.
        ivOprate.setOnClickListener(view -> WalletOnClick(view));
        User user = LocalStorageHelper.getUser();
        // Only the first role is used; the stored user needs at least one role, since an empty
        // array would throw here.
        mRoleCode = user.roles[0];
        initRole();
    }

    private void initRole() {
        // The request is asynchronous, so applyUserList stays empty until the response arrives,
        // and tapping the applicant row before then shows nothing.
        getLeaveApplyUserList();
        getLeaveTypeList();
        if (mMenuView == null) {
            mMenuView = View.inflate(this, R.layout.p_menu_leave, null);
        }
        // The popup menu offers no role switching; hiding the row here leaves only the list entry
        // visible.
        ButterKnife.findById(mMenuView, R.id.rl_menu_change_role).setVisibility(View.GONE);
    }

    private void getLeaveApplyUserList() {
        RetrofitKingsFactory.getKingsUserApi().getLeaveApplyUserList().enqueue(new KingsCallBack<List<User>>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<User>> response) {
                // A responseCode of 0 is the success case here; any other code shows the server's
                // responseResult text instead.
                if (response.responseCode == 0) {
                    if (response.responseObject != null && response.responseObject.size() > 0) {
                        applyUserList.clear();
                        applyUserList.addAll(response.responseObject);
                    }
                } else {
                    LeaveApplyActivity.this.showLongToast(response.responseResult);
                }
            }
        });
    }

    private void getLeaveTypeList() {
        // Clearing first keeps repeated calls from adding the four types twice; the codes "0" to
        // "3" are what is later sent as "type".
        leaveTypeList.clear();
        leaveTypeList.add(new LeaveType("0", "事假"));
        leaveTypeList.add(new LeaveType("1", "病假"));
        leaveTypeList.add(new LeaveType("2", "产假"));
        leaveTypeList.add(new LeaveType("3", "出差"));
    }

    @OnClick(R.id.ll_apply_name)
    public void showApplyUserDialog() {
        // The first applicant becomes the selection as soon as the row is tapped; with one
        // applicant it is shown at once, otherwise the dialog lets the user replace it.
        if (CommonTools.isListAble(applyUserList)) {
            mApplyUser = applyUserList.get(0);
            if (applyUserList.size() == 1) {
                tvApplyName.setText(mApplyUser.name);
            } else {
                // The dialog object is reused, but a new content view and adapter are built on
                // each open and swapped in with setContentView.
                if (applyUserDialog == null) {
                    applyUserDialog = DialogFactory.createBottomDialog(mContext);
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
                ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
                ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择请假人");
                UserListzAdapter userListzAdapter = new UserListzAdapter(mContext, applyUserList);
                lvContent.setAdapter(userListzAdapter);
                lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserListzAdapter.UserListViewHolder holder = (UserListzAdapter.UserListViewHolder) view
                                .getTag();
                        // Only rows that carry the adapter's holder tag change the selection,
                        // while the dialog is dismissed on any tap.
                        if (holder != null) {
                            mApplyUser = applyUserList.get(position);
                            tvApplyName.setText(mApplyUser.name);
                        }
                        applyUserDialog.dismiss();
                    }
                });

                applyUserDialog.setContentView(view);
                applyUserDialog.show();
            }
        }
    }

    @OnClick(R.id.ll_apply_type)
    public void showApplyTypeDialog() {
        if (CommonTools.isListAble(leaveTypeList)) {
            // Same flow as the applicant chooser: the first type is the default, and with the four
            // fixed types the dialog branch is the one taken.
            mLeaveType = leaveTypeList.get(0);
            if (leaveTypeList.size() == 1) {
                tvApplyType.setText(mLeaveType.getTypeNeme());
            } else {
                if (typeDialog == null) {
                    typeDialog = DialogFactory.createBottomDialog(mContext);
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
                ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
                ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择请假类型");
                TypeListAdapter typeListAdapter = new TypeListAdapter(mContext, leaveTypeList);
                lvContent.setAdapter(typeListAdapter);
                lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TypeListAdapter.TypeListViewHolder holder = (TypeListAdapter.TypeListViewHolder) view
                                .getTag();
                        if (holder != null) {
                            mLeaveType = leaveTypeList.get(position);
                            tvApplyType.setText(mLeaveType.getTypeNeme());
                        }
                        typeDialog.dismiss();
                    }
                });

                typeDialog.setContentView(view);
                typeDialog.show();
            }
        }
    }

    @OnClick(R.id.ll_manager_name)
    public void showManagerUserDialog() {
        // With no applicant chosen the tap does nothing; the approver request is only made after
        // an applicant is set.
        if (mApplyUser != null) {
            // The approver list is fetched again on each tap with the current role code, and a
            // progress text is shown while the request runs.
            RetrofitKingsFactory.getKingsUserApi().getLeaveManagerUserList(mRoleCode).enqueue(new KingsCallBack<List<User>>(mContext, "正在请求...") {
                @Override
                protected void onSuccess(KingsHttpResponse<List<User>> response) {
                    if (response.responseCode == 0) {
                        if (response.responseObject != null && response.responseObject.size() > 0) {
                            manageUserList.clear();
                            manageUserList.addAll(response.responseObject);
                            // As with the other choosers, the first approver becomes the selection
                            // before the dialog opens, so dismissing the dialog still leaves an
                            // approver set.
                            mMangeUser = manageUserList.get(0);
                            if (manageUserList.size() == 1) {
                                tvManagerName.setText(mMangeUser.name);
                            } else {
                                if (managerDialog == null) {
                                    managerDialog = DialogFactory.createBottomDialog(mContext);
                                }
                                View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
                                ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
                                ((TextView) view.findViewById(R.id.v_choose_tvTitle)).setText("选择审核人");
                                UserListzAdapter adapter = new UserListzAdapter(mContext, manageUserList);
                                lvContent.setAdapter(adapter);
                                lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        UserListzAdapter.UserListViewHolder holder = (UserListzAdapter.UserListViewHolder) view.getTag();
                                        if (holder != null) {
                                            mMangeUser = manageUserList.get(position);
                                            tvManagerName.setText(mMangeUser.name);
                                        }
                                        managerDialog.dismiss();
                                    }
                                });

                                managerDialog.setContentView(view);
                                managerDialog.show();
                            }
                        }
                    } else {
                        LeaveApplyActivity.this.showLongToast(response.responseResult);
                    }
                }
            });
        }
    }

    @OnClick(R.id.ll_apply_start_time)
    public void showStartTimeDialog() {
        if (timeDialog == null) {
            // The constructor title matters only on first creation; setTitle below overrides it on
            // every open, whichever picker created the dialog.
            timeDialog = new TimeDialog(mContext, "请选择开始时间");
        }
        timeDialog.setTitle("请选择开始时间");
        // The listener is replaced on each open so that the shared dialog writes into mStartDate
        // rather than mEndDate.
        timeDialog.setOnTimeSelectedListener(date -> {
            mStartDate = date;
            tvApplyStartTime.setText(TimeUtils.dateToString(mStartDate, "yyyy-MM-dd HH:mm"));
            // A new start later than the current end clears the end: with the end at 10:00 and a
            // new start at 11:00 the end is reset to null and its text emptied, while an end equal
            // to the start is kept because before is strict.
            if (mEndDate != null && mEndDate.before(mStartDate)) {
                mEndDate = null;
                tvApplyEndTime.setText("");
            }
        });
        timeDialog.show();
    }

    @OnClick(R.id.ll_apply_end_time)
    public void showEndTimeDialog() {
        // Without a start date the end picker does not open; the toast asks for the start first.
        if (mStartDate == null) {
            showShortToast("请先选择请假开始时间!");
        } else {
            if (timeDialog == null) {
                timeDialog = new TimeDialog(mContext, "请选择结束时间");
            }
            // The chosen start date is handed to the shared dialog before it opens for the end
            // time.
            timeDialog.setPreviousDate(mStartDate);
            timeDialog.setTitle("请选择结束时间");
            timeDialog.setOnTimeSelectedListener(date -> {
                // The end date is stored as returned; this handler does not compare it with the
                // start date.
                mEndDate = date;
                tvApplyEndTime.setText(TimeUtils.dateToString(mEndDate, "yyyy-MM-dd HH:mm"));
            });
            timeDialog.show();
        }
    }

    public void WalletOnClick(View v) {
        // Both the title button and the menu's list row open LeaveNoteMyListActivity; the
        // role-switch row only closes the popup.
        switch (v.getId()) {
            case R.id.v_common_title_text_tvOK:
                startActivity(LeaveNoteMyListActivity.class);
                break;

            case R.id.rl_menu_leave_list:
                startActivity(LeaveNoteMyListActivity.class);
                break;
            case R.id.rl_menu_change_role:
                mPopMenu.dismiss();
                break;
            default:
                break;
        }
    }

    private void createMenu(View parent) {
        // The popup is built once and reused; later calls only show it again.
        if (mPopMenu == null) {
            if (mMenuView == null) {
                mMenuView = View.inflate(this, R.layout.p_menu_leave, null);
            }
            mPopMenu = new PopupWindow(mMenuView, getResources().getDimensionPixelOffset(R.dimen.contact_userinfo_popup_width),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mPopMenu.setFocusable(true);
            mPopMenu.setAnimationStyle(R.style.PopupAnimation);
            // A non-null background together with setOutsideTouchable lets touches outside the
            // popup dismiss it.
            mPopMenu.setBackgroundDrawable(new BitmapDrawable());
            mPopMenu.setOutsideTouchable(true);
            mPopMenu.update();
        }
        // The popup drops below the anchor, shifted left by the dimension value and 1 pixel down.
        mPopMenu.showAsDropDown(parent, -getResources().getDimensionPixelOffset(R.dimen.contact_userinfo_popup_drop_down_x), 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup when the screen leaves the foreground so that it is not left attached
        // to a paused activity.
        if (mPopMenu != null && mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        }
    }

    @OnClick(R.id.bt_apply_ok)
    public void applyLeave() {
        // Checks run in form order, and only the first missing field is reported per tap.
        if (mApplyUser == null) {
            showShortToast("请选择请假人!");
        } else if (mMangeUser == null) {
            showShortToast("请选择审核人!");
        } else if (mLeaveType == null) {
            showShortToast("请选择请假类型!");
        } else if (mStartDate == null) {
            showShortToast("请选择请假开始时间!");
        } else if (mEndDate == null) {
            showShortToast("请选择请假结束时间!");
        } else {
            String remark = etContent.getText().toString();
            // Only an empty reason is rejected; a reason made only of spaces passes.
            if (TextUtils.isEmpty(remark)) {
                showShortToast("请填写请假原因!");
            } else {
                Map<String, String> mapParams = new HashMap<>();
                mapParams.put("applyUserId", "" + mApplyUser.id);
                mapParams.put("auditId", "" + mMangeUser.id);
                // Every new request is sent with audit status "0".
                mapParams.put("auditStatus", "0");
                mapParams.put("type", mLeaveType.getTypeCode());
                // Both times are sent in the same "yyyy-MM-dd HH:mm" text format used on screen.
                mapParams.put("startTime", TimeUtils.dateToString(mStartDate, "yyyy-MM-dd HH:mm"));
                mapParams.put("endTime", TimeUtils.dateToString(mEndDate, "yyyy-MM-dd HH:mm"));
                mapParams.put("remarks", remark);
                // Logs the whole parameter map at error level on every submit.
                Log.e("applyLeave", "" + mapParams);
                // On success the screen closes after the toast; on failure it stays open with the
                // server's message so that the form can be sent again.
                RetrofitKingsFactory.getKingsUserApi().leaveApply(mapParams).enqueue(new KingsCallBack(this, "正在请求...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse response) {
                        if (response.responseCode == 0) {
                            LeaveApplyActivity.this.showShortToast("您的请假申请提交成功\n请耐心等待");
                            LeaveApplyActivity.this.finish();
                        } else {
                            LeaveApplyActivity.this.showLongToast(response.responseResult);
                        }
                    }
                });
            }
        }
    }

}
