/*
 * Shows an early-teaching course screen: a horizontal strip of hot courses, and a vertical list
 * whose content depends on the user's first role. Users whose first role is "ROLE_USER" get
 * experience lessons with the filter bar hidden. Others get the full course list and a filter bar
 * that opens a right-side popup for choosing a campus and an age group. Each response is unpacked
 * into parallel per-field lists that share one index per course. These lists are handed to the
 * adapters once, then cleared and refilled in place, followed by notifyDataSetChanged. Taps on
 * either list read the same index back to build the detail-screen extras.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.earlyteach.Classify;
import com.ixdador.friend.ui.earlyteach.ExperienceLessonDetailsActivity;
import com.ixdador.friend.ui.earlyteach.adapter.RecommendCourseAdapter;
import com.ixdador.friend.ui.earlyteach.adapter.TransverseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For the recommended list, ivLogo, tvCoursename, tvAge, tvClasshour, tvTeacher, tvTime, courseid
 * and lessonid are always cleared and filled together, so one position means one course in all of
 * them. The "hot" lists follow the same rule for the horizontal strip.
 */
public class TeachCenterCourseFragment extends SuperFragment {
    @BindView(R.id.rv_horizontal)
    RecyclerView rvHorizontal;
    @BindView(R.id.rv_recommend_course)
    RecyclerView rvRecommendCourse;
    /**
     * Stays 0 unless newInstance or the restored arguments supply a type.
     */
    private int mType;
    TransverseRecyclerAdapter transverseRecyclerAdapter;
    RecommendCourseAdapter recommendCourseAdapter;
    /**
     * Both grid adapters are created in initPopuptWindow, so they are null until the filter popup
     * has been built once.
     */
    private GridviewAdapter mydapter;
    private GridviewAdapter mydapter2;

    private View popupWindow_view1;
    private PopupWindow popupWindow;

    /**
     * Campus choices for the first grid. The click handler keeps exactly one of them checked.
     */
    private List<Classify> classifyList = new ArrayList<>();
    /**
     * Age-group choices for the second grid, rebuilt by getChoosingCondition with a trailing "全部"
     * entry.
     */
    private List<Classify> producingList = new ArrayList<>();
    private GridView gridView1;
    private GridView gridView2;
    /**
     * Holds whichever response list was handled last. All four loaders assign it, so it is only a
     * temporary holder while the parallel lists are filled.
     */
    List<EarlyTeachCourses> earlyTeachCourseslist;
    private List<Integer> courseid = new ArrayList<>();
    /**
     * Hot-course ids, indexed like ivLogohot, read when a strip item is tapped.
     */
    private List<Integer> courseidhot = new ArrayList<>();

    /**
     * The strip adapter receives only ivLogohot; of the other hot lists, only tvCoursenamehot and
     * courseidhot are read here, in the tap handler.
     */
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
    String role;
    /**
     * Parallel to producingList. Index i holds the id of age group i, and the final "全部" entry
     * maps to -1.
     */
    private List<Integer> agegroupid = new ArrayList<>();
    /**
     * Sent as "lessonid" to the detail screen. The experience-lesson loader stores the lesson's
     * own id here, and the other loaders store the course id.
     */
    private List<Integer> lessonid = new ArrayList<>();
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;

    @Override
    protected int getResourceId() {
        return R.layout.f_teachcenter_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        // Arguments win over the field, so a fragment recreated by the system still gets the type
        // that newInstance saved.
        if (getArguments() != null) {
            mType = getArguments().getInt("type", mType);
        }
        // Only the first entry of the stored user's roles decides which list is loaded.
        role = LocalStorageHelper.getUser().roles[0];
        // Plain users see experience lessons and cannot open the filter; all other roles load the
        // full course list and get a visible, clickable filter bar.
        if (role.equals("ROLE_USER")) {
            getLessonsExperience();
             rlScreen.setVisibility(View.GONE);
            rlScreen.setClickable(false);

        } else {
            getEarlyTeachData();
            rlScreen.setVisibility(View.VISIBLE);
            rlScreen.setClickable(true);
        }

        // The requests above are only enqueued here. Their success handlers call
        // notifyDataSetChanged on the adapters created by these two init calls, so those adapters
        // must be set before any response is handled.
        initHotcourse();
        initRecommend();
        getEarlyTeachHotData();

    }

    /**
     * Callers use this factory rather than the constructor, so the type also reaches afterCreate
     * through the arguments bundle.
     */
    public static TeachCenterCourseFragment newInstance(int type) {
        TeachCenterCourseFragment contentFragment = new
                TeachCenterCourseFragment();
        // mType is the type sent with the course, hot-course and experience-lesson requests. It is
        // also kept in the arguments, so it survives when the system recreates the fragment.
        contentFragment.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        contentFragment.setArguments(args);
        return contentFragment;

    }

    /**
     * Sets up the hot-course strip, with a tap opening ClassDetailsActivity for the tapped course.
     */
    public void initHotcourse() {
        //把数据源传进去。 控制RecyclerView的方向还有显示的样式（瀑布流还是表格等等）。
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置成横向排列

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHorizontal.setLayoutManager(linearLayoutManager);
        transverseRecyclerAdapter = new TransverseRecyclerAdapter(mContext, ivLogohot);
        transverseRecyclerAdapter.setOnItemClickLitener(new TransverseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes tvCoursenamehot and courseidhot, which getEarlyTeachHotData
                // fills in the same loop as the logos, so their sizes match the strip.
                Intent intent = new Intent(mContext, ClassDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", tvCoursenamehot.get(position));
                bundle.putInt("id", courseidhot.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        rvHorizontal.setAdapter(transverseRecyclerAdapter);
    }

    /**
     * Binds the recommended list to the parallel lists. A tap opens
     * ExperienceLessonDetailsActivity with the name, course id and lesson id at that position.
     */
    public void initRecommend() {
        recommendCourseAdapter = new RecommendCourseAdapter(mContext, ivLogo, tvCoursename, tvAge, tvClasshour, tvTeacher, tvTime);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvRecommendCourse.setLayoutManager(layoutManager);
        // Setting the orientation after the manager is attached still applies it; VERTICAL is also
        // the LinearLayoutManager default.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendCourseAdapter.setOnItemClickListener(new RecommendCourseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, ExperienceLessonDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", tvCoursename.get(position));
                bundle.putInt("id", courseid.get(position));
                // For rows from getEarlyTeachData or screenCourse, "id" and "lessonid" carry the
                // same course id. For experience lessons they differ.
                bundle.putInt("lessonid", lessonid.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rvRecommendCourse.setAdapter(recommendCourseAdapter);
    }


    /**
     * Order matters. The popup and its grid adapters must exist before getChoosingCondition's
     * response calls notifyDataSetChanged on them. The conditions are reloaded on every open,
     * which resets the selections to their defaults.
     */
    @OnClick(R.id.ll_screen)
    public void onViewClicked(View v) {
        getPopupWindow();
        getChoosingCondition();
        // Gravity.RIGHT with zero offsets pins the popup to the right edge of the window. Its
        // MATCH_PARENT height makes it a full-height side panel.
        popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);

    }

    /**
     * popupWindow is set to null whenever OK or an outside touch closes it. A non-null value
     * therefore means the old instance is still held: it is only dismissed here, and the caller
     * shows that same instance again.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        // 获取自定义布局文件popupwindow_right.xml的视图


        popupWindow_view1 = View.inflate(getActivity(), R.layout.popupwindow_right, null);

        // 创建PopupWindow实例,宽度WRAP_CONTENT,高度MATCH_PARENT
        popupWindow = new PopupWindow(popupWindow_view1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // 设置动画效果 [R.style.AnimationFade 是在style.xml中定义的style样式]

        popupWindow.setAnimationStyle(R.style.AnimationFade);

        gridView1 = (GridView) popupWindow_view1.findViewById(R.id.gridview1);

        gridView2 = (GridView) popupWindow_view1.findViewById(R.id.gridview2);
        Button btnOk = (Button) popupWindow_view1.findViewById(R.id.btn_ok);
        Button btnCancal = (Button) popupWindow_view1.findViewById(R.id.btn_cancal);

        // Reads the current selection and reloads the recommended list from it, then closes the
        // popup.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = "";
                String str2 = "";
                String producingName = "";
                int age = 0;
                // Leaves str holding the last checked campus name, or "" if none is checked.
                for (int i = 0; i < classifyList.size(); i++) {
                    if (classifyList.get(i).isChecked()) {
                        str = classifyList.get(i).getStr();

                    }
                }
                // Takes the first checked age group and its id from agegroupid at the same index.
                // For example, age groups A (id 3) and B (id 5) give producingList [A, B, 全部] and
                // agegroupid [3, 5, -1]. Checking B calls screenCourse(5), and checking "全部"
                // reloads the full list. If nothing is checked, producingName stays "" and age
                // stays 0, so screenCourse(0) runs.
                for (int i = 0; i < producingList.size(); i++) {
                    if (producingList.get(i).isChecked()) {
                        str2 = producingList.get(i).getStr();
                        producingName = str2;
                        age = agegroupid.get(i);
                        break;
                    }
                }

                if (producingName.equals("全部")) {
                    getEarlyTeachData();
                } else {
                    screenCourse(age);
                }

                // Nulling the field makes the next filter tap inflate a fresh popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }

        });

        // Cancel resets the choices but keeps the popup open.
        btnCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every campus before the default is re-applied below.
                for (int i = 0; i < classifyList.size(); i++) {

                    classifyList.get(i).setChecked(false);

                }
                // Resets to the defaults that getChoosingCondition sets: the first campus and the
                // trailing "全部" age group, when the lists have been loaded.
                if (!classifyList.isEmpty()) {
                    classifyList.get(0).setChecked(true);
                }

                for (int j = 0; j < producingList.size(); j++) {

                    producingList.get(j).setChecked(false);
                }
                if (!producingList.isEmpty()) {
                    producingList.get(producingList.size() - 1).setChecked(true);
                }
                // Empties the campus adapter's saved list, then redraws both grids so the reset
                // checks appear.
                mydapter.getSaveList().clear();
                mydapter.notifyDataSetChanged();
                mydapter2.notifyDataSetChanged();

            }
        });

        mydapter = new GridviewAdapter(classifyList, getActivity());
        gridView1.setAdapter(mydapter);
        // Single-select campus grid. Tapping the already-checked campus keeps it checked, so one
        // campus stays chosen.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                classifyList.get(position).setChecked(true);
                for (int i = 0; i < classifyList.size(); i++) {
                    if (i != position) {
                        classifyList.get(i).setChecked(false);
                    }
                }
                mydapter.notifyDataSetChanged();
            }
        });
        // 年龄段
        mydapter2 = new GridviewAdapter(producingList, getActivity());
        gridView2.setAdapter(mydapter2);
        // The age grid toggles instead, so tapping the checked entry leaves none checked. OK then
        // falls through to screenCourse(0).
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                producingList.get(position).setChecked(!producingList.get(position).isChecked());
                for (int i = 0; i < producingList.size(); i++) {
                    if (i != position) {
                        producingList.get(i).setChecked(false);
                    }
                }
                mydapter2.notifyDataSetChanged();
            }
        });

        // Returning true consumes touches inside the popup's view. Touches outside its bounds
        // close the popup inside inRangeOfView and are not consumed.
        popupWindow_view1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return inRangeOfView(popupWindow_view1, event);
            }
        });

    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges included. For
     * example, a view at x=100 with width 300 accepts rawX 100 to 400, while rawX 50 closes the
     * popup.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return false;
        }
        return true;
    }

    // 获取筛选条件
    public void getChoosingCondition() {
        // On success, rebuilds both choice lists from the server and applies the defaults: the
        // first campus and "全部". Any other response code shows the server's message instead.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getChoosing().enqueue(new KingsCallBack<ChooseCondition>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<ChooseCondition> response) {
                if (response.responseCode == 0) {
                    // All three lists are cleared together, so producingList and agegroupid stay
                    // index-aligned.
                    classifyList.clear();
                    producingList.clear();
                    agegroupid.clear();
                    for (int i = 0; i < response.responseObject.campus.size(); i++) {

                        classifyList.add(new Classify(response.responseObject.campus.get(i).name));
                        // Re-run on each pass, but only the first campus ends up checked. If there
                        // are no campuses, nothing is checked.
                        classifyList.get(0).setChecked(true);
                    }

                    for (int i = 0; i < response.responseObject.ageGroups.size(); i++) {
                        producingList.add(new Classify(response.responseObject.ageGroups.get(i).name));
                        agegroupid.add(response.responseObject.ageGroups.get(i).id);
                    }
                    // "全部" is appended at index ageGroups.size(), just after the real groups. The
                    // OK handler checks for this name and reloads everything instead of sending
                    // the -1 id.
                    producingList.add(new Classify("全部"));
                    agegroupid.add(-1);
                    producingList.get(response.responseObject.ageGroups.size()).setChecked(true);
                    mydapter.notifyDataSetChanged();
                    mydapter2.notifyDataSetChanged();

                } else {
                    showLongToast(response.responseResult);
                }
            }


        });
    }

    // 分页获取早教课程
    public void getEarlyTeachData() {
        // A single request with the arguments 0 and 100; no further pages are requested here.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllCourses(mType, 0, 100).enqueue(new RetrofitCallBack<RichHttpResponse<Page<List<EarlyTeachCourses>>>>(mContext, "正在加载") {
            @Override
            protected void onSuccess(RichHttpResponse<Page<List<EarlyTeachCourses>>> richResponse) {
                super.onSuccess(richResponse);

                // A nonzero code or a null page or content leaves the current list unchanged, with
                // no message.
                if (richResponse.responseCode == 0) {
                    if (null != richResponse.responseObject) {
                        earlyTeachCourseslist = richResponse.responseObject.content;
                        if (null != earlyTeachCourseslist) {
                            ivLogo.clear();
                            tvCoursename.clear();
                            tvAge.clear();
                            tvClasshour.clear();
                            tvTeacher.clear();
                            tvTime.clear();
                            courseid.clear();
                            lessonid.clear();
                            for (int i = 0; i < earlyTeachCourseslist.size(); i++) {
                                ivLogo.add(earlyTeachCourseslist.get(i).iconUrl);
                                tvCoursename.add(earlyTeachCourseslist.get(i).name);
                                tvAge.add(earlyTeachCourseslist.get(i).ageGroup);
                                // The lesson count is shown with the "节" suffix, for example 12
                                // becomes "12节".
                                tvClasshour.add(Integer.toString(earlyTeachCourseslist.get(i).num) + "节");
                                tvTeacher.add(earlyTeachCourseslist.get(i).teacherName);
                                tvTime.add(earlyTeachCourseslist.get(i).courseTime);
                                courseid.add(earlyTeachCourseslist.get(i).id);
                                // This list has no separate lesson id, so the course id fills
                                // lessonid too.
                                lessonid.add(earlyTeachCourseslist.get(i).id);
                            }
                            recommendCourseAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }


        });
    }

    // 获取早教热门课程
    public void getEarlyTeachHotData() {
        // Loads the hot courses for mType into the strip's parallel lists. A nonzero code or a
        // null list leaves the strip unchanged.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getHotCourses(mType).enqueue(new RetrofitCallBack<RichHttpResponse<List<EarlyTeachCourses>>>(mContext, "正在加载") {
            @Override
            protected void onSuccess(RichHttpResponse<List<EarlyTeachCourses>> richResponse) {
                super.onSuccess(richResponse);
                if (richResponse.responseCode == 0) {

                    earlyTeachCourseslist = richResponse.responseObject;
                    if (null != earlyTeachCourseslist) {
                        ivLogohot.clear();
                        tvCoursenamehot.clear();
                        tvAgehot.clear();
                        tvClasshourhot.clear();
                        tvTeacherhot.clear();
                        tvTimehot.clear();
                        courseidhot.clear();
                        for (int i = 0; i < earlyTeachCourseslist.size(); i++) {
                            ivLogohot.add(earlyTeachCourseslist.get(i).iconUrl);
                            tvCoursenamehot.add(earlyTeachCourseslist.get(i).name);
                            tvAgehot.add(earlyTeachCourseslist.get(i).ageGroup);
                            // The same "节" formatting as the recommended list.
                            tvClasshourhot.add(Integer.toString(earlyTeachCourseslist.get(i).num) + "节");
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

    // 筛选课程
    public void screenCourse(int ageGroupid) {
        Map<String, Object> map = new HashMap<>();
        // ageGroupId comes from agegroupid, and type is the fragment's type.
        map.put("ageGroupId", ageGroupid);
        map.put("type", mType);

        // Replaces the recommended list with the filtered courses, or shows the server message on
        // a nonzero code.
        RetrofitKingsFactory.getKingsEarlyTeachApi().ScreenCourse(map).enqueue(new KingsCallBack<List<EarlyTeachCourses>>(mContext, "正在加载", false) {

            @Override
            protected void onSuccess(KingsHttpResponse<List<EarlyTeachCourses>> response) {
                if (response.responseCode == 0) {
                    // Empties the list object from the previous response before the field points
                    // at the new one.
                    if (null != earlyTeachCourseslist) {
                        earlyTeachCourseslist.clear();
                    }
                    earlyTeachCourseslist = response.responseObject;
                    if (null != earlyTeachCourseslist) {
                        ivLogo.clear();
                        tvCoursename.clear();
                        tvAge.clear();
                        tvClasshour.clear();
                        tvTeacher.clear();
                        tvTime.clear();
                        courseid.clear();
                        lessonid.clear();
                        for (int i = 0; i < earlyTeachCourseslist.size(); i++) {
                            ivLogo.add(earlyTeachCourseslist.get(i).iconUrl);
                            tvCoursename.add(earlyTeachCourseslist.get(i).name);
                            tvAge.add(earlyTeachCourseslist.get(i).ageGroup);
                            tvClasshour.add(Integer.toString(earlyTeachCourseslist.get(i).num) + "节");
                            tvTeacher.add(earlyTeachCourseslist.get(i).teacherName);
                            tvTime.add(earlyTeachCourseslist.get(i).courseTime);
                            courseid.add(earlyTeachCourseslist.get(i).id);
                            lessonid.add(earlyTeachCourseslist.get(i).id);
                        }
                        recommendCourseAdapter.notifyDataSetChanged();
                    }

                } else {
                    showLongToast(response.responseResult);
                }
            }

        });
    }

    // 获取早教体验课
    public void getLessonsExperience() {
        // Experience lessons use different fields from the course loaders: courseName,
        // ageGroupName and time for the text. Here courseId and the lesson's own id go separately
        // into courseid and lessonid.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getLessonsExperience(mType).enqueue(new KingsCallBack<List<EarlyTeachCourses>>(mContext, "正在加载", false) {

            @Override
            protected void onSuccess(KingsHttpResponse<List<EarlyTeachCourses>> response) {
                if (response.responseCode == 0) {

                    earlyTeachCourseslist = response.responseObject;
                    if (null != earlyTeachCourseslist) {
                        ivLogo.clear();
                        tvCoursename.clear();
                        tvAge.clear();
                        tvClasshour.clear();
                        tvTeacher.clear();
                        tvTime.clear();
                        courseid.clear();
                        lessonid.clear();
                        for (int i = 0; i < earlyTeachCourseslist.size(); i++) {
                            ivLogo.add(earlyTeachCourseslist.get(i).iconUrl);
                            tvCoursename.add(earlyTeachCourseslist.get(i).courseName);
                            tvAge.add(earlyTeachCourseslist.get(i).ageGroupName);
                            tvClasshour.add(Integer.toString(earlyTeachCourseslist.get(i).num) + "节");
                            tvTeacher.add(earlyTeachCourseslist.get(i).teacherName);
                            tvTime.add(earlyTeachCourseslist.get(i).time);
                            courseid.add(earlyTeachCourseslist.get(i).courseId);
                            lessonid.add(earlyTeachCourseslist.get(i).id);
                        }
                        recommendCourseAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A nonzero code keeps the previous rows and shows the server's message.
                    showLongToast(response.responseResult);
                }
            }

        });
    }
}
