/*
 * Shows a paged, date-filtered list of entry and exit records with snapshot thumbnails. On create
 * it sets up the list with pull-to-refresh and load-more hooks and loads page 1 for today. For
 * users whose first role is neither parent nor child, it also fetches the class tree to fill a
 * class picker. The date picker, class picker, refresh and load-more all call requestData.
 * requestData picks one of three endpoints by role and chosen class, then either replaces the
 * adapter data (page 1) or appends to it. The page field is shared by all of these: each filter
 * change resets it to 1, and loadMoreFail steps it back when a later page fails.
 */
package com.ixdador.friend.v2.kindergarten;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.previewlibrary.GPreviewBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 进出记录列表
 */
public class KgInoutActivity extends SuperFragmentActivity {
    //筛选内容:
    @BindView(R.id.timeText)
    TextView timeText;
    /**
     * Stays invisible until a class list with at least one usable entry arrives. Parents and
     * children never see it.
     */
    @BindView(R.id.classText)
    TextView classText;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;
    private KgInoutAdapter mAdapter;
    /**
     * Sent to the server as yyyy-MM-dd. It starts as the activity's creation moment, so the first
     * load shows today.
     */
    private Date filterDate = new Date();//筛选时间.
    /**
     * Stays null until a class is picked, and while it is null, staff get the endpoint without a
     * class. Picking the all-classes entry sets it to "-1", which is then sent through the class
     * endpoint.
     */
    private String curClassId;
    /**
     * Picker options: an all-classes entry first, then each second-level class. The list stays
     * empty if the tree has no children.
     */
    private List<ClassInfo> classList = new ArrayList<>();
    /**
     * page is the last 1-based page requested. pageSize is both the request size and the minimum
     * row count needed before load-more asks for another page.
     */
    private int pageSize = 10, page = 1;

    @Override
    protected int getResourceId() {
        return R.layout.a_kg_inout;
    }

    private boolean isParentOrChildren() {
        User user = LocalStorageHelper.getUser();
        // Only the first role is checked, so a user must be stored locally and have at least one
        // role.
        return user.roles[0].equals("ROLE_PARENT") || user.roles[0].equals("ROLE_CHILDREN");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //初始化筛选条件,默认今天.
        initTitleBar("进出记录");
        // initView runs first so the adapter exists before any callback touches it. It already
        // starts loading page 1 with no class filter.
        initView();
        classText.setVisibility(View.INVISIBLE);
        // 获取所有班级,家长、孩子不显示班级筛选.
        if (!isParentOrChildren()) {
            // The response decides both the contents of classList and whether the class filter
            // label becomes visible.
            RetrofitKingsFactory.getKingsUserApi().getClassList().enqueue(new KingsCallBack<List<ClassInfo>>(mContext) {
                @Override
                protected void onSuccess(KingsHttpResponse<List<ClassInfo>> response) {
                    if (response.responseCode == 0) {
                        if (response.responseObject != null && response.responseObject.size() > 0) {
                            // The list is rebuilt from scratch on each success, so a repeated load
                            // does not duplicate entries.
                            classList.clear();
                            List<ClassInfo> LevelThree = new ArrayList<>();
                            for (ClassInfo root:
                                 response.responseObject) {
                                if(root.children != null && root.children.size() > 0){
                                    for (ClassInfo child:
                                         root.children) {
                                        // Only children of each root are kept, each labelled with
                                        // its parent. For example, a root labelled "A" with a
                                        // child "B" gives "A（B）". Roots without children add
                                        // nothing.
                                        child.label = root.label + "（"+child.label+"）" ;
                                        LevelThree.add(child);
                                    }
                                }
                            }
                            // The all-classes entry (value "-1") is prepended only when at least
                            // one child exists, so the picker never offers it alone.
                            if (LevelThree.size()> 0) {
                                ClassInfo class1 = new ClassInfo();
                                class1.label = "所有班级";
                                class1.value = "-1";
                                classList.add(class1);
                                classList.addAll(LevelThree);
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
                    // A failed class request leaves the filter hidden, and the list stays
                    // unfiltered by class.
                    classText.setVisibility(View.INVISIBLE);
                }
            });
        }
        // The label uses the same yyyy-MM-dd string that is sent to the server.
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

    /**
     * Builds a vertical list backed by KgInoutAdapter with no initial data, wires the load-more
     * and refresh hooks, and requests the first page.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new KgInoutAdapter(R.layout.item_kg_inout, null);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        // 上拉加载到底部
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More is loaded only when the list already holds at least a full page. With
                // pageSize 10 and 7 rows, for example, there can be nothing further, so loading
                // ends at once.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0 &&
                        mAdapter.getData().size() >= pageSize) {
                    // The page is advanced before the request; loadMoreFail steps it back if that
                    // page fails.
                    page++;
                    requestData(page);
                } else {
                    // Passing true hides the end-of-list footer.
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, recyclerView);
        // 下拉刷新
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1 with the current date and class
                // filters.
                page = 1;
                requestData(page);
            }
        });
        page = 1;
        requestData(page);
    }
    /**
     * Installs the empty placeholder only once, and only while the adapter has no rows; later
     * calls keep the view already set.
     */
    private void showEmptyView() {
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            if (mAdapter.getEmptyView() == null) {
                View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
                mAdapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Parents and children get records by date alone. Staff get records by date and class once a
     * class has been picked, otherwise by date alone. The parameter shadows the field, so each
     * callback sees the page its own request was made for, even if the field has changed since.
     */
    private void requestData(final int page) {
        if (isParentOrChildren()) {
            RetrofitKingsFactory.getKingsUserApi().getInoutList_parent(FormatTimeForUI(filterDate), page, pageSize)
                    .enqueue(new KingsCallBack<Page<List<KgInoutInfo>>>(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse<Page<List<KgInoutInfo>>> response) {
                            // The refresh spinner is stopped on every outcome: success, an error
                            // code, or a failed call.
                            refreshUi.setRefreshing(false);
                            if(response.responseCode == 0) {
                                List<KgInoutInfo> list = response.responseObject.content;
                                // Page 1 replaces the rows, so a refresh or filter change drops
                                // the old ones. Later pages append and close the pending
                                // load-more.
                                if (page == 1) {
                                    mAdapter.setNewData(list);
                                } else {
                                    mAdapter.addData(list);
                                    mAdapter.loadMoreComplete();
                                }
                                // Loading ends once the row count reaches the server total. For
                                // example, with totalElements 23 and pageSize 10, page 3 brings
                                // the count to 23 and ends it.
                                if (mAdapter.getData() != null && mAdapter.getData().size() >= response.responseObject.totalElements) {
                                    mAdapter.loadMoreEnd(true);
                                }
                            } else {
                                // A non-zero response code is handled the same way as a failed
                                // call.
                                loadMoreFail(page);
                            }
                            showEmptyView();
                        }
                        @Override
                        protected void onError() {
                            refreshUi.setRefreshing(false);
                            loadMoreFail(page);
                            showEmptyView();
                        }
                    });
        } else {
            if (curClassId != null) {
                // Same handling as the parent branch, with the chosen class value added to the
                // request.
                RetrofitKingsFactory.getKingsUserApi().getInoutList_manager_class(FormatTimeForUI(filterDate), curClassId, page, pageSize)
                        .enqueue(new KingsCallBack<Page<List<KgInoutInfo>>>(mContext) {
                            @Override
                            protected void onSuccess(KingsHttpResponse<Page<List<KgInoutInfo>>> response) {
                                refreshUi.setRefreshing(false);
                                if(response.responseCode == 0) {
                                    List<KgInoutInfo> list = response.responseObject.content;
                                    if (page == 1) {
                                        mAdapter.setNewData(list);
                                    } else {
                                        mAdapter.addData(list);
                                        mAdapter.loadMoreComplete();
                                    }
                                    if (mAdapter.getData() != null && mAdapter.getData().size() >= response.responseObject.totalElements) {
                                        mAdapter.loadMoreEnd(true);
                                    }
                                } else {
                                    loadMoreFail(page);
                                }
                                showEmptyView();
                            }
                            @Override
                            protected void onError() {
                                refreshUi.setRefreshing(false);
                                loadMoreFail(page);
                                showEmptyView();
                            }
                        });
            } else {
                // Used while no class has been picked, so staff see the records of every class for
                // the chosen date.
                RetrofitKingsFactory.getKingsUserApi().getInoutList_manager(FormatTimeForUI(filterDate), page, pageSize)
                        .enqueue(new KingsCallBack<Page<List<KgInoutInfo>>>(mContext) {
                            @Override
                            protected void onSuccess(KingsHttpResponse<Page<List<KgInoutInfo>>> response) {
                                refreshUi.setRefreshing(false);
                                if(response.responseCode == 0) {
                                    List<KgInoutInfo> list = response.responseObject.content;
                                    if (page == 1) {
                                        mAdapter.setNewData(list);
                                    } else {
                                        mAdapter.addData(list);
                                        mAdapter.loadMoreComplete();
                                    }
                                    if (mAdapter.getData() != null && mAdapter.getData().size() >= response.responseObject.totalElements) {
                                        mAdapter.loadMoreEnd(true);
                                    }
                                } else {
                                    loadMoreFail(page);
                                }
                                showEmptyView();
                            }
                            @Override
                            protected void onError() {
                                refreshUi.setRefreshing(false);
                                loadMoreFail(page);
                                showEmptyView();
                            }
                        });
            }
        }
    }

    /**
     * A later page that did not arrive is asked for again on the next scroll to the end.
     */
    private void loadMoreFail(int page) {
        // A failed page 1 leaves page at 1 for the next refresh. A failed page 3, for example,
        // sets the field back to 2, so the next scroll to the end requests page 3 again.
        if (page != 1) {
            this.page = page - 1;
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Returns "" for a null date and null if formatting throws; otherwise it returns yyyy-MM-dd. A
     * new formatter is built on each call.
     */
    private String FormatTimeForUI(Date date) {
        String timeStr = "";
        if (date == null) {
            return timeStr;
        }
        timeStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            timeStr = sdf.format(date);
        } catch (Exception e) {}
        return timeStr;
    }

    /**
     * Opens a day picker positioned on the current filter date. Confirming stores the new date,
     * updates the label and reloads from page 1.
     */
    private void selectTime() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(filterDate);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date is stored whole, but only its yyyy-MM-dd form ever reaches the
                // label or the server.
                filterDate = date;
                timeText.setText(FormatTimeForUI(filterDate));
                page = 1;
                requestData(page);
            }
        }).setType(new boolean[] { true, true, true, false, false, false }).setCancelText("取消").setSubmitText("确定")
                .setContentTextSize(15).setTitleSize(17).setTitleText("选择日期").setContentTextSize(15).setOutSideCancelable(false)
                .isCyclic(true).setTitleColor(getResources().getColor(R.color.font_grayblack))
                .setSubmitColor(getResources().getColor(R.color.app_color))
                .setCancelColor(getResources().getColor(R.color.app_color)).setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).setOutSideCancelable(true)
                .build();
        pvTime.show();
    }

    private void selectClass() {
        // Offers classList as a single-column picker. The chosen entry's toString becomes the
        // label and its value becomes the filter, then the list reloads from page 1. options1
        // indexes classList directly. setSelectOptions(1, 1, 1) opens the wheel on index 1, the
        // first real class after the all-classes entry.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ClassInfo cl = classList.get(options1);
                classText.setText(cl.toString());
                curClassId = cl.value;
                page = 1;
                requestData(page);
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("选择班级").setSubCalSize(15).setTitleSize(17)
                .setTitleColor(getResources().getColor(R.color.font_grayblack))
                .setSubmitColor(getResources().getColor(R.color.app_color))
                .setCancelColor(getResources().getColor(R.color.app_color)).setContentTextSize(15)

                .setLabels("", "", "").isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(1, 1, 1)
                .setOutSideCancelable(true).isRestoreItem(true).build();
        // The picker data is attached after build and holds the classList that exists when the
        // picker opens.
        pickerView.setPicker(classList);
        pickerView.show();
    }

    //进出记录列表.
    class KgInoutAdapter extends BaseQuickAdapter<KgInoutInfo, BaseViewHolder> {

        /**
         * A null data list starts the adapter empty; rows arrive through setNewData and addData.
         */
        public KgInoutAdapter(int layoutResId, List<KgInoutInfo> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final KgInoutInfo item) {
            //奇数偶数行背景不同色
            if (helper.getAdapterPosition() % 2 == 0) {
                // Even adapter positions get the light gray background and odd ones white, so rows
                // alternate. Both branches set a colour because row views are recycled.
                helper.setBackgroundColor(R.id.parentLayout, mContext.getResources().getColor(R.color.primary_gray_light));
            } else {
                helper.setBackgroundColor(R.id.parentLayout, mContext.getResources().getColor(R.color.white));
            }
            //进出、名字显示
            helper.setText(R.id.flagText, item.status == 1 ? "进" :(item.status == 2 ? "出" : "未知"));
            // A record without a user shows an empty name instead of failing.
            helper.setText(R.id.text1, item.user != null ? item.user.name : "");
            helper.setText(R.id.text2, item.createTime);
            // Status 1 maps to gate entry, 2 to gate exit, and anything else to unknown. When the
            // record has a class, its name comes first, followed by five spaces.
            if (item.clazz != null) {
                helper.setText(R.id.text3, item.clazz.toString() +"     "+ (item.status == 1 ? "校门进" :(item.status == 2 ? "校门出" : "未知")));
            } else {
                helper.setText(R.id.text3, (item.status == 1 ? "校门进" :(item.status == 2 ? "校门出" : "未知")));
            }
            //快照显示,点击预览.
            ImageView inout_imageView = (ImageView)helper.getView(R.id.image);
            // getSnapshotUrl is null only when the record has no snapshot. Visibility is set in
            // both branches because recycled views keep their previous state.
            if (item.getSnapshotUrl() == null) {
                inout_imageView.setVisibility(View.GONE);
            } else {
                inout_imageView.setVisibility(View.VISIBLE);
                // Memory and disk caching are both off, so every bind fetches the snapshot again.
                Glide.with(mContext)
                        .load(item.getSnapshotUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存.
                        .centerCrop()
                        .skipMemoryCache(true)	//不做内存缓存.
                        .placeholder(R.drawable.ic_launcher)
                        .into(inout_imageView);
                inout_imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The thumbnail's on-screen bounds are measured at click time and stored
                        // on the item so the preview can animate from where the image currently
                        // sits.
                        Rect bounds = new Rect();
                        view.getGlobalVisibleRect(bounds);
                        item.mBounds = bounds;
                        // The preview gets a one-item list starting at index 0, so only this
                        // snapshot can be viewed.
                        List<KgInoutInfo> videos = new ArrayList<>();
                        videos.add(item);
                        GPreviewBuilder.from(KgInoutActivity.this)
                                .setData(videos)
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .setSingleFling(true)
                                .setDrag(true)
                                .start();
                    }
                });
            }
        }

    }
}
