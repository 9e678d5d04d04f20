/*
 * Fills a user profile fragment from the locally stored User and from two network calls, and
 * routes its many click targets to other screens. Each onResume redraws the header, enqueues the
 * child-list request, rebuilds the horizontal child strip and enqueues the wallet request. The
 * callbacks write into the child lists and wallet fields that the strip's adapter and the click
 * handlers read later, so what a tap does depends on the last successful response. Many handlers
 * choose a staff or a parent screen by checking only the first entry of user.roles for
 * ROLE_TEACHER or ROLE_CLASS_LEADER. Some handlers open EmptyActivity with a title instead when a
 * membership flag is not 1 and the user is not staff.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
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
import com.ixdador.friend.ui.fragment.adapter.ChildAdapter;
import com.ixdador.friend.ui.home.album.AlbumPersonMainAty;
import com.ixdador.friend.ui.home.recipe.RecipezWeekAty;
import com.ixdador.friend.ui.kindergarten.KinderMainActivity;
import com.ixdador.friend.ui.login.AddChildActivity;
import com.ixdador.friend.ui.login.MyChildDetailsActivity;
import com.ixdador.friend.ui.login.UserInfoActivity;
import com.ixdador.friend.ui.SuperWebAty;
import com.ixdador.friend.ui.mine.setting.SettingAty;
import com.ixdador.friend.ui.mine.userinfo.QRCodeActivity;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletFirstPasswordActivity;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;
import com.ixdador.friend.v2.ticket.mine.TicketAndCardTabActivity;

import dev.widget.DevImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MineFragment extends SuperFragment {

    @BindView(R.id.f_mine_ivAvatar)
    DevImageView fMineIvAvatar;
    @BindView(R.id.f_mine_tvNickName)
    TextView fMineTvNickName;//昵称
    @BindView(R.id.iv_sex)
    DevImageView ivSex;
    @BindView(R.id.f_mine_tvUserDesc)
    TextView fMineTvUserDesc;//个性签名
    @BindView(R.id.f_mine_phone)
    TextView fMinePhone;//手机号
    /**
     * Holds the integer part of the wallet money; tvMineAmount2 holds the dot, the fraction and
     * the 元 suffix.
     */
    @BindView(R.id.tv_mine_amount1)
    TextView tvMineAmount1;
    @BindView(R.id.tv_mine_amount2)
    TextView tvMineAmount2;
    @BindView(R.id.tv_mine_course)
    TextView tvMineCourse;
    @BindView(R.id.tv_mine_coin)
    TextView tvMineCoin;
    @BindView(R.id.f_mine_qrcode)
    ImageView fMineQrcode;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rv_child)
    RecyclerView rvChild;

    /**
     * Three parallel lists for the child strip, kept index-aligned: the adapter draws logo and
     * name at a position, and the item click reads the id at that same position.
     */
    List<String> childlogolist = new ArrayList<>();
    List<String> childnamelist = new ArrayList<String>();
    List<Integer> childidlist = new ArrayList<>();

    /**
     * Separate parallel lists for the evaluation flow; they are ArrayList so they can go into an
     * Intent through the put…ArrayListExtra calls.
     */
    ArrayList<String> childtestlogolist = new ArrayList<>();
    ArrayList<String> childtestchildnamelist = new ArrayList<String>();
    ArrayList<String> childtestboyorgirllist = new ArrayList<>();
    ArrayList<String> childtestagelist = new ArrayList<>();
    ArrayList<Integer> childtestchildidlist = new ArrayList<>();

    ChildAdapter childAdapter;

    /**
     * Layout id handed to SuperFragment for this page.
     */
    @Override
    protected int getResourceId() {
        return R.layout.f_mine;
    }


    /**
     * The child request is only enqueued here; its callback refreshes childAdapter, which iniChild
     * assigns on the next line, so both run again on every return to this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
        getChildrenInfo();
        iniChild();
        getCreditHour();
    }

    /**
     * Does nothing when no user is stored. A null sign or phone leaves that view's text as it was;
     * a null imageUrl shows the dinosaur drawable, otherwise the image is downloaded into the
     * avatar view.
     */
    private void initUserInfo() {
        User user = LocalStorageHelper.getUser();
        if (user != null) {
            fMineTvNickName.setText(user.name);
            if (user.sign != null)
                fMineTvUserDesc.setText(user.sign);
            if (user.imageUrl == null)
                fMineIvAvatar.setImageResource(R.drawable.dinosaur);
            else
                new DownImageFromNet.DownImage(fMineIvAvatar).execute(user.imageUrl);
            // Null or "Female" shows the female icon and any other value shows the male one, so
            // sex "Male" gives ic_male and a missing sex gives ic_female.
            if (user.sex == null || user.sex.equals("Female"))
                ivSex.setImageResource(R.drawable.ic_female);
            else
                ivSex.setImageResource(R.drawable.ic_male);
            if (user.phone != null)
                fMinePhone.setText(user.phone);
        }
    }

    /**
     * 个人信息
     */
    @OnClick(R.id.f_mine_ivAvatar)
    public void onUserClicked() {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_search_record)
    public void onLlSearchRecordClicked() {
        Intent intent = new Intent(mContext, MyTicketListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_add_child)
    public void onLladdchildClicked() {
        Intent intent = new Intent(mContext, AddChildActivity.class);
        startActivity(intent);
    }

    //////////////////早教
    /**
     * 我的课程
     */
    @OnClick(R.id.ll_teach_my_lesson)
    public void onLlTeachMyLessonClicked() {
        Intent intent;
        // Users who are neither staff nor marked with teachCenter 1 get an EmptyActivity titled
        // for this entry instead of the course list.
        if (isTeacherEmptyView()) {
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "我的课程");
        } else {
            User user = LocalStorageHelper.getUser();
            if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
                intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
            } else {
                intent = new Intent(mContext, CurriculumActivity.class);
            }
        }
        startActivity(intent);
    }

    /**
     * 我的请假
     */
    @OnClick(R.id.ll_teach_my_leave)
    public void onLlTeachMyLeaveClicked() {
        Intent intent;
        if (isTeacherEmptyView()) {
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "我的请假");
        } else {
            intent = new Intent(mContext, LeaveHistoryActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 宝宝测评
     */
    @OnClick(R.id.ll_teach_after)
    public void onLlTeachAfterClicked() {
        if (isTeacherEmptyView()) {
            Intent intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "宝宝测评");
            startActivity(intent);
        } else {
            User user = LocalStorageHelper.getUser();
            if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
                Intent intent = new Intent(mContext, TeacherChildTestActivity.class);
                startActivity(intent);
            } else {
                getChildren();
            }
        }
    }

    /**
     * Returns false as soon as teachCenter is 1 or the first role is a staff role; for example
     * teachCenter 0 with any other first role returns true, so the caller shows the empty screen.
     */
    private boolean isTeacherEmptyView() {
        User user = LocalStorageHelper.getUser();
        if (user.getTeachCenter() == 1 || user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
            return false;
        }
        return true;
    }

    /**
     * 宝宝表现
     */
    @OnClick(R.id.ll_teach_baby_perform)
    public void onLlTeachBabyPerformClicked() {
        Intent intent;
        if (isTeacherEmptyView()) {
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "宝宝表现");
        } else {
            intent = new Intent(mContext, BabyPerformActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 更多
     */
    @OnClick(R.id.ll_teach_more)
    public void onLlTeachMoreClicked() {
        User user = LocalStorageHelper.getUser();
        if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
            Intent intent = new Intent(mContext, EarlyTeachMainActivity.class);
            intent.putExtra("isMore", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, EtMainActivity.class);
            intent.putExtra("isMore", true);
            startActivity(intent);
        }
    }

    //////////////////早教,活力
    /**
     * 课次
     */
    @OnClick(R.id.ll_act_period)
    public void onLlActPeriodClicked() {
        Intent intent = new Intent(mContext, ClassHourActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * 活力,早教我的课程
     */
    @OnClick(R.id.ll_act_my_lesson)
    public void onLlActMyLessonClicked() {
        User user = LocalStorageHelper.getUser();
        Intent intent;
        if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
            intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
        } else {
            intent = new Intent(mContext, CurriculumActivity.class);
        }
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * 我的请假
     */
    @OnClick(R.id.ll_act_my_leave)
    public void onLlActMyLeaveClicked() {
        Intent intent = new Intent(mContext, LeaveHistoryActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * 活力,早教宝宝表现
     */
    @OnClick(R.id.ll_act_baby_perform)
    public void onLlActBabyPerformClicked() {
        Intent intent = new Intent(mContext, BabyPerformActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * 更多
     */
    @OnClick(R.id.ll_act_more)
    public void onLlActMoreClicked() {
        User user = LocalStorageHelper.getUser();
        if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
            Intent intent = new Intent(mContext, EarlyTeachMainActivity.class);
            intent.putExtra("isMore", true);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, EtMainActivity.class);
            intent.putExtra("isMore", true);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }

    //////////////////早教，探索
    /**
     * 课次
     */
    @OnClick(R.id.ll_explore_period)
    public void onLlExplorePeriodClicked() {

        Intent intent = new Intent(mContext, ClassHourActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 我的课程
     */
    @OnClick(R.id.ll_explore_my_lesson)
    public void onLlExploreMyLessonClicked() {
        User user = LocalStorageHelper.getUser();
        Intent intent;
        if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
            intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
        } else {
            intent = new Intent(mContext, CurriculumActivity.class);
        }
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 我的请假
     */
    @OnClick(R.id.ll_explore_my_leave)
    public void onLlExploreMyLeaveClicked() {
        Intent intent = new Intent(mContext, LeaveHistoryActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 更多
     */
    @OnClick(R.id.ll_explore_more)
    public void onLlExploreMoreClicked() {
        User user = LocalStorageHelper.getUser();
        if (user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
            Intent intent = new Intent(mContext, EarlyTeachMainActivity.class);
            intent.putExtra("isMore", true);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, EtMainActivity.class);
            intent.putExtra("isMore", true);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    //////////////////幼儿园
    private boolean isKinderEmptyView() {
        User user = LocalStorageHelper.getUser();
        if (user.getKindergarten() == 1 || user.roles[0].equals("ROLE_TEACHER") || user.roles[0].equals("ROLE_CLASS_LEADER")) {
            return false;
        }
        return true;
    }

    /**
     * 宝宝作息,我的作息
     */
    @OnClick(R.id.ll_nursery_lesson_info)
    public void onLlNurseryLessonInfoClicked() {
        Intent intent;
        boolean isEmptyView = isKinderEmptyView();
        if (!isEmptyView) {
            intent = new Intent(mContext, WcWebAty.class);
            // Relative path handed to WcWebAty, with the user's first role appended as roleCode.
            intent.putExtra("url", "recipe/api/v1_5/curriculum-info?roleCode=" + LocalStorageHelper.getUser().roles[0]);
        } else {
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "我的作息");
        }
        startActivity(intent);
    }

    /**
     * 体检报告
     */
    @OnClick(R.id.ll_nursery_examine)
    public void onLlNurseryExamineClicked() {
        Intent intent;
        boolean isEmptyView = isKinderEmptyView();
        if (!isEmptyView) {
            intent = new Intent(mContext, WcWebAty.class);
            // Here roleCode is fixed in the path instead of using the user's role; isMorning is
            // passed along with it to WcWebAty.
            intent.putExtra("url", "recipe/api/morning_check_controller/toMorningCheckList?roleCode=ROLE_ADMIN");
            intent.putExtra("isMorning", true);
        } else {
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "体检报告");
        }
        startActivity(intent);
    }

    /**
     * 宝宝膳食
     */
    @OnClick(R.id.ll_nursery_meals)
    public void onLlNurseryMealsClicked() {
        Intent intent;
        boolean isEmptyView = isKinderEmptyView();
        if (!isEmptyView) {
            intent = new Intent(mContext, RecipezWeekAty.class);
        } else {
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "宝宝膳食");
        }
        startActivity(intent);
    }

    /**
     * 宝宝相册
     */
    @OnClick(R.id.ll_nursery_baby_perform)
    public void onLlNurseryBabyPerformClicked() {
        Intent intent;
        boolean isEmptyView = isKinderEmptyView();
        if (!isEmptyView) {
            intent = new Intent(mContext, AlbumPersonMainAty.class);
        } else {
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("title", "宝宝相册");
        }
        startActivity(intent);
    }

    /**
     * 更多
     */
    @OnClick(R.id.ll_nursery_more)
    public void onLlNurseryMoreClicked() {
        // Opens the kindergarten main screen in "more" mode with no empty-view or role check.
        Intent intent = new Intent(mContext, KinderMainActivity.class);
        intent.putExtra("isMore", true);
        startActivity(intent);
    }

    @OnClick(R.id.f_mine_feedback)
    public void onFMineFeedbackClicked() {
    }

    @OnClick(R.id.mine_ticket_and_card)
    public void onMineTicketAndCardClicked() {
        Intent intent = new Intent(mContext, TicketAndCardTabActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.f_mine_help)
    public void onFMineHelpClicked() {
        // Help and about both pass the address through HttpHelperBase.url and pack it with a title
        // into a Bundle for SuperWebAty.
        Intent intent = new Intent(mContext, SuperWebAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", com.ixdador.friend.http.HttpHelperBase.url("http://www.kids-app.example/lxwm"));
        bundle.putString("title", "帮助");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.f_mine_about)
    public void onFMineAboutClicked() {
        Intent intent = new Intent(mContext, SuperWebAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", com.ixdador.friend.http.HttpHelperBase.url("http://www.kids-app.example/gsgk"));
        bundle.putString("title", "关于我们");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.f_mine_setting)
    public void onFMineSettingClicked() {
        Intent intent = new Intent(mContext, SettingAty.class);
        startActivity(intent);
    }

    /**
     * Runs on every resume and creates a new layout manager and adapter each time. The adapter is
     * given the field lists themselves, so later clears and adds in getChildrenInfo appear after
     * notifyDataSetChanged.
     */
    public void iniChild() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChild.setLayoutManager(linearLayoutManager);
        childAdapter = new ChildAdapter(mContext, childlogolist, childnamelist);
        childAdapter.setOnItemClickLitener(new ChildAdapter.OnItemClickLitener() {
            Intent intent = null;
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes childidlist, and the id goes to the details screen
                // under "childid".
                intent = new Intent(mContext, MyChildDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("childid", childidlist.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvChild.setAdapter(childAdapter);
    }


    /**
     * Only responseCode 0 touches the lists: all three are cleared and refilled in response order,
     * which keeps their indices aligned, and an empty response leaves the strip empty. Any other
     * code shows responseResult in a toast and keeps the previous children.
     */
    public void getChildrenInfo() {
        Call<KingsHttpResponse<List<Children>>> call = RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren();
        call.enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                if (response.responseCode == 0) {
                    childnamelist.clear();
                    childlogolist.clear();
                    childidlist.clear();
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        childnamelist.add(response.responseObject.get(i).name);
                        childlogolist.add(response.responseObject.get(i).imageUrl);
                        childidlist.add(response.responseObject.get(i).id);
                    }
                    childAdapter.notifyDataSetChanged();
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    /**
     * Fetches the children again on each tap and chooses where to go from the count instead of
     * using the strip's cached lists.
     */
    public void getChildren() {
        Call<KingsHttpResponse<List<Children>>> call = RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren();
        call.enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                if (response.responseCode == 0) {
                    // All five lists are cleared before refilling so that a repeat tap does not
                    // append to the previous result.
                    childtestlogolist.clear();
                    childtestchildnamelist.clear();
                    childtestboyorgirllist.clear();
                    childtestagelist.clear();
                    childtestchildidlist.clear();
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        childtestlogolist.add(response.responseObject.get(i).imageUrl);
                        childtestchildnamelist.add(response.responseObject.get(i).name);
                        childtestboyorgirllist.add(response.responseObject.get(i).sex);
                        childtestagelist.add(response.responseObject.get(i).age);
                        childtestchildidlist.add(response.responseObject.get(i).id);
                    }
                    Intent intent;
                    // Zero children opens AddChildActivity, one child opens ChildTestActivity with
                    // that child's id, and two or more open AllChildrenActivity. For example, two
                    // children send five lists of length 2 under the keys below.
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

    /**
     * Starts as an empty instance; walletLoaded stays false until getCreditHour gets a successful,
     * non-null response.
     */
    WalletDTO walletDTO = new WalletDTO();
    boolean walletLoaded;

    /**
     * Enqueued on each resume and again from a wallet tap made before any load has succeeded. A
     * failed response shows a toast and leaves the earlier wallet values and views in place.
     */
    public void getCreditHour() {
        Call<KingsHttpResponse<WalletDTO>> call = RetrofitKingsFactory.getKingsWalletApi().getCreditHour();
        call.enqueue(new KingsCallBack<WalletDTO>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<WalletDTO> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    // The field is replaced only on a successful, non-null response. Until then
                    // the wallet click reloads instead of deciding.
                    walletDTO = response.responseObject;
                    walletLoaded = true;

                    // Splits the printed amount on a literal dot; for example, money printing as
                    // 12.5 shows "12" in the first view and ".5元" in the second.
                    String[] moneyParts = walletDTO.money.toString().split("\\.");
                    tvMineAmount1.setText(moneyParts[0]);
                    tvMineAmount2.setText("." + moneyParts[1] + "元");
                    tvMineCourse.setText(walletDTO.creditHour.toString());
                    // The gold count is written only when the coin view is bound; the amount and
                    // course views above are set without this check.
                    if(tvMineCoin!=null){
                        tvMineCoin.setText("" + walletDTO.gold);
                    }
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    @OnClick(R.id.f_mine_qrcode)
    public void onViewClicked() {
        //二维码
        Intent intent = new Intent(mContext, QRCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 钱包
     */
    @OnClick(R.id.ll_mine_amount)
    public void onLlMineAmountClicked() {
        // Until a load succeeds, a tap only re-requests the wallet and opens nothing. After that,
        // a stored password opens the wallet, and a null password opens the first-password setup
        // screen.
        if (!walletLoaded) {
            getCreditHour();
        } else if (walletDTO.password != null) {
            Intent intent = new Intent(mContext, WalletAty.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, WalletFirstPasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 课时
     */
    @OnClick(R.id.ll_mine_course)
    public void onLlMineCourseClicked() {
        // Opens the class-hour screen without a type extra, unlike the section entries, which pass
        // 3 or 1.
        Intent intent = new Intent(mContext, ClassHourActivity.class);
        startActivity(intent);
    }
}
