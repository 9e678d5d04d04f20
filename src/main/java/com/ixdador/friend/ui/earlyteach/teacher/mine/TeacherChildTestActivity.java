/*
 * Lists children's assessment applications for a teacher and sends each tap either to a result
 * screen or, through an age-group picker in a bottom popup, to the test flow. A child with status
 * 2 opens TeacherTestDetailsActivity with the child and isAdd false. Any other status fetches age
 * groups from the server and shows the popup, where at most one grid cell stays checked.
 * Confirming sends the chosen age-group id and the child to TestProcessActivity under request code
 * 1998, and a result code of 1 reloads the list. curSelectChild carries the tapped child from the
 * list tap to the confirm button.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.GridviewAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChildTest;
import com.ixdador.friend.bean.course.ChooseCondition;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.Classify;
import com.ixdador.friend.ui.earlyteach.teacher.mine.adapter.TeacherChildTestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝测评
 */
public class TeacherChildTestActivity extends SuperFragmentActivity {
    @BindView(R.id.v_commend_recycler)
    RecyclerView vCommendRecycler;
    TeacherChildTestAdapter teacherChildTestAdapter;
    /**
     * Age-group labels shown in the grid, with their checked state; index i matches index i of
     * agegroupid.
     */
    private List<Classify> producingList = new ArrayList<Classify>();
    /**
     * Server ids of the age groups, kept parallel to producingList by index.
     */
    private List<Integer> agegroupid = new ArrayList<Integer>();
    private List<Classify> classifyList = new ArrayList<>();
    private List<ChildTest> childlist = new ArrayList<>();
    /**
     * 年龄组适配器
     */
    private GridviewAdapter mydapter;
    /**
     * 筛选弹出框
     */
    private PopupWindow popupWindow;
    /**
     * 筛选弹框view
     */
    private View popupWindow_view;
    private GridView gridView;

    /**
     * Set on every list tap and read by the confirm button; it is not reset when the popup closes.
     */
    private ChildTest curSelectChild = null;


    @Override
    protected int getResourceId() {
        return R.layout.a_teacher_childtest;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("宝宝测评");
        // The request starts before initView builds the adapter; its callback refreshes the
        // adapter that wraps childlist.
        getaAssessmentApplies();
        initView();
    }

    public void initView() {
        teacherChildTestAdapter = new TeacherChildTestAdapter(mContext, childlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        vCommendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vCommendRecycler.setAdapter(teacherChildTestAdapter);
        /**
         * 点击事件
         */
        teacherChildTestAdapter.setOnItemClickListener(new TeacherChildTestAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View v) {
                curSelectChild = childlist.get(position);
                if (curSelectChild.status == 2) {//已测试
                    Intent intent = new Intent(mContext, TeacherTestDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("child", curSelectChild);
                    bundle.putBoolean("isAdd", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // 获取大年龄段筛选条件
                    getChoosingCondition();
                    getPopupWindow();
                    popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });

    }

    /**
     * An existing popup is only dismissed, and the caller then shows that same instance again; a
     * null one is built fresh. Confirm, cancel and outside touches null it after dismissing, so
     * the next tap rebuilds it.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }


    /**
     * Builds a full-width, content-height popup; the true argument makes it focusable. Also wires
     * both buttons and the grid, and creates mydapter over producingList.
     */
    public void initPopuptWindow() {
        // 获取自定义布局文件的视图
        popupWindow_view = View.inflate(TeacherChildTestActivity.this, R.layout.a_teacher_childtest_popupwindow, null);
        // 创建PopupWindow实例,宽度铺满,高度自适应
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.sign_anim);
        gridView = ((GridView) popupWindow_view.findViewById(R.id.gridview));
        Button btnOk = ((Button) popupWindow_view.findViewById(R.id.btn_ok));
        Button btnCancel = ((Button) popupWindow_view.findViewById(R.id.btn_cancel));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is checked. The loop keeps the last checked index; for example,
                // with three groups and the second checked, age becomes agegroupid.get(1).
                int age=-1;
                for (int i = 0; i < producingList.size(); i++) {
                    if (producingList.get(i).isChecked()) {
                        age=agegroupid.get(i);
                    }
                }
                if(age==-1){
                    showShortToast("请选择测试年龄段");
                }else {
                    // Nulled after dismissing so the next list tap builds a new popup.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    if(curSelectChild!=null) {
                        Intent intent = new Intent(mContext, TestProcessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("age",age);
                        bundle.putParcelable("child", curSelectChild);
                        intent.putExtras(bundle);
                        // 1998 is the request code that onActivityResult checks before reloading
                        // the list.
                        startActivityForResult(intent,1998);
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every group and clears the adapter's saved selection, so a later popup
                // over the same list starts with nothing chosen.
                for (int i = 0; i < producingList.size(); i++) {
                    producingList.get(i).setChecked(false);
                }
                mydapter.getSaveList().clear();
                mydapter.notifyDataSetChanged();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        mydapter = new GridviewAdapter(producingList, this);
        gridView.setAdapter(mydapter);
        // 当gridView的条目被点击的时候。
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Toggles the tapped cell and then unchecks all others. Tapping a checked cell
                // leaves none checked; tapping cell 2 while cell 0 is checked leaves only cell 2
                // checked.
                producingList.get(position).setChecked(!producingList.get(position).isChecked());
                for (int i = 0; i < producingList.size(); i++) {
                    if (i != position) {
                        producingList.get(i).setChecked(false);
                    }
                }
                mydapter.notifyDataSetChanged();
            }
        });
        // 在布局文件外点击的时候取消popupwindow 。
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the view dismiss the popup and return false; touches inside
                // return true.
                return inRangeOfView(popupWindow_view, event);
            }
        });
    }

    /**
     * Compares the touch's raw screen coordinates with the view's on-screen rectangle, edges
     * counting as inside. For example, with the view at y 1200 and height 600, a touch at rawY
     * 1100 lies above it, so the popup is dismissed and false is returned.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y
                || ev.getRawY() > (y + view.getHeight())) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    /**
     * 查询正在测试列表
     */
    public void getaAssessmentApplies() {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getaAssessmentApplies()
                .enqueue(new KingsCallBack<List<ChildTest>>(mContext, "正在加载", false) {

                    @Override
                    protected void onSuccess(KingsHttpResponse<List<ChildTest>> response) {
                        if (response.responseCode == 0) {
                            // Clearing before adding makes a reload replace the list rather than
                            // append; an empty response leaves the list empty.
                            childlist.clear();
                            if (response.responseObject.size() > 0) {
                                childlist.addAll(response.responseObject);
                            }
                            teacherChildTestAdapter.notifyDataSetChanged();
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }

    /**
     * 获取年龄筛选条件
     */
    public void getChoosingCondition() {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getChoosing()
                .enqueue(new KingsCallBack<ChooseCondition>(mContext, "正在加载", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<ChooseCondition> response) {
                        if (response.responseCode == 0) {
                            // Both lists are cleared and refilled in one loop so label and id stay
                            // at the same index.
                            producingList.clear();
                            agegroupid.clear();
                            for (int i = 0; i < response.responseObject.ageGroups.size(); i++) {
                                producingList.add(new Classify(response.responseObject.ageGroups.get(i).name));
                                agegroupid.add(response.responseObject.ageGroups.get(i).id);
                            }
                            mydapter.notifyDataSetChanged();
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on request 1998 reloads the list; any other result leaves it as it
        // is.
        if (requestCode == 1998 && resultCode == 1) {
            getaAssessmentApplies();
        }
    }


}
