/*
 * Venue home screen built from a Venue passed in the intent. afterCreate first draws what that
 * copy already holds, the title and the HTML introduction. It then sets up the banner and marquee
 * listeners, starts the course-list request and asks the server for the full venue. When that
 * reply arrives, refresh replaces mVenue and fills the name, the picture banner, a two-row
 * recommendation marquee and up to three teacher slots. The two requests run independently and may
 * finish in either order. Click handlers read mVenue when tapped, so they pass on whichever copy
 * is current then.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.frament.GlideImageLoader;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.Venue;
import com.ixdador.friend.bean.explore.VenueImage;
import com.ixdador.friend.bean.explore.VenueRecommend;
import com.ixdador.friend.bean.explore.course.Course;
import com.ixdador.friend.bean.explore.course.Teacher;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.share.ShareDialog;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.find.explore.show.adapter.CourseAdapter;
import com.ixdador.friend.v2.ticket.AddTicketActivity;
import com.ixdador.friend.wxapi.WXEntryActivity;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import dev.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆主页
 *
 */
public class VenueActivity extends SuperFragmentActivity {

    @BindView(R.id.iv_teacher1) ImageView ivTeacher1;//大头像
    @BindView(R.id.iv_teacher2) ImageView ivTeacher2;
    @BindView(R.id.iv_teacher3) ImageView ivTeacher3;
    @BindView(R.id.ll_marquee) LinearLayout llMarquee;
    @BindView(R.id.ll_teacher) LinearLayout llTeacher;//教师
    @BindView(R.id.ll_teacher1) LinearLayout llTeacher1;//教师
    @BindView(R.id.ll_teacher2) LinearLayout llTeacher2;
    @BindView(R.id.ll_teacher3) LinearLayout llTeacher3;
    @BindView(R.id.ll_venue_course) LinearLayout llVenueCourse;//课程
    @BindView(R.id.ll_venue_teacher) LinearLayout llVenueTeacher;//教师
    @BindView(R.id.lv_comment) ListView lvComment;//评论
    @BindView(R.id.banner) Banner mBanner;
    /**
     * Starts as the intent copy and is replaced by the server copy in getData; refresh also
     * doubles its recommends list in place.
     */
    private Venue mVenue;
    @BindView(R.id.marqueeView1) MarqueeView marqueeView1;
    @BindView(R.id.marqueeView2) MarqueeView marqueeView2;
    @BindView(R.id.rv_lesson) RecyclerView rvLesson;//推荐课程
    @BindView(R.id.tv_age) TextView tvAge;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.tv_evaluate) TextView tvEvaluate;// 评价
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_teacher1) TextView tvTeacher1;//老师1
    @BindView(R.id.tv_teacher2) TextView tvTeacher2;
    @BindView(R.id.tv_teacher3) TextView tvTeacher3;
    @BindView(R.id.tv_teacher_honor1) TextView tvTeacherHonor1;//称号
    @BindView(R.id.tv_teacher_honor2) TextView tvTeacherHonor2;//称号
    @BindView(R.id.tv_teacher_honor3) TextView tvTeacherHonor3;//称号
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_star) TextView tv_star;
    @BindView(R.id.wv_content) ProgressWebView wvContent;//正文

    @Override
    protected int getResourceId() {
        return R.layout.activity_venue;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The caller must put a Venue parcelable under the key "Venue", its simple class name;
        // mVenue is used on the next line, so a missing extra fails here.
        mVenue = getIntent().getParcelableExtra(Venue.class.getSimpleName());
        initTitleBar(mVenue.name);

        rvLesson.setLayoutManager(new LinearLayoutManager(mContext));
        rvLesson.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The introduction is loaded once from the intent copy with no base URL; refresh does not
        // reload it, so a newer introduction from the server is not shown.
        wvContent.loadDataWithBaseURL(null, mVenue.introduce, "text/html", "utf-8",null);//加载场馆介绍HTML
        initBanner();
        initMarquee();
        // initCourse needs only mVenue.id, which the intent copy already has, so it does not wait
        // for getData.
        initCourse();
        getData();//等待信息，刷新界面

        findViewById(R.id.v_common_title_text_tvShare).setVisibility(View.VISIBLE);
        findViewById(R.id.v_common_title_text_tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link carries the venue id that is current at tap time as its id query
                // parameter.
                String url="http://share.example:7080/exploratorium/api/exploratorium/shareDetail?id="+mVenue.id+"&X-BaseID=1";
                ShareDialog share=new ShareDialog(VenueActivity.this, mVenue.name,mVenue.remarks,url,null);
                share.show();
                WXEntryActivity.shareFrom=3;
            }
        });
    }

    /**
     * Sends the current mVenue to the venue API. Only responseCode 0 replaces mVenue and redraws;
     * any other code leaves the intent data on screen.
     */
    private void getData(){
        RetrofitKingsFactory.getKingsExploreApi().getVenue(mVenue)
                .enqueue(new KingsCallBack<Venue>(mContext,"正在加载...") {
            @Override
            protected void onSuccess(KingsHttpResponse<Venue> response) {
                if(response.responseCode==0) {
                    mVenue = response.responseObject;
                    refresh();
                }

            }
        });
    }

    private void initBanner(){
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.DepthPage);
        mBanner.isAutoPlay(true);
        // With autoplay on, the banner advances every 5000 ms (five seconds); its images are only
        // supplied later, in refresh.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override public void OnBannerClick(int position) {
            }
        });
    }

    private void initMarquee(){
        // Both marquee rows open the same recommendation screen for this venue; the tapped
        // position is not used.
        marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override public void onItemClick(int position, TextView textView) {
                Intent intent=new Intent(mContext, VenueRecommendActivity.class);
                intent.putExtra("venueId",mVenue.id);
                intent.putExtra("venueName",mVenue.name);
                startActivity(intent);
            }
        });
        marqueeView2.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override public void onItemClick(int position, TextView textView) {
                Intent intent=new Intent(mContext, VenueRecommendActivity.class);
                intent.putExtra("venueId",mVenue.id);
                intent.putExtra("venueName",mVenue.name);
                startActivity(intent);
            }
        });
    }

    private void refresh(){
        tvName.setText(mVenue.name);
        tvCount.setText(mVenue.id+"");
        tvAge.setText(mVenue.suitable);
        tvTime.setText(mVenue.openTime);

        List<String> imgList=new ArrayList<>();
        // Each VenueImage gives one banner page, so two pictures make a two-page banner.
        for(VenueImage vi:mVenue.pics){
            imgList.add(vi.url);
        }
        mBanner.setImages(imgList).start();

        // Null or empty recommends hides the whole marquee block. The doubling below changes
        // mVenue.recommends itself, so a Venue later passed to VenueTeacherActivity or
        // VenueCourseActivity carries the doubled list.
        if(mVenue.recommends!=null&&mVenue.recommends.size()>0){
                // 推荐列表自身重复一遍
                mVenue.recommends.addAll(mVenue.recommends);


                //跑马灯两行需要两个集合
                List<String> info1=new ArrayList<>();
                List<String> info2=new ArrayList<>();
                // Titles are split between the two rows by the size of the list after doubling.
                // One recommendation A becomes [A, A], takes the size-2 branch and fills both rows
                // with A twice. Two recommendations A, B become [A, B, A, B] and fall through to
                // the alternating loop below.
                if(mVenue.recommends.size()==1){
                    info1.add(mVenue.recommends.get(0).title);
                    info1.add(mVenue.recommends.get(0).title);
                }
                else if(mVenue.recommends.size()==2){
                    info1.add(mVenue.recommends.get(0).title);
                    info1.add(mVenue.recommends.get(0).title);

                    info2.add(mVenue.recommends.get(1).title);
                    info2.add(mVenue.recommends.get(1).title);
                }
                else if(mVenue.recommends.size()==3){
                    info1.add(mVenue.recommends.get(0).title);
                    info1.add(mVenue.recommends.get(2).title);

                    info2.add(mVenue.recommends.get(1).title);
                    info2.add(mVenue.recommends.get(1).title);
                }
                else {
                    // Even positions go to the top row and odd positions to the bottom. For A, B,
                    // C the doubled list [A, B, C, A, B, C] gives the top row [A, C, B] and the
                    // bottom row [B, A, C].
                    for (int i = 0; i < mVenue.recommends.size(); i++) {
                        VenueRecommend vr = mVenue.recommends.get(i);
                        if (i % 2 == 0) {
                            info1.add(vr.title);
                        } else {
                            info2.add(vr.title);
                        }
                    }
                }
                marqueeView1.startWithList(info1);
                marqueeView2.startWithList(info2);

                // The lists are started again, this time with bottom-in and top-out animations
                // between items.
                marqueeView1.startWithList(info1, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView2.startWithList(info2, R.anim.anim_bottom_in, R.anim.anim_top_out);
        }
        else{
            llMarquee.setVisibility(View.GONE);
        }
        //教师
        showTeacher();
    }

    private void showTeacher(){
        List<Teacher> list=mVenue.teachers;

        // An empty teacher list hides both teacher blocks. Otherwise the first three teachers fill
        // the three fixed slots, and slots beyond the list size are left with whatever visibility
        // the layout gives them.
        if(list.size()==0){
            llTeacher.setVisibility(View.GONE);
            llVenueTeacher.setVisibility(View.GONE);
        }
        else{

            if(list.size()>0){
                llTeacher1.setVisibility(View.VISIBLE);
                Teacher teacher= list.get(0);
                Glide.with(mContext).load(teacher.avatar).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_launcher).into(ivTeacher1);
                tvTeacher1.setText(teacher.realName);
                // The honor text is parsed as HTML, so tags in it are rendered rather than shown
                // as text.
                tvTeacherHonor1.setText(Html.fromHtml(teacher.honor));
            }
            if(list.size()>1){
                llTeacher2.setVisibility(View.VISIBLE);
                Teacher teacher= list.get(1);
                Glide.with(mContext).load(teacher.avatar).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_launcher).into(ivTeacher2);
                tvTeacher2.setText(teacher.realName);
                tvTeacherHonor2.setText(Html.fromHtml(teacher.honor));
            }
            if(list.size()>2){
                llTeacher3.setVisibility(View.VISIBLE);
                Teacher teacher= list.get(2);
                Glide.with(mContext).load(teacher.avatar).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_launcher).into(ivTeacher3);
                tvTeacher3.setText(teacher.realName);
                tvTeacherHonor3.setText(Html.fromHtml(teacher.honor));
            }
        }
    }

    //推荐课程
    private void initCourse(){
        // Builds a nested body keyed by "id": a venue with id 12 sends {"id": {"exploratoriumId":
        // "12"}}.
        HashMap<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        Map<String, String> value = new HashMap<String, String>();
        value.put("exploratoriumId", mVenue.id+"");
        map.put("id", value);

        RetrofitKingsFactory.getKingsExploreApi().getVenueCourseList(map)
                .enqueue(new KingsCallBack<List<Course>>(mContext,"正在加载...") {
            @Override
            protected void onSuccess(KingsHttpResponse<List<Course>> response) {
                // A non-zero responseCode leaves the course list and its header untouched.
                if (response.responseCode != 0) {
                    return;
                }
                // An empty list hides both the RecyclerView and its section header.
                if (response.responseObject.size() == 0) {
                    rvLesson.setVisibility(View.GONE);
                    llVenueCourse.setVisibility(View.GONE);
                } else {
                    CourseAdapter adapter = new CourseAdapter(response.responseObject);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Course course=(Course) adapter.getItem(position);
                            Intent intent=new Intent(mContext, ClassDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name",course.category.name);
                            // ClassDetailsActivity receives the id as an int; Long.intValue keeps
                            // only the low 32 bits, so course ids must fit in an int.
                            bundle.putInt("id",(new Long(course.id)).intValue());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    rvLesson.setAdapter(adapter);
                }
            }
        });
    }

    @OnClick({R.id.tv_lesson_more, R.id.tv_teacher_more,R.id.iv_buy_ticket,R.id.tv_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_teacher_more:

                Intent intent = new Intent(mContext, VenueTeacherActivity.class);
                // Passes mVenue as it is at tap time: the server copy once getData has succeeded,
                // otherwise the intent copy.
                intent.putExtra(Venue.class.getSimpleName(),mVenue);
                startActivity(intent);
                break;
            case R.id.tv_lesson_more:

                intent = new Intent(mContext, VenueCourseActivity.class);
                intent.putExtra(Venue.class.getSimpleName(),mVenue);
                startActivity(intent);
                break;
            case R.id.iv_buy_ticket://立即购票
                // No venue data is passed to the ticket screen.
                Intent intent2=new Intent(mContext, AddTicketActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_evaluate:
                break;
        }
    }
}
