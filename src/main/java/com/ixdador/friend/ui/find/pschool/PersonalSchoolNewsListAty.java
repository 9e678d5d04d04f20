/*
 * Shows the user's school news in a pull-to-refresh list, loading up to ten items per request and
 * using the last received newsId as the cursor for the next one. doOnCreate wires the title
 * action, item click (open the article), long press (confirm, then delete) and both refresh
 * directions, and then starts the first load with id 0. getAnnounceList appends each non-empty
 * page to mSchoolNewsInfoList, which the adapter reads directly, and advances newsId and mPage.
 * After a successful delete, deleteMyNews clears that list and reloads from id 0.
 */
package com.ixdador.friend.ui.find.pschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.SchoolNewsInfo;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.WcWebShareAty;
import com.ixdador.friend.ui.chat.CCPTextView;
import com.ixdador.friend.ui.home.task.adapter.TaskDateAdapter;
import com.ixdador.friend.widget.dialog.LinkDialog;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;
import dev.widget.DevImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalSchoolNewsListAty extends SuperFragmentActivity {
    @BindView(R.id.rlv_content)
    PullToRefreshListView rlvContent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Created on the first non-empty response; until then the list view has no adapter.
     */
    private SchoolNewsListAdapter mAdapter;

    /**
     * Starts at 1 and counts non-empty loads; it is read only to decide whether an empty response
     * means nothing has loaded at all.
     */
    private int mPage = 1;

    /**
     * Shared with the adapter by reference, so clearing or appending here changes what the list
     * shows once notifyDataSetChanged runs.
     */
    List<SchoolNewsInfo> mSchoolNewsInfoList = new ArrayList<>();

    private WisdomCampusMenu menu;
    /**
     * Cursor for the next request: 0 before the first load, then the newsId of the last item of
     * the latest non-empty page.
     */
    private int newsId = 0;
    public TextView vCommonTitleTextTvOK;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_school_news_list);
        // The starting intent must carry a WisdomCampusMenu under "menu"; without it, menu is null
        // when its menuName is read for the title.
        menu = (WisdomCampusMenu) getIntent().getSerializableExtra("menu");
        initTitleBar(menu.menuName);
        vCommonTitleTextTvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        vCommonTitleTextTvOK.setVisibility(View.VISIBLE);
        vCommonTitleTextTvOK.setText("发布新闻");
        vCommonTitleTextTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WisdomCampusSchoolNewsAty.class);
            }
        });
        // Must run after setContentView so the @BindView fields can be found; rlvContent and
        // llEmpty are null before this line.
        ButterKnife.bind(this);
        rlvContent.getRefreshableView().setBackgroundResource(R.color.app_color_bg);
        rlvContent.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the holder that getView attached to the row; a view without one
                // yields null and is ignored.
                SchoolNewsViewHolder holder = (SchoolNewsViewHolder) view.getTag();
                if (holder != null) {
                    Intent intent = new Intent(mContext, WcWebShareAty.class);
                    // Passes the SchoolNewsInfo object itself as an extra, which putExtra accepts
                    // only for a serializable or parcelable type.
                    intent.putExtra("news", holder.schoolNews);
                    mContext.startActivity(intent);
                }
            }
        });
        rlvContent.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                SchoolNewsViewHolder holder = (SchoolNewsViewHolder) view.getTag();
                if (holder != null) {
                    showDeleteDiag(holder.schoolNews.newsId);
                }
                // Returning true consumes the long press, so the item click does not also open the
                // article.
                return true;
            }
        });
        // Both directions request the items after the current newsId cursor and append them to the
        // list.
        rlvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                getAnnounceList(newsId);
            }

            @Override
            public void onPullUpRefresh() {
                getAnnounceList(newsId);
            }
        });
        // The refreshing tip is shown before the first request and ended by onRefreshComplete in
        // either callback.
        rlvContent.setTips(getString(R.string.dev_pull_refreshing), true);
        rlvContent.showTips();
        getAnnounceList(newsId);
    }

    private void showDeleteDiag(final int newsId) {
        // The parameter shadows the newsId cursor field, so the dialog acts on the long-pressed
        // item and not on the cursor.
        final LinkDialog mainDialog = new LinkDialog(mContext);
        mainDialog.setMessage("确定要删除这条信息吗？");
        mainDialog.setCancelable(false);
        mainDialog.btMainDialogOk.setText("确定");
        mainDialog.btMainDialogNext.setText("取消");
        mainDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
            @Override
            public void onOkItemClick() {
                deleteMyNews(newsId);
            }
        });
        // The second button only dismisses the dialog; the first runs deleteMyNews.
        mainDialog.setOnNextClickListener(new LinkDialog.OnNextClickListener() {
            @Override
            public void onNextItemClick() {
                mainDialog.dismiss();
            }
        });
        mainDialog.show();
    }

    private void deleteMyNews(int newsId) {
        // Deletes by the current user's school id and the given newsId; the response text is
        // parsed here with Gson rather than by the callback.
        HttpHelperWisdomCampus.deleteSchoolNewsByApiKey(mContext, WCApplication
                        .getUserDetailInstance()
                        .school
                        .schoolId,
                newsId,
                new AjaxCallBackString(mContext) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            RichHttpResponse<String> response = (RichHttpResponse<String>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
                            }.getType());
                            if (response != null) {
                                // Code 8000 ends handling with no toast and no reload; any other
                                // non-zero code shows the server's ResponseResult.
                                if (response.ResponseCode == 8000) {
                                    return;
                                }
                                if (response.ResponseCode != 0) {
                                    showShortToast(response.ResponseResult);
                                } else {
                                    showShortToast("删除成功");
                                    // reload from the first page instead of appending to the stale list
                                    mSchoolNewsInfoList.clear();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Resetting mPage lets an empty reload show the empty view;
                                    // newsId is set again when the reload returns items.
                                    mPage = 1;
                                    getAnnounceList(0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Asks for up to ten items after the given id for the user's school. The id argument decides
     * the page, not the newsId field.
     */
    private void getAnnounceList(int id) {
        RetrofitFactory.getWisCamApi().
                getPersonSchoolNewsListByApiKey(
                        WCApplication.getUserDetailInstance().school.schoolId,
                        10,
                        id)
                .enqueue(new RetrofitCallBack<RichHttpResponse<ArrayList<SchoolNewsInfo>>>(mContext) {
                    @Override
                    public void onResponse(Call<RichHttpResponse<ArrayList<SchoolNewsInfo>>> call, Response<RichHttpResponse<ArrayList<SchoolNewsInfo>>> response) {
                        super.onResponse(call, response);
                        // Ends the refresh indicator before any early return, so a code-8000 or
                        // empty response does not leave it showing.
                        rlvContent.onRefreshComplete();
                        if (null != response && null != response.body()) {
                            if (response.body().ResponseCode == 8000) {
                                return;
                            }
                            if (null != response.body().ResponseObject) {
                                List<SchoolNewsInfo> list = response.body().ResponseObject;
                                if (list != null && list.size() > 0) {
                                    SchoolNewsInfo newsgroup = null;
                                    // Remembers the last row shown before appending, so the list
                                    // can stay where the user was. Example: with 10 rows shown,
                                    // that row is index 9; after ten more are appended, indexOf
                                    // returns 9 and row 9 is selected instead of jumping to the
                                    // top.
                                    if (mSchoolNewsInfoList.size() > 0) {
                                        newsgroup = mSchoolNewsInfoList.get(mSchoolNewsInfoList.size() - 1);
                                    }
                                    mSchoolNewsInfoList.addAll(list);
                                    if (mAdapter == null) {
                                        mAdapter = new SchoolNewsListAdapter(mContext, mSchoolNewsInfoList);
                                        rlvContent.getRefreshableView().setAdapter(mAdapter);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    int position = 0;
                                    if (newsgroup == null) {
                                        position = 0;
                                    } else {
                                        position = mSchoolNewsInfoList.indexOf(newsgroup);
                                    }
                                    rlvContent.getRefreshableView().setSelection(position);

                                    // Incremented only here, so mPage stays 1 until a load returns
                                    // at least one item.
                                    mPage++;

                                    newsId = list.get(list.size() - 1).newsId;
                                } else {
                                    // An empty page after earlier items just means there is
                                    // nothing more; the empty view replaces the list only when
                                    // nothing has loaded yet.
                                    if (mPage == 1) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        rlvContent.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<RichHttpResponse<ArrayList<SchoolNewsInfo>>> call, Throwable t) {
                        super.onFailure(call, t);
                        rlvContent.onRefreshComplete();
                    }
                });
    }

    /**
     * Built over mSchoolNewsInfoList, so rows reflect that list's changes after
     * notifyDataSetChanged.
     */
    class SchoolNewsListAdapter extends DevBaseAdapter<SchoolNewsInfo> {

        public SchoolNewsListAdapter(Context context, List<SchoolNewsInfo> t) {
            super(context, t);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SchoolNewsViewHolder holder;
            // A row is inflated and bound only once; a recycled row reuses the holder stored in
            // its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_news, null);
                holder = new SchoolNewsViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SchoolNewsViewHolder) convertView.getTag();
            }
            // Reassigned on every call, so a recycled row's holder points at the item it now
            // shows, which the click handlers read.
            holder.schoolNews = getItem(position);
            holder.tvTitle.setText(holder.schoolNews.newsTitle);
            holder.tvTime.setText(TaskDateAdapter.formatDateTime(Long.valueOf(holder.schoolNews.time)));
            holder.tvContent.setText(holder.schoolNews.newsDigest);
            ImageLoaderUtils.loadImagePhoto(mContext, holder.schoolNews.newsCover, holder.ivCover);
            return convertView;
        }
    }

    /**
     * Holds one row's views, bound in the constructor, plus the SchoolNewsInfo currently shown;
     * tvInfo and tlNews are bound but not set by getView.
     */
    static class SchoolNewsViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_cover)
        DevImageView ivCover;
        @BindView(R.id.tv_title)
        CCPTextView tvTitle;
        @BindView(R.id.tv_content)
        CCPTextView tvContent;
        @BindView(R.id.tv_info)
        CCPTextView tvInfo;
        @BindView(R.id.tl_news)
        RelativeLayout tlNews;


        public SchoolNewsInfo schoolNews;

        SchoolNewsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
