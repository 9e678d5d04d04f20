/*
 * Builds the home screen: a horizontal menu taken from the host activity, a banner, two scrolling
 * message lines, and several lists of courses, venues and news that open detail screens when
 * tapped. afterCreate sets up the menu, starts two asynchronous requests (home data and home
 * news), then creates each section's adapter from parallel field lists that start empty. When a
 * response arrives, its callback appends to those same list objects at matching indexes and
 * notifies the adapters. Click handlers read the parallel lists by position, so each set of lists
 * must stay the same length and in the same order. The assessment menu item first fetches the
 * user's children and picks the next screen by how many there are.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.MyGridView;
import com.ixdador.friend.adapter.frament.GlideImageLoader;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.bean.explore.Venue;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.bean.home.HomeBean;
import com.ixdador.friend.bean.home.HomeExploratorium;
import com.ixdador.friend.bean.home.HomeNews;
import com.ixdador.friend.bean.home.HotCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.news.NewsContent;
import com.ixdador.friend.pojo.news.NewsPhoto;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.AddChildActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.AllChildrenActivity;
import com.ixdador.friend.ui.earlyteach.ChildrenTest.ChildTestActivity;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.earlyteach.EarlyTeachRecommendActivity;
import com.ixdador.friend.ui.earlyteach.adapter.InformationAdapter;
import com.ixdador.friend.ui.earlyteach.adapter.TransverseRecyclerAdapter;
import com.ixdador.friend.ui.find.explore.show.venue.VenueActivity;
import com.ixdador.friend.ui.fragment.adapter.EarlyTeachClassroomAdapter;
import com.ixdador.friend.ui.fragment.adapter.EarlyTeachRecommendAdapter;
import com.ixdador.friend.ui.fragment.adapter.MainAllMenuAdapter;
import com.ixdador.friend.ui.fragment.adapter.MainMenuAdapter;
import com.ixdador.friend.ui.SuperWebAty;
import com.ixdador.friend.ui.news.NewsPictrueActivity;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

///首页
public class MainFragment extends SuperFragment implements MainMenuAdapter.OnStudentViewClickListener {

    //滚动新闻栏
    @BindView(R.id.marqueeView1)
    MarqueeView marqueeView1;
    /**
     * Receives the odd-indexed home messages (info2); marqueeView1 receives the even-indexed ones.
     */
    @BindView(R.id.marqueeView2)
    MarqueeView marqueeView2;
    //首页菜单
    private RecyclerView gvMenu;
    /**
     * Replaced by the response object in getHomeData; until a successful response it is an empty
     * instance.
     */
    HomeBean mhomeBean = new HomeBean();
    HomeNews mhomeNews = new HomeNews();
    //banner
    @BindView(R.id.banner)
    Banner banner;
    //推荐幼教
    @BindView(R.id.gv_common_gridview)
    MyGridView gvCommonGridview;
    //早教专修班
    @BindView(R.id.rv_earlyteach_classroom)
    RecyclerView rvEarlyteachClassroom;
    //推荐早教
    List<HotCourse> hotCourseList = new ArrayList<>();
    //育儿百科
    @BindView(R.id.rv_babybook)
    RecyclerView rvBabybook;
    //探索推荐
    @BindView(R.id.rv_explore)
    RecyclerView rvExplore;

    /**
     * Shows explorelogo in the horizontal explore row; item positions line up with venueList,
     * which comes from the same exploratorium list.
     */
    TransverseRecyclerAdapter transverseRecyclerAdapter;

    /**
     * Holds both marquees; getHomeData hides it when there are no messages and shows it otherwise.
     */
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    //幼教班级
    @BindView(R.id.gv_childclasssroom)
    MyGridView gvChildclasssroom;

    //活动班级
    @BindView(R.id.gv_act_classsroom)
    MyGridView gvActclasssroom;
    /**
     * bannerList, bannerUrlList and bannerContentList are filled in one loop, one entry per
     * banner, so index i in each refers to the same banner; a banner click at position i opens
     * bannerUrlList.get(i).
     */
    List<String> bannerList  = new ArrayList<>();
    List<String> bannerUrlList = new ArrayList<>();
    List<String> bannerContentList = new ArrayList<>();
    /**
     * Messages are split alternately by index: with 5 messages, info1 gets messages 0, 2 and 4 and
     * info2 gets 1 and 3.
     */
    List<String> info1 = new ArrayList<>();
    List<String> info2 = new ArrayList<>();
   /**
    * Parallel lists built from each hot course's category; the adapter shows logo and title, and a
    * click sends the title and id at the same position.
    */
   List<Integer> earlyrecommendid = new ArrayList<>();
    List<String> earlyrecommendlogo = new ArrayList<>();
    List<String> earlyrecommendtitle= new ArrayList<>();
    List<String> earlyrecommendintroduce = new ArrayList<>();
    //活动班级数据
    List<String> act_content = new ArrayList<>();
    /**
     * act_logo and act_title feed actclassAdapter; act_content holds the page URL opened on click,
     * at the same index.
     */
    List<String> act_logo= new ArrayList<>();
    List<String> act_title= new ArrayList<>();
    //推荐早教
    List<Integer> earlyclassroomid = new ArrayList<>();
    /**
     * Parallel lists built from courseList; earlyclassroomnum holds bookNum as a string and
     * earlyclassroomstar holds startCount.
     */
    List<String> earlyclassroomlogo = new ArrayList<>();
    List<String> earlyclassroomtitle= new ArrayList<>();
    List<Integer> earlyclassroomstar= new ArrayList<>();
    List<String> earlyclassroomnum= new ArrayList<>();
    List<String> earlyclassroomintroduce= new ArrayList<>();
    List<String> earlyclassrooremarks= new ArrayList<>();
  // 探索数据
    List<String> explorelogo= new ArrayList<>();
    //幼教班级
    List<String> preschoolcontent = new ArrayList<>();
    /**
     * Each entry is the first photo URL of a preschool news item; preschoolcontent (same index)
     * holds the URL opened on click.
     */
    List<String> preschoollogo= new ArrayList<>();
    List<String> preschooltitle= new ArrayList<>();
    //宝贝资讯数据
    List<String> childcarelogo= new ArrayList<>();
    /**
     * childcarelogo, childcaretitle, childcaretime, childcarefrom and childcarecontent are filled
     * in one loop over the childcare news, so their indexes match childcareList.
     */
    List<String> childcaretitle= new ArrayList<>();
    List<String> childcaretime= new ArrayList<>();
    List<String> childcarefrom= new ArrayList<>();
    List<String> childcarecontent= new ArrayList<>();

    /**
     * Chooses what a childcare click opens: type 1 opens the picture viewer, any other value opens
     * the item's URL in the web screen.
     */
    List<Integer> childcaretype = new ArrayList<>();

    //列表适配器
    EarlyTeachRecommendAdapter childclassAdapter;
    /**
     * actclassAdapter and childclassAdapter reuse the recommend adapter class with different logo
     * and title lists.
     */
    EarlyTeachRecommendAdapter actclassAdapter;
    EarlyTeachRecommendAdapter earlyTeachRecommendAdapter;
    /**
     * Receives five parallel lists; the click handler for this adapter reads earlyclassroomid and
     * earlyclassroomtitle by position.
     */
    EarlyTeachClassroomAdapter earlyTeachClassroomAdapter;

    /**
     * Shows logo, title, source and formatted time for each childcare item.
     */
    InformationAdapter informationAdapter;

    /**
     * These five lists are sent to AllChildrenActivity as intent extras; getChildrenInfo clears
     * them before each fetch, so repeated taps do not pile up entries.
     */
    ArrayList<String> childtestlogolist = new ArrayList<>();
    ArrayList<String> childtestchildnamelist = new ArrayList<>();
    ArrayList<String> childtestboyorgirllist = new ArrayList<>();
    ArrayList<String> childtestagelist = new ArrayList<>();
    ArrayList<Integer> childtestchildidlist = new ArrayList<>();
    /**
     * Replaced by the response's childcare list, so a picture-type click reads photos from the
     * same item shown at that position.
     */
    List<NewsContent> childcareList = new ArrayList<>();
    List<Children> childrenList = new ArrayList<>();
    protected List<HomeExploratorium> mDataList = new ArrayList<>();
    /**
     * Replaced by the home response's exploratorium list; explore clicks pick the venue at the
     * tapped position.
     */
    protected List<Venue> venueList = new ArrayList<>();
    /**
     * Built in afterCreate over the host activity's menu list; onResume notifies it again.
     */
    public MainAllMenuAdapter adapter;//菜单适配器

    @Override
    protected int getResourceId() {
        // Layout inflated by SuperFragment; the bound views above come from it.
        return R.layout.f_kings_main;
    }

    /**
     * getHomeData and getHomeNews only enqueue requests. Their callbacks notify adapters created
     * by the init calls that follow, so those adapters must already exist when a response is
     * handled.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState, View rootView) {

        // The menu list is looked up from rootView rather than bound by annotation.
        gvMenu = (RecyclerView) rootView.findViewById(R.id.f_main_gvMenu);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvMenu.setLayoutManager(linearLayoutManager);

        // The host must be a MainzActivity, or this cast throws. The adapter gets the activity's
        // menu list, and the click handler reads that same list by position.
        adapter = new MainAllMenuAdapter(mContext, ((MainzActivity) mContext).mMainBottomAllMenuList);
        adapter.setOnItemClickListener(new MainAllMenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String menuId = ((MainzActivity) mContext).mMainBottomAllMenuList.get(position).menuId;
                // The menu id "tea_assessment" first loads the user's children to pick a screen;
                // every other id goes to the shared menu action.
                if(menuId.equals("tea_assessment")){
                    getChildrenInfo();
                }else {
                    CommonTools.getMenuAction(mContext, ((MainzActivity) mContext).mMainBottomAllMenuList.get(position));
                }
            }
        });
        gvMenu.setAdapter(adapter);

        getHomeData();//通过接口获取数据
        getHomeNews();//获取资讯数据
        initPreschool();
        initActClassroom();
        initEarlyTeachRecommend();
        initEarlyTeachClassroom();
        initHotcourse();
        initInfomation();//初始化资讯

    }

    @Override
    public void onMenuClick(AppMenu menu) {
        // Callback from the student-view listener interface; it passes the menu straight to the
        // shared menu action.
        CommonTools.getMenuAction(mContext, menu);
    }

    //每次回到该界面刷新一次菜单
    @Override
    public void onResume() {
        super.onResume();
        // adapter is only assigned in afterCreate, so it is null before that has run.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Called from getHomeData after every success callback except when the response object is
     * null, so it also runs when responseCode is not 0; in that case bannerList holds no new
     * entries.
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        //banner的监听事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A banner at position i opens bannerUrlList.get(i) in the web screen with a fixed
                // title.
                Intent intent = new Intent(mContext, SuperWebAty.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", bannerUrlList.get(position));
                bundle.putString("title", "详情");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs only when there is at least one message. Because message 0 always goes to info1, info1
     * is not empty here. With 2 messages both lists have one entry and both are doubled in the
     * first branch. With 1 message info2 is empty and only marqueeView1 starts. With 3 messages
     * the second branch doubles info2's one entry. With 4 messages both lists have two entries and
     * the last branch starts them as they are.
     */
    private void initMarquee() {
        // A single entry is copied, so ["a"] becomes ["a", "a"]. In this branch marqueeView2 is
        // started only when info2 also holds one entry.
        if (info1.size() == 1) {
            info1.add(info1.get(0));
            marqueeView1.startWithList(info1);
            // Each list is passed to startWithList twice; the second call also passes the enter
            // and exit animation resources.
            marqueeView1.startWithList(info1, R.anim.anim_bottom_in, R.anim.anim_top_out);
            if (info2.size() == 1) {
                info2.add(info2.get(0));
                marqueeView2.startWithList(info2, R.anim.anim_bottom_in, R.anim.anim_top_out);
            }
        } else if (info2.size() == 1) {
            marqueeView1.startWithList(info1);
            info2.add(info2.get(0));
            marqueeView2.startWithList(info2);
            marqueeView1.startWithList(info1, R.anim.anim_bottom_in, R.anim.anim_top_out);
            marqueeView2.startWithList(info2, R.anim.anim_bottom_in, R.anim.anim_top_out);
        } else {
            marqueeView1.startWithList(info1);
            marqueeView2.startWithList(info2);
            marqueeView1.startWithList(info1, R.anim.anim_bottom_in, R.anim.anim_top_out);
            marqueeView2.startWithList(info2, R.anim.anim_bottom_in, R.anim.anim_top_out);
        }

        // A tapped marquee line only shows its own text as a short toast; the position is not
        // used.
        marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Toast.makeText(mContext, textView.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        marqueeView2.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Toast.makeText(mContext, textView.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 初始化推荐早教数据
    public void initEarlyTeachRecommend() {
        // Shows earlyrecommendlogo and earlyrecommendtitle; a click sends the title and id at the
        // same position to ClassDetailsActivity as "name" and "id".
        earlyTeachRecommendAdapter = new EarlyTeachRecommendAdapter(mContext, earlyrecommendlogo, earlyrecommendtitle);
        earlyTeachRecommendAdapter.setOnItemClickListener(new EarlyTeachRecommendAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, ClassDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", earlyrecommendtitle.get(position));
                bundle.putInt("id", earlyrecommendid.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gvCommonGridview.setAdapter(earlyTeachRecommendAdapter);
    }

    //初始化早教专修班级数据
    public void initEarlyTeachClassroom() {
        earlyTeachClassroomAdapter = new EarlyTeachClassroomAdapter(mContext, earlyclassroomlogo, earlyclassroomtitle,earlyclassroomnum,earlyclassrooremarks,earlyclassroomstar);
        // Both scroll directions are turned off, so this list never scrolls itself and shows every
        // row in place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvEarlyteachClassroom.setLayoutManager(layoutManager);
        // A LinearLayoutManager built from a context is already vertical, so this call sets the
        // orientation it already has.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        earlyTeachClassroomAdapter.setOnItemClickListener(new EarlyTeachClassroomAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Uses the same extras as a recommend click, but takes the title and id from the
                // classroom lists.
                Intent intent = new Intent(mContext, ClassDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",earlyclassroomtitle.get(position));
                bundle.putInt("id",earlyclassroomid.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rvEarlyteachClassroom.setAdapter(earlyTeachClassroomAdapter);
    }

    /**
     * Sets up the horizontal explore row; despite the name, it shows exploratorium covers, not
     * hotCourseList.
     */
    public void initHotcourse(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExplore.setLayoutManager(linearLayoutManager);
        transverseRecyclerAdapter = new TransverseRecyclerAdapter(mContext, explorelogo);
        transverseRecyclerAdapter.setOnItemClickLitener(new TransverseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position i matches because explorelogo is filled in order from the same
                // exploratorium list that venueList is set to; the venue is passed under the key
                // "Venue".
                Venue venue = venueList.get(position);
                Intent intent = new Intent(mContext, VenueActivity.class);
                intent.putExtra(Venue.class.getSimpleName(), venue);
                startActivity(intent);
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvExplore.setAdapter(transverseRecyclerAdapter);
    }

    /**
     * Preschool items open their own page URL from preschoolcontent in the web screen, titled
     * "详情".
     */
    public void  initPreschool(){

        childclassAdapter = new EarlyTeachRecommendAdapter(mContext, preschoollogo, preschooltitle);
        childclassAdapter.setOnItemClickListener(new EarlyTeachRecommendAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String url = preschoolcontent.get(position);
                Intent intent = new Intent(mContext, SuperWebAty.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "详情");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gvChildclasssroom.setAdapter(childclassAdapter);
    }

    /**
     * Works like initPreschool but over the arts center lists; act_content at the tapped position
     * gives the URL.
     */
    private void initActClassroom() {
        actclassAdapter = new EarlyTeachRecommendAdapter(mContext,act_logo, act_title);
        actclassAdapter.setOnItemClickListener(new EarlyTeachRecommendAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String url = act_content.get(position);
                Intent intent = new Intent(mContext, SuperWebAty.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "详情");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gvActclasssroom.setAdapter(actclassAdapter);
    }

    //推荐资讯点击事件
    public void initInfomation() {
        informationAdapter = new InformationAdapter(mContext, childcarelogo, childcaretitle,childcarefrom,childcaretime);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvBabybook.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        informationAdapter.setOnItemClickListener(new InformationAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Example: an item with type 0 or 2 opens childcarecontent.get(position) in the
                // web screen. An item with type 1 collects every photo of
                // childcareList.get(position) into a list of full paths.
                if(childcaretype.get(position).intValue() != 1) {
                    String url = childcarecontent.get(position);
                    Intent intent = new Intent(mContext, SuperWebAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else
                {
                    ArrayList<String> imgListNew = new ArrayList<String>();
                    for (NewsPhoto photo : childcareList.get(position).photos) {
                        imgListNew.add(CommonTools.getFullPath(photo.url));
                    }
                    Intent intent = new Intent(mContext, NewsPictrueActivity.class);
                    // The whole news item goes in as "news", and the photo paths go in as
                    // "imgList".
                    intent.putExtra("news", childcareList.get(position));
                    intent.putStringArrayListExtra("imgList", imgListNew);
                    mContext.startActivity(intent);
                }
            }
        });
        rvBabybook.setAdapter(informationAdapter);
    }

    /**
     * Fetches home data for the stored user id. The callback is built with a loading message, and
     * its overridden onSuccess first calls the base method.
     */
    public void getHomeData() {
        RetrofitKingsFactory.getKingsHomeApi().getHomeByuserId(LocalStorageHelper.getUserId()).enqueue(new RetrofitCallBack<RichHttpResponse<HomeBean>>(mContext, "正在加载") {

            @Override
            protected void onSuccess(RichHttpResponse<HomeBean> homeBeanRichHttpResponse) {
                super.onSuccess(homeBeanRichHttpResponse);
                // Only responseCode 0 fills the lists; other codes skip straight to initBanner and
                // the notifications.
                if (homeBeanRichHttpResponse.responseCode == 0) {
                    mhomeBean = homeBeanRichHttpResponse.responseObject;
                    // A null object returns here, which also skips initBanner and the three
                    // adapter notifications below.
                    if (mhomeBean == null) {
                        return;
                    }
                    venueList = mhomeBean.exploratoriumList;
                    hotCourseList = mhomeBean.hotCourseList;
                    // These loops append rather than replace, so the lists the adapters already
                    // hold grow in place.
                    for (int i = 0; i < mhomeBean.bannerList.size(); i++) {
                        bannerList.add(mhomeBean.bannerList.get(i).picPath);
                        bannerUrlList.add(mhomeBean.bannerList.get(i).url);
                        bannerContentList.add(mhomeBean.bannerList.get(i).content);
                    }
                    for (int i = 0; i < mhomeBean.messagesList.size(); i++) {
                        if (i % 2 == 0)
                            info1.add(mhomeBean.messagesList.get(i).pushContent);
                        else
                            info2.add(mhomeBean.messagesList.get(i).pushContent);
                    }
                    //推荐幼儿园产品
                    for (int i = 0; i < mhomeBean.hotCourseList.size(); i++) {
                        earlyrecommendid.add(mhomeBean.hotCourseList.get(i).category.id);
                        earlyrecommendlogo.add(mhomeBean.hotCourseList.get(i).category.iconUrl);
                        earlyrecommendtitle.add(mhomeBean.hotCourseList.get(i).category.name);
                        earlyrecommendintroduce.add(mhomeBean.hotCourseList.get(i).category.introduction);
                    }
                    //推荐早教班级
                    for (int i = 0; i < mhomeBean.courseList.size(); i++) {
                        earlyclassroomid.add(mhomeBean.courseList.get(i).category.id);
                        earlyclassroomlogo.add(mhomeBean.courseList.get(i).category.iconUrl);
                        earlyclassroomtitle.add(mhomeBean.courseList.get(i).category.name);
                        // bookNum is stored as text, because the classroom adapter takes it as a
                        // String list.
                        earlyclassroomnum.add(Integer.toString(mhomeBean.courseList.get(i).bookNum));
                        earlyclassroomintroduce.add(mhomeBean.courseList.get(i).category.introduction);
                        earlyclassrooremarks.add(mhomeBean.courseList.get(i).remarks);
                        earlyclassroomstar.add(mhomeBean.courseList.get(i).startCount);
                    }

                    for (int i = 0; i < mhomeBean.exploratoriumList.size(); i++) {
                        explorelogo.add(mhomeBean.exploratoriumList.get(i).coverPath);

                    }

                    // The news bar stays hidden for an empty message list; otherwise the marquees
                    // are filled and started.
                    if (mhomeBean.messagesList.size() == 0) {
                        llNews.setVisibility(View.GONE);
                    } else {
                        llNews.setVisibility(View.VISIBLE);
                        initMarquee();
                    }
                }
                initBanner();
                // Only these three adapters depend on home data; the news adapters are notified in
                // getHomeNews.
                earlyTeachRecommendAdapter.notifyDataSetChanged();
                earlyTeachClassroomAdapter.notifyDataSetChanged();
                transverseRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }


    public void getHomeNews() {
        // Fetches home news for the stored base id; the request runs on its own, apart from
        // getHomeData.
        RetrofitKingsFactory.getRichNewApi().getHomePageNews(LocalStorageHelper.getBaseId(), 0, 4).enqueue(new KingsCallBack<HomeNews>(mContext, "正在加载") {

            @Override
            protected void onSuccess(KingsHttpResponse<HomeNews> response) {
                if (response.responseCode == 0 && response.responseObject != null) {
                    for (int i = 0; i < response.responseObject.preschool.size(); i++) {
                        // Takes the first photo of each item, so every preschool, arts center and
                        // childcare item must carry at least one photo, or get(0) throws.
                        preschoollogo.add(response.responseObject.preschool.get(i).photos.get(0).url);
                        preschooltitle.add(response.responseObject.preschool.get(i).title);
                        preschoolcontent.add(response.responseObject.preschool.get(i).url);
                    }
                    for (int i = 0; i < response.responseObject.artsCenterNews.size(); i++) {
                        act_logo.add(response.responseObject.artsCenterNews.get(i).photos.get(0).url);
                        act_title.add(response.responseObject.artsCenterNews.get(i).title);
                        act_content.add(response.responseObject.artsCenterNews.get(i).url);
                    }
                    // Replaced before the loop so that picture clicks and the display lists index
                    // the same items.
                    childcareList = response.responseObject.childcare;
                    for (int i = 0; i < response.responseObject.childcare.size(); i++) {
                        childcarelogo.add(response.responseObject.childcare.get(i).photos.get(0).url);
                        childcaretitle.add(response.responseObject.childcare.get(i).title);
                        // createTime is formatted as "yyyy-MM-dd HH:mm" text before it is shown.
                        childcaretime.add(timetodate(response.responseObject.childcare.get(i).createTime));
                        childcarefrom.add(response.responseObject.childcare.get(i).author);
                        childcarecontent.add(response.responseObject.childcare.get(i).url);
                        childcaretype.add(response.responseObject.childcare.get(i).type);
                    }
                    // Refreshes the three adapters whose lists this response filled.
                    informationAdapter.notifyDataSetChanged();
                    childclassAdapter.notifyDataSetChanged();
                    actclassAdapter.notifyDataSetChanged();
                }
            }
        });
    }



    /**
     * Handles the six "more" links. The recommend and classroom links open the same screen with
     * type 0. The arts center link adds newsType 4 to HomeChildInformationActivity, while the
     * preschool and childcare links open that screen with no extra.
     */
    @OnClick({R.id.tv_earlyteach_recommend_more, R.id.tv_earlyteach_classroom_more, R.id.tv_explore_recommend_more, R.id.tv_act_classroom_more, R.id.tv_childclassroom_more, R.id.tv_babybook_more})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_earlyteach_recommend_more:
                Intent intent = new Intent(mContext, EarlyTeachRecommendActivity.class);
                intent.putExtra("type", 0);
                mContext.startActivity(intent);
                break;
            case R.id.tv_earlyteach_classroom_more:
                Intent intent1 = new Intent(mContext, EarlyTeachRecommendActivity.class);
                intent1.putExtra("type", 0);
                mContext.startActivity(intent1);
                break;
            case R.id.tv_explore_recommend_more:
                startActivity(ExploreRecomendActivity.class);
                break;
            case R.id.tv_act_classroom_more:
                Intent intent3 = new Intent(mContext, HomeChildInformationActivity.class);
                intent3.putExtra("newsType", 4);
                mContext.startActivity(intent3);
                break;
            case R.id.tv_childclassroom_more:
                startActivity(HomeChildInformationActivity.class);
                break;
            case R.id.tv_babybook_more:
                startActivity(HomeChildInformationActivity.class);
                break;
        }

    }
    /**
     * Formats epoch milliseconds in the device's default time zone to minute precision. For
     * example, 0 gives "1970-01-01 00:00" under UTC and "1970-01-01 08:00" under UTC+8. The
     * argument is unboxed, so null throws. A new formatter is built on each call.
     */
    public static String timetodate(Long time)
    {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(calendar.getTime());
    }

    public void getChildrenInfo() {
        // Fetches all children for the current user before the assessment screen opens.
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren().enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载",false) {

            @Override
            protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                if (response.responseCode == 0) {
                    // Cleared first, so the lists hold only this response's children.
                    childtestlogolist.clear();
                    childtestchildnamelist.clear();
                    childtestboyorgirllist.clear();
                    childtestagelist.clear();
                    childtestchildidlist.clear();
                    for (int i = 0; i < response.responseObject.size(); i++) {
                        childtestlogolist.add(response.responseObject.get(i).imageUrl);
                        childtestchildnamelist.add(response.responseObject.get(i).name);
                        childtestboyorgirllist.add(response.responseObject.get(i).sex);
                        childtestagelist.add(response.responseObject.get(i).age);
                        childtestchildidlist.add(response.responseObject.get(i).id);
                    }
                    Intent intent;
                    // Zero children opens AddChildActivity. Exactly one opens ChildTestActivity
                    // with that child's id as "childid". Two or more, for example three, open
                    // AllChildrenActivity with all five three-entry lists as extras.
                    if(childtestchildnamelist.size() == 0){
                        intent = new Intent(mContext, AddChildActivity.class);
                    }else if(childtestchildnamelist.size() == 1) {
                        intent = new Intent(mContext, ChildTestActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("childid",childtestchildidlist.get(0));
                        intent.putExtras(bundle);
                    }else {
                        intent = new Intent(mContext, AllChildrenActivity.class);
                        intent.putStringArrayListExtra("logolist", childtestlogolist);
                        intent.putStringArrayListExtra("childnamelist", childtestchildnamelist);
                        intent.putStringArrayListExtra("boyorgirllist", childtestboyorgirllist);
                        intent.putStringArrayListExtra("agelist", childtestagelist);
                        intent.putIntegerArrayListExtra("childidlist", childtestchildidlist);
                    }
                    startActivity(intent);
                } else {
                    // Any non-zero code shows the server's responseResult as a long toast and
                    // opens no screen.
                    showLongToast(response.responseResult);
                }
            }
        });
    }

    /**
     * Adds a fixed horizontal gap: with space 8, every item gets 8 on the left and 8 on the right
     * and 0 at the bottom.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Offset applied to both the left and right of each item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Left and right are always set to space.
            outRect.left = space;
            outRect.right = space;
            // Only the item at adapter position 0 has its top set; other items keep whatever top
            // value outRect already holds.
            outRect.bottom = 0;
            // No top offset for the first item
            if (parent.getChildPosition(view) == 0)
                outRect.top = 0;
        }
    }
}
