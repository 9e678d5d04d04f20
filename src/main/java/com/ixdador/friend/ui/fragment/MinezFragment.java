/*
 * Builds a profile screen as one vertically scrolling RecyclerView laid out by vlayout. A
 * VirtualLayoutManager places the items, and a DelegateAdapter joins a list of sub-adapters, each
 * paired with its own layout helper: either a linear list or a grid of one, three or five columns.
 * doOnCreateView inflates the layout and calls initView, which builds the sections in the order
 * they appear on screen. Grid cells take labels from MainzFragment.Config and icons from MINE by
 * bind position. The nested GalleryAdapter shows drawable ids in a horizontal strip and forwards
 * clicks to a listener.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.frament.BaseDelegateAdapter;
import com.ixdador.friend.ui.SuperFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MinezFragment extends SuperFragment {
    /**
     * Handle returned by ButterKnife.bind in initView.
     */
    private Unbinder unbinder;
    /**
     * Sections in display order, because DelegateAdapter places its sub-adapters top to bottom in
     * list order. A new section therefore goes into initView at the point where it should appear.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    /**
     * Drawable ids for the horizontal gallery. initDatas replaces this with a fresh two-element
     * list each time the gallery row binds.
     */
    private List<Integer> mDatas;
    /**
     * Holds the GalleryAdapter created by the latest bind of the gallery row; each bind overwrites
     * it.
     */
    private GalleryAdapter mAdapter;
    /**
     * Icon table indexed by a cell's bind position, in step with Config.ITEM_NAMES. For example,
     * position 1 gets searchevaluate and position 4 gets searchhistory; there are ten entries.
     */
    int[] MINE = new int[]{
            R.drawable.searchhistory,
            R.drawable.searchevaluate,
            R.drawable.searchhistory,
            R.drawable.searchevaluate,
            R.drawable.searchhistory,
            R.drawable.searchhistory,
            R.drawable.searchhistory,
            R.drawable.searchhistory,
            R.drawable.searchhistory,
            R.drawable.searchhistory,};
    /**
     * Inflates with a null parent, so the root view's layout params are not resolved against the
     * container. All list wiring happens in initView before the view is returned.
     */
    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fz_main_mine, null);
        initView(view);
        initData();
        return  view;
    }

    /**
     * Outer list that hosts every section; assigned in initView.
     */
    private RecyclerView mRecyclerView;
    /**
     * Creates the layout manager, the shared view pool and the DelegateAdapter, then builds each
     * section as an anonymous BaseDelegateAdapter and appends it to mAdapters. The manager has to
     * exist before the DelegateAdapter, because the adapter is constructed with it. The final
     * setAdapters call hands over the assembled list.
     */
    private void initView(View view) {
        mAdapters = new LinkedList<>();
        unbinder = ButterKnife.bind(this, view);

        mRecyclerView= (RecyclerView) ButterKnife.findById(view,R.id.recycler);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        //通过 recycledViewPool 来实现RecyclerView之间的View复用
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Caps the pool at 16 cached views for view type 0; other view types keep the pool's
        // default limit.
        viewPool.setMaxRecycledViews(0,16);

        //设置适配器
        //这个setAdapters是重点，通过写指定的Adapter，就可以实现在同一个RecyclerView中有不同的布局了～～
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager,true);
        mRecyclerView.setAdapter(delegateAdapter);

        //item水平横向
        LinearLayoutHelper One=new LinearLayoutHelper();
        // Gallery row. Every bind rebuilds the nested list from scratch with a new data list, a
        // new LinearLayoutManager and a new GalleryAdapter, so its horizontal scroll position
        // starts over each time the row is bound.
        BaseDelegateAdapter bannerAdapter1 = new BaseDelegateAdapter(getActivity(),One,
                R.layout.vlayout_bt_recycler, 1, 10) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Must run before GalleryAdapter is constructed below, because the adapter takes
                // mDatas as its backing list.
                initDatas();
                RecyclerView recyclerView = holder.getView(R.id.id_recyclerview_horizontal);
                //设置布局管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                //设置适配器
                mAdapter = new GalleryAdapter(getActivity(), mDatas);
                mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Shows the tapped index as text; tapping the second image shows 1.
                        Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
                recyclerView.setAdapter(mAdapter);
            }
        };
        mAdapters.add(bannerAdapter1);

        //item竖向 1
        GridLayoutHelper gridLayoutHelper3=new GridLayoutHelper(1);// 分成一列
        gridLayoutHelper3.setPadding(0, 0, 0, 0);// 设置内边距
        gridLayoutHelper3.setVGap(10);// 设置垂直间距
        gridLayoutHelper3.setHGap(10);// 设置水平间距
        // Opaque white ARGB fill drawn behind this section.
        gridLayoutHelper3.setBgColor(0xFFFFFFFF);
        BaseDelegateAdapter menuAdapter3 = new BaseDelegateAdapter(getActivity(),gridLayoutHelper3,
                R.layout.vlayout_menuright, 1, 5) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                // Adds nothing to the base binding, so the cells show only what
                // BaseDelegateAdapter and the layout supply.
                super.onBindViewHolder(holder, position);
            }
        };
        mAdapters.add(menuAdapter3);

        //item竖向 2
        GridLayoutHelper gridLayoutHelper=new GridLayoutHelper(3);// 分成三列
        gridLayoutHelper.setPadding(0, 10, 0, 10);// 设置内边距
        gridLayoutHelper.setVGap(0);// 设置垂直间距
        gridLayoutHelper.setHGap(0);// 设置水平间距
        gridLayoutHelper.setBgColor(0xFFFFFFFF);
        BaseDelegateAdapter menuAdapter = new BaseDelegateAdapter(getActivity(),gridLayoutHelper,
                R.layout.vlayout_threetv, 3, 2) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

                // Fills three text views from parallel Config arrays at the same position. The
                // empty-string prefix turns each element, whatever its type, into text.
                holder.setText(R.id.money1, ""+MainzFragment.Config.MONEY1[position]);
                holder.setText(R.id.money2, ""+MainzFragment.Config.MONEY2[position]);
                holder.setText(R.id.money3, ""+MainzFragment.Config.MONEY3[position]);
            }
        };
        mAdapters.add(menuAdapter);

        //我的探索馆     3 三个功能
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Title row that sets only its label; the same pattern repeats for every later heading.
        BaseDelegateAdapter myfriendAdapter = new BaseDelegateAdapter(getActivity(), layoutHelper,
                R.layout.vlayout_onetv, 1, 11) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.my_name,"我的探索馆");
            }
        };
        mAdapters.add(myfriendAdapter);

        // Five-column menu grid for the first titled block, with a gap of 10 both ways.
        GridLayoutHelper gridtwoHelper=new GridLayoutHelper(5);// 分成五列
        gridtwoHelper.setPadding(0, 10, 0, 0);// 设置内边距
        gridtwoHelper.setVGap(10);// 设置垂直间距
        gridtwoHelper.setHGap(10);// 设置水平间距
        gridtwoHelper.setBgColor(0xFFFFFFFF);
        // With auto-expand off, a short last row keeps normal cell width instead of stretching its
        // cells across the row.
        gridtwoHelper.setAutoExpand(false);
        BaseDelegateAdapter menuAdaptertwo = new BaseDelegateAdapter(getActivity(),gridtwoHelper,
                R.layout.vlayout_menu, 3, 16) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Label and icon both come from the cell's bind position, so Config.ITEM_NAMES and
                // MINE must line up entry for entry.
                holder.setText(R.id.tv_menu_title_home, ""+MainzFragment.Config.ITEM_NAMES[position]);
                int iconRes = MINE[position];
                ImageView imageView = (ImageView) holder.getView(R.id.iv_menu_home);
                // Glide loads the drawable resource id into the cell, tied to the hosting
                // activity's lifecycle.
                Glide.with(getActivity()).load(iconRes).into(imageView);
                // Recycled views get a new listener on each bind, replacing the old one. The toast
                // shows the label for the position captured at bind time.
                holder.getView(R.id.ll_menu_home).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), MainzFragment.Config.ITEM_NAMES[position], Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        mAdapters.add(menuAdaptertwo);


        //我的早教   4 五个功能

        BaseDelegateAdapter myfriendAdapterthree = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_onetv, 1, 11) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.my_name,"我的早教中心");
            }
        };
        mAdapters.add(myfriendAdapterthree);
        GridLayoutHelper gridthreeHelper=new GridLayoutHelper(5);// 分成五列
        gridthreeHelper.setPadding(0, 10, 0, 0);// 设置内边距
        gridthreeHelper.setVGap(10);// 设置垂直间距
        gridthreeHelper.setHGap(10);// 设置水平间距
        gridthreeHelper.setBgColor(0xFFFFFFFF);
        gridthreeHelper.setAutoExpand(false);
        // Second five-column menu grid; its binding matches the first grid, so it reads the same
        // Config and MINE entries for equal positions.
        BaseDelegateAdapter menuAdapterthree = new BaseDelegateAdapter(getActivity(),gridthreeHelper,
                R.layout.vlayout_menu, 5, 6) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_menu_title_home, ""+MainzFragment.Config.ITEM_NAMES[position]);
                int iconRes = MINE[position];
                ImageView imageView = (ImageView) holder.getView(R.id.iv_menu_home);
                Glide.with(getActivity()).load(iconRes).into(imageView);
                holder.getView(R.id.ll_menu_home).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), MainzFragment.Config.ITEM_NAMES[position], Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        mAdapters.add(menuAdapterthree);
        //我的幼儿园   5 五个功能
        BaseDelegateAdapter myfriendAdapterfour = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_onetv, 1, 11) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.my_name,"我的幼儿园");
            }
        };
        mAdapters.add(myfriendAdapterfour);
        // Third five-column menu grid, with the same gaps but no top padding.
        GridLayoutHelper gridfourHelper=new GridLayoutHelper(5);// 分成五列
        gridfourHelper.setPadding(0, 0, 0, 0);// 设置内边距
        gridfourHelper.setVGap(10);// 设置垂直间距
        gridfourHelper.setHGap(10);// 设置水平间距
        gridfourHelper.setBgColor(0xFFFFFFFF);
        gridfourHelper.setAutoExpand(false);
        // Binding is identical to the two grids above.
        BaseDelegateAdapter menuAdapterfour = new BaseDelegateAdapter(getActivity(),gridfourHelper,
                R.layout.vlayout_menu, 5, 7) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_menu_title_home, ""+MainzFragment.Config.ITEM_NAMES[position]);
                int iconRes = MINE[position];
                ImageView imageView = (ImageView) holder.getView(R.id.iv_menu_home);
                Glide.with(getActivity()).load(iconRes).into(imageView);
                holder.getView(R.id.ll_menu_home).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(getActivity(), MainzFragment.Config.ITEM_NAMES[position], Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        mAdapters.add(menuAdapterfour);
        //意见反馈
        BaseDelegateAdapter myfriendAdapterfive = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_onetv, 1, 11) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.my_name,"意见反馈");
            }
        };
        mAdapters.add(myfriendAdapterfive);
        //帮助与客服
        BaseDelegateAdapter myfriendAdaptersix = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_onetv, 1, 11) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.my_name,"帮助与客服");
            }
        };
        mAdapters.add(myfriendAdaptersix);
        //关于我们
        BaseDelegateAdapter myfriendAdaptereignt = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_onetv, 1, 11) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.my_name,"关于我们");
            }
        };
        mAdapters.add(myfriendAdaptereignt);
        //设置
        BaseDelegateAdapter myfriendAdapterninet = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_onetv, 1, 11) {
            @Override
            public void onBindViewHolder(final BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.my_name,"设置");
            }
        };
        mAdapters.add(myfriendAdapterninet);
        //最后：将Adapters 代理到delegateAdapter里边
        delegateAdapter.setAdapters(mAdapters);
    }
    /**
     * Called from the gallery row's bind, so each bind gets a new list holding the same two
     * drawable ids.
     */
    private void initDatas()
    {
        mDatas = new ArrayList<>(Arrays.asList(R.drawable.videoimg, R.drawable.videoimg));
    }

    private void initData() {
    }
    /**
     * Minimal adapter that shows one drawable id per item and reports clicks by adapter position
     * to an optional listener.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
    {

        private LayoutInflater mInflater;
        private List<Integer> mDatas;
        /**
         * Callback for taps and long presses on gallery items; the position passed in is the
         * holder's layout position at the moment of the event.
         */
        public interface OnItemClickLitener
        {
            void onItemClick(View view, int position);
            void onItemLongClick(View view, int position);
        }

        private OnItemClickLitener mOnItemClickLitener;

        /**
         * Must be set before items bind, because onBindViewHolder attaches click handlers only
         * when a listener is present.
         */
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
        {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        /**
         * Keeps the given list rather than copying it, so the item count follows that list.
         */
        public GalleryAdapter(Context context, List<Integer> datats)
        {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount()
        {
            // Item count comes straight from the backing list; an empty list shows no items.
            return mDatas.size();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // Inflates against the parent without attaching; RecyclerView attaches the view
            // itself.
            View view = mInflater.inflate(R.layout.activity_recycler_item1,
                    viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            // Caches the image view once per holder so binding does not repeat the lookup.
            viewHolder.mImg = (ImageView) view
                    .findViewById(R.id.iv_menu_home1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i)
        {
            // Each list element is used directly as a drawable resource id.
            viewHolder.mImg.setImageResource(mDatas.get(i));
            // 如果设置了回调，则设置点击事件
            if (mOnItemClickLitener != null)
            {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads the position when the click happens rather than using the bind
                        // index i, so the reported position reflects the item's current place in
                        // the list.
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
                    }
                });

                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(viewHolder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so on release the view
                        // also performs a normal click and onItemClick is reached too.
                        return false;
                    }
                });
            }
        }

        /**
         * Inner holder whose image view is set by onCreateViewHolder rather than in this
         * constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImg;

            public ViewHolder(View view)
            {
                super(view);
            }

        }
    }

}
