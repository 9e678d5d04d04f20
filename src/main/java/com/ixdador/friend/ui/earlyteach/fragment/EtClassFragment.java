/*
 * Builds a course screen in which one vertical RecyclerView, driven by vlayout's DelegateAdapter,
 * stacks four sections in order: a hot-courses title, a horizontal image gallery, a
 * recommended-courses title with a filter button, and course cards read from the static Config
 * arrays. The filter button makes sure a right-side PopupWindow with two GridViews exists and
 * shows it. It then asks the server for filter options, and the reply refills classifyList
 * (campuses, single choice) and producingList (age groups plus a trailing 全部 entry, multiple
 * choice). Confirm toasts the checked names and drops the window, and cancel unchecks everything.
 * Dismissing through confirm, an outside touch or onBackPressed also nulls popupWindow, so the
 * next filter tap builds a new window.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.GridviewAdapter;
import com.ixdador.friend.adapter.frament.BaseDelegateAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChooseCondition;
import com.ixdador.friend.bean.course.EarlyTeachCourses;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.earlyteach.Classify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程
 */
public class EtClassFragment extends SuperFragment {
    private GridView gridView1;             //第一个GridView
    private GridView gridView2;              //第二个GridView
    private GridviewAdapter mydapter;                     //第一个GridView的适配器
    private GridviewAdapter mydapter2;
    /**
     * The field is never reassigned. getChoosingCondition clears and refills this same object,
     * which is the one handed to mydapter in initPopuptWindow.
     */
    private List<Classify> classifyList = new ArrayList<Classify>();    //第一个GridView中的分类项
    private List<Classify> producingList = new ArrayList<Classify>();  //GridView2中的项目
    static ArrayList<String> namelist;
    private PopupWindow popupWindow;                           //弹出框
    private View popupWindow_view;

    public List<EarlyTeachCourses> earlyTeachCourseslist;     //课程列表数据
    DelegateAdapter delegateAdapter;
    private Unbinder unbinder;
    private RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    private List<Integer> mDatas;
    /**
     * Sections appear on screen in the order they are appended here, and initView passes the whole
     * list to delegateAdapter.
     */
    private List<DelegateAdapter.Adapter> mAdapters;//DelegateAdapter专用 recycleview适配器

    /**
     * Kept as a field so notifyAdapter can refresh the course section on its own.
     */
    BaseDelegateAdapter courseAdapter;//推荐课程适配器

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.et_class, null);
        namelist = new ArrayList<String>();
        // Must exist before initView runs, because initView appends every section to it.
        mAdapters = new LinkedList<>();
        namelist.add("zzz");
        getEarlyTeachData();
        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView = (RecyclerView) ButterKnife.findById(view, R.id.recycler);
        // VirtualLayoutManager lays out each section with the LayoutHelper its adapter supplies:
        // linear for the titles and gallery, grid for the courses.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // A pool owned by this RecyclerView alone, with at most five spare views kept for view
        // type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 5);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(delegateAdapter);
        // One-item title section; IMG_URLS[2] is R.drawable.ic_hotcourses.
        BaseDelegateAdapter titleAdapter5 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(), R.layout.vlayout_title2, 1, Config.TITLE_VIEW_TYPE3) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.name, "热门课程");
                holder.setImageResource(R.id.imgname, Config.IMG_URLS[2]);
            }
        };
        mAdapters.add(titleAdapter5);
        // One-item section holding a horizontal RecyclerView. Each bind rebuilds mDatas, a new
        // layout manager and a new GalleryAdapter, replacing mAdapter every time the section is
        // bound again.
        BaseDelegateAdapter bannerAdapter1 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(), R.layout.activity_recycler, 1, Config.GRID_VIEW_TYPE1) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                initDatas();
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.id_recyclerview_horizontal);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                //设置适配器
                mAdapter = new GalleryAdapter(getActivity(), mDatas);
                mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Shows the tapped gallery position, which GalleryAdapter reads at click
                        // time.
                        Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                recyclerView.setAdapter(mAdapter);
            }
        };
        mAdapters.add(bannerAdapter1);
        // One-item filter title section; IMG_URLS[3] is R.drawable.ic_recommend.
        BaseDelegateAdapter titleAdapter4 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(), R.layout.vlayout_et_screen, 1, Config.TITLE_VIEW_TYPE4) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.name, "推荐课程");
                holder.setText(R.id.namemore, "筛选");
                holder.setImageResource(R.id.imgname, Config.IMG_URLS[3]);
                // The listener is reset on each bind, and position is always 0 because the section
                // has one item.
                holder.getView(R.id.l_screen).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), "筛选" + position, Toast.LENGTH_SHORT).show();
                        //筛选选择
                        getPopupWindow();
                        getChoosingCondition();
                        popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
                    }
                });
            }
        };
        mAdapters.add(titleAdapter4);
        courseAdapter = initCourseAdapter();
        mAdapters.add(courseAdapter);
        delegateAdapter.setAdapters(mAdapters);

    }

    //推荐课程adapter
    public BaseDelegateAdapter initCourseAdapter() {
        // One column, so course cards stack one per row, with 10px side padding, 10px between rows
        // and a white background.
        GridLayoutHelper gridLayoutHelper5 = new GridLayoutHelper(1);
        gridLayoutHelper5.setPadding(10, 0, 10, 0);
        gridLayoutHelper5.setVGap(10);
        gridLayoutHelper5.setHGap(20);
        gridLayoutHelper5.setBgColor(Color.WHITE);
        // Item count 2 means positions 0 and 1 only. Every Config array has at least four entries,
        // so both indexes fit.
        return new BaseDelegateAdapter(mContext, gridLayoutHelper5,
                R.layout.recommend_courses_item, 2, Config.GRID_VIEW_TYPE4) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // Concatenating with "" turns an empty (null) array slot into the text "null"
                // instead of throwing.
                holder.setText(R.id.tv_coursename, "" + Config.COURSENAME[position]);
                holder.setText(R.id.tv_age, "" + Config.AGE[position]);
                holder.setText(R.id.tv_classhour, "" + Config.CLASSHOUR[position]);
                holder.setText(R.id.tv_teacher, "" + Config.TEACHER[position]);
                // A null time hides the time view. Because views are recycled, a card with a time
                // sets the text but never makes the view visible again.
                if (Config.TIME[position] == null) {
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.tv_time, "" + Config.TIME[position]);
                }
                // GRID_URL holds drawable resource ids, which Glide loads as local resources.
                int item = Config.GRID_URL[position];
                ImageView imageView = holder.getView(R.id.iv_logo);
                Glide.with(EtClassFragment.this.mContext).load(item).into(imageView);
                //布局点击事件
                holder.getView(R.id.ll_earlyclassroom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(EtClassFragment.this.mContext, Config.COURSENAME[position], Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EtClassFragment.this.mContext, ClassDetailsActivity.class);
                        startActivity(intent);
                    }
                });

            }

        };
    }

    /**
     * Each call replaces mDatas with a new list of thirteen copies of the same drawable id; the
     * gallery binder calls it on every bind.
     */
    private void initDatas() {
        mDatas = new ArrayList<Integer>(Arrays.asList(R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg,R.drawable.videoimg));
    }

    private void initData() {
    }

    /**
     * Plain factory; no arguments are put in a Bundle.
     */
    public static EtClassFragment newInstance() {
        return new EtClassFragment();
    }

    /**
     * @param view 点击弹出popupwindow
     */
    public void click(View view) {
        getPopupWindow();
        //在指定的位置显示popupwindow  Gravity.RIGHT /TOP 上下左右对齐  0，0：偏移量
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    /**
     * 获取PopupWindow实例
     */
    private void getPopupWindow() {
        // Creates the window only when none exists. An existing window is just dismissed and kept,
        // so callers can always show popupWindow afterwards.
        if (null != popupWindow) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * 创建PopupWindow
     */
    public void initPopuptWindow() {
        // The popup wraps its content in width, fills the height, and is focusable (the fourth
        // constructor argument), so it takes key and touch focus while shown.
        popupWindow_view = View.inflate(getActivity(), R.layout.popupwindow_right, null);
        popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        gridView1 = (GridView) popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = (GridView) popupWindow_view.findViewById(R.id.gridview2);
        Button btnok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
        Button btncancal = (Button) popupWindow_view.findViewById(R.id.btn_cancal);

        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // region keeps the last checked campus. The single-choice listener on gridView1
                // leaves at most one checked, so this is that one, or "" if none is.
                String region = "";
                String project = "";

                for (int i = 0; i < classifyList.size(); i++) {
                    if (classifyList.get(i).isChecked()) {
                        region = classifyList.get(i).getStr();
                    }
                }
                // Covers every age group and stops before the trailing 全部 entry. Each checked name
                // gets a leading comma, e.g. region "A" plus entries "3-4" and "5-6" gives
                // "A,3-4,5-6".
                for (int i = 0; i < producingList.size() - 1; i++) {
                    if (producingList.get(i).isChecked()) {
                        project = project + "," + producingList.get(i).getStr();
                    }
                }
                // With no campus checked and age groups "3-4" and "5-6" checked, the text is
                // ",3-4,5-6", starting with a comma.
                Toast.makeText(getActivity(), region + project, Toast.LENGTH_SHORT).show();
                // Nulling after dismiss makes the next filter tap build a fresh window and
                // adapters over the same lists. The check marks survive until the next server
                // reply clears and refills them.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        btncancal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel unchecks both lists and refreshes both grids but leaves the popup open.
                // Only mydapter's saved list is cleared.
                for (int i = 0; i < classifyList.size(); i++) {
                    classifyList.get(i).setChecked(false);
                }
                for (int i = 0; i < producingList.size(); i++) {
                    producingList.get(i).setChecked(false);
                }
                mydapter.getSaveList().clear();
                mydapter.notifyDataSetChanged();
                mydapter2.notifyDataSetChanged();
            }
        });
        //第一个GridView的填充
        mydapter = new GridviewAdapter(classifyList, getActivity());
        gridView1.setAdapter(mydapter);

        //第一个GridView的监听事件
        gridView1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Tapping a checked campus keeps it checked, so a campus can only be unchecked
                // through cancel.
                classifyList.get(position).setChecked(true);
                // 单选：其余项取消选中
                for (int i = 0; i < classifyList.size(); i++) {
                    if (i != position) {
                        classifyList.get(i).setChecked(false);
                    }
                }
                mydapter.notifyDataSetChanged();
            }
        });

        // mydapter2 shows producingList, including the trailing 全部 entry that the click listener
        // below relies on.
        mydapter2 = new GridviewAdapter(producingList, getActivity());
        gridView2.setAdapter(mydapter2);
        //第二个GridView的监听事件，点击时选中，取消和显示不同样式。
        gridView2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int posithion, long arg3) {
                // Every tap flips the tapped entry first; the 全部 handling below works from that
                // new state.
                producingList.get(posithion).setChecked(!producingList.get(posithion).isChecked());
                // The last entry is always the 全部 item appended in getChoosingCondition. Tapping
                // it gives every entry its new check state.
                if (posithion == producingList.size() - 1) {
                    boolean allChecked = producingList.get(posithion).isChecked();
                    for (int i = 0; i < producingList.size(); i++) {
                        producingList.get(i).setChecked(allChecked);
                    }
                }
                // After the toggle, 全部 stays checked only if no other entry is unchecked. Unchecking
                // any other entry therefore clears 全部.
                boolean allClick = false;
                for (int i = 0; i < producingList.size(); i++) {
                }
                // Scans every entry except 全部 and stops at the first unchecked one. With [3-4
                // checked, 5-6 unchecked, 全部], the loop stops at index 1 and 全部 is cleared. With
                // only 全部 in the list, the loop never runs and 全部 ends up checked.
                for (int i = 0; i < producingList.size() - 1; i++) {
                    if (producingList.get(i).isChecked()) {
                        allClick = false;
                    } else {
                        allClick = true;
                        break;
                    }
                }
                if (allClick) {
                    producingList.get(producingList.size() - 1).setChecked(false);
                } else {
                    producingList.get(producingList.size() - 1).setChecked(true);
                }
                mydapter2.notifyDataSetChanged();
            }
        });
        /**
         * 触摸popupwindow外部，popupwindow消失
         */
        popupWindow_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return inRangeOfView(popupWindow_view, event);
            }
        });
    }

    /**
     * 是否点击到外部
     */
    private boolean inRangeOfView(View view, MotionEvent event) {
        // Uses raw screen coordinates on both sides, so the result does not depend on which window
        // delivered the event. For a view at x=600 and 400 wide, rawX 500 is outside, while 600
        // and 1000 count as inside because the edges are inclusive.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (event.getRawX() < x || event.getRawX() > (x + view.getWidth()) || event.getRawY() < y || event.getRawY() > (y + view.getHeight())) {
            // Dismisses and nulls the window like the confirm button does, so the next filter tap
            // rebuilds it.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    /**
     * Fragments get no back-press callback, so the hosting activity has to call this. It only
     * closes an open popup and never consumes or reports the press.
     */
    public void onBackPressed() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    public void getEarlyTeachData() {
    }

    public void getEarlyTeachHotData() {
    }


    /**
     * Refreshes the course section first, then every section through delegateAdapter.
     */
    public void notifyAdapter() {
        courseAdapter.notifyDataSetChanged();
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a list of drawable resource ids as images in a row. Click callbacks go to an optional
     * listener that must be set before rows are bound.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<Integer> mDatas;

        /**
         * Both callbacks receive the row's item view and its layout position at the time of the
         * touch.
         */
        public interface OnItemClickLitener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        private OnItemClickLitener mOnItemClickLitener;

        /**
         * Rows bound while this is null get no click or long-click handlers, and setting it later
         * does not reach them until they are bound again.
         */
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        /**
         * Stores the passed list itself, so changes made to that list through the reference show
         * up on the next bind.
         */
        public GalleryAdapter(Context context, List<Integer> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;

            /**
             * mImg is left unset here and filled by onCreateViewHolder right after construction.
             */
            public ViewHolder(View arg0) {
                super(arg0);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; RecyclerView attaches it itself.
            View view = mInflater.inflate(
                    R.layout.activity_recycler_item, arg0, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (ImageView) view
                    .findViewById(R.id.id_index_gallery_item_image);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {

            // Each entry is a drawable resource id, not a URL.
            viewHolder.mImg.setImageResource(mDatas.get(i));
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when the click happens instead of capturing i, so it
                        // stays right if rows move after binding.
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
                    }
                });

                viewHolder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(viewHolder.itemView, pos);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }

        }

    }

    /**
     * View-type constants for the delegate sections plus static content arrays. The five String
     * arrays are ten null slots each, and only the first two slots are read by the course section.
     */
    interface Config {
        int GRID_VIEW_TYPE1 = 10;
        int GRID_VIEW_TYPE4 = 8;
        int TITLE_VIEW_TYPE3 = 13;
        int TITLE_VIEW_TYPE4 = 14;
        String COURSENAME[] = new String[10];
        String AGE[] = new String[10];
        String CLASSHOUR[] = new String[10];
        String TEACHER[] = new String[10];
        String TIME[] = new String[10];
        /**
         * Title sections read index 2 (ic_hotcourses) and index 3 (ic_recommend).
         */
        int IMG_URLS[] = {R.drawable.ic_earlyclass, R.drawable.ic_earlyrecommend, R.drawable.ic_hotcourses,
                R.drawable.ic_recommend, R.drawable.ic_earlyclass, R.drawable.ic_earlyclass, R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass, R.drawable.ic_earlyclass, R.drawable.ic_earlyclass};

        /**
         * Four drawable ids, of which the two-item course section uses indexes 0 and 1.
         */
        int GRID_URL[] = {R.drawable.videoimg,
                R.drawable.videoimg,
                R.drawable.videoimg,
                R.drawable.videoimg,
        };
    }

    //获取筛选集合
    public void getChoosingCondition() {
        // Asynchronous request whose callback shows "正在加载" as its loading text. It has to run
        // after initPopuptWindow has created mydapter and mydapter2, because the success path
        // refreshes them.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getChoosing().enqueue(new KingsCallBack<ChooseCondition>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<ChooseCondition> response) {
                // A responseCode of 0 is the only success case. Any other code leaves both lists
                // as they were and shows responseResult.
                if (response.responseCode == 0) {
                    // Both lists are cleared before refilling, so a second request replaces the
                    // options instead of appending to them, and all earlier check marks are lost.
                    classifyList.clear();
                    producingList.clear();
                    for (int i = 0; i < response.responseObject.campus.size(); i++) {
                        classifyList.add(new Classify(response.responseObject.campus.get(i).name));
                    }
                    for (int i = 0; i < response.responseObject.ageGroups.size(); i++) {
                        producingList.add(new Classify(response.responseObject.ageGroups.get(i).name));
                    }
                    // 全部 is always appended last, which is the position the gridView2 listener and
                    // the confirm loop treat as the select-all entry.
                    producingList.add(new Classify("全部"));
                    mydapter.notifyDataSetChanged();
                    mydapter2.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
