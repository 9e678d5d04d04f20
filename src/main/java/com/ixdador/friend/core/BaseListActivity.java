/*
 * Base for screens that show one paged list. onCreate runs the BaseActivity setup, then
 * initAdapter, where the subclass must assign mAdapter, then the RecyclerView and spinner setup,
 * and then refresh, which asks the subclass for the first page through getDataList. The subclass
 * answers with showDataList, which replaces or extends mDataList and advances mPage. A scroll
 * listener drives paging: coming to rest at the last item after a downward scroll requests page
 * mPage, and coming to rest with item 0 fully visible after an upward scroll reloads.
 */
package com.ixdador.friend.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @BindView(R.id.rv_content)
    protected RecyclerView rvContent;
    @BindView(R.id.srl_content)
    protected SwipeRefreshLayout srlContent;

    protected BaseQuickAdapter mAdapter;
    protected List<T> mDataList = new ArrayList<>();

    /**
     * Page passed to getDataList by refresh; it is 0 unless a subclass sets it before refresh
     * runs, for example in afterCreate.
     */
    protected int FIRST_INDEX;
    protected int mPage;

    private int lastVisiablePosition = -1;
    private int firstVisiablePosition = -1;

    private boolean scrollState;
    /**
     * Gate for the next page: true only after a non-empty page arrived, and cleared as soon as a
     * next-page load starts, so repeated idle events at the bottom do not request the same page
     * twice.
     */
    private boolean isLoadingMore;

    protected LinearLayoutManager layoutManager;
    protected GridLayoutManager mGridLayoutManager;


    private boolean isRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // afterCreate runs inside this call, so a subclass can call change2GridActivity there and
        // still get the grid layout in initRecyclerView.
        super.onCreate(savedInstanceState);

        initAdapter();
        initRecyclerView();
        initSwipRefreshLayout();
        refresh();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    protected abstract void initAdapter();

    protected void initRecyclerView() {
        // mAdapter must already be set by initAdapter here; the empty view shows while the adapter
        // has no items.
        View list_empty_view = LayoutInflater.from(mContext).inflate(R.layout.view_empty_text, (ViewGroup) rvContent.getParent(), false);
        mAdapter.setEmptyView(list_empty_view);
        if (isGridFragment) {
            mGridLayoutManager = new GridLayoutManager(mContext, gridCount);
            rvContent.setLayoutManager(mGridLayoutManager);
        } else {
            layoutManager = new LinearLayoutManager(mContext);
            rvContent.setLayoutManager(layoutManager);
        }
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);
        rvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!refreshAble) {
                    return;
                }

                // Only one of the two positions is updated per scroll event, chosen by direction;
                // dy > 0 means a scroll toward the end.
                scrollState = dy > 0 ? true : false;
                if (isGridFragment) {
                    if (scrollState) {
                        lastVisiablePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    } else {
                        firstVisiablePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    }
                } else {
                    if (scrollState) {
                        lastVisiablePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    } else {
                        firstVisiablePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!refreshAble) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollState) {
                        // Example: with 20 items loaded, lastVisiablePosition 19 gives 19 + 1 ==
                        // 20, so the page in mPage is requested if isLoadingMore allows it.
                        if (lastVisiablePosition + 1 == mAdapter.getItemCount() && isLoadingMore) {
                            if (srlContent != null) {
                                srlContent.setRefreshing(true);
                            }
                            isLoadingMore = false;
                            getDataList(mPage);
                        }
                    } else {
                        if (firstVisiablePosition == 0) {
                            refresh();
                        }
                    }
                }


            }
        });
    }

    protected void initSwipRefreshLayout() {
        srlContent.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        srlContent.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Disabled so its own pull gesture never fires; it serves only as the spinner. The offset
        // above ends 24 dp down, which is 48 px at density 2.
        srlContent.setEnabled(false);
    }

    protected void refresh() {
        srlContent.setRefreshing(true);
        isRefresh = true;
        mPage = FIRST_INDEX;
        getDataList(FIRST_INDEX); // 获取数据
    }

    protected abstract void getDataList(int page);

    protected void showDataList(List<T> dataList) {
        srlContent.setRefreshing(false);
        // Clears on a refresh reply, and on every reply when refreshAble is false, so such a list
        // only ever shows its latest page.
        if (isRefresh || !refreshAble) {
            isRefresh = false;
            mDataList.clear();
        }
        if (dataList != null && dataList.size() != 0) {
            isLoadingMore = true;
            mDataList.addAll(dataList);
            updateLoadingIndex();
        } else {
            // An empty or null page stops further loads until the next refresh.
            isLoadingMore = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    protected void updateLoadingIndex() {
        // Runs once per non-empty page, so after a refresh to 0 and one reply mPage is 1, the next
        // page to request.
        mPage++;
    }


    protected boolean isGridFragment = false;
    protected int gridCount = 5;

    /**
     * Must run before initRecyclerView reads isGridFragment during onCreate.
     */
    protected void change2GridActivity() {
        isGridFragment = true;
    }

    protected void change2GridActivity(int grid) {
        isGridFragment = true;
        gridCount = grid;
    }

    /**
     * False turns off scroll paging and reload, and makes showDataList replace the list each time.
     */
    protected boolean refreshAble = true;

}
