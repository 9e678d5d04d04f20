/*
 * Lists the comments left on one lesson and lets the user open the evaluation screen for it.
 * newInstance packs a ReservedCourse's fields and a type into the arguments, and doOnCreateView
 * unpacks them into fields. initview then sends the comment request and attaches the adapter. The
 * response callback refills a set of parallel lists handed to the adapter and notifies it, or
 * shows the no-data view when no comments come back. The comment button passes the same course
 * fields on to EvaluateActivity.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.ParentCommentAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.RequestObject;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.bean.evalute.ParentComment;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.EvaluateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的其他的评论界面
 */
public class ParentCommentFragment extends SuperFragment {
    /**
     * Found by id in doOnCreateView rather than bound by annotation, as are tvNocomment and
     * btComment.
     */
    RecyclerView commendRecycler;
    private ParentCommentAdapter recycleAdapter;
    //得到课程信息
    int optId;//课程id
    int teacherid;//老师id
    String teachername;//老师名字
    String lessonname;//课程名字
    String classroom;//课程班级
    String coursetime;//课程时间
    String coursename;
    String logo;//老师头像
    String teacherurl;//老师图片
    int appraiserid;//评论人id
    int childid;
    String appraiser;//评论人

    /**
     * Parallel lists indexed by comment: entry i of each list belongs to the i-th comment in the
     * response.
     */
    private List<String> tvname = new ArrayList<>();
    private List<String> optName = new ArrayList<>();
    private List<String> tvcontent = new ArrayList<>();
    private List<Integer> starCount = new ArrayList<>();
    private List<String> t_time = new ArrayList<>();
    /**
     * Replaced with a new list for every comment in getComment, so each entry of list is a
     * separate object. Adding one shared list would give every comment the same labels.
     */
    private List<String> mVals = new ArrayList<>();
    private List<Integer> evaluationId = new ArrayList<>();
    /**
     * One list of label names per comment, in the same order as the other parallel lists.
     */
    List<List<String>> list = new ArrayList<>();
    private List<String> ivAvatarlist = new ArrayList<>();
    private List<String> classheadlist = new ArrayList<>();

    TextView tvNocomment;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    Button btComment;
    int mType;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_parent_comment, null);
        ButterKnife.bind(this, view);
        commendRecycler = (RecyclerView) view.findViewById(R.id.commend_recycler);
        tvNocomment = (TextView) view.findViewById(R.id.tv_nocomment);
        btComment = (Button) view.findViewById(R.id.bt_comment);
        // Arguments must already be set, as newInstance does. A missing int key reads as 0 and a
        // missing string key as null.
        Bundle bundle = getArguments();
        //课程基本信息
        optId = bundle.getInt("optId");
        teacherid = bundle.getInt("teacherid");
        teachername = bundle.getString("teachername");
        lessonname = bundle.getString("lessonname");
        classroom = bundle.getString("classroom");
        coursetime = bundle.getString("coursetime");
        logo = bundle.getString("logo");
        teacherurl = bundle.getString("teacherurl");
        coursename = bundle.getString("coursename");
        appraiserid = bundle.getInt("appraiserid");
        childid = bundle.getInt("childid");
        // These are read before initview because getComment sends optId, mType and appraiserid in
        // its request.
        mType = bundle.getInt("type");
        initview(view);
        return view;
    }

    public void initview(View v) {
        // The request is only enqueued here; its callback refreshes recycleAdapter, which is
        // created and attached in the lines below.
        getComment();
        // The adapter receives the list objects that getComment's callback clears and refills in
        // place; the callback never swaps in new lists.
        recycleAdapter = new ParentCommentAdapter(mContext, tvname, tvcontent, optName, t_time, ivAvatarlist, classheadlist, starCount
                , list, evaluationId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commendRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commendRecycler.setAdapter(recycleAdapter);
    }

    /**
     * The course fields and type travel in the arguments.
     */
    public static ParentCommentFragment newInstance(ReservedCourse reservedCourse, int type) {
        ParentCommentFragment contentFragment = new ParentCommentFragment();
        Bundle bundle = new Bundle();
        // lessonId travels as optId, theme as lessonname and parentId as appraiserid. The comment
        // request and EvaluateActivity both use these keys.
        bundle.putInt("optId", reservedCourse.lessonId);
        bundle.putInt("teacherid", reservedCourse.teacherId);
        bundle.putString("teachername", reservedCourse.teacherName);
        bundle.putString("lessonname", reservedCourse.theme);
        bundle.putString("classroom", reservedCourse.classroomName);
        bundle.putString("coursetime", reservedCourse.time);
        bundle.putString("logo", reservedCourse.iconUrl);
        bundle.putString("teacherurl", reservedCourse.teacherImgUrl);
        bundle.putString("coursename", reservedCourse.courseName);
        bundle.putInt("appraiserid", reservedCourse.parentId);
        bundle.putInt("childid", reservedCourse.childId);
        bundle.putInt("type", type);
        contentFragment.setArguments(bundle);
        // Also set directly, though doOnCreateView reads it again from the "type" argument.
        contentFragment.mType = type;
        return contentFragment;
    }

    //获取所有评论
    public void getComment() {
        // The request is keyed by the lesson id, the fragment type as modelType and the parent id
        // as appraiserId.
        RequestObject RequestObject = new RequestObject();
        RequestObject.optId = optId;
        RequestObject.modelType = mType;
        RequestObject.appraiserId = appraiserid;
        RetrofitKingsFactory.getKingsEvaluateApi().getParentAllComment(RequestObject)
                .enqueue(new KingsCallBack<List<ParentComment>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ParentComment>> response) {
                // Code 0 is success; any other code only shows responseResult as a toast and
                // leaves the lists as they were.
                if (response.responseCode == 0) {
                    // Every list is cleared together so their indexes line up with the new
                    // response.
                    tvname.clear();
                    optName.clear();
                    tvcontent.clear();
                    starCount.clear();
                    t_time.clear();
                    evaluationId.clear();
                    list.clear();
                    ivAvatarlist.clear();
                    classheadlist.clear();
                    // An empty response shows the no-data view and hides the recycler, leaving all
                    // lists empty.
                    if (response.responseObject.size() == 0) {
                        llNodata.setVisibility(View.VISIBLE);
                        commendRecycler.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < response.responseObject.size(); i++) {
                            mVals = new ArrayList<>();
                            ivAvatarlist.add(response.responseObject.get(i).imageUrl);
                            // Both image lists receive the same imageUrl for each comment.
                            classheadlist.add(response.responseObject.get(i).imageUrl);
                            tvname.add(response.responseObject.get(i).appraiser);
                            optName.add(response.responseObject.get(i).optName);
                            tvcontent.add(response.responseObject.get(i).content);
                            starCount.add(response.responseObject.get(i).starCount);
                            t_time.add(response.responseObject.get(i).createdDate);
                            evaluationId.add(response.responseObject.get(i).evaluationId);
                            // Collects the names of this comment's labels. A comment with no
                            // labels gets an empty list, which keeps list aligned with the others.
                            for (int j = 0; j < response.responseObject.get(i).evaluationUserLabelList.size(); j++) {
                                mVals.add(response.responseObject.get(i).evaluationUserLabelList.get(j).name);
                            }
                            list.add(mVals);
                        }
                        llNodata.setVisibility(View.GONE);
                        recycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    @OnClick(R.id.bt_comment)
    public void onViewClicked() {
        // The teacher is passed under two pairs of keys, byEvaluaUserId/byEvaluaUser and
        // teacherid/teachername. The lesson theme held in lessonname goes under optName.
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appraiser", appraiser);
        bundle.putInt("appraiserid", appraiserid);
        bundle.putInt("byEvaluaUserId", teacherid);
        bundle.putString("byEvaluaUser", teachername);
        bundle.putString("logo", logo);
        bundle.putString("teacherurl", teacherurl);
        bundle.putString("coursetime", coursetime);
        bundle.putString("teachername", teachername);
        bundle.putString("classroom", classroom);
        bundle.putString("coursename", coursename);
        bundle.putInt("optId", optId);
        bundle.putString("optName", lessonname);
        bundle.putInt("teacherid", teacherid);
        bundle.putInt("childid", childid);
        bundle.putInt("type", mType);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
