/*
 * Shows one news item taken from the intent extra "news" in a two-page ViewPager whose pages
 * NewsPagerAdapter builds from that item. The bottom bar label shows the comment count on page 0
 * and "原文" on the other page, and tapping the bar switches between pages 0 and 1. The title-bar
 * icon posts the news to the server as a collection item. The comment button opens a popup text
 * input that is created once and then reused. A comment posted from the popup is added to the
 * comment fragment at adapter position 1 without reloading, and mNews.commentCount is raised so
 * the label stays in step.
 */
package com.ixdador.friend.ui.home.news;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.CommonValue;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.http.HttpHelperTimeLine;
import com.ixdador.friend.pojo.News;
import com.ixdador.friend.pojo.NewsCommentAndUser;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.news.adapter.NewsPagerAdapter;
import com.ixdador.friend.ui.mine.collect.Collect;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.Date;

import org.json.JSONException;

/**
 * 新闻（两个Fragment，一个是新闻详情，一个是新闻评论）
 *
 */
public class NewsAty extends SuperFragmentActivity implements View.OnClickListener {

    private ViewPager mViewPager;

    /**
     * Set from the intent in doOnCreate and used right away without a null check, so the starting
     * intent must carry "news". Its commentCount is also changed locally after each posted
     * comment.
     */
    News mNews;
    NewsPagerAdapter mAdapter;

    /**
     * Bottom bar label. It is rewritten on every page change and after a comment is posted.
     */
    TextView tvAction;

    /**
     * Created on the first tap of the comment button and reused afterwards, together with its
     * EditText.
     */
    private PopupWindow mPopMenu;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_news);

        initTitleBar("新闻资讯");

        ImageView ivShare = (ImageView) findViewById(R.id.v_common_title_ivShare);
        // The shared title layout's share icon is shown with the not-collected image and used as
        // the collect button. Its clicks go to the case for v_common_title_ivShare in onClick.
        ivShare.setImageResource(R.drawable.dev_ic_collect_false);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);

        findViewById(R.id.a_news_tvComment).setOnClickListener(this);
        findViewById(R.id.a_news_llAction).setOnClickListener(this);
        mNews = (News) getIntent().getSerializableExtra("news");
        tvAction = (TextView) findViewById(R.id.a_news_tvAction);
        // Concatenating with "" turns the count into a String, so the text form of the count is
        // what gets shown.
        tvAction.setText(mNews.commentCount + "");

        mViewPager = (ViewPager) findViewById(R.id.a_news_ViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                // Page 0 shows the count. Any other page shows "原文", so the bar always names the
                // other page.
                if (arg0 == 0) {
                    tvAction.setText(mNews.commentCount + "");
                } else {
                    tvAction.setText("原文");
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mAdapter = new NewsPagerAdapter(this, mNews);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Handles the collect icon, the bottom bar and the comment button. All three are registered in
     * doOnCreate with this activity as the listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_common_title_ivShare:// 收藏
                // Builds the collect record: type 5, the stored user id, the news title, the web
                // address of the article as its content, the news picture as a full file URL, and
                // the current user's nickname and avatar as publisher.
                Collect collect = new Collect();
                collect.collectType = 5;
                collect.userId = LocalStorageHelper.getUserId();
                collect.collectTitle = mNews.getTitle();
                // Base web URL plus "show.jsp?newsid=" plus the id. For news id 42 this ends in
                // "show.jsp?newsid=42", the same address NewsFragment loads.
                String url = HttpHelperBase.getHttpUrlBaseWeb()
                        + "show.jsp?newsid=" + mNews.getNewsid();
                collect.collectContent = url;
                collect.collectImage = CommonValue.BASE_NEWS_FILE_URL + mNews.getPicturespath();
                collect.publisher = WCApplication.getUserDetailInstance().nickName;
                collect.publisherAvatar = CommonTools
                        .getFullPath(LocalStorageHelper.getUser().imageUrl);

                HttpHelperTimeLine.addCollectItem(this, collect,
                        new AjaxCallBackString(this, "正在收藏...") {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                try {
                                    RichHttpResponse rMsg = GsonHelper
                                            .fromJson(t,
                                                    RichHttpResponse.class);
                                    // A null result or code 0 gives no visible feedback. Any other
                                    // code shows ResponseResult as a toast.
                                    if (rMsg != null
                                            && rMsg.ResponseCode != 0) {
                                        showShortToast(rMsg.ResponseResult);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                }
                            }
                        });
                break;
            case R.id.a_news_llAction:
                // The bar toggles between the two pages. This matches the label, which names the
                // page the tap leads to.
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.a_news_tvComment:
                // The popup and its listeners are built only on the first tap. editText is final
                // so the OK handler can keep reading the same input field on later openings.
                if (mPopMenu == null) {
                    View mMenuView = View.inflate(this, R.layout.v_text_input,
                            null);
                    final EditText editText = (EditText) mMenuView
                            .findViewById(R.id.v_text_input_etInput);
                    mPopMenu = new PopupWindow(mMenuView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Focusable with INPUT_METHOD_NEEDED lets the EditText inside the popup take
                    // keyboard input. ADJUST_RESIZE lets the window resize for the keyboard.
                    mPopMenu.setFocusable(true);
                    mPopMenu.setAnimationStyle(R.style.PopupAnimation);
                    mPopMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    mPopMenu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // Setting a background drawable together with setOutsideTouchable lets a tap
                    // outside the popup dismiss it.
                    mPopMenu.setBackgroundDrawable(new BitmapDrawable());
                    mPopMenu.setOutsideTouchable(true);
                    mPopMenu.update();
                    // toggleSoftInput flips the keyboard state. The toggle made before
                    // showAtLocation opens the keyboard, and this toggle on dismiss closes it.
                    mPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        public void onDismiss() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // 得到InputMethodManager的实例
                            imm.toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
                    mMenuView.findViewById(R.id.v_text_input_btnOK)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    final String comment = editText.getText()
                                            .toString();
                                    // Empty or null input is ignored and the popup stays open.
                                    if (!StringHelper.isNullOrEmpty(comment)) {
                                        HttpHelper
                                                .addNewsComment(
                                                        NewsAty.this,
                                                        mNews.getNewsid(),
                                                        comment,
                                                        new AjaxCallBackString(
                                                                NewsAty.this,
                                                                "正在提交...",
                                                                false) {
                                                            @Override
                                                            public void onSuccess(
                                                                    String t) {
                                                                super.onSuccess(t);
                                                                try {
                                                                    RichHttpResponse rMsg = GsonHelper
                                                                            .fromJson(
                                                                                    t,
                                                                                    RichHttpResponse.class);
                                                                    // On code 0 the input is cleared and a comment row
                                                                    // is built locally from the stored user's image and
                                                                    // name, the current time and the typed text, then
                                                                    // added to the comment fragment instead of reloading
                                                                    // from the server. After that the popup is dismissed
                                                                    // and the count is raised.
                                                                    if (rMsg.ResponseCode == 0) {
                                                                        editText.setText(null);

                                                                        // The cast relies on adapter position 1 holding the
                                                                        // NewsCommentFragment.
                                                                        NewsCommentFragment ncf = (NewsCommentFragment) mAdapter
                                                                                .getFragment(1);
                                                                        NewsCommentAndUser cu = new NewsCommentAndUser();
                                                                        cu.fullpath = LocalStorageHelper.getUser().imageUrl;
                                                                        cu.userNickname = LocalStorageHelper
                                                                                .getUser().name;
                                                                        cu.createtime = new Date();
                                                                        cu.commentconetnt = comment;
                                                                        ncf.addComment(cu);

                                                                        mPopMenu.dismiss();
                                                                        mNews.commentCount++;
                                                                        // The label is refreshed only on page 0, because
                                                                        // page 1 shows "原文" and the count will be written
                                                                        // the next time page 0 is selected.
                                                                        if (mViewPager.getCurrentItem() == 0) {
                                                                            tvAction.setText(mNews.commentCount
                                                                                    + "");
                                                                        }
                                                                    } else {
                                                                        showLongToast(rMsg.ResponseResult);
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        });
                                    }
                                }
                            });
                }
                // Flips the keyboard open before the popup appears. It is paired with the toggle
                // in the dismiss listener.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // tvAction only supplies the window. Gravity.BOTTOM with zero offsets places the
                // popup at the bottom of that window.
                mPopMenu.showAtLocation(tvAction, Gravity.BOTTOM, 0, 0);
                break;
        }
    }
}
