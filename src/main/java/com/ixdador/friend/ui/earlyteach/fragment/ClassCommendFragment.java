/*
 * Shows parent reviews of one course. A flow of tag labels with counts and a rating text sits
 * above a vertical comment list. newInstance supplies the course id as optId, and -1 skips both
 * loads. The label request and the comment request fill allLabels and mCommentList in place. The
 * adapters already hold those same lists, so each callback only clears them, refills them and
 * notifies its adapter.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.CommentAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.Comment;
import com.ixdador.friend.bean.course.LabelAll;
import com.ixdador.friend.bean.course.RequestObject;
import com.ixdador.friend.bean.evalute.ParentComment;
import com.ixdador.friend.bean.http.RichPagingBody;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassCommendFragment extends SuperFragment {
    private TagFlowLayout mFlowLayout;
    private RecyclerView recyclerView;
    private CommentAdapter recycleAdapter;
    private List<ParentComment> mCommentList = new ArrayList<>();
    int optId;
    TagAdapter adapter;
    private List<String> allLabels = new ArrayList<>();
    LabelAll labelAll = new LabelAll();
    @BindView(R.id.tv_rate) TextView tvRate;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_parent_commend, null);
        ButterKnife.bind(this, view);
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.commend_recycler);
        // Needs the arguments set by newInstance. getInt returns 0 when the key is absent.
        optId = getArguments().getInt("optId");
        // The requests are queued before the adapters exist, so this relies on their callbacks
        // arriving after this method returns and the adapters are built.
        if (optId != -1) {
            getCommentLabel();
            getComment();
        }

        recycleAdapter = new CommentAdapter(mContext, mCommentList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A vertical layout gives the comments as a single scrolling column.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(recycleAdapter);
        initview(inflater);
        return view;
    }

    public void initview(final LayoutInflater inflater) {
        // The adapter keeps a reference to allLabels, so getCommentLabel refills that same list
        // instead of assigning a new one.
        adapter = new TagAdapter<String>(allLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }


            @Override
            public boolean setSelected(int position, String s) {
                return s.equals("Android");
            }
        };

        mFlowLayout.setAdapter(adapter);
    }

    /**
     * Pass -1 to build the page without sending any request.
     */
    public static ClassCommendFragment newInstance(int optId) {
        ClassCommendFragment contentFragment = new ClassCommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("optId", optId);

        contentFragment.setArguments(bundle);

        return contentFragment;
    }

    /**
     * Requests page 0 of label counts for this course. Results replace the contents of allLabels.
     */
    public void getCommentLabel() {

        Comment comment = new Comment();
        RequestObject requestObject = new RequestObject();
        // The label request sends optId as course, with modelType 0.
        requestObject.course = optId;
        requestObject.modelType = 0;
        comment.RequestObject = requestObject;
        comment.page = 0;


        RetrofitKingsFactory.getKingsEvaluateApi().getParentCommentLabel(comment).enqueue(new KingsCallBack<LabelAll>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<LabelAll> response) {
                if (response.responseCode == 0) {
                    labelAll = response.responseObject;
                    allLabels.clear();
                    // The first three labels are always good, neutral and bad counts in that
                    // order; for example, gAmount 12 gives "好评(12)". Server labels follow with
                    // full-width parentheses, such as a name with amount 3 giving "name（3）".
                    allLabels.add("好评" + "(" + Integer.toString(labelAll.gAmount) + ")");
                    allLabels.add("中评" + "(" + Integer.toString(labelAll.nAmount) + ")");
                    allLabels.add("差评" + "(" + Integer.toString(labelAll.mAmount) + ")");
                    for (int i = 0; i < labelAll.labelList.size(); i++) {
                        allLabels.add(labelAll.labelList.get(i).name+ "（" + Integer.toString(labelAll.labelList.get(i).amount)+ "）");

                    }
                    tvRate.setText(labelAll.rate);
                    // Redraws the flow layout from the refilled list.
                    adapter.notifyDataChanged();

                } else {
                    showShortToast(response.responseResult);
                }

            }
        });
    }



    /**
     * Loads page 0 of comments and replaces the contents of mCommentList with it.
     */
    public void getComment() {
        RichPagingBody<Map>  body = new RichPagingBody<Map>();
        body.page = 0;

        // The comment request sends optId under "optId" with course fixed at 1 and modelType 0.
        body.RequestObject = new HashMap();
        body.RequestObject.put("optId",optId);
        body.RequestObject.put("modelType",0);
        body.RequestObject.put("course",1);
        RetrofitKingsFactory.getKingsEvaluateApi().getParentComment(body).enqueue(new KingsCallBack<List<ParentComment>>(mContext, "正在获取...", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ParentComment>> response) {
                // A non-zero code or a null list keeps the current comments and shows the server
                // message.
                if (response.responseCode == 0 && response.responseObject != null) {
                    mCommentList.clear();
                    mCommentList.addAll(response.responseObject);
                    recycleAdapter.notifyDataSetChanged();
                } else {
                    showShortToast(response.responseResult);
                }

            }
        });
    }
}
