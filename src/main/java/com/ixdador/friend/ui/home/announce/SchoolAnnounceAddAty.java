/*
 * Form for publishing a school announcement made of a title, a type and content. On creation it
 * reads the School from the intent and shows its name in the title bar. It also requests the
 * announcement types this user may publish for that school, and a successful response with items
 * fills mAnnounceTypeList. Tapping the type field opens a choose dialog over that list and stores
 * the choice in mAnnounceType. The button checks the three inputs before posting them with the
 * chosen type's type code and itemId, and a response code of 0 returns RESULT_OK and closes the
 * screen.
 */
package com.ixdador.friend.ui.home.announce;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.AnnounceTypeAdapter;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.AnnounceSelect;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能：学校公告发布
 */
public class SchoolAnnounceAddAty extends AppActivity implements View.OnClickListener {

    EditText etTitle;
    TextView tvType;
    EditText etContent;
    /**
     * Stays null until the type request succeeds with at least one item; both the type picker and
     * the submit button check it.
     */
    List<AnnounceSelect> mAnnounceTypeList;
    /**
     * Set only by the choose dialog; null until the user picks a type.
     */
    AnnounceSelect mAnnounceType;

    /**
     * Created on the first tap over the list as it was at that moment, then reused for later taps.
     */
    ChooseListDialog mDialog;
    private School school;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.a_school_announce_add);
        etTitle = findViewById(R.id.a_school_announce_etTitle);
        tvType = findViewById(R.id.a_school_announce_tvType);
        etContent = findViewById(R.id.a_school_announce_etContent);
        tvType.setOnClickListener(this);

        findViewById(R.id.a_school_announce_tvType).setOnClickListener(this);
        Button btnOK = findViewById(R.id.v_common_button_btnOK);
        btnOK.setText("发布公告");
        btnOK.setOnClickListener(this);

        // The caller must pass a School under "school"; its schoolId is sent with both requests.
        school = (School) getIntent().getSerializableExtra("school");
        initTitleBar(school.schoolName + "公告发布");

        HttpHelperWisdomCampus.getAnnounceTypeList(this, school.schoolId, new AjaxCallBackString(this, "正在加载...", false) {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Any exception thrown while parsing is swallowed, leaving mAnnounceTypeList null,
                // so a later submit reports the no-permission toast.
                try {
                    // The TypeToken keeps the generic type, so ResponseObject is parsed as an
                    // ArrayList of AnnounceSelect rather than raw maps.
                    RichHttpResponse<ArrayList<AnnounceSelect>> response = (RichHttpResponse<ArrayList<AnnounceSelect>>) GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<ArrayList<AnnounceSelect>>>() {}.getType());
                    if (response != null) {
                        // Code 0 with a missing or empty list shows a no-permission toast and
                        // leaves the list null; any other code shows the server's ResponseResult
                        // text.
                        if (response.ResponseCode == 0) {
                            if (response.ResponseObject == null || response.ResponseObject.size() == 0) {
                                showShortToast("对不起，您无权限发布公告！");
                            } else {
                                mAnnounceTypeList = response.ResponseObject;
                            }
                        } else {
                            showShortToast(response.ResponseResult);
                        }
                    }
                } catch (JSONException exp) {
                    exp.printStackTrace();
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_school_announce_tvType: {
                // Before the type list has loaded a tap does nothing; the list is never assigned
                // empty, so the size check does not change this.
                if (mAnnounceTypeList == null || mAnnounceTypeList.size() == 0) break;
                if (mDialog == null) {
                    mDialog = new ChooseListDialog(this, "选择类型", new AnnounceTypeAdapter(this, mAnnounceTypeList));
                    mDialog.setOnChooseListener(new ChooseListDialog.OnChooseListener<AnnounceSelect>() {
                        @Override
                        public void onChoose(AnnounceSelect announceType) {
                            mAnnounceType = announceType;
                            // The label joins the name from getAnnounceTypeName with the item
                            // name; for type 3 it shows the class-announcement name followed by
                            // itemName in parentheses.
                            tvType.setText(SchoolAnnounceListAty.getAnnounceTypeName(mAnnounceType.type) + "(" + mAnnounceType.itemName + ")");
                        }
                    });
                }
                mDialog.show();
                break;
            }
            case R.id.v_common_button_btnOK: {
                closeInput();
                // The list is only assigned when non-empty, so null here covers both a failed load
                // and a user without types to publish.
                if (mAnnounceTypeList == null) {
                    showShortToast("对不起，您无权限发布公告！");
                } else {
                    String title = etTitle.getText().toString();
                    String content = etContent.getText().toString();
                    // Checks run in the order title, type, content, and only the first failing one
                    // shows a toast.
                    if (StringHelper.isNullOrEmpty(title)) {
                        showShortToast("请输入标题");
                    } else if (mAnnounceType == null) {
                        showShortToast("请选择类型");
                    } else if (StringHelper.isNullOrEmpty(content)) {
                        showShortToast("请输入公告内容");
                    } else {
                        // The chosen AnnounceSelect supplies both the type code and the itemId
                        // sent with the announcement.
                        HttpHelperWisdomCampus.addAnnounce(this, title, mAnnounceType.type, content, mAnnounceType.itemId, school.schoolId, new AjaxCallBackString(this, "正在发布...", false) {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                try {
                                    RichHttpResponse response = (RichHttpResponse) GsonHelper.fromJson(t, new TypeToken<RichHttpResponse>() {}.getType());
                                    // A response code of 8000 shows nothing; any other code shows
                                    // ResponseResult, and only code 0 also sets RESULT_OK and
                                    // finishes the activity.
                                    if (response != null && response.ResponseCode != 8000) {
                                        showShortToast(response.ResponseResult);
                                        if (response.ResponseCode == 0) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                } catch (JSONException | JsonSyntaxException exp) {
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
