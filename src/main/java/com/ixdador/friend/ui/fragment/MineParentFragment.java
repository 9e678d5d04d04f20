/*
 * Backs the parent's "mine" screen. It loads wallet figures into four text views once the view is
 * created, and routes each tapped tile to an activity. The route depends on the stored user. Users
 * whose first role is teacher or class leader get teacher screens. For other users, the
 * kindergarten and teach-center flags decide whether an EmptyActivity placeholder with a title
 * replaces the real screen. Two asynchronous requests feed state that is read later: getCreditHour
 * fills walletDTO and walletLoaded for the wallet tile, and getChildren fills five parallel lists
 * before choosing one of three activities by child count.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.bean.wallet.WalletDTO;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.SuperFragment;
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
import com.ixdador.friend.ui.mine.about.AboutAty;
import com.ixdador.friend.ui.mine.about.HelpAndFeedBackAty;
import com.ixdador.friend.ui.mine.gold.GoldDetailActivity;
import com.ixdador.friend.ui.mine.setting.SettingAty;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletFirstPasswordActivity;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;
import com.ixdador.friend.v2.ticket.mine.TicketAndCardTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every navigation decision re-reads the user from LocalStorageHelper at tap time, so changes to
 * the stored user take effect on the next tap without recreating the fragment.
 */
public class MineParentFragment extends SuperFragment {

    /**
     * These are ButterKnife binding targets from the f_mine_parent layout. getCreditHour writes to
     * them when its response arrives, which can be after the view is gone, so it checks them for
     * null first.
     */
    @BindView(R.id.mf_tv_mine_amount1)
    TextView MineParentFragment_tvMineAmount1;
    @BindView(R.id.mf_tv_mine_amount2)
    TextView MineParentFragment_tvMineAmount2;
    @BindView(R.id.mf_tv_mine_coin)
    TextView MineParentFragment_tvMinCoin;
    @BindView(R.id.mf_tv_mine_course)
    TextView MineParentFragment_tvMineCourse;

    /**
     * Starts as an empty object, not null, so reads before getCreditHour answers do not fail. The
     * wallet tile only decides from it once walletLoaded is set by a successful response.
     */
    WalletDTO walletDTO = new WalletDTO();
    /**
     * This stays false until a getCreditHour response with code 0 and a non-null object arrives.
     * While it is false, a tap on the wallet tile starts another request instead of opening a
     * screen.
     */
    boolean walletLoaded;

    /**
     * These are five parallel lists: index i in each one describes the same child. Each successful
     * getChildren response clears and refills all of them, and then they are passed as extras when
     * there are two or more children.
     */
    ArrayList<String> childtestlogolist = new ArrayList<>();
    ArrayList<String> childtestchildnamelist = new ArrayList<>();
    ArrayList<String> childtestboyorgirllist = new ArrayList<>();
    ArrayList<String> childtestagelist = new ArrayList<>();
    ArrayList<Integer> childtestchildidlist = new ArrayList<>();

    @Override
    protected int getResourceId() {
        // This is the layout that the bound views and click ids above come from.
        return R.layout.f_mine_parent;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View contentView) {
        // Each call to afterCreate starts a new wallet request. The text views fill in later, on
        // the callback, not here.
        getCreditHour();
    }

    /**
     * The fragment takes no arguments, so this factory only constructs it.
     */
    public static MineParentFragment newInstance() {
        return new MineParentFragment();
    }

    /**
     * A single handler serves every listed id. Each case builds its own Intent, and most of them
     * start it right away. The exceptions are the wallet tile before loading and the parent branch
     * of the after-class test tile, which delegate to a network call.
     */
    @OnClick({R.id.ll_search_record, R.id.ll_explore_mine_period, R.id.ll_explore_my_lesson, R.id.ll_explore_my_leave, R.id.ll_explore_more, R.id.f_mine_ticket_and_card,
            R.id.ll_teach_my_lesson, R.id.ll_teach_my_leave, R.id.ll_teach_after, R.id.ll_teach_baby_perform, R.id.ll_teach_more,
            R.id.ll_nursery_lesson_info, R.id.ll_nursery_examine, R.id.ll_nursery_meals, R.id.ll_nursery_baby_perform, R.id.ll_nursery_more,
            R.id.ll_act_mine_period, R.id.ll_act_my_lesson, R.id.ll_act_my_leave, R.id.ll_act_baby_perform, R.id.ll_act_more,
            R.id.ll_mine_coin, R.id.ll_mine_amount, R.id.ll_mine_course, R.id.f_mine_help, R.id.f_mine_about, R.id.f_mine_setting})
    public void onViewClicked(View view) {
        Intent intent;
        boolean isKinderEmptyView;
        // This is evaluated on every tap, even for tiles that never read it. Only the nursery
        // cases use this local, while the teach cases call isTeacherEmptyView inside each branch.
        isKinderEmptyView = isKinderEmptyView();
        switch (view.getId()) {
            case R.id.f_mine_ticket_and_card:
                intent = new Intent(mContext, TicketAndCardTabActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teach_my_lesson:
                // The placeholder is chosen only when the user has no teach center and is neither
                // a teacher nor a class leader. The EmptyActivity receives the tile's title as its
                // extra.
                if (isTeacherEmptyView()) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的课程");
                } else {
                    User user = LocalStorageHelper.getUser();
                    // Only the first role entry is checked. Teachers and class leaders get the
                    // teacher curriculum screen, and everyone else gets the parent one.
                    if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {//老师端我的课程
                        intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                    } else {
                        intent = new Intent(mContext, CurriculumActivity.class);
                    }
                }
                startActivity(intent);
                break;
            case R.id.ll_teach_my_leave:
                if (isTeacherEmptyView()) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的请假");
                } else {
                    intent = new Intent(mContext, LeaveHistoryActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_teach_after:
                // Teachers and class leaders open the test screen directly. For other users,
                // getChildren decides the destination once the child list arrives, so nothing
                // starts until that request succeeds.
                if (!isTeacherEmptyView()) {
                    User user = LocalStorageHelper.getUser();
                    if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {//老师端我的幼儿园课后测试
                        intent = new Intent(mContext, TeacherChildTestActivity.class);
                        startActivity(intent);
                    } else {
                        getChildren();
                    }
                } else {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝测评");
                    startActivity(intent);
                }
                break;
            case R.id.ll_teach_baby_perform:
                if (isTeacherEmptyView()) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝表现");
                } else {
                    intent = new Intent(mContext, BabyPerformActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_teach_more:
                // This "more" tile has no empty-view check. It only splits by role, and in both
                // branches it passes isMore true.
                User user = LocalStorageHelper.getUser();
                if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {//老师端我的幼儿园更多
                    intent = new Intent(mContext, EarlyTeachMainActivity.class);
                    intent.putExtra("isMore", true);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, EtMainActivity.class);
                    intent.putExtra("isMore", true);
                    startActivity(intent);
                }
                break;
            case R.id.ll_nursery_lesson_info:
                // This reads the flag computed before the switch. The result is true when the user
                // has no kindergarten and is neither a teacher nor a class leader.
                if (isKinderEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的作息");
                } else {
                    intent = new Intent(mContext, WcWebAty.class);
                    // The page is given as a relative path, and its query carries the user's first
                    // role code.
                    intent.putExtra("url", "recipe/api/v1_5/curriculum-info?roleCode=" + LocalStorageHelper.getUser().roles[0]);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_examine:
                if (isKinderEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "体检报告");
                } else {
                    intent = new Intent(mContext, WcWebAty.class);
                    // The role code in this query is fixed and does not depend on the user's role.
                    // The isMorning flag is passed along with it.
                    intent.putExtra("url", "recipe/api/morning_check_controller/toMorningCheckList?roleCode=ROLE_ADMIN");
                    intent.putExtra("isMorning", true);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_meals:
                if (isKinderEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝膳食");
                } else {
                    intent = new Intent(mContext, RecipezWeekAty.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_baby_perform:
                if (isKinderEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝相册");
                } else {
                    intent = new Intent(mContext, AlbumPersonMainAty.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_nursery_more:
                // The nursery "more" tile always opens the kindergarten main screen, with no
                // empty-view check.
                intent = new Intent(mContext, KinderMainActivity.class);
                intent.putExtra("isMore", true);
                startActivity(intent);
                break;
            case R.id.ll_explore_mine_period:
                // The same ClassHourActivity serves three tiles, and only the type extra tells
                // them apart. Explore tiles send 1, the course tile sends 2, and act tiles send 3.
                intent = new Intent(mContext, ClassHourActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_explore_my_lesson:

                // This uses the same role split as the teach "my lesson" tile, with no empty-view
                // check, and adds type 1 to whichever intent is chosen.
                User user1 = LocalStorageHelper.getUser();
                if (user1.roles[0].equals("ROLE_TEACHER") || user1.roles[0].equals("ROLE_CLASS_LEADER")) {//老师端我的课程
                    intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                } else {
                    intent = new Intent(mContext, CurriculumActivity.class);
                }
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_explore_my_leave:
                intent = new Intent(mContext, LeaveHistoryActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_explore_more:

                User user2 = LocalStorageHelper.getUser();
                // This mirrors the teach "more" tile, except that both branches also add type 1.
                if (user2.roles[0].equals("ROLE_TEACHER") || user2.roles[0].equals("ROLE_CLASS_LEADER")) {//老师端我的幼儿园更多
                    intent = new Intent(mContext, EarlyTeachMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, EtMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_act_mine_period:
                // Each act-section tile sends type 3 to the same activities that the explore
                // section opens with type 1.
                intent = new Intent(mContext, ClassHourActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.ll_act_my_lesson:

                User user3 = LocalStorageHelper.getUser();
                // The same role split is used here as for the other lesson tiles, with type 3
                // added afterwards.
                if (user3.roles[0].equals("ROLE_TEACHER") || user3.roles[0].equals("ROLE_CLASS_LEADER")) {//老师端我的课程
                    intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                } else {
                    intent = new Intent(mContext, CurriculumActivity.class);
                }
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.ll_act_my_leave:
                intent = new Intent(mContext, LeaveHistoryActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.ll_act_baby_perform:
                intent = new Intent(mContext, BabyPerformActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.ll_act_more:
                User user4 = LocalStorageHelper.getUser();
                // This mirrors the explore "more" tile with type 3: teacher roles go to the
                // teacher main screen and everyone else to the parent one.
                if (user4.roles[0].equals("ROLE_TEACHER") || user4.roles[0].equals("ROLE_CLASS_LEADER")) {//老师端我的幼儿园更多
                    intent = new Intent(mContext, EarlyTeachMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, EtMainActivity.class);
                    intent.putExtra("isMore", true);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_mine_coin:
                intent = new Intent(mContext, GoldDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_amount:
                // Before the first good wallet response, a tap only starts a new request and
                // navigates nowhere, so the user has to tap again after it returns.
                if (!walletLoaded) {
                    getCreditHour();
                    break;
                }
                // A null password sends the user to first-time password setup. Any non-null value,
                // even an empty string, opens the wallet itself.
                if (walletDTO.password != null) {
                    intent = new Intent(mContext, WalletAty.class);
                } else {
                    intent = new Intent(mContext, WalletFirstPasswordActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.ll_mine_course:
                // This opens the class-hour screen with type 2, matching the course count that
                // getCreditHour shows in the adjacent view.
                intent = new Intent(mContext, ClassHourActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_search_record:
                // The record-search tile opens the ticket list, which is a different screen from
                // the ticket-and-card tab screen.
                intent = new Intent(mContext, MyTicketListActivity.class);
                startActivity(intent);
                break;
            case R.id.f_mine_help:
                intent = new Intent(mContext, HelpAndFeedBackAty.class);
                startActivity(intent);
                break;
            case R.id.f_mine_about:
                intent = new Intent(mContext, AboutAty.class);
                startActivity(intent);
                break;
            case R.id.f_mine_setting:
                intent = new Intent(mContext, SettingAty.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The result is true only when all three conditions hold. For example, kindergarten 0 with any
     * role other than teacher or class leader gives true. Kindergarten 1 gives false whatever the
     * role, and so does the ROLE_TEACHER role whatever the flag.
     */
    private boolean isKinderEmptyView() {
        User user = LocalStorageHelper.getUser();
        boolean isKinderEmptyView = !(user.getKindergarten() == 1) && !user.roles[0].equals("ROLE_TEACHER")
                && !user.roles[0].equals("ROLE_CLASS_LEADER");
        return isKinderEmptyView;
    }

    /**
     * This applies the same rule using the teach-center flag instead of the kindergarten flag. The
     * local is named after the kindergarten check, but its value depends only on getTeachCenter
     * and the first role.
     */
    private boolean isTeacherEmptyView() {
        User user = LocalStorageHelper.getUser();
        boolean isKinderEmptyView = !(user.getTeachCenter() == 1) && !user.roles[0].equals("ROLE_TEACHER")
                && !user.roles[0].equals("ROLE_CLASS_LEADER");
        return isKinderEmptyView;
    }

    /**
     * The request runs asynchronously through enqueue. Only a response with code 0 and a non-null
     * object updates state and views. Any other response shows responseResult as a long toast and
     * leaves walletLoaded unchanged.
     */
    public void getCreditHour() {
        RetrofitKingsFactory.getKingsWalletApi().getCreditHour().enqueue(new KingsCallBack<WalletDTO>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<WalletDTO> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    walletDTO = response.responseObject;
                    walletLoaded = true;
                    // The regex is escaped so that the split happens at a literal dot. For
                    // example, a money string of "12.50" becomes "12" in the first view and ".50元"
                    // in the second.
                    String[] moneyParts = walletDTO.money.toString().split("\\.");
                    // The state above is saved before this check, so the wallet tile works even if
                    // the views are gone by the time the response arrives.
                    if(null != MineParentFragment_tvMineAmount1){
                        MineParentFragment_tvMineAmount1.setText(moneyParts[0]);
                        MineParentFragment_tvMineAmount2.setText("." + moneyParts[1] + "元");
                        MineParentFragment_tvMineCourse.setText(walletDTO.creditHour.toString());
                    }
                    if(null != MineParentFragment_tvMinCoin){
                        // Concatenating with an empty string turns gold into text, because setText
                        // needs a CharSequence here.
                        MineParentFragment_tvMinCoin.setText(walletDTO.gold + "");
                    }
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    /**
     * This is called only from the after-class test tile for users who are neither teachers nor
     * class leaders. The callback is given a loading message and a false flag.
     */
    public void getChildren() {

        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren().enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                // All five lists are cleared first, so repeated taps rebuild them instead of
                // appending duplicate children.
                if (response.responseCode == 0) {
                    childtestlogolist.clear();
                    childtestchildnamelist.clear();
                    childtestboyorgirllist.clear();
                    childtestagelist.clear();
                    childtestchildidlist.clear();
                    // Each child's fields go into the same index of every list, which keeps them
                    // aligned for the receiving screen.
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        childtestlogolist.add(response.responseObject.get(i).imageUrl);
                        childtestchildnamelist.add(response.responseObject.get(i).name);
                        childtestboyorgirllist.add(response.responseObject.get(i).sex);
                        childtestagelist.add(response.responseObject.get(i).age);
                        childtestchildidlist.add(response.responseObject.get(i).id);
                    }
                    Intent intent;
                    // The child count picks the screen. With 0 children the user is sent to add a
                    // child. With 1, only that child's id is passed in a bundle. With 3, all five
                    // lists of size 3 are attached.
                    if (response.responseObject.size() == 0) {
                        intent = new Intent(mContext, AddChildActivity.class);
                    } else if (response.responseObject.size() == 1) {
                        intent = new Intent(mContext, ChildTestActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("childid", childtestchildidlist.get(0));
                        intent.putExtras(bundle);
                    } else {
                        intent = new Intent(mContext, AllChildrenActivity.class);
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
