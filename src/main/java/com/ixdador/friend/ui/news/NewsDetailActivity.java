/*
 * Shows one news article, passed as a parcelable "news" extra, in a web view, with share,
 * favourite and comment controls. The favourite icon and the add-or-remove request both follow
 * newsInfo.collected, which the success callbacks flip between 0 and 1 so the next tap does the
 * opposite. A commentType of 0 enables an input popup that posts through addComment; any other
 * value makes the write bar show only a toast. The comment icon opens NewsCommentActivity with the
 * same article.
 */
package com.ixdador.friend.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.news.NewsCollect;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.share.ShareDialog;
import com.ixdador.friend.tools.ViewUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.InputPopupWindow;
import com.ixdador.friend.wxapi.WXEntryActivity;

import dev.gson.GsonHelper;
import dev.widget.ProgressWebView;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivity extends SuperFragmentActivity {
    @BindView(R.id.webView)
    ProgressWebView wv;
    @BindView(R.id.ll_commont)
    LinearLayout ll_commont;
    @BindView(R.id.ll_write)
    LinearLayout ll_write;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    /**
     * Read once from the intent; its collected flag is then updated locally, so it decides both
     * the icon and the next favourite request.
     */
    private NewsContent newsInfo;
    private InputPopupWindow mInputPopupWindow;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_news_detail);
        ButterKnife.bind(this);
        initTitleBar("详情");
        // getParcelableExtra returns null when the extra is absent, and the next line dereferences
        // it, so callers must supply "news".
        newsInfo = getIntent().getParcelableExtra("news");
        wv.loadUrl(newsInfo.url);
        findViewById(R.id.v_common_title_text_tvShare).setVisibility(View.VISIBLE);
        findViewById(R.id.v_common_title_text_tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog gets the article's title, remarks and url; shareFrom is a
                // static field, so the value 2 set after showing it stays until other code
                // overwrites it.
                ShareDialog share = new ShareDialog(NewsDetailActivity.this, newsInfo.title, newsInfo.remarks, newsInfo.url, null);
                share.show();
                WXEntryActivity.shareFrom = 2;
            }
        });
        // A collected value of 0 shows the empty icon; any other value shows the filled one.
        if (newsInfo.collected == 0) {
            iv_collect.setImageResource(R.drawable.ic_news_uncollect);
        } else {
            iv_collect.setImageResource(R.drawable.ic_news_collect);
        }
        // Only commentType 0 makes ll_commont visible and opens the input; for other values
        // ll_commont keeps its layout visibility and tapping write just shows a toast.
        if (newsInfo.commentType == 0) {
            ll_commont.setVisibility(View.VISIBLE);
            ll_write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View inputView = ViewUtils.getInputView(mContext, "我也说说:", new ViewUtils.OnInputOkClickListener() {
                        @Override
                        public void onInputOkClick(String content) {
                            // addComment only enqueues the request, so the popup closes before the
                            // server replies; mInputPopupWindow is non-null here because
                            // showInputPoupWindow created it before the input could be confirmed.
                            addComment(content);
                            mInputPopupWindow.dismiss();
                        }
                    });
                    showInputPoupWindow(inputView);
                }
            });
        } else {
            ll_write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, "当前文章不允许评论哦~", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @OnClick(R.id.iv_comment)
    void toComment() {
        Intent in = new Intent(mContext, NewsCommentActivity.class);
        in.putExtra("news", newsInfo);
        startActivity(in);
    }

    /**
     * With collected 0 a NewsCollect JSON is posted; otherwise the favourite is deleted by news id
     * and user id. The icon and flag change only when responseCode is 0; otherwise the server's
     * responseResult is shown and the state stays.
     */
    @OnClick(R.id.iv_collect)
    void addCollect() {
        if (newsInfo.collected == 0) {
            NewsCollect newsCollect = new NewsCollect();
            newsCollect.newsId = newsInfo.id;
            newsCollect.userId = LocalStorageHelper.getUserId();
            // Example: collected is 0, a tap succeeds, the icon turns filled and collected becomes
            // 1, so the next tap takes the delete branch.
            RetrofitKingsFactory.getRichNewApi().addCollect(LocalStorageHelper.getBaseId(), GsonHelper.toJson(newsCollect))
                    .enqueue(new KingsCallBack<String>(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse<String> response) {
                            if (response.responseCode != 0) {
                                showShortToast(response.responseResult);
                                return;
                            }
                            showShortToast("收藏成功!");
                            iv_collect.setImageResource(R.drawable.ic_news_collect);
                            newsInfo.collected = 1;
                        }
                    });
        } else {
            RetrofitKingsFactory.getRichNewApi().deleteCollect(LocalStorageHelper.getBaseId(), newsInfo.id,
                    LocalStorageHelper.getUserId())
                    .enqueue(new KingsCallBack<String>(mContext) {
                        @Override
                        protected void onSuccess(KingsHttpResponse<String> response) {
                            if (response.responseCode != 0) {
                                showShortToast(response.responseResult);
                                return;
                            }
                            showShortToast("已取消收藏!");
                            iv_collect.setImageResource(R.drawable.ic_news_uncollect);
                            newsInfo.collected = 0;
                        }
                    });
        }

    }

    /**
     * Builds the request body as a map turned into JSON: the text, the commenter's id, name and
     * image url, and the news id. On success only a toast appears, since no comment list is held
     * here.
     */
    private void addComment(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("commentUserId", LocalStorageHelper.getUserId());
        map.put("commentUserName", LocalStorageHelper.getUser().name);
        map.put("newsId", newsInfo.id);
        map.put("headImg", LocalStorageHelper.getUser().imageUrl);
        RetrofitKingsFactory.getRichNewApi().addComment(LocalStorageHelper.getBaseId(), LocalStorageHelper.getUserId(),
                GsonHelper.toJson(map)).enqueue(new KingsCallBack<String>(mContext) {
            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {
                if (response.responseCode == 0) {
                    showShortToast("评论成功!");
                } else {
                    showShortToast(response.responseResult);
                }
            }
        });
    }

    /**
     * The same create-once popup as elsewhere, here anchored on ll_all.
     */
    public void showInputPoupWindow(View inputView) {
        if (mInputPopupWindow == null) {
            mInputPopupWindow = new InputPopupWindow(inputView);
        }
        mInputPopupWindow.setContentView(inputView);
        mInputPopupWindow.show(mContext, ll_all);
    }
}
