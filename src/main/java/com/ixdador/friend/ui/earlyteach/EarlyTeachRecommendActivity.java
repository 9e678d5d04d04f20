/*
 * Shows course recommendations for the category passed in the "type" extra: a horizontal strip of
 * hot courses and a vertical list of recommended courses, both requested from the early-teach API
 * when the activity is created. Each list is backed by parallel lists of strings and ids that
 * share one index per course. The network callbacks clear and refill those lists in place and then
 * notify the adapter, and click handlers read the name and id at the tapped position to open
 * ClassDetailsActivity. Tapping the screen bar opens a right-side popup with campus and age-group
 * grids whose options are reloaded on every open. Confirming either reloads the full list or asks
 * the server for the chosen age group's courses.
 */
package com.ixdador.friend.ui.earlyteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.GridviewAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ChooseCondition;
import com.ixdador.friend.bean.course.EarlyTeachCourses;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.adapter.RecommendCourseAdapter;
import com.ixdador.friend.ui.earlyteach.adapter.TransverseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarlyTeachRecommendActivity extends SuperFragmentActivity{
    /**
     * The bar whose tap runs onViewClicked and opens the filter popup.
     */
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    //顶部推荐
    @BindView(R.id.rv_horizontal)
    RecyclerView rvHorizontal;
    //推荐课程
    @BindView(R.id.rv_recommend_course)
    RecyclerView rvRecommendCourse;

    /**
     * Null until the first open, and again after confirming or touching outside; while it is
     * non-null the same window and grids are reused.
     */
    private PopupWindow popupWindow;
    private View popupWindow_view;
    private GridView gridView1, gridView2;
    private GridviewAdapter mydapter;
    private GridviewAdapter mydapter2;
    /**
     * Campus options shown in gridView1.
     */
    private List<Classify> classifyList = new ArrayList<>();
    /**
     * Age-group options shown in gridView2, followed by a trailing "全部" entry; index i lines up
     * with agegroupid at index i.
     */
    private List<Classify> producingList = new ArrayList<>();
    /**
     * Ids of the recommended courses, index-aligned with ivLogo, tvCoursename, tvAge, tvClasshour,
     * tvTeacher and tvTime; all seven are cleared and refilled in one loop so one position names
     * one course.
     */
    private List<Integer> courseid = new ArrayList<>();
    /**
     * Same alignment for the hot strip: courseidhot and tvCoursenamehot share positions with
     * ivLogohot, which drives the horizontal adapter.
     */
    private List<Integer> courseidhot = new ArrayList<>();
    private List<String> ivLogo = new ArrayList<>();
    private List<String> ivLogohot = new ArrayList<>();
    private List<String> tvCoursename = new ArrayList<>();
    private List<String> tvCoursenamehot = new ArrayList<>();
    private List<String> tvAge = new ArrayList<>();
    private List<String> tvAgehot = new ArrayList<>();
    private List<String> tvClasshour = new ArrayList<>();
    private List<String> tvClasshourhot = new ArrayList<>();
    private List<String> tvTeacher = new ArrayList<>();
    private List<String> tvTeacherhot = new ArrayList<>();
    private List<String> tvTime = new ArrayList<>();
    private List<String> tvTimehot = new ArrayList<>();
    /**
     * Age-group ids parallel to producingList; the "全部" entry is given -1.
     */
    private List<Integer> agegroupid = new ArrayList<>();
    /**
     * Category from the "type" intent extra, default 0; it picks the title and is sent with every
     * course request.
     */
    private int mType;

    /**
     * Assigned by all three course callbacks, so it holds whichever response arrived last.
     */
    List<EarlyTeachCourses> earlyTeachCourseslist;
    RecommendCourseAdapter recommendCourseAdapter;
    TransverseRecyclerAdapter transverseRecyclerAdapter;

    @Override
    protected int getResourceId() {
        return R.layout.a_earlyteach_recommend;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mType=getIntent().getIntExtra("type",0);
        // The title is derived from mType, so the extra must be read first.
        initTitleBar(getTypeTitle());
        // Both adapters are built before the requests start, because the callbacks notify them
        // after refilling their lists.
        initHotcourse();
        initRecommend();
        getEarlyTeachData();
        getEarlyTeachHotData();
    }
    private String getTypeTitle(){
        // Types 0 to 3 each get their own title; any other value falls back to the type 0 title.
        return mType==0?"早教推荐":mType==1?"探索馆推荐":mType==2?"幼儿园推荐":mType==3?"艺术中心推荐":"早教推荐";
    }

    @OnClick(R.id.ll_screen)
    public void onViewClicked(View view) {
        // Building the popup first makes sure mydapter and mydapter2 exist when the condition
        // callback notifies them; an existing window is only dismissed here and then shown again
        // below.
        getPopupWindow();
        // Reloads the options on every open, which resets the checked campus and age group to
        // their defaults.
        getChoosingCondition();
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    /**
     * 热门课程
     */
    public void initHotcourse() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        rvHorizontal.setLayoutManager(layoutManager);
        //设置为横向排列
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置Adapter
        transverseRecyclerAdapter = new TransverseRecyclerAdapter(mContext, ivLogohot);
        transverseRecyclerAdapter.setOnItemClickLitener(new TransverseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the hot lists, so the name and id come from the same course
                // whose logo was tapped.
                Intent intent = new Intent(mContext, ClassDetailsActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("name", tvCoursenamehot.get(position));
                bundle.putInt("id",courseidhot.get(position));

                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        //设置RecyclerView 布局
        rvHorizontal.setAdapter(transverseRecyclerAdapter);
    }

    /**
     * 推荐课程
     */
    public void initRecommend() {
        // The adapter is handed the six display lists; getEarlyTeachData and screenCourse refill
        // these same list objects in place rather than reassigning the fields.
        recommendCourseAdapter = new RecommendCourseAdapter(mContext, ivLogo,
                tvCoursename, tvAge, tvClasshour, tvTeacher, tvTime);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvRecommendCourse.setLayoutManager(layoutManager);
        //设置为竖向排列
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Name and id are looked up at the tapped position in tvCoursename and courseid, which are
        // filled in the same loop as the display lists.
        recommendCourseAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(mContext, ClassDetailsActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("name", tvCoursename.get(position));
            bundle.putInt("id",courseid.get(position));

            intent.putExtras(bundle);
            startActivity(intent);
        });
        //设置RecyclerView 布局
        rvRecommendCourse.setAdapter(recommendCourseAdapter);
    }

    /**
     * 弹窗筛选
     */
    private void getPopupWindow() {
        // A non-null window was built earlier and not discarded; it is dismissed and the caller
        // shows it again, so no second window is created.
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {

        // 获取布局文件popupwindow_right的视图
        popupWindow_view = View.inflate(this, R.layout.popupwindow_right, null);
        // 创建PopupWindow实例，宽度自适应，高度填满
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // gridView1 holds campus options and gridView2 age-group options.
        gridView1 = (GridView) popupWindow_view.findViewById(R.id.gridview1);
        gridView2 = (GridView) popupWindow_view.findViewById(R.id.gridview2);

        Button btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
        Button btn_cancal = (Button) popupWindow_view.findViewById(R.id.btn_cancal);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // s2 and s2age stay "" and 0 when no age group is checked, which the gridView2
                // toggle allows; the else branch then calls screenCourse(0).
                String s1 = "";
                String s2 = "";
                int s2age = 0;
                // 然后判断下哪些tv 标签被点击了，然后获取点击了的标签，
                for (int i = 0; i < classifyList.size(); i++) {
                    // This loop has no break, so s1 ends up as the last checked campus.
                    if (classifyList.get(i).isChecked()) {
                        s1 = classifyList.get(i).getStr();
                    }
                }

                // Takes the first checked age group and the id at the same index, e.g. with groups
                // [A, B] and B checked, s2 is B and s2age is agegroupid.get(1).
                for (int i = 0; i < producingList.size(); i++) {
                    if (producingList.get(i).isChecked()) {
                        s2 = producingList.get(i).getStr();
                        s2age = agegroupid.get(i);
                        break;
                    }
                }

                // The "全部" entry reloads the unfiltered list instead of screening with its -1 id.
                if (s2.equals("全部"))
                    getEarlyTeachData();
                else
                    screenCourse(s2age);

                // Dropping the reference makes the next tap on the screen bar build a fresh
                // window.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Restores the default choices without closing the window or reloading courses.
        btn_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 改变boolean值，用于改变tv背景色
                for (int i = 0; i < classifyList.size(); i++) {
                    classifyList.get(i).setChecked(false);
                }
                // The first campus entry, when there is one, becomes the default again.
                if (!classifyList.isEmpty())
                    classifyList.get(0).setChecked(true);
                for (int i = 0; i < producingList.size(); i++) {
                    producingList.get(i).setChecked(false);
                }
                // After a successful load the last age-group entry is "全部", so this rechecks it.
                if (!producingList.isEmpty())
                    producingList.get(producingList.size() - 1).setChecked(true);

                // Also empties the campus adapter's saved list before both grids redraw.
                mydapter.getSaveList().clear();

                mydapter.notifyDataSetChanged();
                mydapter2.notifyDataSetChanged();// 刷新UI
            }
        });
        // The adapters take the shared option lists, so the condition callback only clears,
        // refills and notifies.
        mydapter = new GridviewAdapter(classifyList, this);
        gridView1.setAdapter(mydapter);
        // 绑定一个点击事件
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 改变boolean值，用于改变tv背景色
                classifyList.get(position).setChecked(true);
                for (int i = 0; i < classifyList.size(); i++) {
                    if (i != position)
                        classifyList.get(i).setChecked(false);
                }
                mydapter.notifyDataSetChanged();// 刷新UI

            }
        });
        mydapter2 = new GridviewAdapter(producingList, this);
        gridView2.setAdapter(mydapter2);
        // 绑定一个点击事件
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 改变boolean值，用于改变tv背景色
                producingList.get(position).setChecked(!producingList.get(position).isChecked());
                for (int i = 0; i < producingList.size(); i++) {
                    if (i != position)
                        producingList.get(i).setChecked(false);
                }
                mydapter2.notifyDataSetChanged();// 刷新UI
            }
        });
        // 设置一个触摸消失的事件
        popupWindow_view.setOnTouchListener((v, event) -> {
            // A touch outside falls through (false) after inRangeOfView has closed the window; a
            // touch inside is consumed.
            return inRangeOfView(popupWindow_view, event);
        });
    }

    // 触摸点在视图外时关闭弹窗
    private boolean inRangeOfView(View view, MotionEvent ev) {
        // Compares raw screen coordinates with the view's on-screen bounds, edges counted as
        // inside. Example: a view at x 600 with width 480 spans 600 to 1080, so a touch at raw x
        // 500 closes the popup.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < (float) x || ev.getRawX() > (float) (x + view.getWidth())
                || ev.getRawY() < (float) y || ev.getRawY() > (float) (y + view.getHeight())) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    /**
     * 获取筛选条件分类
     */
    public void getChoosingCondition() {

        RetrofitKingsFactory.getKingsEarlyTeachApi().getChoosing().enqueue(new KingsCallBack<ChooseCondition>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<ChooseCondition> response) {
                // Old options are cleared before refilling, so reopening the popup does not
                // duplicate them.
                if (response.responseCode == 0 && response.responseObject != null) {
                    classifyList.clear();
                    producingList.clear();
                    agegroupid.clear();

                    for (int i = 0; i < response.responseObject.campus.size(); i++) {
                        classifyList.add( new Classify(response.responseObject.campus.get(i).name));
                        // Runs once per campus but always marks index 0, so the first campus is
                        // the default; with no campuses nothing is checked.
                        classifyList.get(0).setChecked(true);
                    }

                    for (int i = 0; i < response.responseObject.ageGroups.size(); i++) {
                        producingList.add( new Classify(response.responseObject.ageGroups.get(i).name));
                        agegroupid.add(response.responseObject.ageGroups.get(i).id);
                    }
                    // "全部" is appended after the server's groups with id -1; with three groups it
                    // sits at index 3, which is ageGroups.size(), and becomes the default.
                    producingList.add( new Classify("全部"));
                    agegroupid.add(-1);
                    producingList.get(response.responseObject.ageGroups.size()).setChecked(true);// 设置"全部"为默认点击
                    // These adapters come from initPopuptWindow, which onViewClicked runs before
                    // this request.
                    mydapter.notifyDataSetChanged();
                    mydapter2.notifyDataSetChanged();
                } else {
                    // Any other response leaves the previous options in place and shows the
                    // server's message.
                    showLongToast(response.responseResult);
                }
            }
        });
    }
    public void getEarlyTeachData() {

        // Requests the unfiltered course list for mType with the arguments 0 and 100.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllCourses(mType,0,100).enqueue(new RetrofitCallBack<RichHttpResponse<Page<List<EarlyTeachCourses>>>>(mContext,"正在加载") {
            @Override
            protected void onSuccess(RichHttpResponse<Page<List<EarlyTeachCourses>>> response) {
                super.onSuccess(response);
                // Needs code 0 and a body; other responses leave the current list untouched and
                // show no message.
                if (response.responseCode == 0 && response.responseObject != null) {
                    earlyTeachCourseslist=response.responseObject.content;
                    // A null content also leaves the displayed list as it was.
                    if (earlyTeachCourseslist != null) {
                        ivLogo.clear();
                        tvCoursename.clear();
                        tvAge.clear();
                        tvClasshour.clear();
                        tvTeacher.clear();
                        tvTime.clear();
                        courseid.clear();
                        for (int i = 0; i < earlyTeachCourseslist.size(); i++) {
                            ivLogo.add(earlyTeachCourseslist.get(i).iconUrl);
                            tvCoursename.add(earlyTeachCourseslist.get(i).name);
                            tvAge.add(earlyTeachCourseslist.get(i).ageGroup);
                            // Class-hour text is the count with "节" appended, e.g. 12 becomes
                            // "12节".
                            tvClasshour.add(Integer.toString(earlyTeachCourseslist.get(i).num)+"节");
                            tvTeacher.add(earlyTeachCourseslist.get(i).teacherName);
                            tvTime.add(earlyTeachCourseslist.get(i).courseTime);
                            courseid.add(earlyTeachCourseslist.get(i).id);
                        }
                        recommendCourseAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    public void getEarlyTeachHotData() {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getHotCourses(mType).enqueue(new RetrofitCallBack<RichHttpResponse<List<EarlyTeachCourses>>>(mContext,"正在加载") {
            @Override
            protected void onSuccess(RichHttpResponse<List<EarlyTeachCourses>> response) {

                super.onSuccess(response);
                // Only the code is checked here; a null body is caught by the list check below.
                if (response.responseCode == 0) {
                    // Overwrites the shared earlyTeachCourseslist, so it may no longer hold the
                    // recommended courses.
                    earlyTeachCourseslist = response.responseObject;
                    if (earlyTeachCourseslist != null) {
                        ivLogohot.clear();
                        tvCoursenamehot.clear();
                        tvAgehot.clear();
                        tvClasshourhot.clear();
                        tvTeacherhot.clear();
                        tvTimehot.clear();
                        courseidhot.clear();
                        // Age, hours, teacher and time are filled in step with the ids and names
                        // read by the hot click handler.
                        for (int i = 0; i < earlyTeachCourseslist.size(); i++) {
                            ivLogohot.add(earlyTeachCourseslist.get(i).iconUrl);
                            tvCoursenamehot.add(earlyTeachCourseslist.get(i).name);
                            tvAgehot.add(earlyTeachCourseslist.get(i).ageGroup);
                            tvClasshourhot.add(Integer.toString(earlyTeachCourseslist.get(i).num)+"节");
                            tvTeacherhot.add(earlyTeachCourseslist.get(i).teacherName);
                            tvTimehot.add(earlyTeachCourseslist.get(i).courseTime);
                            courseidhot.add(earlyTeachCourseslist.get(i).id);
                        }
                        transverseRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }

    public void screenCourse(int ageGroupid) {
        Map map = new HashMap();
        // The filter sends the age group id together with the screen's type.
        map.put("ageGroupId",ageGroupid);
        map.put("type",mType);
        // Unlike getEarlyTeachData, a failing code here shows the server's message.
        RetrofitKingsFactory.getKingsEarlyTeachApi().ScreenCourse(map).enqueue(new KingsCallBack<List<EarlyTeachCourses>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<EarlyTeachCourses>> response) {
                if (response.responseCode == 0) {
                    // Empties the previous response's list before the reference is replaced; the
                    // display lists are separate lists and keep their entries.
                    if (earlyTeachCourseslist != null)
                        earlyTeachCourseslist.clear();
                    earlyTeachCourseslist = response.responseObject;
                    // A null body leaves the display lists as they were, though
                    // earlyTeachCourseslist is now null.
                    if (earlyTeachCourseslist != null) {
                        ivLogo.clear();
                        tvCoursename.clear();
                        tvAge.clear();
                        tvClasshour.clear();
                        tvTeacher.clear();
                        tvTime.clear();
                        courseid.clear();
                        // Same refill as getEarlyTeachData, keeping positions aligned for the
                        // recommend click handler.
                        for (int i = 0; i < earlyTeachCourseslist.size(); i++) {
                            ivLogo.add(earlyTeachCourseslist.get(i).iconUrl);
                            tvCoursename.add(earlyTeachCourseslist.get(i).name);
                            tvAge.add(earlyTeachCourseslist.get(i).ageGroup);
                            tvClasshour.add(Integer.toString(earlyTeachCourseslist.get(i).num)+"节");
                            tvTeacher.add(earlyTeachCourseslist.get(i).teacherName);
                            tvTime.add(earlyTeachCourseslist.get(i).courseTime);
                            courseid.add(earlyTeachCourseslist.get(i).id);
                        }
                        recommendCourseAdapter.notifyDataSetChanged();
                    }

                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
