/*
 * Steps a teacher through a child's assessment, one subject per page, and hands the entered scores
 * to a details screen. On creation it reads the age and the child from the launching intent and
 * requests the subjects for that age group. The response fills several parallel lists, where one
 * index is one subject, and then the first page is shown. The next and back buttons move the page
 * field and keep etScorelist in step with it, and initData redraws the page for the chosen index.
 * From the last page the lists and scores go to TeacherTestDetailsActivity, and a result code of 1
 * from there is passed back to this screen's caller before it closes.
 */
package com.ixdador.friend.ui.earlyteach.teacher.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.AssessmentDTO;
import com.ixdador.friend.bean.course.AssessmentResult;
import com.ixdador.friend.bean.course.ChildTest;
import com.ixdador.friend.bean.course.TestSubject;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 测评流程
 */

public class TestProcessActivity extends SuperFragmentActivity {

    @BindView(R.id.v_common_title_text_tvOK)
    TextView vCommonTitleTextTvOK;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.assessmentCategoryName)
    TextView assessmentCategoryName;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.tv_excellent)
    TextView tvExcellent;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_general)
    TextView tvGeneral;
    @BindView(R.id.tv_poor)
    TextView tvPoor;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.bt_last)
    Button btLast;
    @BindView(R.id.contentLayout)
    View contentLayout;
    @BindView(R.id.et_score)
    EditText etScore;
    @BindView(R.id.layout_null)
    View layout_null;
    /**
     * These lists are parallel and filled in response order: index i in each one holds a field of
     * the i-th subject, so they must keep the same length and order.
     */
    ArrayList<String> assessmentCategoryNamelist = new ArrayList<>();
    ArrayList<String> tvItemlist = new ArrayList<>();
    ArrayList<Integer> tvItemIdlist = new ArrayList<>();
    List<String> tvMethodlist = new ArrayList<>();
    List<String> tvExcellentlist = new ArrayList<>();
    List<String> tvGoodlist = new ArrayList<>();
    List<String> tvGenerallist = new ArrayList<>();
    List<String> tvPoorlist = new ArrayList<>();
    /**
     * Holds the scores of the pages passed so far, one per page in page order. While page p is
     * shown it normally holds p entries; after the last page has been sent to the details screen
     * it holds one entry per subject.
     */
    ArrayList<String> etScorelist = new ArrayList<>();
    List<AssessmentResult> assessmentResultList = new ArrayList<>();
    List<AssessmentDTO> assessmentDTOList = new ArrayList<>();
    AssessmentDTO assessmentDTO = new AssessmentDTO();
    int age;
    /**
     * Zero-based index of the shown subject. The label shows page + 1, so index 2 of 5 subjects
     * reads 3/5.
     */
    int page = 0;
    private SignConfirmDialog msignConfirmDialog;
    int[] GRID_URL = {
            R.drawable.dinosaur,
            R.drawable.dinosaur,
    };
    private ChildTest curSelectChild=null;

    @Override
    protected int getResourceId() {
        return R.layout.a_testprocess;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("宝宝测评");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        age = bundle.getInt("age");
        curSelectChild=bundle.getParcelable("child");
        getAssessmentsAgegroupid(age);

    }


    @OnClick({R.id.bt_next, R.id.bt_last})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // the last page's score is already stored when coming back from the details screen
                if (etScorelist.size() == assessmentCategoryNamelist.size()) {
                    etScorelist.remove(etScorelist.size() - 1);
                }
                // The field's text is appended as this page's score, so on page p it becomes entry
                // p.
                etScorelist.add(etScore.getText().toString());
                // Reaching page + 1 equal to the subject count means this is the last page. With 3
                // subjects that is page 2, and the scores list now holds all 3 entries.
                if ((page + 1) == assessmentCategoryNamelist.size()) {
                    Intent intent = new Intent(mContext, TeacherTestDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("namelist", assessmentCategoryNamelist);
                    bundle.putStringArrayList("itemlist", tvItemlist);
                    bundle.putIntegerArrayList("itemIdlist", tvItemIdlist);
                    bundle.putStringArrayList("score", etScorelist);
                    bundle.putParcelable("child",curSelectChild);
                    bundle.putBoolean("isAdd", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1998);
                } else {
                    page++;
                    // A later page opens with an empty score field, since its score is not stored
                    // yet.
                    initData(assessmentCategoryNamelist.get(page), tvItemlist.get(page), tvMethodlist.get(page), tvExcellentlist.get(page), tvGoodlist.get(page), tvGenerallist.get(page), tvPoorlist.get(page), Integer.toString(page + 1) + "/" + Integer.toString(assessmentCategoryNamelist.size()), "");
                }

                break;
            case R.id.bt_last:
                // Back does nothing on the first page, where initData also hides the button.
                if (page > 0) {
                    // the last page's score is already stored when coming back from the details screen
                    if (etScorelist.size() > page) {
                        etScorelist.remove(page);
                    }
                    page--;
                    // page is lowered before initData, which reads that field to set the back
                    // button's visibility. The stored score of the page moved to is put back into
                    // the field.
                    initData(assessmentCategoryNamelist.get(page), tvItemlist.get(page), tvMethodlist.get(page), tvExcellentlist.get(page), tvGoodlist.get(page), tvGenerallist.get(page), tvPoorlist.get(page), Integer.toString(page + 1) + "/" + Integer.toString(assessmentCategoryNamelist.size()), etScorelist.get(page));
                    // That score is then dropped from the list, so pressing next re-adds it from
                    // the field. For example, on page 2 with scores [a, b], back shows b on page 1
                    // and leaves [a].
                    etScorelist.remove(page);
                }

                break;
        }
    }

    /**
     * Fills each text view of the page from the given strings and sets the score field; the
     * summary is the item text followed by a fixed suffix. The back button's visibility follows
     * the page field, not the Page argument, so callers update page first.
     */
    public void initData(String CategoryName, String Item, String Method, String Excellent, String Good, String General, String Poor, String Page, String score) {
        assessmentCategoryName.setText(CategoryName);
        tvItem.setText(Item);
        tvMethod.setText(Method);
        tvExcellent.setText(Excellent);
        tvGood.setText(Good);
        tvGeneral.setText(General);
        tvPoor.setText(Poor);
        tvPage.setText(Page);
        tvSummary.setText(Item + "测试");
        etScore.setText(score);
        if (page == 0) {
            btLast.setVisibility(View.INVISIBLE);
        } else {
            btLast.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds and shows a confirmation dialog whose OK button closes this screen without setting a
     * result and whose cancel listener does nothing. Its header image is the first entry of
     * GRID_URL.
     */
    private void signdialog() {
        msignConfirmDialog = new SignConfirmDialog(mContext);
        msignConfirmDialog.setMessage("宝宝测评尚未完成，确定退出吗？");
        msignConfirmDialog.setButtonokInfo("退出");
        msignConfirmDialog.setButtoncancelInfo("再考虑下");
        msignConfirmDialog.setTopHead(GRID_URL[0]);
        msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                finish();
            }
        });

        msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelItemClick() {
            }
        });

        msignConfirmDialog.show();
    }

    public void getAssessmentsAgegroupid(int id) {
        // Results are appended to the lists without clearing them first.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAssessmentsAgegroupid(id).enqueue(new KingsCallBack<List<TestSubject>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<TestSubject>> response) {
                // A nonzero response code shows the server's message as a toast. A zero code with
                // a null body changes nothing on screen.
                if (response.responseCode == 0) {
                    if (response.responseObject != null) {
                        for (int i = 0; i < response.responseObject.size(); i++) {
                            assessmentCategoryNamelist.add(response.responseObject.get(i).assessmentCategoryName);
                            tvItemlist.add(response.responseObject.get(i).item);
                            tvItemIdlist.add(response.responseObject.get(i).id);
                            tvMethodlist.add(response.responseObject.get(i).method);
                            tvExcellentlist.add(response.responseObject.get(i).excellent);
                            tvGoodlist.add(response.responseObject.get(i).good);
                            tvGenerallist.add(response.responseObject.get(i).general);
                            tvPoorlist.add(response.responseObject.get(i).poor);
                        }
                        // An empty subject list shows the empty-state layout in place of the page.
                        if (assessmentCategoryNamelist.size() <= 0) {
                            layout_null.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        } else {
                            layout_null.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            initData(assessmentCategoryNamelist.get(0), tvItemlist.get(0), tvMethodlist.get(0), tvExcellentlist.get(0), tvGoodlist.get(0), tvGenerallist.get(0), tvPoorlist.get(0), "1/" + Integer.toString(assessmentCategoryNamelist.size()), "");
                        }
                    }

                } else {
                    showLongToast(response.responseResult);
                }

            }

        });
    }

    @OnClick(R.id.v_common_title_helpimageview)
    public void onViewClicked() {
        signdialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the details screen ends this screen. Any other result leaves the
        // user on the last page, where the next press of next replaces the stored last score.
        if (requestCode == 1998 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }


}
