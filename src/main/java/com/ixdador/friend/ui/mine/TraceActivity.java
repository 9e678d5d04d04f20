/*
 * Routes taps on the tiles of a "my footprints" screen to other screens, choosing each destination
 * from the stored user's role and two membership flags. Tiles with ll_explore_, ll_teach_,
 * ll_nursery_ and ll_act_ ids form groups, and the "type" extra tells shared destination screens
 * which group the tap came from. Most tiles build an Intent and start it at once. The
 * ll_teach_after tile, for a user who is neither teacher nor class leader, instead calls
 * getChildren, which fills five shared lists from a network response and then picks the next
 * screen by how many children came back.
 */
package com.ixdador.friend.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.SuperActivity;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.earlyteach.BabyPerformActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.AllChildrenActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.ChildTestActivity;
import com.ixdador.friend.ui.earlyteach.ClassHourActivity;
import com.ixdador.friend.ui.earlyteach.CurriculumActivity;
import com.ixdador.friend.ui.earlyteach.EtMainActivity;
import com.ixdador.friend.ui.earlyteach.LeaveHistoryActivity;
import com.ixdador.friend.ui.earlyteach.teacher.EarlyTeachMainActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherChildTestActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyCurriculumActivity;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;
import com.ixdador.friend.ui.home.recipe.RecipezWeekAty;
import com.ixdador.friend.ui.kindergarten.KinderMainActivity;
import com.ixdador.friend.ui.login.AddChildActivity;
import com.ixdador.friend.ui.mine.gold.GoldDetailActivity;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;
import com.ixdador.friend.v2.ticket.mine.TicketAndCardTabActivity;

import java.util.ArrayList;
import java.util.List;

public class TraceActivity extends SuperActivity {

    /**
     * Five parallel lists: index i in each list describes the same child from the last successful
     * getChildren response. They are rebuilt on each success and handed on as extras only when
     * there are two or more children.
     */
    ArrayList<String> childtestlogolist = new ArrayList<>();
    ArrayList<String> childtestchildnamelist = new ArrayList<>();
    ArrayList<String> childtestboyorgirllist = new ArrayList<>();
    ArrayList<String> childtestagelist = new ArrayList<>();
    ArrayList<Integer> childtestchildidlist = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        initTitleBar("我的足迹");
    }

    @Override
    protected int getResourceId() {
        return R.layout.activity_trace;
    }

    /**
     * Returns false whenever the user's kindergarten flag equals 1. Otherwise it returns true
     * unless the first role is ROLE_TEACHER or ROLE_CLASS_LEADER. For example, flag 0 with any
     * other first role gives true, so the tile opens the empty screen. Only roles[0] is read, so
     * roles must hold at least one entry.
     */
    private boolean isKinderEmptyView() {
        User mUser = LocalStorageHelper.getUser();
        if (mUser.getKindergarten() == 1) {
            return false;
        } else {
            return !mUser.roles[0].equals("ROLE_TEACHER") && !mUser.roles[0].equals("ROLE_CLASS_LEADER");
        }
    }

    /**
     * Same rule as isKinderEmptyView, but keyed on the teach-center flag, and only the ll_teach_
     * tiles use it. For example, teach-center 0 with ROLE_CLASS_LEADER first gives false, so the
     * real screen opens.
     */
    private boolean isTeacherEmptyView() {
        User mUser = LocalStorageHelper.getUser();
        if (mUser.getTeachCenter() == 1) {
            return false;
        } else {
            return !mUser.roles[0].equals("ROLE_TEACHER") && !mUser.roles[0].equals("ROLE_CLASS_LEADER");
        }
    }

    /**
     * Each case builds its own Intent and starts it, except the non-teacher branch of
     * ll_teach_after. The explore and act tiles pass type 1 or 3 to the same screens, so the
     * destination screens tell the groups apart only by that extra.
     */
    @OnClick({R.id.ll_explore_mine_period, R.id.ll_explore_my_lesson, R.id.ll_explore_my_leave, R.id.ll_explore_more, R.id.ll_teach_my_lesson, R.id.ll_teach_my_leave, R.id.ll_teach_baby_perform, R.id.ll_teach_more, R.id.ll_nursery_lesson_info, R.id.ll_nursery_examine, R.id.ll_nursery_meals, R.id.ll_nursery_baby_perform, R.id.ll_nursery_more, R.id.ll_act_mine_period, R.id.ll_act_my_lesson, R.id.ll_act_my_leave, R.id.ll_act_baby_perform, R.id.ll_act_more, R.id.ll_search_record, R.id.ll_teach_after})
    public void onViewClicked(View view) {
        Intent intent;
        // Evaluated once per click, before the switch, even though only the ll_nursery_ cases read
        // it. It re-reads the stored user each time, so a change to that user takes effect on the
        // next tap.
        boolean isKindEmptyView = isKinderEmptyView();
        switch (view.getId()) {
            case R.id.ll_search_record://搜索
                intent = new Intent(mContext, MyTicketListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_explore_mine_period://我的课时(探索)
                intent = new Intent(mContext, ClassHourActivity.class);
                intent.putExtra("type", 1);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_explore_my_lesson://我的课程
                // Teachers and class leaders get the teacher course list and everyone else the
                // regular one. Both branches then receive the same type extra.
                User mUser = LocalStorageHelper.getUser();
                if (mUser.roles[0].equals("ROLE_TEACHER") || mUser.roles[0].equals("ROLE_CLASS_LEADER")) {
                    intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                } else {                                                    //我的课程
                    intent = new Intent(mContext, CurriculumActivity.class);
                }
                intent.putExtra("type", 1);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_explore_my_leave://我的请假
                intent = new Intent(mContext, LeaveHistoryActivity.class);
                intent.putExtra("type", 1);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_explore_more://更多探索
                User mMoreUser = LocalStorageHelper.getUser();
                // The role picks between the two main screens. Both get isMore true and type 1, so
                // only the destination class differs.
                if (mMoreUser.roles[0].equals("ROLE_TEACHER") || mMoreUser.roles[0].equals("ROLE_CLASS_LEADER")) {
                    intent = new Intent(mContext, EarlyTeachMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 1);
                } else {
                    intent = new Intent(mContext, EtMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
                break;
            case R.id.ll_teach_my_lesson://我的课程(师护)
                // The empty-state check runs first. Only when it returns false does the user's
                // role choose between the teacher and regular course screens. This case passes no
                // type extra.
                if (isTeacherEmptyView()) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的课程");
                } else {
                    User mMyLessonUser = LocalStorageHelper.getUser();
                    if (mMyLessonUser.roles[0].equals("ROLE_TEACHER") || mMyLessonUser.roles[0].equals("ROLE_CLASS_LEADER")) {
                        intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                    } else {
                        intent = new Intent(mContext, CurriculumActivity.class);
                    }
                }
                startActivity(intent);
                break;
            case R.id.ll_teach_my_leave://我的请假(师护)
                if (isTeacherEmptyView()) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的请假");
                } else {
                    intent = new Intent(mContext, LeaveHistoryActivity.class);
                }
                startActivity(intent);
                break;
            // In the non-teacher branch nothing is started here. getChildren starts a screen later
            // from its callback, so the next screen appears only after the network response
            // arrives.
            case R.id.ll_teach_after://宝宝测评(师护)
                if (isTeacherEmptyView()) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝测评");
                    startActivity(intent);
                } else {
                    User mTeacherMoreUser = LocalStorageHelper.getUser();
                    if (mTeacherMoreUser.roles[0].equals("ROLE_TEACHER") || mTeacherMoreUser.roles[0].equals("ROLE_CLASS_LEADER")) {
                        intent = new Intent(mContext, TeacherChildTestActivity.class);
                        startActivity(intent);
                    } else {
                        // Fires an asynchronous request. A second tap before the reply arrives
                        // sends another request, and each successful reply starts its own screen.
                        getChildren();
                    }

                }
                break;
            case R.id.ll_teach_baby_perform://宝宝表现(师护)
                if (isTeacherEmptyView()) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝表现");
                } else {
                    intent = new Intent(mContext, BabyPerformActivity.class);
                }
                startActivity(intent);
                break;
            // There is no empty-state check for this tile, so any user reaches a main screen,
            // chosen by role, with isMore true.
            case R.id.ll_teach_more: //更多教育(师护)
                User mTeacherMoreUser = LocalStorageHelper.getUser();
                if (mTeacherMoreUser.roles[0].equals("ROLE_TEACHER") || mTeacherMoreUser.roles[0].equals("ROLE_CLASS_LEADER")) {
                    intent = new Intent(mContext, EarlyTeachMainActivity.class);
                    intent.putExtra("isMore", true);
                } else {
                    intent = new Intent(mContext, EtMainActivity.class);
                    intent.putExtra("isMore", true);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_lesson_info://我的作息(幼托)
                if (isKindEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的作息");
                } else {
                    intent = new Intent(mContext, WcWebAty.class);
                    // The web screen receives a relative path whose roleCode query parameter is
                    // the user's first role, unencoded. For example, ROLE_TEACHER yields
                    // "...curriculum-info?roleCode=ROLE_TEACHER".
                    intent.putExtra("url", "recipe/api/v1_5/curriculum-info?roleCode=" + LocalStorageHelper.getUser().roles[0]);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_examine://早午检(幼托)
                if (isKindEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "体检报告");
                } else {
                    intent = new Intent(mContext, WcWebAty.class);
                    // Unlike the schedule tile, the roleCode here is a fixed value rather than the
                    // user's role. isMorning is passed alongside the URL.
                    intent.putExtra("url", "recipe/api/morning_check_controller/toMorningCheckList?roleCode=ROLE_ADMIN");
                    intent.putExtra("isMorning", true);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_meals: //宝宝膳食(幼托)
                if (isKindEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝膳食");
                } else {
                    intent = new Intent(mContext, RecipezWeekAty.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_baby_perform://宝宝相册(幼托)
                if (isKindEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝相册");
                } else {
                    intent = new Intent(mContext, AlbumPersonMainAty.class);
                }
                startActivity(intent);
                break;
            // The nursery "more" tile skips the isKindEmptyView check and always opens the
            // kindergarten main screen.
            case R.id.ll_nursery_more://幼托更多
                intent = new Intent(mContext, KinderMainActivity.class);
                intent.putExtra("isMore", true);
                startActivity(intent);
                break;
            // The ll_act_ tiles have no empty-state check. They reuse the explore destinations
            // with type 3 instead of 1.
            case R.id.ll_act_mine_period://我的课时(活动)
                intent = new Intent(mContext, ClassHourActivity.class);
                intent.putExtra("type", 3);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_act_my_lesson://我的课程(活动)
                User mMyLessonUserAct = LocalStorageHelper.getUser();
                if (mMyLessonUserAct.roles[0].equals("ROLE_TEACHER") || mMyLessonUserAct.roles[0].equals("ROLE_CLASS_LEADER")) {
                    intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                } else {
                    intent = new Intent(mContext, CurriculumActivity.class);
                }
                intent.putExtra("type", 3);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_act_my_leave://我的请假(活动)
                intent = new Intent(mContext, LeaveHistoryActivity.class);
                intent.putExtra("type", 3);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_act_baby_perform://宝宝表现(活动)
                intent = new Intent(mContext, BabyPerformActivity.class);
                intent.putExtra("type", 3);//1探索 2师护 3活动
                startActivity(intent);
                break;
            case R.id.ll_act_more: //更多活动
                User mUser2 = LocalStorageHelper.getUser();
                if (mUser2.roles[0].equals("ROLE_TEACHER") || mUser2.roles[0].equals("ROLE_CLASS_LEADER")) {
                    intent = new Intent(mContext, EarlyTeachMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 3);
                } else {
                    intent = new Intent(mContext, EtMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 3);
                }
                startActivity(intent);
                break;
            case R.id.ll_mine_coin://金豆
                intent = new Intent(mContext, GoldDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.f_mine_ticket_and_card://票券与卡
                intent = new Intent(mContext, TicketAndCardTabActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server for all of the user's children. On responseCode 0 it refills the shared
     * lists and starts one screen: 0 children opens AddChildActivity, exactly 1 opens
     * ChildTestActivity with that child's id, and 2 or more opens AllChildrenActivity with all
     * five lists. Any other code shows responseResult as a long toast and starts nothing.
     */
    public void getChildren() {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren()
                .enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                        if (response.responseCode == 0) {
                            // Clearing first stops repeated taps from piling up entries. Without
                            // it, two successful replies of 2 children each would leave 4 ids and
                            // send stale data to the next screen.
                            childtestlogolist.clear();
                            childtestchildnamelist.clear();
                            childtestboyorgirllist.clear();
                            childtestagelist.clear();
                            childtestchildidlist.clear();
                            // Each child appends exactly one value to every list, which keeps
                            // index i aligned across all five.
                            for (int i = 0; i < response.responseObject.size(); i++) {
                                childtestlogolist.add(response.responseObject.get(i).imageUrl);
                                childtestchildnamelist.add(response.responseObject.get(i).name);
                                childtestboyorgirllist.add(response.responseObject.get(i).sex);
                                childtestagelist.add(response.responseObject.get(i).age);
                                childtestchildidlist.add(response.responseObject.get(i).id);
                            }

                            Intent intent;
                            // The size alone selects the branch. For example, a reply of 3
                            // children skips both checks and reaches the else branch.
                            if (response.responseObject.size() == 0) {
                                intent = new Intent(mContext, AddChildActivity.class);
                            } else if (response.responseObject.size() == 1) {
                                intent = new Intent(mContext, ChildTestActivity.class);
                                Bundle bundle = new Bundle();
                                // Unboxes the only id into an int extra keyed "childid" inside a
                                // Bundle, unlike the multi-child branch, which passes the lists
                                // directly on the Intent.
                                bundle.putInt("childid", childtestchildidlist.get(0).intValue());
                                intent.putExtras(bundle);
                            } else {
                                intent = new Intent(mContext, AllChildrenActivity.class);
                                // The receiving screen gets five separate lists, so a child's data
                                // is matched by position, and the lists must stay the same length.
                                intent.putIntegerArrayListExtra("childidlist", childtestchildidlist);
                                intent.putStringArrayListExtra("logolist", childtestlogolist);
                                intent.putStringArrayListExtra("childnamelist", childtestchildnamelist);
                                intent.putStringArrayListExtra("boyorgirllist", childtestboyorgirllist);
                                intent.putStringArrayListExtra("agelist", childtestagelist);
                            }
                            startActivity(intent);
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }
}
