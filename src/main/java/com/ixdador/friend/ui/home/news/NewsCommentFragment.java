/*
 * Lists the comments for the News passed in the arguments under "news", below a header that shows
 * its title and creation time. Pull-down sets mPage to 1, and the loader then clears the rows
 * before adding the first page again. Pull-up requests the next page and appends it. The adapter
 * is created by whichever comes first: a successful load or addComment, which NewsAty uses to
 * append a comment it has just posted.
 */
package com.ixdador.friend.ui.home.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.News;
import com.ixdador.friend.pojo.NewsCommentAndUser;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.home.news.adapter.NewsCommentAdapter;

import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 新闻评论
 *
 */
public class NewsCommentFragment extends SuperFragment {

    /**
     * Read from the arguments. The header and every request dereference it, so the caller must put
     * "news" in the arguments.
     */
    News mNews;

    PullToRefreshListView mRefreshListView;

    NewsCommentAdapter mAdapter;

    /**
     * Pages start at 1, so the first load sends page 1. A pull-down sets it back to 1.
     */
    private int mPage = 1;

    /**
     * Month-day and 24-hour time with seconds, without a year. Used only for the header's creation
     * time.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    public static NewsCommentFragment newInstance() {
        return new NewsCommentFragment();
    }

    public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        if (getArguments().containsKey("news")) {
            mNews = (News) getArguments().getSerializable("news");
        }

        View view = inflater.inflate(R.layout.v_common_refreshlistview, null);
        // The shared list layout's own title bar is hidden inside this fragment.
        view.findViewById(R.id.v_common_title_rlTitle).setVisibility(View.GONE);
        mRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.v_common_refreshlistview_plv);

        View headerView = inflater.inflate(R.layout.f_news_comment_header, null);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.f_news_comment_header_tvTitle);
        TextView tvCreateTime = (TextView) headerView.findViewById(R.id.f_news_comment_header_tvCreateTime);
        tvTitle.setText(mNews.getTitle());
        tvCreateTime.setText(mDateFormat.format(mNews.getCreatetime()));
        // The header is added before any adapter is set, which ListView requires on older Android
        // versions.
        mRefreshListView.getRefreshableView().addHeaderView(headerView);

        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            public void onPullUpRefresh() {
                getNewsCommentList();
            }

            public void onPullDownRefresh() {
                // Resetting to 1 makes the loader clear the old rows once the response arrives.
                mPage = 1;
                getNewsCommentList();
            }
        });
        mRefreshListView.setTips(getString(R.string.dev_pull_refreshing), true);
        mRefreshListView.showTips();

        getNewsCommentList();

        return view;
    }

    /**
     * Requests mPage for this news id. On success the rows are replaced when mPage is 1 and
     * appended otherwise.
     */
    private void getNewsCommentList() {
        HttpHelper.getNewsCommentList(mContext, mNews.getNewsid(), mPage,
                new AjaxCallBackString(mContext) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // The refresh indicator is stopped first, so it also stops when the
                        // response is rejected or parsing throws.
                        mRefreshListView.onRefreshComplete();
                        try {
                            RichHttpResponse<ArrayList<NewsCommentAndUser>> rMsg = (RichHttpResponse<ArrayList<NewsCommentAndUser>>) GsonHelper
                                    .fromJson(
                                            t,
                                            new TypeToken<RichHttpResponse<ArrayList<NewsCommentAndUser>>>() {
                                            }.getType());
                            // A null result or code 8000 ends silently. Any other non-zero code
                            // shows ResponseResult as a toast, and only code 0 changes the rows.
                            if (rMsg == null
                                    || rMsg.ResponseCode == 8000) {
                                return;
                            } else if (rMsg.ResponseCode != 0) {
                                showShortToast(rMsg.ResponseResult);
                            } else {
                                List<NewsCommentAndUser> list = rMsg.ResponseObject;
                                // The first success builds the adapter directly from the response
                                // list, so no clear is needed.
                                if (mAdapter == null) {
                                    mAdapter = new NewsCommentAdapter(
                                            mContext, list);
                                    mRefreshListView.getRefreshableView()
                                            .setAdapter(mAdapter);
                                } else {
                                    // mPage is 1 only on the first load or after a pull-down, so
                                    // only those responses replace the rows.
                                    if (mPage == 1) {
                                        mAdapter.clearDataSource();
                                    }
                                    mAdapter.addDataSource(list);
                                }
                                // The page advances only when rows came back. Example: after pages
                                // 1 and 2, mPage is 3. An empty page 3 leaves it at 3, so the next
                                // pull-up asks for page 3 again.
                                if (list.size() > 0) {
                                    mPage++;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // A failed request only stops the refresh indicator and leaves mPage as it
                        // was.
                        mRefreshListView.onRefreshComplete();
                    }
                });

    }

    /**
     * Appends one comment to the end of the list. If no load has built the adapter yet, it creates
     * one with a one-item list.
     */
    public void addComment(NewsCommentAndUser comment) {
        if (mAdapter == null) {
            List<NewsCommentAndUser> list = new ArrayList<NewsCommentAndUser>();
            list.add(comment);
            mAdapter = new NewsCommentAdapter(mContext, list);
            mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        } else {
            mAdapter.addDataSource(comment);
        }
    }
}
