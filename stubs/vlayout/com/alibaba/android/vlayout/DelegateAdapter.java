// Stand-in for vlayout (com.alibaba.android.vlayout): one RecyclerView adapter made of sub-adapters shown
// one after another, each laid out by the LayoutHelper it creates (full-width rows or grid columns, with
// padding, gaps and background colour).
package com.alibaba.android.vlayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager mLayoutManager;
    private final boolean mHasConsistItemType;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final SparseArray<Adapter> mTypeOwners = new SparseArray<>();
    // without consistent types each (adapter, its own type) pair gets the index in these lists
    private final List<Adapter> mTypeAdapters = new ArrayList<>();
    private final List<Integer> mTypeLocal = new ArrayList<>();

    /**
     * Every change in a sub-adapter, whatever its range, becomes a full notifyDataSetChanged here,
     * so no item animations run, whereas vlayout's DelegateAdapter forwards the changed range
     * shifted by the section's start position.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    private final RecyclerView.ItemDecoration mDecoration = new RecyclerView.ItemDecoration() {
        private final Paint paint = new Paint();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int section = findSection(position);
            if (section < 0) {
                return;
            }
            mHelpers.get(section).getItemOffsets(outRect, position - startOf(section), mAdapters.get(section).getItemCount());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            for (int section = 0; section < mHelpers.size(); section++) {
                int color = mHelpers.get(section).getBgColor();
                if (color == 0) {
                    continue;
                }
                int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (findSection(parent.getChildAdapterPosition(child)) == section) {
                        top = Math.min(top, lm.getDecoratedTop(child));
                        bottom = Math.max(bottom, lm.getDecoratedBottom(child));
                    }
                }
                if (top < bottom) {
                    paint.setColor(color);
                    c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
                }
            }
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int section = findSection(position);
                if (section < 0) {
                    return mLayoutManager.getSpanCount();
                }
                return mHelpers.get(section).getSpanSize(position - startOf(section),
                        mAdapters.get(section).getItemCount(), mLayoutManager.getSpanCount());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setAdapters(List<Adapter> adapters) {
        for (Adapter adapter : mAdapters) {
            adapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        mHelpers.clear();
        // vlayout lays each section out with its own helper, but here one GridLayoutManager gets a
        // span count divisible by every column count from 2 up to each helper's spanCount. For
        // example, helpers of 3 and 4 columns give 12, so a full 3-column row item takes span 4
        // and a shortened last row of 2 takes 6.
        int spans = 1;
        for (Adapter adapter : adapters) {
            LayoutHelper helper = adapter.onCreateLayoutHelper();
            mAdapters.add(adapter);
            mHelpers.add(helper);
            adapter.registerAdapterDataObserver(mObserver);
            for (int n = 2; n <= helper.getSpanCount(); n++) {
                spans = lcm(spans, n);
            }
        }
        mLayoutManager.setSpanCount(spans);
        notifyDataSetChanged();
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    private int startOf(int section) {
        int start = 0;
        for (int i = 0; i < section; i++) {
            start += mAdapters.get(i).getItemCount();
        }
        return start;
    }

    private int findSection(int position) {
        if (position < 0) {
            return -1;
        }
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            start += mAdapters.get(i).getItemCount();
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return startOf(mAdapters.size());
    }

    @Override
    public int getItemViewType(int position) {
        int section = findSection(position);
        Adapter adapter = mAdapters.get(section);
        int type = adapter.getItemViewType(position - startOf(section));
        if (mHasConsistItemType) {
            mTypeOwners.put(type, adapter);
            return type;
        }
        for (int i = 0; i < mTypeAdapters.size(); i++) {
            if (mTypeAdapters.get(i) == adapter && mTypeLocal.get(i) == type) {
                return i;
            }
        }
        mTypeAdapters.add(adapter);
        mTypeLocal.add(type);
        return mTypeAdapters.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHasConsistItemType) {
            return mTypeOwners.get(viewType).onCreateViewHolder(parent, viewType);
        }
        return mTypeAdapters.get(viewType).onCreateViewHolder(parent, mTypeLocal.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = findSection(position);
        mAdapters.get(section).onBindViewHolder(holder, position - startOf(section));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(mDecoration);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
