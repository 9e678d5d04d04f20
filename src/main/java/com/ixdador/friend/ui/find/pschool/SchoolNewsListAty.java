/*
 * Shows a paged list of school news for one category, taken from the WisdomCampusMenu passed in
 * the launching intent. doOnCreate reads the menu, maps its id to a numeric news type, binds
 * views, installs click and refresh listeners and starts the first fetch. getAnnounceList asks the
 * server for page mPage of that type; each non-empty reply is appended to mSchoolNewsInfoList,
 * shown through a lazily created adapter, and advances mPage. Tapping a row opens WcWebShareAty
 * with the news item held by that row's view holder.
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
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.SchoolNewsInfo;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.WcWebShareAty;
import com.ixdador.friend.ui.chat.CCPTextView;
import com.ixdador.friend.ui.home.task.adapter.TaskDateAdapter;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshListView;
import dev.widget.DevImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SchoolNewsListAty extends SuperFragmentActivity {

    /**
     * Both views are null until ButterKnife.bind(this) runs in doOnCreate.
     */
    @BindView(R.id.rlv_content)
    PullToRefreshListView rlvContent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Precondition: the launching intent carries a WisdomCampusMenu under the key "menu"; it is
     * read with no null check.
     */
    private WisdomCampusMenu menu;
    /**
     * Next page to request; starts at 1 and grows by one only after a non-empty page has been
     * appended.
     */
    private int mPage = 1;
    private SchoolNewsListAdapter mAdapter;
    /**
     * All items loaded so far, in arrival order; it is given to the adapter when the adapter is
     * created, and later appends are followed by notifyDataSetChanged.
     */
    List<SchoolNewsInfo> mSchoolNewsInfoList = new ArrayList<>();
    /**
     * Category code sent with every request, set once from getNewsType.
     */
    private int newsType;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind below, which looks the bound views up in
        // it.
        setContentView(R.layout.a_school_news_list);

        menu = (WisdomCampusMenu) getIntent().getSerializableExtra("menu");
        newsType = getNewsType(menu.menuId);
        initTitleBar(menu.menuName);
        ButterKnife.bind(this);

        rlvContent.getRefreshableView().setBackgroundResource(R.color.app_color_bg);
        // getView stores each row's holder as its tag, and the holder's schoolNews is the item
        // last bound to that row; rows with no holder tag do nothing.
        rlvContent.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击查看详情
                SchoolNewsViewHolder holder = (SchoolNewsViewHolder) view.getTag();
                if (holder != null) {
                    Intent intent = new Intent(mContext, WcWebShareAty.class);
                    intent.putExtra("news", holder.schoolNews);
                    mContext.startActivity(intent);
                }
            }
        });

        // Pull-down and pull-up both call the same fetch with the current mPage, so either gesture
        // requests the next page and appends it; nothing clears the list first.
        rlvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                getAnnounceList();
            }

            @Override
            public void onPullUpRefresh() {
                getAnnounceList();
            }
        });

        // Shows the refreshing tip while the first page loads.
        rlvContent.setTips(getString(R.string.dev_pull_refreshing), true);
        rlvContent.showTips();
        getAnnounceList();
    }

    /**
     * Maps a menu id to a news type: activityNotice gives 2, precontractApply 3, parentClass 4,
     * classActivity 5, and campusNews or any other id gives 1. The switch reads menu.menuId, which
     * is the same value doOnCreate passes in.
     */
    private int getNewsType(String menuId) {
        int newsType = 1;
        switch (menu.menuId) {
            case "activityNotice":
                //活动通知
                newsType = 2;
                break;
            case "precontractApply":
                newsType = 3;
                break;
            case "parentClass":
                newsType = 4;
                break;
            case "classActivity":
                //班级活动
                newsType = 5;
                break;
            case "campusNews":
                //校园新闻
                newsType = 1;
                break;
            default:
                newsType = 1;
        }
        return newsType;
    }

    /**
     * 查询消息列表
     */
    private void getAnnounceList() {
        // Each request uses the signed-in user's school id, the category from newsType and the
        // page in mPage.
        HttpHelperWisdomCampus.getSchoolNewsList(mContext,
                WCApplication.getUserDetailInstance().school.schoolId, newsType,mPage, new AjaxCallBackString(mContext) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // The refresh indicator is stopped before parsing, so it also stops on
                        // every early return below.
                        rlvContent.onRefreshComplete();
                        try {
                            RichHttpResponse<ArrayList<SchoolNewsInfo>> response = (RichHttpResponse<ArrayList<SchoolNewsInfo>>) GsonHelper.fromJson(data,
                                    new TypeToken<RichHttpResponse<ArrayList<SchoolNewsInfo>>>() {
                                    }.getType());
                            // A null parse result returns with the list and mPage unchanged.
                            if (response == null) {
                                //序列化出错
                                return;
                            }
                            // Response code 8000 returns silently, with no toast and no change to
                            // the list.
                            if (response.ResponseCode == 8000) {

                                return;
                            }
                            //正确响应成功码为：0
                            if (response.ResponseCode != 0) {
                                //提示失败信息
                                showShortToast(response.ResponseResult);
                                return;
                            }
                            // Appends the page. For example, with 20 items loaded and 20 more
                            // arriving, tempInfo is the old item at index 19, the list grows to
                            // 40, and the selection is set to 19. On the first page tempInfo stays
                            // null and the selection is 0.
                            List<SchoolNewsInfo> infoList = response.ResponseObject;
                            if (infoList != null && infoList.size() > 0) {
                                //记住追加前的最后一条，追加后滚动到该位置
                                SchoolNewsInfo tempInfo = null;
                                if (mSchoolNewsInfoList.size() > 0) {
                                    tempInfo = mSchoolNewsInfoList.get(mSchoolNewsInfoList.size() - 1);
                                }
                                mSchoolNewsInfoList.addAll(infoList);
                                // The adapter is created on the first non-empty page; after that
                                // only a data change is signalled.
                                if (mAdapter == null) {
                                    mAdapter = new SchoolNewsListAdapter(mContext, mSchoolNewsInfoList);
                                    rlvContent.getRefreshableView().setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                // indexOf finds the first element equal to the remembered item,
                                // which sets where the list scrolls to.
                                int position = tempInfo == null ? 0 : mSchoolNewsInfoList.indexOf(tempInfo);
                                rlvContent.getRefreshableView().setSelection(position);
                                // Empty, failed or unparsed replies leave mPage unchanged, so the
                                // next pull asks for the same page again.
                                mPage++;
                            } else {
                                // Only an empty first page swaps the list for the empty view; an
                                // empty later page leaves the loaded items visible.
                                if (mPage == 1) {
                                    //提示为空
                                    llEmpty.setVisibility(View.VISIBLE);
                                    rlvContent.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; the list and mPage stay as they were.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // On failure only the indicator is stopped; mPage is kept, so the next
                        // pull retries the same page.
                        super.onFailure(t, errorNo, strMsg);
                        rlvContent.onRefreshComplete();
                    }
                });
    }

    /**
     * Renders each SchoolNewsInfo in a row built from R.layout.i_school_news.
     */
    class SchoolNewsListAdapter extends DevBaseAdapter<SchoolNewsInfo> {
        public SchoolNewsListAdapter(Context context, List<SchoolNewsInfo> t) {
            super(context, t);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SchoolNewsViewHolder holder;
            // A new row is inflated and gets a holder stored as its tag; a recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_news, null);
                holder = new SchoolNewsViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SchoolNewsViewHolder) convertView.getTag();
            }
            // The item is rebound on every call, so after recycling the click handler reads the
            // item now shown, not the row's first item.
            holder.schoolNews = getItem(position);
            holder.tvTitle.setText(holder.schoolNews.newsTitle);
            // time is a string parsed with Long.valueOf and then formatted for display by
            // TaskDateAdapter.formatDateTime.
            holder.tvTime.setText(TaskDateAdapter.formatDateTime(Long.valueOf(holder.schoolNews.time)));
            holder.tvContent.setText(holder.schoolNews.newsDigest);
            ImageLoaderUtils.loadImagePhoto(mContext, holder.schoolNews.newsCover,holder.ivCover);
            return convertView;
        }
    }

    /**
     * Holds one row's views, bound by ButterKnife in the constructor, and the news item that
     * getView last assigned to the row.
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
