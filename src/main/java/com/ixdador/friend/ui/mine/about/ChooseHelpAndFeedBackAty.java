/*
 * Shows a list of functions loaded from the server and lets the user pick one, which is returned
 * to the caller as the activity result. It also offers online service, phone service and written
 * feedback entries. doOnCreate fires two independent requests: getFuntions fills funtions and the
 * list adapter, and getFeedbackInfo stores feedbackInfo. onClick reads feedbackInfo to decide
 * whether the online or phone entry may open. Both replies arrive asynchronously, so a service tap
 * made before feedbackInfo arrives only shows the no-staff toast.
 */
package com.ixdador.friend.ui.mine.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.FeedBackInfo;
import com.ixdador.friend.pojo.Function;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 帮助与 反馈
 */
public class ChooseHelpAndFeedBackAty extends SuperFragmentActivity implements View.OnClickListener {

    private ListView listview;
    /**
     * Null until getFuntions succeeds; the adapter wraps this same list, so list positions index
     * straight into it.
     */
    private List<Function> funtions;
    private FunctiontListAdapter adapter;
    private TextView tv_feedback_online;
    private TextView tv_feedback_phone;
    private TextView tv_feedback_write;
    private LinearLayout ll_bottom;
    /**
     * Set only by a reply with code 0 and a non-null object; while it is null, onClick treats both
     * service entries as unavailable.
     */
    private FeedBackInfo feedbackInfo;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_help_feedback);
        initTitleBar("帮助与反馈");
        listview = (ListView) findViewById(R.id.listview);
        tv_feedback_online = (TextView) findViewById(R.id.tv_feedback_online);
        tv_feedback_online.setOnClickListener(this);
        tv_feedback_phone = (TextView) findViewById(R.id.tv_feedback_phone);
        tv_feedback_phone.setOnClickListener(this);
        tv_feedback_write = (TextView) findViewById(R.id.tv_feedback_write);
        tv_feedback_write.setOnClickListener(this);

        // The type defaults to 1 when the extra is absent, and only 0 hides the bottom bar of
        // service entries.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
            ll_bottom.setVisibility(View.GONE);
        }


        // The two requests do not depend on each other and may complete in either order.
        getFuntions();
        getFeedbackInfo();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The chosen Function goes back under the "function" key as a Serializable. The
                // cast throws ClassCastException if Function does not implement it.
                intent.putExtra("function", (Serializable) funtions.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getFuntions() {
        HttpHelper.getFuntions(ChooseHelpAndFeedBackAty.this, 3, new AjaxCallBackString(ChooseHelpAndFeedBackAty.this, "正在加载...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {

                    RichHttpResponse<ArrayList<Function>> rhs = (RichHttpResponse<ArrayList<Function>>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<ArrayList<Function>>>() {
                    }.getType());
                    if (rhs != null) {
                        // A null reply or code 8000 leaves the list empty. Code 0 builds the
                        // adapter, and any other code toasts ResponseResult.
                        if (rhs.ResponseCode != 8000) {
                            if (rhs.ResponseCode == 0) {
                                funtions = rhs.ResponseObject;
                                adapter = new FunctiontListAdapter(ChooseHelpAndFeedBackAty.this, funtions);
                                listview.setAdapter(adapter);
                            } else {
                                showShortToast(rhs.ResponseResult);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException is only printed, while any other exception also shows a
                    // load-failure toast.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("加载失败");

                }
            }
        });
    }

    private void getFeedbackInfo() {
        // schoolId falls back to 0 when the user has no school; the user-detail instance itself is
        // dereferenced without a check.
        long schoolId = WCApplication.getUserDetailInstance().school != null ? WCApplication.getUserDetailInstance().school.schoolId : 0;
        RetrofitFactory.getWisCamApi().getFeedbackInfo(schoolId).enqueue(new RetrofitCallBack<RichHttpResponse<FeedBackInfo>>(mContext, "正在获取...") {
            @Override
            public void onResponse(Call<RichHttpResponse<FeedBackInfo>> call, Response<RichHttpResponse<FeedBackInfo>> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null
                        && response.body().ResponseObject != null) {
                    // Only code 0 stores the info. Every other reply leaves feedbackInfo as it was
                    // and shows no message.
                    if (response.body().ResponseCode != 8000 && response.body().ResponseCode == 0) {
                        feedbackInfo = response.body().ResponseObject;
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback_online://在线客服
                // Opening needs loaded info and a voip list that passes CommonTools.isListAble;
                // otherwise the no-staff toast appears.
                if (feedbackInfo != null && CommonTools.isListAble(feedbackInfo.getVoipList())) {

                    Intent intent = new Intent(mContext, OnlineServiceActivity.class);
                    intent.putExtra(" voip_list", (Serializable) feedbackInfo.getVoipList());
                    startActivity(intent);
                } else {
                    showShortToast("当前没有客服人员");
                }
                break;
            case R.id.tv_feedback_phone://电话服务
                // The phone entry follows the same rule, but checks the phone list and passes it
                // under "user_list".
                if (feedbackInfo != null && CommonTools.isListAble(feedbackInfo.getPhoneList())) {
                    Intent intent = new Intent(mContext, FeedbackPhoneActivity.class);
                    intent.putExtra("user_list", (Serializable) feedbackInfo.getPhoneList());
                    startActivity(intent);
                } else {
                    showShortToast("当前没有客服人员");
                }
                break;
            case R.id.tv_feedback_write://在线留言反馈
                startActivity(FeedBackSendActivity.class);
                break;
        }
    }


    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    private class FunctionViewHolder {
        Function function;
        TextView tvContent;
    }

    private class FunctiontListAdapter extends DevBaseAdapter<Function> {
        public FunctiontListAdapter(Context context, List<Function> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Function member = getItem(position);
            FunctionViewHolder holder;
            // A new row is inflated once and tagged with its holder, and recycled rows read the
            // holder back from the tag.
            if (convertView == null) {
                holder = new FunctionViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
                holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
                convertView.setTag(holder);
            } else {
                holder = (FunctionViewHolder) convertView.getTag();
            }
            holder.function = member;
            holder.tvContent.setText(member.getName());
            return convertView;
        }
    }

}
