/*
 * Shows a list of reserved courses fetched from the server for one course type. newInstance stores
 * the type in the fragment arguments, and doOnCreateView reads it back, starts the request, binds
 * views and builds the RecyclerView. On a successful response, the callback copies each course's
 * fields into parallel string lists shared with EndCourseAdapter. It then either refreshes the
 * list or shows the no-data layout. A tap on a row either shows a toast or opens EndCourseActivity
 * with that row's course and the same type.
 */
package com.ixdador.friend.ui.earlyteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.earlyteach.EndCourseAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.ReservedCourse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.earlyteach.EndCourseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndClassFragment extends SuperFragment {

    /**
     * This and the string lists below are parallel: index i in each holds one field of the course
     * at index i of reservedCourseList.
     */
    private List<String> classtitle = new ArrayList<>();

    private List<String> classfrom = new ArrayList<>();

    private List<String> classtime = new ArrayList<>();

    private List<String> babyname =new ArrayList<>();

    private List<String> babyhead =new ArrayList<>();

    private List<String> classroom = new ArrayList<>();

    private List<String> logolist = new ArrayList<>();

    private List<String> type = new ArrayList<>();

    private RecyclerView recyclerView;

    private EndCourseAdapter recycleAdapter;

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Kept in the same order as the adapter's lists, so a clicked adapter position can index it
     * directly.
     */
    List<ReservedCourse> reservedCourseList = new ArrayList<>();

    /**
     * The course type from the arguments; it is sent as the request's "type" parameter and
     * forwarded to EndCourseActivity.
     */
    int typelx;
    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.f_alreadysignup, null);
        // Must run before getBookedCourse, which puts typelx into the request map.
        typelx = getArguments().getInt("type");
        getBookedCourse();
        ButterKnife.bind(this, view);
        initview(view);
        return view;
    }

    public void initview(View v) {

         recyclerView = (RecyclerView) v.findViewById(R.id.v_commend_recycler);

        
        // The lists handed to the adapter are later cleared and refilled in place, never
        // reassigned, before notifyDataSetChanged is called.
        recycleAdapter = new EndCourseAdapter(mContext,logolist,classtitle,classfrom,classtime, babyname,type,classroom,babyhead);
        //创建LinearLayoutManager 对象，这里使用 LinearLayoutManager 是线性显示类似于ListView
        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
         //设置RecyclerView 布局
        recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(recycleAdapter);
        
        recycleAdapter.setOnItemClickListener(new EndCourseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
            // Courses with lessonType 1 only show a toast; every other type opens the detail
            // screen.
            if(reservedCourseList.get(position).lessonType==1){
                Toast.makeText(mContext,"体验课报名成功，早教顾问将联系您~",Toast.LENGTH_SHORT).show();

            }else {
                Intent intent = new Intent(mContext, EndCourseActivity.class);
                // This putExtra call only compiles if ReservedCourse is Serializable or
                // Parcelable.
                intent.putExtra("reservedCourse",reservedCourseList.get(position));
                intent.putExtra("type",typelx);
                startActivity(intent);
            }
            }
        });
    }


    /**
     * The type goes into the argument Bundle rather than a field, so the fragment can read it
     * again in doOnCreateView.
     */
    public static EndClassFragment newInstance(int type) {
        EndClassFragment contentFragment = new EndClassFragment();
 
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        contentFragment.setArguments(bundle);
 
        return contentFragment;
    }
    
    
    /**
     * Requests courses with status 1 and the current typelx.
     */
    public void getBookedCourse() {
        Map map = new HashMap();
        map.put("status", 1);
        map.put("type", typelx);
        RetrofitKingsFactory.getKingsEarlyTeachApi().getReservedCourse(map).enqueue(new KingsCallBack<List<ReservedCourse>>(mContext, "正在加载", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<List<ReservedCourse>> response) {
                // A responseCode of 0 means success; any other code only shows responseResult as a
                // long toast and leaves the lists unchanged.
                if(response.responseCode==0){
                    // Clearing every list first keeps a repeated request from appending duplicates
                    // and keeps the lists aligned.
                    reservedCourseList.clear();
                    classtitle.clear();
                    classfrom.clear();
                    classtime.clear();
                    babyname.clear();
                    babyhead.clear();
                    classroom.clear();
                    type.clear();
                    logolist.clear();
                    reservedCourseList.addAll(response.responseObject);
                    // For example, three returned courses give each list size 3, and index 1 of
                    // every list describes the second course. Both babyhead and logolist take
                    // iconUrl.
                    for (int i=0;i<response.responseObject.size();i++){
                        classtitle.add(response.responseObject.get(i).courseName);
                        classfrom.add(response.responseObject.get(i).teacherName);
                        classtime.add(response.responseObject.get(i).time);
                        babyname.add(response.responseObject.get(i).childName);
                        babyhead.add(response.responseObject.get(i).iconUrl);
                        classroom.add(response.responseObject.get(i).classroomName);
                        type.add(response.responseObject.get(i).type);
                        logolist.add(response.responseObject.get(i).iconUrl);
                    }

                    // An empty result hides the RecyclerView and shows ll_nodata instead.
                    if(response.responseObject.size()==0){
                      recyclerView.setVisibility(View.GONE);
                      llNodata.setVisibility(View.VISIBLE);
                    }else {
                        llNodata.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recycleAdapter.notifyDataSetChanged();
                    }


                }else {
                    showLongToast(response.responseResult);
                }

            }
        });
    }
}
