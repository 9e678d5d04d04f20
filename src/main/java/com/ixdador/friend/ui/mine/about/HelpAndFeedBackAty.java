/*
 * Shows the help and feedback screen, where three feedback entries open a written-feedback form, a
 * phone list screen and an online service screen, and two help rows open web pages in SuperWebAty.
 * On creation it wires the click listeners, may hide the bottom bar and calls getPhone, whose
 * callback fills phoneList. The phone entry and the online entry both pass that same list on as an
 * intent extra. The request runs asynchronously, so what the next screen gets depends on whether
 * the reply has already arrived when the entry is tapped.
 */
package com.ixdador.friend.ui.mine.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.help.Phone;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.FeedBackInfo;
import com.ixdador.friend.pojo.Function;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.SuperWebAty;

import dev.adapter.DevBaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedBackAty extends SuperFragmentActivity implements
        View.OnClickListener {
    private ListView listview;
    private List<Function> funtions = new ArrayList<Function>();
    private TextView tv_feedback_online;
    private TextView tv_feedback_phone;
    private TextView tv_feedback_write;
    private FeedBackInfo feedbackInfo;
    private LinearLayout ll_bottom;
    private FunctiontListAdapter adapter;
    /**
     * Filled only by a successful getPhone reply. It starts empty and grows by addAll, so a second
     * call would append entries rather than replace them.
     */
    List<Phone> phoneList = new ArrayList<Phone>();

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
        // The "type" extra defaults to 1 when absent, and only the value 0 hides the bottom bar.
        // Any other value, including the default, leaves it visible, and ll_bottom is looked up
        // only in this branch, so otherwise it stays null.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
            ll_bottom.setVisibility(View.GONE);
        }
        // The request starts after the listeners are set, so the entries can be tapped before
        // phoneList is filled, and a tap before the reply passes an empty list.
        getPhone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback_write:
                startActivity(SendFeedBackActivity.class);
                break;
            case R.id.tv_feedback_phone:
                Intent intent = new Intent(mContext, FeedbackPhoneActivity.class);
                // ArrayList implements Serializable, so the cast holds and the whole list goes
                // into the intent under "user_list".
                intent.putExtra("user_list", (Serializable) phoneList);
                startActivity(intent);
                break;
            case R.id.tv_feedback_online:
                Intent online = new Intent(mContext, OnlineServiceActivity.class);
                // The key keeps its leading space because OnlineServiceActivity reads it with the
                // identical string " voip_list", so both places must change together.
                online.putExtra(" voip_list", (Serializable) phoneList);
                startActivity(online);
                break;
        }
    }
    /**
     * Both rows open SuperWebAty with the same title and differ only in the page URL.
     */
    @OnClick({R.id.ll_1, R.id.ll_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                Intent intent = new Intent(mContext, SuperWebAty.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", com.ixdador.friend.http.HttpHelperBase.url("http://203.0.113.10:80/static/page/help_buyticketsandclass.html"));
                bundle.putString("title", "帮助");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_2:
                Intent intent2 = new Intent(mContext, SuperWebAty.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", com.ixdador.friend.http.HttpHelperBase.url("http://203.0.113.10:80/static/page/help_buyclasstime.html"));
                bundle2.putString("title", "帮助");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }
    }

    public void getPhone() {
        // The progress text is handed to KingsCallBack, and only onSuccess is overridden here. A
        // responseCode of 0 appends responseObject to phoneList, and any other code shows
        // responseResult as a toast.
        RetrofitKingsFactory.getKingsUserApi().getTelephone().enqueue(
                new KingsCallBack<List<Phone>>(mContext, "正在获取...") {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<Phone>> response) {
                        if (response.responseCode == 0) {
                            phoneList.addAll(response.responseObject);
                        } else {
                            HelpAndFeedBackAty.this.showShortToast(response.responseResult);
                        }
                    }
                });
    }

    /**
     * Binds each Function to a row that shows only its name, and keeps the item in the row's
     * holder.
     */
    private class FunctiontListAdapter extends DevBaseAdapter<Function> {
        public FunctiontListAdapter(Context context, List<Function> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Function function = getItem(position);
            // A recycled convertView already carries its FunctionViewHolder as its tag, so only a
            // new row inflates R.layout.i_school and looks up the text view. In both cases the
            // holder then gets the current item and its name.
            FunctionViewHolder holder = null;
            if (convertView == null) {
                holder = new FunctionViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.i_school, null);
                holder.tvContent = (TextView) convertView
                        .findViewById(R.id.i_school_tvSchool);
                convertView.setTag(holder);
            } else {
                holder = (FunctionViewHolder) convertView.getTag();
            }
            holder.function = function;
            holder.tvContent.setText(function.getName());
            return convertView;
        }

    }

    private class FunctionViewHolder {
        TextView tvContent;
        Function function;
    }
}
