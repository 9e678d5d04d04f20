/*
 * Lets the user pick a future date and time on five wheels, then submits a message composed
 * elsewhere for delivery at that moment. The date wheels rebuild the day range for the chosen year
 * and month and refresh a date label, and the time wheels refresh a time label. On confirmation
 * the chosen moment is formatted, checked against the clock and, after a popup, sent through the
 * friend-message request or the app SMS request, chosen by the mode extra. Messages whose content
 * type is not 0 first upload every attached file and are sent only after all uploads succeed.
 */
package com.ixdador.friend.ui.home.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.message.Sms;
import com.ixdador.friend.pojo.message.SmsFile;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.widget.RichPopupView;
import com.ixdador.friend.widget.datetime.NumericWheelAdapter;
import com.ixdador.friend.widget.datetime.OnWheelScrollListener;
import com.ixdador.friend.widget.datetime.WheelView;
import com.ixdador.friend.widget.dialog.LoadingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.ixdador.friend.config.WCApplication;
import com.qiniu.android.storage.UploadManager;

import dev.gson.GsonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：定时发送
 */
public class MessageWriteTimingAty extends SuperFragmentActivity implements View.OnClickListener {

    /**
     * Labels showing the current choice; the date label is rebuilt from the wheel values and the
     * time label from the hour and minute indices.
     */
    TextView tvDate, tvTime;
    /**
     * Mode from the launching intent: 2 selects the friend-message path, and any other value
     * selects the app SMS path.
     */
    int mMode;
    /**
     * School id from the intent, used as the prefix of upload keys and as a parameter of the app
     * SMS request; being static, it is shared by all instances and each launch overwrites it.
     */
    static long schoolId;
    /**
     * Message passed in as a Parcelable; its content type decides whether files are uploaded, and
     * its sentTime, file urls and cover url are filled in here before sending.
     */
    Sms mSms;
    /**
     * Defaults to 1 when the extra is absent and is passed unchanged to the app SMS request.
     */
    private int selfReceive;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_msg_write_timing);
        initTitleBar("定时发送");
        mMode = getIntent().getIntExtra("mode", 0);
        mSms = getIntent().getParcelableExtra("content");
        selfReceive = getIntent().getIntExtra("selfReceive", 1);
        schoolId = getIntent().getLongExtra("schoolId", 0);
        findViewById(R.id.v_common_button_btnOK).setOnClickListener(this);
        tvDate = (TextView) findViewById(R.id.a_msg_write_timing_tvDate);
        tvTime = (TextView) findViewById(R.id.a_msg_write_timing_tvTime);
        // Calendar snapshot taken on open, used only for the initial wheel positions and labels.
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        year = (WheelView) findViewById(R.id.year);
        // The year wheel spans 50 years on each side of the current year Y, so the adapter runs
        // from Y-50 to Y+50 and index 50 is Y.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(curYear - 50, curYear + 50);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel("年");
        year.setCyclic(true);//是否可循环滑动
        year.addScrollingListener(dateScrollListener);

        month = (WheelView) findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month.setAdapter(numericWheelAdapter2);
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(dateScrollListener);

        day = (WheelView) findViewById(R.id.day);
        // The day adapter is built through initDay so its length matches the current month before
        // the day index is set below.
        initDay(curYear, curMonth);
        day.setLabel("日");
        day.setCyclic(true);
        day.addScrollingListener(dateScrollListener);

        // Index 50 is the current year in the ±50 adapter; month and day wheels are zero based, so
        // one is subtracted from their values.
        year.setCurrentItem(50);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        tvDate.setText(curYear + "年" + curMonth + "月" + curDate + "日");

        hour = (WheelView) findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 23);
        hour.setAdapter(numericWheelAdapter3);
        hour.setLabel("时");
        hour.setCyclic(true);
        hour.addScrollingListener(timeScrollListener);

        mins = (WheelView) findViewById(R.id.mins);
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 59);
        mins.setAdapter(numericWheelAdapter4);
        mins.setLabel("分");
        mins.setCyclic(true);
        mins.addScrollingListener(timeScrollListener);

        // Hour and minute adapters start at 0, so an item index equals its value; 8:30 is the
        // default, matching the label set next.
        hour.setCurrentItem(8);
        mins.setCurrentItem(30);
        tvTime.setText("8:30");
    }

    private WheelView month;
    private WheelView day;

    /**
     * Shared by the year, month and day wheels: whenever one stops, the day range is rebuilt for
     * the new year and month and the date label is refreshed.
     */
    OnWheelScrollListener dateScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The year index is not the year itself, so the value is read back from the adapter's
            // item text.
            int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
            int n_month = month.getCurrentItem() + 1;//month.getCurrentItem()返回每个月从0开始算起的索引数
            // initDay replaces the day adapter before the day index is read, so the label uses
            // that index against the new month length.
            initDay(n_year, n_month);
            int n_day = day.getCurrentItem() + 1;
            tvDate.setText(n_year + "年" + n_month + "月" + n_day + "日");
        }
    };
    private WheelView mins;
    private WheelView hour;

    /**
     * Shared by the hour and minute wheels; since both adapters start at 0, the indices are joined
     * with a colon as they are.
     */
    OnWheelScrollListener timeScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            String str = hour.getCurrentItem() + ":" + mins.getCurrentItem();
            tvTime.setText(str);
        }
    };
    private WheelView year;

    /**
     * 根据年 , 月 获取对应的日期
     *
     * @param year
     * @param month
     * @return
     */
    private int getDay(int year, int month) {
        // Months 1, 3, 5, 7, 8, 10 and 12 return 31, February returns 29 when the year is
        // divisible by four and 28 otherwise, and every other month returns 30.
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * 初始化 day
     *
     * @param year
     * @param month
     */
    private void initDay(int year, int month) {
        // Each call replaces the day adapter with one running from 1 to the month length, shown
        // with two digits, so day 5 appears as "05".
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, getDay(year, month), "%02d");
        day.setAdapter(numericWheelAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_button_btnOK:
                // The confirm button reads the values straight from the wheels rather than from
                // the labels.
                int n_year = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
                int n_month = month.getCurrentItem() + 1;//month.getCurrentItem()返回每个月从0开始算起的索引数
                int n_day = day.getCurrentItem() + 1;
                int n_hour = hour.getCurrentItem();
                int n_min = mins.getCurrentItem();
                int m_sec = 0;

                // Seconds are fixed at zero and the pattern matches the parser below; for example
                // year Y, March 7, 8:30 becomes "Y-03-07 08:30:00".
                String sendTime = String.format("%d-%02d-%02d %02d:%02d:%02d", n_year, n_month, n_day, n_hour, n_min, m_sec);

                Date curDate = new Date();
                Date sendDate = null;
                try {
                    // The parser uses the default time zone, as new Date() does, so both moments
                    // are compared in local time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sendDate = sdf.parse(sendTime);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // A failed parse leaves sendDate null and is handled like a past time; only an
                // earlier time is rejected, and break leaves the switch without showing the popup.
                if (sendDate == null || curDate.after(sendDate)) {
                    showShortToast("发送时间不能早于当前时间");
                    break;
                }
                // The tip is built from the label texts, not from sendTime.
                String tip = "您所编辑的信息将于" + tvDate.getText() + tvTime.getText() + "发送";
                RichPopupView rpv = new RichPopupView(this, "提示", tip, new RichPopupView.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(boolean confirm) {
                        if (confirm) {
                            // Mode 2 reads the receivers as JSON from the "selete" extra and
                            // passes the send time as its own parameter.
                            if (mMode == 2) {
                                String json = getIntent().getStringExtra("selete");
                                // Content type 0 has no files and is sent at once; otherwise
                                // sendTime is stored on the Sms because the upload completion
                                // reads it back from there.
                                if (mSms.contentType == 0) {
                                    sendFriendMessage(json, mSms.content, sendTime, mSms.contentType, mSms.coverUrl, GsonHelper.toJson(mSms.fileList));
                                } else {
                                    mSms.sentTime = sendTime;
                                    uploadToQiniu(mSms, json, selfReceive);
                                }
                            } else {
                                // Receivers come from the values of MessageWriteContentAty's
                                // static user map, serialised to JSON.
                                String json = GsonHelper.toJson(MessageWriteContentAty.mUserHashMap.values());
                                // This branch stores the time on the Sms, so SendSmsforApp
                                // carries it inside the serialised Sms.
                                mSms.sentTime = sendTime;
                                if (mSms.contentType == 0) {
                                    SendSmsforApp(mSms, json, selfReceive);
                                } else {
                                    uploadToQiniu(mSms, json, selfReceive);
                                }
                            }
                        }
                    }
                });
                // Nothing is sent until the user confirms in this popup.
                rpv.show();
                break;
        }
    }

    /**
     * Posts the message to the friend endpoint with a progress text; code 0 shows success, sets
     * RESULT_OK and closes, any other code shows the server's text, and a null or unparsable
     * response shows nothing.
     */
    private void sendFriendMessage(String receiverListJson, String content, String presendTime, int contentType, String coverUrl, String fileList) {
        HttpHelper.sendSmsToFriend(this, receiverListJson , content, presendTime, contentType,coverUrl, fileList, new AjaxCallBackString(this, "正在提交...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse response = GsonHelper.fromJson(data, RichHttpResponse.class);
                    if (response != null) {
                        if (response.ResponseCode == 0) {
                            showShortToast("发送短信成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showShortToast(response.ResponseResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches an upload token first, then uploads every file of the Sms under a key built from the
     * school id, a folder chosen by content type and a generated name, and sends the message only
     * after all files succeed.
     */
    public void uploadToQiniu(final Sms sms, final String receiverList, final int selfReceive) {
        HttpHelper.getUpToken(mContext, "rich-ad", new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (data != null) {
                    try {
                        RichHttpResponse<String> response = (RichHttpResponse<String>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
                        }.getType());
                        // A null response or code 8000 does nothing; other non-zero codes show the
                        // server text, and only code 0 carries the token in ResponseObject.
                        if (response != null && response.ResponseCode != 8000) {
                            if (response.ResponseCode != 0) {
                                showShortToast(response.ResponseResult);
                            } else {
                                String token = response.ResponseObject;
                                UploadManager uploadManager = WCApplication.getUploadManager();
                                //如果 images 为Null说明只是传文本。所以，不需要上传图片
                                if (sms.fileList != null) {
                                    // The loading dialog is created once and reused by later
                                    // calls.
                                    if (mLoadingDialog == null) {
                                        mLoadingDialog = new LoadingDialog(mContext, false);
                                    }
                                    mLoadingDialog.setMessage("正在上传");
                                    mLoadingDialog.show();
                                    //判断所有的 上传是否结束
                                    final ArrayList<SmsFile> upList = new ArrayList<SmsFile>();
                                    for (int j = 0; j < sms.fileList.size(); j++) {
                                        final SmsFile ii = sms.fileList.get(j);
                                        // For a content type outside 1 to 3 the key stays empty.
                                        String tittlepath = "";
                                        //1:图片，2：Voice，3：视频
                                        if (sms.contentType == 1) {
                                            tittlepath = schoolId + "/message/image/android/" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(ii.path));
                                        } else if (sms.contentType == 2) {
                                            tittlepath = schoolId + "/message/voice/android/" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(ii.path));
                                        } else if (sms.contentType == 3) {
                                            tittlepath = schoolId + "/message/video/android/" + CommonTools.getPhotoKey(DemoUtils.getExtensionName(ii.path));
                                        }
                                        uploadManager.put(ii.path, tittlepath, token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                // A failed upload closes the dialog and returns
                                                // without adding to upList, so the count never
                                                // reaches the total and the message is not sent.
                                                if (!info.isOK()) {
                                                    if (mLoadingDialog != null) {
                                                        mLoadingDialog.dismiss();
                                                    }
                                                    showShortToast("上传失败");
                                                    return;
                                                }
                                                // The file's url is the configured base url joined
                                                // with the key returned by the upload.
                                                ii.url = com.ixdador.friend.http.HttpHelperBase.url("http://img-cdn.example/") + key;
                                                upList.add(ii);
                                                // For video, a returned key ending in "bmtmp" is
                                                // stored as coverUrl as the bare key, not the full
                                                // url.
                                                if (sms.contentType == 3 && key.endsWith("bmtmp")) {
                                                    sms.coverUrl = key;
                                                }
                                                // With three files, the third successful completion
                                                // triggers the send, whichever order they finish in.
                                                if (upList.size() == sms.fileList.size()) {
                                                    if (mLoadingDialog != null) {
                                                        mLoadingDialog.dismiss();
                                                    }
                                                    // Mirrors the mode split in onClick. The friend path
                                                    // passes the send time stored on the Sms here.
                                                    if (mMode != 2) {
                                                        SendSmsforApp(sms, receiverList, selfReceive);
                                                    } else {
                                                        sendFriendMessage(receiverList, sms.content, sms.sentTime, sms.contentType, sms.coverUrl, GsonHelper.toJson(sms.fileList));
                                                    }
                                                }
                                            }
                                        }, null);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Sends the whole Sms as JSON, sentTime included, with the school id, receivers and
     * selfReceive; on success it shows the server text and finishes without checking ResponseCode
     * or setting a result.
     */
    private void SendSmsforApp(Sms sms, String receiverList, int selfReceive) {
        RetrofitFactory.getWisCamApi()
                .sendSmsForApp(schoolId, GsonHelper.toJson(sms), receiverList, selfReceive)
                .enqueue(new RetrofitCallBack<RichHttpResponse>(mContext, "正在加载") {
                    @Override
                    protected void onSuccess(RichHttpResponse listRichHttpResponse) {
                        super.onSuccess(listRichHttpResponse);
                        showShortToast(listRichHttpResponse.ResponseResult);
                        finish();
                    }
                });
    }
}
