/*
 * Lets the user pick student recipients, grouped by grade and then class, and records the picks in
 * maps shared statically with MessageWriteContentAty: mUserHashMapTmp maps user id to user, and
 * mClazzUserHashMapTmp maps class id to that class's picked users. The grade list is fetched once
 * from the teacher-student endpoint and kept in the shared mGradeList, so later openings reuse it
 * without a request. Grade and class toggles from the adapters update both maps, and each one ends
 * with refreshView, which recomputes the header counter and the select-all mark. OK returns
 * RESULT_OK with no data, so the selection lives only in the shared maps.
 */
package com.ixdador.friend.ui.home.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.Grade;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.message.adapter.MessageClazzAdapter;
import com.ixdador.friend.ui.home.message.adapter.MessageGradeAdapter;

import java.util.HashMap;
import java.util.List;

import static com.ixdador.friend.ui.home.message.MessageWriteContentAty.mClazzUserHashMapTmp;
import static com.ixdador.friend.ui.home.message.MessageWriteContentAty.mGradeList;
import static com.ixdador.friend.ui.home.message.MessageWriteContentAty.mUserHashMapTmp;

public class MessageWriteStudentAty extends SuperFragmentActivity implements View.OnClickListener {
    /**
     * Built only by showData, so it stays null until the grade list is available; onClick checks
     * for that.
     */
    MessageGradeAdapter mGradeAdapter;
    private MessageClazzAdapter mClazzAdapter;

    ExpandableListView mGradeExpandableListView;
    /**
     * Handed to MessageGradeAdapter, which calls back here when a grade, class or user row is
     * toggled.
     */
    OnStudentViewClickListener mOnStudentViewClickListener;
    TextView tvSelectCount;
    View ivSelectAll;

    private String action;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_msg_selectview_with_title);
        initTitleBar("学生选择");

        action = getIntent().getStringExtra("action");

        findViewById(R.id.v_common_title_text_tvOK).setOnClickListener(this);
        tvSelectCount = (TextView) findViewById(R.id.a_msg_selectview_tvSelectCount);
        ivSelectAll = findViewById(R.id.a_msg_selectview_ivSelectAll);
        findViewById(R.id.a_msg_selectview_llSelectAll).setOnClickListener(this);
        mGradeExpandableListView = (ExpandableListView) findViewById(R.id.a_msg_selectview_with_title_elvUserList);
        // Selecting adds users to both maps. Deselecting removes them from the user map and
        // empties each class map, but keeps the empty class entry, so per-class counts read as 0.
        mOnStudentViewClickListener = new OnStudentViewClickListener() {
            @Override
            public void onGradeSelect(MessageGradeAdapter adapter, Grade grade, boolean isSelect) {
                if (isSelect) {
                    for (Clazz clazz : grade.clazzList) {
                        for (PalmUser user : clazz.userList) {
                            mUserHashMapTmp.put(user.userId, user);
                            // Class maps are created on the first user added. For example,
                            // selecting a grade with class A of 2 users and class B of 3 users
                            // adds 5 user entries, A→2 and B→3. A user id that appears in two
                            // classes is stored once in mUserHashMapTmp but once in each class
                            // map.
                            HashMap<String, PalmUser> clazzUserList = mClazzUserHashMapTmp.get(clazz.clazzId);
                            if (clazzUserList == null) {
                                clazzUserList = new HashMap<>();
                                mClazzUserHashMapTmp.put(clazz.clazzId, clazzUserList);
                            }
                            clazzUserList.put(user.userId, user);
                        }
                    }
                } else {
                    for (Clazz clazz : grade.clazzList) {
                        for (PalmUser user : clazz.userList) {
                            mUserHashMapTmp.remove(user.userId);
                        }
                        // The class may never have been selected, so it may have no entry yet.
                        if(mClazzUserHashMapTmp.get(clazz.clazzId) !=null) {
                            mClazzUserHashMapTmp.get(clazz.clazzId).clear();
                        }
                    }
                }

                // refreshView redraws the header and the grade rows now on screen, and then the
                // adapter is asked to refresh its children.
                refreshView();
                adapter.refreshChild();
            }

            @Override
            public void onClazzSelect(MessageClazzAdapter adapter, Clazz clazz, boolean isSelect) {
                if (isSelect) {
                    for (PalmUser user : clazz.userList) {
                        mUserHashMapTmp.put(user.userId, user);
                        HashMap<String, PalmUser> clazzUserList = mClazzUserHashMapTmp.get(clazz.clazzId);
                        if (clazzUserList == null) {
                            clazzUserList = new HashMap<>();
                            mClazzUserHashMapTmp.put(clazz.clazzId, clazzUserList);
                        }
                        clazzUserList.put(user.userId, user);
                    }
                } else {
                    for (PalmUser user : clazz.userList) {
                        mUserHashMapTmp.remove(user.userId);
                    }
                    if(mClazzUserHashMapTmp.get(clazz.clazzId)!=null) {
                        mClazzUserHashMapTmp.get(clazz.clazzId).clear();
                    }
                }
                refreshView();
                adapter.notifyDataSetChanged();
            }

            // A single-user toggle changes no map here; this callback only redraws the counters
            // and the list.
            @Override
            public void onUserSelect(MessageClazzAdapter adapter, PalmUser user, boolean isSelect) {
                refreshView();
                adapter.notifyDataSetChanged();
            }
        };
        // 根据分组展开状态切换指示图标，不拦截展开
        mGradeExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ImageView ivIndicator = (ImageView) v.findViewById(R.id.i_msg_select_groupview_clazz_ivIndicator);
                if (parent.isGroupExpanded(groupPosition)) {
                    ivIndicator.setSelected(false);
                } else {
                    ivIndicator.setSelected(true);
                }
                return false;
            }
        });
        // A request is made only while no grade list is cached. The user's first role is sent, and
        // a nonzero responseCode shows the server message instead of data.
        if(mGradeList==null) {
            RetrofitKingsFactory.getKingsHomeApi()
                    .findTeacherStudent(LocalStorageHelper.getUserId(), LocalStorageHelper.getUser().roles[0])
                    .enqueue(new KingsCallBack<List<Grade>>(mContext, "正在加载", false) {
                        @Override
                        protected void onSuccess(KingsHttpResponse<List<Grade>> response) {
                            if (response.responseCode == 0) {
                                mGradeList = response.responseObject;
                                showData();
                            } else {
                                showLongToast(response.responseResult);
                            }
                        }
                    });
        }else{
            showData();
        }
    }

    /**
     * A fresh adapter is built over the current mGradeList. refreshView follows so that selections
     * left in the shared maps from an earlier visit show up at once.
     */
    private void showData() {
        mGradeAdapter = new MessageGradeAdapter(this, mGradeExpandableListView, mOnStudentViewClickListener, mGradeList);
        mGradeExpandableListView.setAdapter(mGradeAdapter);
        refreshView();
    }

    /**
     * The current state of the select-all mark decides the direction. Clearing empties both shared
     * maps completely, which also drops any entries other screens added to them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_msg_selectview_llSelectAll:
                if (ivSelectAll.isSelected()) {
                    ivSelectAll.setSelected(false);
                    mUserHashMapTmp.clear();
                    mClazzUserHashMapTmp.clear();
                } else {
                    ivSelectAll.setSelected(true);
                    // The list may not have loaded yet, in which case only the mark flips and
                    // nothing is added.
                    if (mGradeList != null) {
                        for (Grade grade : mGradeList) {
                            for (Clazz clazz : grade.clazzList) {
                                for (PalmUser user : clazz.userList) {
                                    mUserHashMapTmp.put(user.userId, user);
                                    HashMap<String, PalmUser> clazzUserList = mClazzUserHashMapTmp.get(clazz.clazzId);
                                    if (clazzUserList == null) {
                                        clazzUserList = new HashMap<>();
                                        mClazzUserHashMapTmp.put(clazz.clazzId, clazzUserList);
                                    }
                                    clazzUserList.put(user.userId, user);
                                }
                            }
                        }
                    }
                }
                // Before the data arrives there is no adapter to refresh.
                if (mGradeAdapter != null) {
                    mGradeAdapter.refreshChild();
                }
                refreshView();
                break;
            case R.id.v_common_title_text_tvOK:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Only the rows currently attached to the ExpandableListView are visited, and each is cast to
     * LinearLayout. refreshGroupView skips rows that carry no Grade tag, such as class child rows.
     */
    private void refreshView() {
        int count = mGradeExpandableListView.getChildCount();
        if (count > 0) {
            for(int i=0 ; i<count ;i++) {
                LinearLayout linearLayout = (LinearLayout) mGradeExpandableListView.getChildAt(i);
                MessageWriteStudentAty.refreshGroupView(linearLayout);
            }
        }
        // The header shows the size of the shared user map, which counts distinct user ids.
        if (mUserHashMapTmp.size() > 0) {
            tvSelectCount.setText("已选择" + mUserHashMapTmp.size() + "人");
            tvSelectCount.setVisibility(View.VISIBLE);
        } else {
            tvSelectCount.setVisibility(View.INVISIBLE);
        }
        // The select-all mark is set only when the sum of grade.Total equals the number of picked
        // users; for example, grades of 30 and 25 give 55, and all 55 must be picked. The total !=
        // 0 check keeps the mark off for an empty or missing list.
        int total = 0;
        if (mGradeList != null) {
            for (Grade grade : mGradeList) {
                total = total + grade.Total;
            }
        }
        if (total != 0 && total == mUserHashMapTmp.size()) {
            ivSelectAll.setSelected(true);
        } else {
            ivSelectAll.setSelected(false);
        }
    }

    /**
     * 这个函数是更新年级一栏的，选择数量和选择按钮的状态
     */
    public static void refreshGroupView(View linearLayout) {
        // Rows whose tag is not a Grade are left untouched.
        Object tag = linearLayout.getTag();
        if (tag instanceof Grade) {
            Grade grade = (Grade) tag;
            // The count sums the class map sizes rather than reading the user map, so a user
            // picked in two classes of this grade is counted twice.
            int selectcount = 0;
            if (grade.clazzList != null && grade.clazzList.size() > 0) {
                for (Clazz clz : grade.clazzList) {
                    HashMap<String, PalmUser> clazzUserMap = mClazzUserHashMapTmp.get(clz.clazzId);
                    if (clazzUserMap != null) {
                        selectcount += clazzUserMap.size();
                    }
                }
            }
            final View ivSelectAll = linearLayout.findViewById(R.id.i_msg_select_groupview_grade_ivSelectAll);
            // For example, with Total 40 and class maps of 20 and 20, the grade mark is set. A
            // grade with Total 0 never shows as fully selected.
            if (grade.Total > 0 && grade.Total == selectcount) {
                ivSelectAll.setSelected(true);
            } else {
                ivSelectAll.setSelected(false);
            }

            final TextView tvCount = (TextView) linearLayout.findViewById(R.id.i_msg_select_groupview_grade_tvCount);
            if (selectcount > 0) {
                tvCount.setText("已选择" + selectcount + "人");
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * The list's height is set to the sum of every item's measured height plus the dividers
     * between items. For example, 3 items of 100 px with 2 px dividers give 300 + 2 × 2 = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both measure specs means UNSPECIFIED, so each item reports its natural
            // size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // The list must already have layout params, which in practice means it sits inside a
        // layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
