/*
 * Shows the early-teaching "mine" menu and turns taps on its rows into screen launches. The
 * fragment type comes from newInstance or the arguments. It decides which rows are visible and is
 * sent as the "type" extra on the screens launched from the tap handler. For every row except
 * tickets and class hours, a user outside the teaching center who is neither teacher nor class
 * leader gets EmptyActivity with the row's heading instead of the real screen. The evaluation row
 * instead loads the child list from the server and picks the next screen from the number of
 * children returned.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.EmptyActivity;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.AfterClassActivity;
import com.ixdador.friend.ui.earlyteach.BabyPerformActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.AddChildActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.AllChildrenActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.ChildTestActivity;
import com.ixdador.friend.ui.earlyteach.ClassHourActivity;
import com.ixdador.friend.ui.earlyteach.CurriculumActivity;
import com.ixdador.friend.ui.earlyteach.LeaveHistoryActivity;
import com.ixdador.friend.ui.earlyteach.MyCancelReserveHistoryActivity;
import com.ixdador.friend.v2.ticket.MyTicketListActivity;

import java.util.ArrayList;
import java.util.List;

public class EtMineFragment extends SuperFragment {
    /**
     * Set by newInstance and also kept in the arguments, so it is restored when the system
     * recreates the fragment. An instance created any other way keeps the default 0.
     */
    private int mType;
    Unbinder unbinder;
    /**
     * Five parallel lists filled by getChildrenInfo; index i in each one describes the same child:
     * image, name, sex, age and id.
     */
    ArrayList<String>logolist=new ArrayList<>();
    ArrayList<String> childnamelist=new ArrayList<>();
    ArrayList<String> boyorgirllist=new ArrayList<>();
    ArrayList<String> agelist=new ArrayList<>();
    ArrayList<Integer> childtestchildidlist=new ArrayList<>();


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the layout's root element
        // are not applied.
        View rootView = inflater.inflate(R.layout.f_teach_parent_mine, null);
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            // The current mType is the default, so arguments without a "type" key leave the value
            // already held.
            mType = getArguments().getInt("type", mType);
        }
        return rootView;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View view) {
        // Type 1 reveals the ticket row; other types leave that row as the layout declares it.
        if (mType == 1) {
            view.findViewById(R.id.ll_ticket).setVisibility(View.VISIBLE);
        }

        // The evaluation row is shown only for type 0 and hidden for every other type. For
        // example, type 1 shows tickets but no evaluation row.
        if (mType == 0) {
            view.findViewById(R.id.ll_baby_evaluation).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_baby_evaluation).setVisibility(View.GONE);
        }
    }

    public static EtMineFragment newInstance(int type) {
        EtMineFragment contentFragment = new EtMineFragment();
        contentFragment.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        contentFragment.setArguments(args);
        return contentFragment;
    }


    @OnClick({R.id.ll_ticket, R.id.ll_mine_period, R.id.ll_mine_curriculum, R.id.ll_after_class, R.id.ll_baby_performance, R.id.ll_baby_evaluation
            , R.id.ll_mine_leave, R.id.ll_reserve_cancel})
    public void onViewClicked(View view) {
        // Worked out once per tap from the stored user, even for the ticket and class-hour rows,
        // which ignore it.
        boolean isEmptyView = isEmptyView();
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_ticket://门票
                intent = new Intent(mContext, MyTicketListActivity.class);
                break;
            case R.id.ll_mine_period://我的课时
                intent = new Intent(mContext, ClassHourActivity.class);
                break;
            case R.id.ll_mine_curriculum://我的课程
                // From here on each row sends the user to EmptyActivity when isEmptyView is true,
                // with the row's heading as the "title" extra.
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的课程");
                } else {
                    intent = new Intent(mContext, CurriculumActivity.class);
                }
                break;
            case R.id.ll_after_class://课后延伸
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "课后延伸");
                } else {
                    intent = new Intent(mContext, AfterClassActivity.class);
                }
                break;
            case R.id.ll_baby_performance://宝宝表现
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝表现");
                } else {
                    intent = new Intent(mContext, BabyPerformActivity.class);
                }
                break;
            case R.id.ll_baby_evaluation://宝宝测评
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "宝宝测评");
                } else {
                    // No intent is built on this path: getChildrenInfo starts its own screen once
                    // the child list arrives. Intent stays null, so the block below starts
                    // nothing.
                    getChildrenInfo();
                }
                break;
            case R.id.ll_mine_leave://我的请假
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的请假");
                } else {
                    intent = new Intent(mContext, LeaveHistoryActivity.class);
                }
                break;
            case R.id.ll_reserve_cancel://我的取消预约
                if (isEmptyView) {
                    intent = new Intent(mContext, EmptyActivity.class);
                    intent.putExtra("title", "我的取消预约");
                } else {
                    intent = new Intent(mContext, MyCancelReserveHistoryActivity.class);
                }
                break;
        }
        // Null only on the evaluation path that hands off to getChildrenInfo.
        if (intent != null) {
            // Every screen started here gets the fragment type; the screens started from
            // getChildrenInfo do not get it.
            intent.putExtra("type", mType);
            startActivity(intent);
        }
    }

    /**
     * True means the placeholder is shown: teachCenter is not 1 and the first role is neither
     * ROLE_TEACHER nor ROLE_CLASS_LEADER. For example, teachCenter 0 with first role ROLE_TEACHER
     * gives false (real screen), and teachCenter 0 with any other first role gives true. Only
     * roles[0] is checked, so a matching role further along the array has no effect.
     */
    private boolean isEmptyView() {
        User user = LocalStorageHelper.getUser();
        //只有幼教中心才开放
        return user.getTeachCenter() != 1 && !user.roles[0].equals("ROLE_TEACHER")
                && !user.roles[0].equals("ROLE_CLASS_LEADER");
    }

    //查询幼儿列表
    public void getChildrenInfo() {
        // The screen is chosen in the callback after the response arrives, not when this method
        // returns.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren()
                .enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                // Code 0 is success; any other code only shows the server's responseResult as a
                // long toast.
                if (response.responseCode == 0) {
                    // All five lists are cleared together so their indexes stay aligned and
                    // repeated taps never add to entries from an earlier response.
                    logolist.clear();
                    childnamelist.clear();
                    boyorgirllist.clear();
                    agelist.clear();
                    childtestchildidlist.clear();
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        logolist.add(response.responseObject.get(i).imageUrl);
                        childnamelist.add(response.responseObject.get(i).name);
                        boyorgirllist.add(response.responseObject.get(i).sex);
                        agelist.add(response.responseObject.get(i).age);
                        childtestchildidlist.add(response.responseObject.get(i).id);
                    }
                    Intent intent;
                    // The next screen depends on how many children came back. Zero opens
                    // AddChildActivity, one opens ChildTestActivity for that child, and two or
                    // more open AllChildrenActivity with all five lists.
                    if (childnamelist.size() == 0) {
                        intent = new Intent(mContext, AddChildActivity.class);
                    } else if (childnamelist.size() == 1) {
                        intent = new Intent(mContext, ChildTestActivity.class);
                        //获取bundle对象，向nextActivity传递数据
                        Bundle bundle = new Bundle();
                        // With exactly one child, only its id is passed, taken from index 0 of the
                        // id list.
                        bundle.putInt("childid", childtestchildidlist.get(0));
                        intent.putExtras(bundle);
                    } else {
                        intent = new Intent(mContext, AllChildrenActivity.class);
                        intent.putStringArrayListExtra("logolist", logolist);
                        intent.putStringArrayListExtra("childnamelist", childnamelist);
                        intent.putStringArrayListExtra("boyorgirllist", boyorgirllist);
                        intent.putStringArrayListExtra("agelist", agelist);
                        intent.putIntegerArrayListExtra("childidlist", childtestchildidlist);
                    }
                    startActivity(intent);
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }
}
