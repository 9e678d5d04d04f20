/*
 * Searches abnormal-picture records by date and channel for one action category. On opening it
 * shows the date picker right away; no request is made until a date or channel is chosen. Picking
 * a date writes it to the title as yyyy-MM-dd, stores it in mDate as yyyyMMdd, resets page and
 * calls requestData. Tapping the title loads the channel list into a bottom dialog, whose
 * selection stores the channel code and reloads the same way. requestData clears the list when
 * page is 0, appends a successful batch through showData, and moves mDate to the last item's day.
 */
package com.ixdador.friend.ui.home.album;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.AbnormalPictrueAdapter;
import com.ixdador.friend.adapter.ChannelAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.AbnomalPictrueDay;
import com.ixdador.friend.pojo.Channel;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.TimePickDialog;

import dev.app.DevDialog;
import dev.app.DialogFactory;
import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.rotate.PullToRefreshRotateListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 异常通道照片
 */
public class AbnormalPictrueSearchAty extends SuperFragmentActivity implements View.OnClickListener {
    private PullToRefreshRotateListView mRefreshListView;
    private AbnormalPictrueAdapter mAdapter;
    private List<AbnomalPictrueDay> mList;
    private View mFooterView;
    private TextView tvRefreshTip;
    private ProgressBar mProgressBar;

    private Long schoolId;

    private int page = 0;
    private String action;
    private TextView tv_pick_time;
    private TextView tv_choose_passageway;
    private TextView v_common_title_text_tvOK;
    private TextView v_common_title_tvTitle;
    /**
     * Bottom dialog for channels, created on first use and given new content on each open.
     */
    private DevDialog managerDialog;
    /**
     * Code of the chosen channel, null until a channel is picked; sent with every request.
     */
    private String mChannel;
    /**
     * Request date in yyyyMMdd; null until a date is picked or a load succeeds.
     */
    private String mDate;
    /**
     * Date picker built once in doOnCreate and shown again from the date label.
     */
    private TimePickDialog dialog;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_abnormal_pictrue);
        initTitleBar("异常照片");
        action = getIntent().getStringExtra("action");

        // yyyy-MM-dd is only for the title label; requests use yyyyMMdd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String str = sdf.format(date);

        schoolId = WCApplication.getUserDetailInstance().school.schoolId;

        tv_choose_passageway = (TextView) findViewById(R.id.tv_choose_passageway);
        v_common_title_text_tvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        v_common_title_tvTitle = (TextView) findViewById(R.id.v_common_title_tvTitle);

        v_common_title_tvTitle.setText("通道");
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the down
        // arrow would have zero size and not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_down_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v_common_title_tvTitle.setCompoundDrawables(null, null, drawable, null);

        v_common_title_tvTitle.setOnClickListener(this);
        v_common_title_text_tvOK.setVisibility(View.VISIBLE);

        // The label shows today's date, but mDate stays null, so a channel chosen before any date
        // or load sends a null date.
        v_common_title_text_tvOK.setText(str);
        v_common_title_text_tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog == null) {
                    dialog = new TimePickDialog(mContext);
                    dialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {

                        @Override
                        public void onTimeSelectedClick(Date date) {

                            // Two formats from one Date: sdf for the request value, tdf for the
                            // title label.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                            SimpleDateFormat tdf = new SimpleDateFormat("yyyy-MM-dd");
                            String datetitle = tdf.format(date);
                            v_common_title_text_tvOK.setText(datetitle);
                            mDate = sdf.format(date);

                            // Setting page to 0 makes the response handler clear the old rows
                            // before the new ones go in.
                            page = 0;
                            requestData(mDate, true, mChannel);
                        }
                    });
                }
                dialog.show();

            }
        });

        tv_pick_time = (TextView) findViewById(R.id.tv_pick_time);

        tv_choose_passageway.setOnClickListener(this);
        tv_pick_time.setOnClickListener(this);

        mRefreshListView = (PullToRefreshRotateListView) findViewById(R.id.f_album_record_prlContent);
        // Pull-down is turned off; loads come only from the date picker and the channel list.
        mRefreshListView.setPullToRefreshEnabled(false);
        mRefreshListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
            }

            @Override
            public void onPullUpRefresh() {
            }
        });


        mList = new ArrayList<AbnomalPictrueDay>();
        mAdapter = new AbnormalPictrueAdapter(mContext, mList);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mRefreshListView.showTips();

        // dialog is still null here, so the picker is built and shown as soon as the screen opens.
        if (dialog == null) {
            dialog = new TimePickDialog(mContext);
            dialog.setOnTimeSelectedListener(new TimePickDialog.OnTimeSelectedListener() {

                @Override
                public void onTimeSelectedClick(Date date) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

                    SimpleDateFormat tdf = new SimpleDateFormat("yyyy-MM-dd");
                    String datetitle = tdf.format(date);
                    v_common_title_text_tvOK.setText(datetitle);
                    mDate = sdf.format(date);


                    page = 0;
                    requestData(mDate, true, mChannel);


                }
            });
        }
        dialog.show();


    }


    public void requestData(String date, boolean search, String channel) {
        // The search flag travels as the string "true" or "false" and schoolId as its decimal
        // string; date and channel may be null.
        HttpHelperWisdomCampus.getAccessInoutAbnormalByAction(mContext, action, String.valueOf(schoolId), date, String.valueOf(search), channel, new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Both success and failure end the refresh indicator.
                mRefreshListView.onRefreshComplete();
                // Clearing happens before parsing, so a page-0 response that fails to parse or
                // reports an error leaves the list empty.
                if (page == 0) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                try {
                    RichHttpResponse<List<AbnomalPictrueDay>> response = GsonHelper.fromJson(s, new TypeToken<RichHttpResponse<List<AbnomalPictrueDay>>>() {
                    }.getType());
                    // A null response or code 8000 is passed over with no message; any other
                    // nonzero code shows ResponseResult, and 0 carries the data.
                    if (response != null && response.ResponseCode != 8000) {
                        if (response.ResponseCode != 0) {
                            showLongToast(response.ResponseResult);
                        } else {

                            List<AbnomalPictrueDay> list = response.ResponseObject;
                            if (list != null && list.size() > 0) {
                                // The last item's time loses its dashes, so a value shaped
                                // yyyy-MM-dd becomes yyyyMMdd and is kept as mDate.
                                String time = list.get(list.size() - 1).time;
                                mDate = time.replace("-", "");
                                // After one successful batch page is 1, so the next response
                                // appends instead of clearing unless a date or channel choice
                                // resets it.
                                page++;
                                showData(list);

                            } else {    //没数据了
                                // An empty or null batch removes the footer if one is showing.
                                if (mFooterView != null) {
                                    mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
                                    mFooterView = null;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Gson failures are reported with the expired-apiKey message; any other
                    // exception ends the handler without a message.
                    showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                } catch (JsonSyntaxException e) {
                    showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                } catch (Exception e) {
                }

            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 更新列表
     */
    public void showData(List<AbnomalPictrueDay> list) {
        // Appends to the list the adapter shares; rows are cleared only by requestData when page
        // is 0.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        //加载底部
        if (mFooterView == null) {
            mFooterView = View.inflate(mContext, R.layout.a_timeline_footer, null);
            tvRefreshTip = (TextView) mFooterView.findViewById(R.id.a_timeline_footer_tvTip);
            mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.a_timeline_footer_progressbar);
            mRefreshListView.getRefreshableView().addFooterView(mFooterView);
        }
        // Under 10 rows is treated as the final batch: 4 rows drops the footer, while 10 keeps it
        // with the loading text.
        if (list.size() < 10) {
            if (mFooterView != null) {
                mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
                mFooterView = null;
            }
        } else {
            tvRefreshTip.setText("正在加载...");
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title view's id has a case; clicks on the other registered views match none
            // and do nothing here.
            case R.id.v_common_title_tvTitle:
                getPassageWay();
                break;

        }

    }

    private void getPassageWay() {
        // The channel list is fetched again every time the title is tapped.
        HttpHelperWisdomCampus.getChannelListByAction(mContext, action, String.valueOf(schoolId), new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    RichHttpResponse<List<Channel>> response = GsonHelper.fromJson(s, new TypeToken<RichHttpResponse<List<Channel>>>() {
                    }.getType());
                    if (response != null && response.ResponseCode != 8000) {
                        if (response.ResponseCode != 0) {// 异常
                            showLongToast(response.ResponseResult);
                        } else {
                            // Final so the item listener can read the channel that was tapped.
                            final List<Channel> list = response.ResponseObject;


                            if (managerDialog == null) {
                                managerDialog = DialogFactory.createBottomDialog(mContext);
                            }
                            // A new content view replaces the dialog's previous one each time, so
                            // the old list and listener are dropped.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.v_choose_leave, null);
                            ListView lvContent = (ListView) view.findViewById(R.id.v_choose_lvContent);
                            TextView tvTitle = (TextView) view.findViewById(R.id.v_choose_tvTitle);
                            tvTitle.setText("选择通道");
                            lvContent.setAdapter(new ChannelAdapter(mContext, list));
                            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // The title shows the channel's name, while its code is what
                                    // requests send.
                                    v_common_title_tvTitle.setText(list.get(position).name);
                                    mChannel = list.get(position).code;
                                    // Once a date has been picked, the reload uses the date shown
                                    // in the title, in the request form yyyyMMdd.
                                    page = 0;
                                    // mDate is also set by any successful load, not only by the
                                    // picker, so after a load the label date is used; the label
                                    // shape yyyy-MM-dd becomes yyyyMMdd.
                                    String date = mDate == null ? null : v_common_title_text_tvOK.getText().toString().replace("-", "");
                                    requestData(date, true, mChannel);
                                    // The dialog closes right after the request is sent, without
                                    // waiting for the response.
                                    managerDialog.dismiss();
                                }
                            });
                            managerDialog.setContentView(view);
                            managerDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                } catch (JsonSyntaxException e) {
                    showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

}
