/*
 * Shows one day's exception records from the server, each row flagged by a one-character state
 * marker with a user name, time, message and class. At start the list is requested for today. A
 * swipe refresh, a new date from the date picker or a new class from the class picker each rerun
 * requestData, which picks one of three endpoints from the stored user's role and the chosen class
 * id. Parent and child accounts use their own endpoint and never see the class filter. Other roles
 * load a class list first, and the class selector stays hidden until that list holds at least one
 * sub-class.
 */
package com.ixdador.friend.v2.kindergarten;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KgSignExceptionActivity extends SuperFragmentActivity {
    @Override
    protected int getResourceId() {
        return R.layout.a_kg_sign_exception;
    }

    /**
     * Decides the role from the first entry of the stored user's roles array only. True for a
     * parent or child role, which selects the parent endpoint in requestData and skips loading
     * classes.
     */
    private boolean isParentOrChildren() {
        User user = LocalStorageHelper.getUser();
        return user.roles[0].equals("ROLE_PARENT") || user.roles[0].equals("ROLE_CHILDREN");
    }

    /**
     * Binds one KgExceptionInfo per row of item_kg_excetion; the rows arrive later through
     * setNewData.
     */
    class KgExceptionAdapter extends BaseQuickAdapter<KgExceptionInfo, BaseViewHolder> {
        public KgExceptionAdapter(int layoutResId, List<KgExceptionInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KgExceptionInfo item) {
            // Stripes rows by adapter position: position 0 gets the light gray background, 1
            // white, 2 gray, and so on.
            if (helper.getAdapterPosition() % 2 == 0) {
                helper.setBackgroundColor(R.id.parentLayout, mContext.getResources().getColor(R.color.primary_gray_light));
            } else {
                helper.setBackgroundColor(R.id.parentLayout, mContext.getResources().getColor(R.color.white));
            }
            // Only state 1 shows "迟"; every other state value, including 0, shows "早".
            helper.setText(R.id.flagText, item.state == 1 ? "迟" : "早");
            // A missing user or class leaves that part of the row blank instead of failing.
            helper.setText(R.id.text1, item.user != null ? item.user.name : "");
            helper.setText(R.id.text2, item.createTime);
            // The message and class text are joined by four spaces, so a row with no class ends in
            // those spaces.
            helper.setText(R.id.text3, item.message + "    " + (item.clazz != null ? item.clazz.toString() : ""));
        }
    }

    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.classText)
    TextView classText;

    /**
     * Starts at the current moment; only its day part reaches the server, through FormatTimeForUI.
     */
    private Date filterDate = new Date();
    /**
     * Null means no class filter and selects the all-classes endpoint. Once any class is picked,
     * even the all-classes entry, this holds that entry's value and the class endpoint is used.
     */
    private String curClassId;

    /**
     * Index 0 is the all-classes entry and the rest are the flattened sub-classes, in the order
     * the class picker shows them, so a picker index maps straight into this list.
     */
    private List<ClassInfo> classList = new ArrayList<ClassInfo>();

    private KgExceptionAdapter mAdapter;

    /**
     * initView runs first so the adapter exists before any callback can fill it; click listeners
     * are attached after the class request is sent.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("异常提醒");

        initView();

        // Hidden until the class list arrives; parent and child accounts never request it, so for
        // them it stays hidden.
        classText.setVisibility(View.INVISIBLE);
        if (isParentOrChildren() == false) {
            RetrofitKingsFactory.getKingsUserApi().getClassList().enqueue(new KingsCallBack<List<ClassInfo>>(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse<List<ClassInfo>> response) {
                    if (response.responseCode == 0) {
                        if (response.responseObject != null && response.responseObject.size() > 0) {
                            // Cleared before refilling so a repeated success does not duplicate
                            // entries.
                            classList.clear();
                            List<ClassInfo> list = new ArrayList<ClassInfo>();
                            // Only the children of each top-level class are kept, and a top-level
                            // class without children adds nothing. Each child label gets its
                            // parent's label in front, e.g. parent "A" and child "1" become
                            // "A（1）".
                            for (ClassInfo root : response.responseObject) {
                                if (root.children != null && root.children.size() > 0) {
                                    for (ClassInfo children : root.children) {
                                        children.label = root.label + "（" + children.label + "）";
                                        list.add(children);
                                    }
                                }
                            }
                            // The all-classes entry, with value "-1", is added only when some
                            // sub-class exists, so the selector is never shown holding just that
                            // entry.
                            if (list.size() > 0) {
                                ClassInfo all = new ClassInfo();
                                all.label = "所有班级";
                                all.value = "-1";
                                classList.add(all);

                                classList.addAll(list);

                                classText.setVisibility(View.VISIBLE);
                            } else {
                                classText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            classText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        classText.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                protected void onError() {
                    classText.setVisibility(View.INVISIBLE);
                }
            });
        }

        // The label and every request use the same yyyy-MM-dd text of filterDate, so the shown day
        // matches the requested day.
        timeText.setText(FormatTimeForUI(filterDate));
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime();
            }
        });

        classText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectClass();
            }
        });
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with null data; the first response fills it, and showEmptyView covers the case
        // where nothing usable arrives.
        mAdapter = new KgExceptionAdapter(R.layout.item_kg_excetion, null);
        mAdapter.openLoadAnimation();


        recyclerView.setAdapter(mAdapter);

        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        // Runs before the class list loads, so the first request never carries a class id.
        requestData();
    }

    private void showEmptyView() {
        // Adds the empty view only when the adapter has no rows and none is set yet, so repeated
        // empty results reuse one inflated view.
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            if (mAdapter.getEmptyView() == null) {
                View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
                mAdapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Chooses the endpoint in this order: parent and child roles first, then the class endpoint
     * when curClassId is set, else the manager endpoint for all classes. Each callback stops the
     * refresh spinner on both success and error. Rows are replaced only when responseCode is 0, so
     * an error or a nonzero code leaves the previous rows showing.
     */
    private void requestData() {
        if (isParentOrChildren()) {
            RetrofitKingsFactory.getKingsUserApi().getExceptionList_parent(FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<List<KgExceptionInfo>>(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse<List<KgExceptionInfo>> response) {
                    refreshUi.setRefreshing(false);
                    if (response.responseCode == 0) {
                        List<KgExceptionInfo> list = response.responseObject;
                        mAdapter.setNewData(list);
                    }
                    // Runs after every outcome; it checks for null as well as empty data.
                    showEmptyView();
                }

                @Override
                protected void onError() {
                    refreshUi.setRefreshing(false);
                    showEmptyView();
                }
            });
        } else {
            if (curClassId != null) {
                RetrofitKingsFactory.getKingsUserApi().getExceptionList_manager_class(FormatTimeForUI(filterDate), curClassId).enqueue(new KingsCallBack<List<KgExceptionInfo>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<KgExceptionInfo>> response) {
                        refreshUi.setRefreshing(false);
                        if (response.responseCode == 0) {
                            List<KgExceptionInfo> list = response.responseObject;
                            mAdapter.setNewData(list);
                        }
                        showEmptyView();
                    }

                    @Override
                    protected void onError() {
                        refreshUi.setRefreshing(false);
                        showEmptyView();
                    }
                });
            } else {
                RetrofitKingsFactory.getKingsUserApi().getExceptionList_manager(FormatTimeForUI(filterDate)).enqueue(new KingsCallBack<List<KgExceptionInfo>>(mContext) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<KgExceptionInfo>> response) {
                        refreshUi.setRefreshing(false);
                        if (response.responseCode == 0) {
                            List<KgExceptionInfo> list = response.responseObject;
                            mAdapter.setNewData(list);
                        }
                        showEmptyView();
                    }

                    @Override
                    protected void onError() {
                        refreshUi.setRefreshing(false);
                        showEmptyView();
                    }
                });
            }
        }
    }

    /**
     * Returns "" for a null date, otherwise the day as a four-digit year, two-digit month and
     * two-digit day joined by hyphens. This text is both shown in timeText and sent as the
     * request's date.
     */
    private String FormatTimeForUI(Date date) {
        String st = null;
        if (date == null) {
            st = "";
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                st = sdf.format(date);
            } catch (Exception e) {
            }
        }
        return st;
    }

    private void selectTime() {
        //时间选择器
        // 设置默认值
        Calendar selectedDate = Calendar.getInstance();
        // Opens the picker on the currently filtered day rather than today.
        selectedDate.setTime(filterDate);

        // Confirming a date stores it, updates the label and reloads. The type flags show only the
        // year, month and day wheels.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                filterDate = date;
                timeText.setText(FormatTimeForUI(filterDate));
                requestData();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(17)//标题文字大小
                .setTitleText("选择日期")//标题文字
                .setContentTextSize(15)//滚轮文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.font_grayblack))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.app_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.app_color))//取消按钮文字颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();
        pvTime.show();
    }

    /**
     * The default selection index 1 points at the first real sub-class, since index 0 is the
     * all-classes entry.
     */
    private void selectClass() {
//条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes classList directly because the same list is passed to setPicker
                // below; only the first wheel is used.
                ClassInfo cl = classList.get(options1);
                classText.setText(cl.toString());
                // Picking the all-classes entry stores "-1" rather than null, so requestData then
                // calls the class endpoint with that value.
                curClassId = cl.value;
                requestData();
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择班级")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(17)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.font_grayblack))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.app_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.app_color))//取消按钮文字颜色
                .setContentTextSize(15)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        pvOptions.setPicker(classList);//条件选择器
        pvOptions.show();
    }

}
