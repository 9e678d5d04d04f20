/*
 * Builds a scrolling home screen as one RecyclerView divided into sections by vlayout's
 * DelegateAdapter. The sections are a banner, a five-item menu, two news tickers, an ad image,
 * titled headers with grids and lists under them, and a nested horizontal gallery. doOnCreateView
 * creates the two static banner lists, builds every section in initView, and then calls
 * getHomeData. That request runs asynchronously; on success it appends image paths and content
 * strings to the lists in step and tells the banner section to rebind. Most other sections read
 * their text and images from Config's arrays by item position, so each section's item count must
 * stay within the lengths of the arrays it reads.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.ixdador.friend.adapter.frament.GlideImageLoader;
import com.ixdador.friend.bean.home.HomeBean;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.BannerDetailActivty;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.home.message.SchoolMessageAty;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MainzFragment extends SuperFragment {

    /**
     * The banner section adapter is kept in a field so that getHomeData's callback can call
     * notifyDataSetChanged on it once data arrives. initView assigns it, and it must run before
     * that callback does.
     */
    BaseDelegateAdapter bannerAdapter;


    /**
     * 轮播图
     */
    static ArrayList<String> bannerList;
    /**
     * bannerContentList runs parallel to bannerList: index i in each comes from the same response
     * entry, and the banner click handler depends on that pairing. Both fields are static and
     * shared by every instance, and doOnCreateView replaces them with fresh empty lists whenever a
     * view is created.
     */
    static ArrayList<String> bannerContentList;
    /**
     * Holds the last response body accepted by getHomeData, which requires responseCode 0. It
     * stays null until such a response arrives.
     */
    public HomeBean mhomeBean;


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fz_main_index, null);
        // Both lists are created before initView, so the first banner bind reads an empty list
        // rather than null. getHomeData fills them later.
        bannerList = new ArrayList<>();
        bannerContentList=new ArrayList<>();

        // initView must run first because it creates bannerAdapter, which getHomeData's success
        // callback dereferences.
        initView(view);
        initData();
        getHomeData();
        return view;
    }

    /**
     * Each bind of the horizontal gallery section replaces mAdapter and mDatas, so these fields
     * always refer to the most recent bind.
     */
    private GalleryAdapter mAdapter;
    private List<Integer> mDatas;


    /**
     * The order in which sections are added here is the top-to-bottom order on screen. The whole
     * list goes to the DelegateAdapter at the end of initView.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private Unbinder unbinder;
    private RecyclerView mRecyclerView;

    /**
     * Builds a one-item linear section that holds the Banner. Every bind reconfigures the Banner
     * from the current bannerList and restarts it. That is why the notifyDataSetChanged call in
     * getHomeData makes newly loaded images appear: it triggers a fresh bind that reads the filled
     * list.
     */
    public BaseDelegateAdapter initBannerAdapter() {

        return new BaseDelegateAdapter(mContext, new LinearLayoutHelper(), R.layout.vlayout_banner, 1, Config.BANNER_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);


                Banner mBanner = holder.getView(R.id.banner);
                mBanner.setBannerStyle(1);
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setImages(bannerList);
                mBanner.setBannerAnimation(Transformer.DepthPage);//设置Banner动画效果
                mBanner.isAutoPlay(true);//设置自动轮播
                // The delay is in milliseconds, so slides advance every five seconds while
                // auto-play is on.
                mBanner.setDelayTime(5000);//设置轮播时间
                mBanner.setIndicatorGravity(6);//指示器位置
                mBanner.start();

                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Toast.makeText(getActivity(), "banner点击了" + position, Toast.LENGTH_SHORT).show();
                        // The click position indexes bannerContentList directly. That index
                        // matches the image at the same index in bannerList because getHomeData
                        // appends to both lists together, one entry at a time.
                        String bannerstring=bannerContentList.get(position);

                        Intent intent=new Intent(MainzFragment.this.mContext, BannerDetailActivty.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the content string under the key
                        // "bannerstring". Any reader of the extra must use the same key.
                        bundle.putString("bannerstring",bannerstring);
                        intent.putExtras(bundle);
                        startActivity(intent);


                    }
                });
            }
        };


    }

    private void initView(View view) {

        // A fresh list is made on every view creation, so sections from an earlier view are never
        // carried over.
        mAdapters = new LinkedList<>();
        // Binds this fragment's ButterKnife-annotated members to the inflated view and keeps the
        // returned Unbinder.
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView = (RecyclerView) ButterKnife.findById(view, R.id.recycler);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置组件复用回收池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool belongs to this RecyclerView. The next line limits it to 14 detached views for
        // view type 0.
        mRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 14);

        // With the second argument true, vlayout uses each sub-adapter's own view type across the
        // whole list, so sections that report the same type share recycled views. Each section
        // below is given a Config view-type constant, and all of those constants are distinct.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        mRecyclerView.setAdapter(delegateAdapter);


        //banner
        bannerAdapter = initBannerAdapter();
        mAdapters.add(bannerAdapter);

        // Menu
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        gridLayoutHelper.setPadding(0, 20, 0, 16);
        gridLayoutHelper.setVGap(16);
        gridLayoutHelper.setHGap(0);
        gridLayoutHelper.setBgColor(0xffffffff);

        BaseDelegateAdapter menuGridAdapter = new BaseDelegateAdapter(getActivity(), gridLayoutHelper,
                R.layout.vlayout_menu, 5, Config.MENU_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // Position runs from 0 to 4 and indexes both ITEM_NAMES and FUNCTION. Each array
                // has ten entries, so only the first five are ever shown.
                holder.setText(R.id.tv_menu_title_home, "" + Config.ITEM_NAMES[position]);

                int item = Config.FUNCTION[position];

                ImageView iv = holder.getView(R.id.iv_menu_home);
                // Glide loads a drawable resource id here, not a URL, into the menu icon.
                Glide.with(MainzFragment.this.mContext).load(item)
                        .into(iv);
                holder.getView(R.id.ll_menu_home).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(getActivity(), Config.ITEM_NAMES[position] + "", Toast.LENGTH_SHORT).show();

                        // Only the first menu item opens another screen. The other four just show
                        // their name in a toast.
                        if(position==0)
                        {
                            startActivity(SchoolMessageAty.class);
                        }


                    }
                });

            }
        };


        mAdapters.add(menuGridAdapter);

        // 通知
        BaseDelegateAdapter newAdapter = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_news, 1, Config.NEWS_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                MarqueeView marqueeView1 = holder.getView(R.id.marqueeView1);
                MarqueeView marqueeView2 = holder.getView(R.id.marqueeView2);

                List<String> info1 = new ArrayList<>();
                info1.add("这个是消息1，不要在意这写小细节！");
                info1.add("这个是消息2，不要在意这写小细节！");

                List<String> info2 = new ArrayList<>();
                info2.add("这个是消息1-1，不要在意这写小细节！");
                info2.add("这个是消息2-1，不要在意这写小细节！");

                // Each ticker receives its own fixed two-message list.
                marqueeView1.startWithList(info1);
                marqueeView2.startWithList(info2);

                // Calling startWithList again with animation resources restarts each ticker with
                // the same messages, now scrolling in from the bottom and out at the top. This is
                // the state the tickers are left in.
                marqueeView1.startWithList(info1, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView2.startWithList(info2, R.anim.anim_bottom_in, R.anim.anim_top_out);


                // Each ticker toasts the text of whichever message view was tapped.
                marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        Toast.makeText(getActivity(), textView.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                });

                marqueeView2.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        Toast.makeText(getActivity(), textView.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };


        mAdapters.add(newAdapter);


        //广告
        BaseDelegateAdapter summaryAdapter = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_title, 1, Config.TITLE_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

                // The section has one item and reads only the single entry of ADVERTISEMET_URL.
                int item = Config.ADVERTISEMET_URL[0];

                ImageView iv = holder.getView(R.id.iv);
                Glide.with(getActivity()).load(item)
                        .into(iv);
                holder.getView(R.id.ll_menu_discount).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With an item count of 1, position is always 0 here.
                        Toast.makeText(getActivity(), "item" + position, Toast.LENGTH_SHORT).show();

                    }
                });

            }
        };


        mAdapters.add(summaryAdapter);

        //早教推荐
        BaseDelegateAdapter menuFashionAdapter1 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_title1, 1, Config.TITLE_VIEW_TYPE1) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

                holder.setText(R.id.name, "早教推荐");
                // Index 1 of IMG_URLS is that array's only distinct icon. The other header
                // sections read index 0.
                holder.setImageResource(R.id.imgname, Config.IMG_URLS[1]);


            }
        };

        mAdapters.add(menuFashionAdapter1);

        // Two columns with the four-item count below form a 2×2 grid. Positions 0 to 3 index
        // GRID_URL_NAMES and GRID_URL, which have exactly four entries each.
        GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(2);
        gridLayoutHelper2.setPadding(20, 10, 20, 0);
        gridLayoutHelper2.setVGap(10);
        gridLayoutHelper2.setHGap(20);
        gridLayoutHelper2.setBgColor(0xffffffff);

        BaseDelegateAdapter menuFashionAdapter = new BaseDelegateAdapter(getActivity(), gridLayoutHelper2,
                R.layout.vlayout_menu1, 4, Config.MENU_VIEW_TYPE1) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);


                holder.setText(R.id.tv_menu_title_home1, "" + Config.GRID_URL_NAMES[position]);

                int item = Config.GRID_URL[position];

                ImageView iv = holder.getView(R.id.iv_menu_home1);
                Glide.with(getActivity()).load(item)
                        .into(iv);
                holder.getView(R.id.ll_menu_home1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(getActivity(), Config.GRID_URL_NAMES[position] + "", Toast.LENGTH_SHORT).show();

                    }
                });


            }
        };


        mAdapters.add(menuFashionAdapter);


        //早教课堂
        BaseDelegateAdapter grdiAdapter1 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_title1, 1, Config.TITLE_VIEW_TYPE2) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);


                holder.setText(R.id.name, "早教课堂");
                holder.setImageResource(R.id.imgname, Config.IMG_URLS[0]);

                View more = holder.getView(R.id.namemore);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), "更多" + position, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        };


        mAdapters.add(grdiAdapter1);

        // A single column with a three-item count stacks three course rows. Positions 0 to 2 index
        // CLASSINFO, CLASSPEOPLE, CLASSNAME and GRID_URL, so the fourth entry of each array is
        // never shown.
        GridLayoutHelper gridLayoutHelper3 = new GridLayoutHelper(1);
        gridLayoutHelper3.setPadding(20, 0, 20, 0);
        gridLayoutHelper3.setVGap(20);
        gridLayoutHelper3.setHGap(0);
        gridLayoutHelper3.setBgColor(0xffffffff);

        BaseDelegateAdapter grdiAdapter = new BaseDelegateAdapter(getActivity(), gridLayoutHelper3,
                R.layout.vlayout_menu2, 3, Config.GRID_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);


                holder.setText(R.id.tv_classinfo, "" + Config.CLASSINFO[position]);

                holder.setText(R.id.tv_classpeople, "" + Config.CLASSPEOPLE[position]);

                holder.setText(R.id.tv_classname, "" + Config.CLASSNAME[position]);

                int item = Config.GRID_URL[position];

                ImageView iv = holder.getView(R.id.iv_logo);
                Glide.with(getActivity()).load(item)
                        .into(iv);
                holder.getView(R.id.earlyclassroom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(getActivity(), Config.CLASSINFO[position] + "", Toast.LENGTH_SHORT).show();

                    }
                });


            }
        };


        mAdapters.add(grdiAdapter);



        //探索馆
        BaseDelegateAdapter menuAdapter1 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_title2, 1, Config.TITLE_VIEW_TYPE3) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

                holder.setText(R.id.name, "探索馆推荐");
                holder.setImageResource(R.id.imgname, Config.IMG_URLS[0]);


            }
        };

        mAdapters.add(menuAdapter1);

        // Each bind of this one-item section rebuilds mDatas, creates a new GalleryAdapter over it
        // and attaches that adapter to the nested horizontal RecyclerView. The local mRecyclerView
        // shadows the fragment's field, so the outer list is left untouched.
        BaseDelegateAdapter menuAdapter2 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.activity_recycler, 1, Config.GRID_VIEW_TYPE1) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                initDatas();
                RecyclerView mRecyclerView = holder.getView(R.id.id_recyclerview_horizontal);
                //水平滑动
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager
                        .setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mAdapter = new GalleryAdapter(getActivity(), mDatas);
                mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The position here is the layout position that GalleryAdapter reads at
                        // click time.
                        Toast.makeText(getActivity(), String.valueOf(position), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                mRecyclerView.setAdapter(mAdapter);

            }
        };

        mAdapters.add(menuAdapter2);

        //幼儿课堂
        BaseDelegateAdapter menuLeisureAdapter1 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_title1, 1, Config.GRID_VIEW_TYPE2) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.name, "幼儿课堂");
                holder.setImageResource(R.id.imgname, Config.IMG_URLS[1]);


            }
        };
        mAdapters.add(menuLeisureAdapter1);


        GridLayoutHelper gridLayoutHelper4 = new GridLayoutHelper(2);
        gridLayoutHelper4.setPadding(20, 0, 20, 0);
        gridLayoutHelper4.setVGap(20);
        gridLayoutHelper4.setHGap(20);
        gridLayoutHelper4.setBgColor(0xffffffff);

        // Uses the same layout and arrays as the earlier two-column grid but a separate view type,
        // so each of the two sections keeps its own recycled views.
        BaseDelegateAdapter menuLeisureAdapter = new BaseDelegateAdapter(getActivity(), gridLayoutHelper4,
                R.layout.vlayout_menu1, 4, Config.GRID_VIEW_TYPE3) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);


                holder.setText(R.id.tv_menu_title_home1, "" + Config.GRID_URL_NAMES[position]);

                int item = Config.GRID_URL[position];

                ImageView iv = holder.getView(R.id.iv_menu_home1);
                Glide.with(getActivity()).load(item)
                        .into(iv);
                holder.getView(R.id.ll_menu_home1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(getActivity(), Config.GRID_URL_NAMES[position] + "", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        };


        mAdapters.add(menuLeisureAdapter);

        //育儿百科
        BaseDelegateAdapter titleAdapter3 = new BaseDelegateAdapter(getActivity(), new LinearLayoutHelper(),
                R.layout.vlayout_title1, 1, Config.TITLE_VIEW_TYPE4) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);


                holder.setText(R.id.name, "育儿百科");
                holder.setImageResource(R.id.imgname, Config.IMG_URLS[0]);

                View more =holder.getView(R.id.namemore);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), "更多" + position, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        };


        mAdapters.add(titleAdapter3);


        // A single column with a three-item count stacks three article rows. Positions 0 to 2
        // index CLASSTITLE, CLASSFROM, CLASSTIME and GRID_URL.
        GridLayoutHelper gridLayoutHelper5 = new GridLayoutHelper(1);


        gridLayoutHelper5.setPadding(20, 0, 20, 0);
        gridLayoutHelper5.setVGap(20);
        gridLayoutHelper5.setHGap(20);
        gridLayoutHelper5.setBgColor(0xffffffff);

        BaseDelegateAdapter grdiAdapter5 = new BaseDelegateAdapter(getActivity(), gridLayoutHelper5,
                R.layout.vlayout_menu3, 3, Config.GRID_VIEW_TYPE4) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);


                holder.setText(R.id.tv_classtitle, "" + Config.CLASSTITLE[position]);

                holder.setText(R.id.tv_classfrom, "" + Config.CLASSFROM[position]);

                holder.setText(R.id.tv_classtime, "" + Config.CLASSTIME[position]);

                int item = Config.GRID_URL[position];

                ImageView iv = holder.getView(R.id.iv_logo);
                Glide.with(getActivity()).load(item)
                        .into(iv);
                holder.getView(R.id.earlyclassroom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(getActivity(), Config.CLASSTITLE[position] + "", Toast.LENGTH_SHORT).show();

                    }
                });


            }
        };

        mAdapters.add(grdiAdapter5);

        // Hands every section to the DelegateAdapter at once. Until this call the RecyclerView's
        // adapter contains no sections.
        delegateAdapter.setAdapters(mAdapters);
    }

    /**
     * 水平滑动列表的数据
     */
    private void initDatas() {
        // Builds 13 copies of the same drawable id. Wrapping the result in an ArrayList turns the
        // fixed-size list from Arrays.asList into one that can grow or shrink.
        mDatas = new ArrayList<Integer>(Arrays.asList(R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg,
                R.drawable.videoimg, R.drawable.videoimg));

    }

    private void initData() {
    }


    /**
     * A plain RecyclerView adapter that shows one image per drawable resource id. It keeps a
     * reference to the list it is given rather than a copy, so the item count follows whatever
     * that list holds.
     */
    public static class GalleryAdapter
            extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<Integer> mDatas;
        /**
         * Stays null unless setOnItemClickLitener is called. onBindViewHolder attaches tap
         * handlers only when it is non-null at bind time.
         */
        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public GalleryAdapter(Context context, List<Integer> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }

            /**
             * Left unset by the constructor. onCreateViewHolder fills it right after building the
             * holder, before any bind reads it.
             */
            ImageView mImg;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * 创建ViewHolder
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the view, leaving the RecyclerView to attach it.
            View view = mInflater.inflate(
                    R.layout.activity_recycler_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.mImg = (ImageView) view
                    .findViewById(R.id.id_index_gallery_item_image);

            return viewHolder;
        }

        /**
         * 设置值
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder,
                                     final int i) {
            viewHolder.mImg.setImageResource(mDatas.get(i));
            // The fragment sets the listener before calling setAdapter, so every bind in this file
            // reaches this branch and gets both handlers.
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than captured from i,
                        // so it reflects where the holder currently sits.
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
                    }
                });
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        int pos = viewHolder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(viewHolder.itemView, pos);
                        // Returning false reports the long press as not consumed, so Android may
                        // still deliver the ordinary click when the finger lifts.
                        return false;
                    }
                });
            }
        }

        public interface OnItemClickLitener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }
    }

    /**
     * Holds view-type constants and the static content arrays read by the sections. Each section
     * indexes its arrays by item position, so an array shorter than its section's item count would
     * throw when that section binds.
     */
    interface Config {

        public final static int BANNER_VIEW_TYPE = 1;

        public final static int MENU_VIEW_TYPE = 2;

        public final static int NEWS_VIEW_TYPE = 3;

        public final static int TITLE_VIEW_TYPE = 4;

        public final static int GRID_VIEW_TYPE = 5;

        public final static int TITLE_VIEW_TYPE1 = 11;

        public final static int TITLE_VIEW_TYPE2 = 12;

        public final static int TITLE_VIEW_TYPE3 = 13;

        public final static int TITLE_VIEW_TYPE4 = 14;

        public final static int MENU_VIEW_TYPE1 = 16;


        public final static int GRID_VIEW_TYPE1 = 10;

        public final static int GRID_VIEW_TYPE2 = 6;

        public final static int GRID_VIEW_TYPE3 = 7;

        public final static int GRID_VIEW_TYPE4 = 8;


        /**
         * Only indices 0 and 1 of this array are read by the header sections.
         */
        public final static int[] IMG_URLS = {
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyrecommend,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,

                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,

                R.drawable.ic_earlyclass,

        };

        /**
         * Read by the five-item menu, so only its first five entries appear. Its order must match
         * ITEM_NAMES, because both arrays are indexed by the same position.
         */
        public final static int[] FUNCTION = {
                R.drawable.ic_et_function,
                R.drawable.ic_onlineclass,
                R.drawable.ic_afterclass,
                R.drawable.ic_baby_performance,
                R.drawable.ic_morefunction,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,


        };


        public final static String[] ITEM_NAMES = {
                "早教中心",
                "在线约课",
                "课后延伸",
                "宝宝表现",
                "更多",
                "宝宝表现",
                "宝宝表现",
                "宝宝表现",
                "宝宝表现",
                "宝宝表现",

        };



        /**
         * Has four entries. It is read by the two four-item grids and by the two three-item lists.
         */
        public final static int[] GRID_URL = {

                R.drawable.videoimg,
                R.drawable.videoimg,
                R.drawable.videoimg,
                R.drawable.videoimg

        };

        /**
         * CLASSINFO, CLASSNAME and CLASSPEOPLE describe the same course at each index and are read
         * together by the three-item course list.
         */
        public final static String[] CLASSINFO = {
                "VirtualLayout是阿里最近（2017.2）开源的一个用来辅助RecyclerView的LayoutManager扩展库，通过使",
                "我们可以轻松的使用一些比较复杂的布局，如：线性布局、Grid布局、固定布局、浮动布局、栏格布局",
                "按我的理解，VLayout原则上并不是改变RecyclerView，而是在它的基础上给予辅助，所以使用步骤也是和Recycl",
                "自定义出自己的VirtualLayoutManager和DelegateAdapter"
        };

        public final static String[] CLASSNAME = {
                "课程1",
                "课程2",
                "课程乐",
                "课程日"
        };

        public final static String[] CLASSPEOPLE = {
                "☆☆☆☆☆ 1000报名",
                "☆☆☆ 120报名",
                "☆☆☆☆ 100报名",
                "☆☆☆☆☆ 20报名"
        };

        public final static String[] GRID_URL_NAMES = {
                "艺术创想",
                "童话国王",
                "DEX音乐",
                "快乐半日"

        };

        /**
         * CLASSTITLE, CLASSTIME and CLASSFROM describe the same article at each index and are read
         * together by the three-item article list.
         */
        public final static String[] CLASSTITLE = {
                "孩子什么时候吃辅食",
                "奶粉你选对了吗",
                "真的是这样的吗",
                "快乐半日"
        };

        public final static String[] CLASSTIME = {
                "54分钟之前",
                "10分钟之前",
                "刚刚",
                "快乐半日"
        };

        public final static String[] CLASSFROM = {
                "幼儿园老师",
                "童话国王",
                "学生家长",
                "快乐半日"
        };


        public final static int[] ITEM_URL = {
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,

                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass,
                R.drawable.ic_earlyclass
        };

        public final static int[] ADVERTISEMET_URL = {
                R.drawable.advertisement

        };

        public final static String[] MONEY1 = {
                "300",
                "100",
                "10"

        };


        public final static String[] MONEY2 = {
                "金币",
                ".00元",
                "课时"

        };


        public final static String[] MONEY3 = {
                "国王金币",
                "钱包余额",
                "课时"

        };


    }

    /**
     * Requests the home content for the stored user id. enqueue runs the call asynchronously, and
     * the callback fires after this method has already returned.
     */
    public void getHomeData() {
        /**
         * 获取首页轮播图等内容
         * */
        RetrofitKingsFactory.getKingsHomeApi().getHomeByuserId(LocalStorageHelper.getUserId())
                .enqueue(new RetrofitCallBack<RichHttpResponse<HomeBean>>(mContext, "正在加载") {
            @Override
            protected void onSuccess(RichHttpResponse<HomeBean> homeBeanRichHttpResponse) {
                super.onSuccess(homeBeanRichHttpResponse);
                // Any responseCode other than 0 skips the data step and goes straight to the
                // notify call below, so the banner rebinds with its lists unchanged.
                if (homeBeanRichHttpResponse.responseCode == 0){
                    mhomeBean = homeBeanRichHttpResponse.responseObject;

                    // A success response with no body returns early, which also skips
                    // notifyDataSetChanged.
                    if (mhomeBean == null) {
                        return;
                    }
                    // Entries are appended without clearing the lists first. Because
                    // doOnCreateView creates fresh lists just before calling this method, a single
                    // call per view leaves exactly one copy of each banner, with paths and
                    // contents at matching indices.
                    for (int i = 0; i < mhomeBean.bannerList.size(); i++) {

                        bannerList.add(mhomeBean.bannerList.get(i).picPath);
                        bannerContentList.add(mhomeBean.bannerList.get(i).content);
                    }
                }

                // Rebinding the banner section makes initBannerAdapter's bind code pass the
                // now-filled bannerList to the Banner and restart it.
                bannerAdapter.notifyDataSetChanged();

            }
        });


    }
}
