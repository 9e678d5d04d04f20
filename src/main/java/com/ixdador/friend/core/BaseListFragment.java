/*
 * Fragment counterpart of the paged list base: the first onViewCreated runs initAdapter, where the
 * subclass must assign mAdapter, then the RecyclerView and spinner setup, and then refresh, which
 * requests page mFirstIndex through getDataList. The subclass answers with showDataList, which
 * replaces or extends mDataList, toggles the llNodata view and advances mPage. A scroll listener
 * drives paging: resting at the last item after a downward scroll requests page mPage while
 * isLoadingMore is set, and resting with item 0 fully visible after an upward scroll reloads.
 */
package com.ixdador.friend.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {
    @BindView(R.id.rv_content)
    protected RecyclerView mRvContent;
    @BindView(R.id.srl_content)
    protected SwipeRefreshLayout mSrlContent;
    protected BaseQuickAdapter mAdapter;
    protected List<T> mDataList = new ArrayList<>();
    protected int mFirstIndex = 0;

    protected int mPage;

    protected boolean isRefresh;

    protected int lastVisiablePosition = -1;
    protected int firstVisiablePosition = -1;
    protected boolean scrollState;
    /**
     * True only after a non-empty page; cleared when a next-page load starts, so idle events at
     * the bottom cannot fire the same request twice.
     */
    protected boolean isLoadingMore = false;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    protected LinearLayoutManager mLinearLayoutManager;
    protected GridLayoutManager mGridLayoutManager;

    protected boolean isGridFragment = false;
    protected int gridCount = 5;
    /**
     * Keeps setup and the first refresh to one run per fragment instance; any later onViewCreated
     * call skips them and leaves mDataList and mPage as they were.
     */
    private boolean init = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!init) {
            init = true;
            initAdapter();
            initRecyclerView();
            initSwipRefreshLayout();
            refresh();
        }
    }

    protected abstract void initAdapter();


    protected void initRecyclerView() {
        // isGridFragment is read once here, so change2GridFragment has to be called before
        // onViewCreated.
        if (isGridFragment) {
            mGridLayoutManager = new GridLayoutManager(mContext, gridCount);
            mRvContent.setLayoutManager(mGridLayoutManager);
        } else {
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mRvContent.setLayoutManager(mLinearLayoutManager);
        }
        mRvContent.setHasFixedSize(true);
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!refreshAble) {
                    return;
                }

                scrollState = dy > 0 ? true : false;
                if (isGridFragment) {
                    if (scrollState) {
                        // The stored layout managers are used instead of casting; the one matching
                        // isGridFragment was built in initRecyclerView.
                        lastVisiablePosition = mGridLayoutManager.findLastVisibleItemPosition();
                    } else {
                        firstVisiablePosition = mGridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    }
                } else {
                    if (scrollState) {
                        lastVisiablePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    } else {
                        firstVisiablePosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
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
                        // Example: with 10 items, resting on position 9 gives 9 + 1 == 10, so page
                        // mPage is requested and isLoadingMore stays cleared until a non-empty
                        // reply arrives.
                        if (lastVisiablePosition + 1 == mAdapter.getItemCount() && isLoadingMore) {
                            if (mSrlContent != null) {
                                mSrlContent.setRefreshing(true);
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

    protected boolean refreshAble = true;

    protected void initSwipRefreshLayout() {
        mSrlContent.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSrlContent.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The pull gesture is disabled; the layout is only a spinner, shown by refresh and by the
        // load-more path and hidden by showDataList.
        mSrlContent.setEnabled(false);
    }

    protected void refresh() {
        mSrlContent.setRefreshing(true);
        isRefresh = true;
        // Resetting mPage makes the page after the first reply mFirstIndex + 1.
        mPage = mFirstIndex;
        getDataList(mFirstIndex); // 获取数据
    }

    protected abstract void getDataList(int index);

    protected void showDataList(List<T> dataList) {
        mSrlContent.setRefreshing(false);
        // llNodata follows only the latest reply: an empty next page shows it even while earlier
        // items stay in the list, and a non-empty one hides it.
        if (dataList != null && dataList.size() > 0) {
            llNodata.setVisibility(View.GONE);
            isLoadingMore = true;
            // Only a refresh reply replaces the list, whatever refreshAble is; other replies
            // append.
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
            }
            mDataList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
            updateLoadingIndex();
        } else {
            llNodata.setVisibility(View.VISIBLE);
            // Stops further scroll loads until a refresh; the list is cleared only if this was a
            // refresh reply.
            isLoadingMore = false;
            if (isRefresh) {
                isRefresh = false;
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void updateLoadingIndex() {
        mPage++;
        // Runs once per non-empty page, so mPage names the next page to request; the value is also
        // logged.
        Logger.e(Integer.toString(mPage));
    }

    protected void change2GridFragment() {
        isGridFragment = true;
    }

    protected void change2GridFragment(int grid) {
        isGridFragment = true;
        gridCount = grid;
    }
}
