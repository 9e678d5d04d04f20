/*
 * Lets the user pick teacher recipients, listed by class with users under each class, and writes
 * the picks into the same maps that MessageWriteContentAty shares with the student screen. The
 * class list is fetched once from the teacher-contact endpoint and cached in the shared
 * mClazzList. Class toggles and the select-all row update the maps, and refreshView derives the
 * header counter and the select-all mark from the class maps. Classes whose userList is null are
 * skipped when counting and selecting, and OK returns RESULT_OK with no data.
 */
package com.ixdador.friend.ui.home.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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

import static com.ixdador.friend.ui.home.message.MessageWriteContentAty.mClazzList;
import static com.ixdador.friend.ui.home.message.MessageWriteContentAty.mClazzUserHashMapTmp;
import static com.ixdador.friend.ui.home.message.MessageWriteContentAty.mUserHashMapTmp;

public class MessageWriteTeacherAty extends SuperFragmentActivity implements View.OnClickListener {

    private ExpandableListView mDepartmentExpandableListView;
    /**
     * Built by setAdapter once the class list is available; until then it is null, which onClick
     * checks.
     */
    MessageClazzAdapter mAdapter;

    private TextView tvSelectCount;
    private View ivSelectAll;
    private long schoolId;

    OnStudentViewClickListener mOnStudentViewClickListener;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_msg_selectview_with_title);
        initTitleBar("教师选择");

        findViewById(R.id.v_common_title_text_tvOK).setOnClickListener(this);
        tvSelectCount = (TextView) findViewById(R.id.a_msg_selectview_tvSelectCount);
        ivSelectAll = findViewById(R.id.a_msg_selectview_ivSelectAll);
        findViewById(R.id.a_msg_selectview_llSelectAll).setOnClickListener(this);

        // This must run after the header views are found, because it writes to them. It only reads
        // mClazzList and the shared maps, so it can run before the list has an adapter, and it
        // shows cached selections right away.
        refreshView();
        mOnStudentViewClickListener = new OnStudentViewClickListener() {
            // Left empty, since this screen builds only a MessageClazzAdapter and never a grade
            // adapter.
            @Override
            public void onGradeSelect(MessageGradeAdapter adapter, Grade grade, boolean isSelect) {

            }

            @Override
            public void onClazzSelect(MessageClazzAdapter adapter, Clazz clazz, boolean isSelect) {
                // A class without a user list has nothing to add or remove, so the list is only
                // redrawn.
                if (clazz.userList == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Selecting fills both maps in the same way as the student screen. Deselecting
                // removes the users and empties the class map, but keeps its entry.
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
                    if(mClazzUserHashMapTmp.get(clazz.clazzId) !=null) {
                        mClazzUserHashMapTmp.get(clazz.clazzId).clear();
                    }
                }
                refreshView();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onUserSelect(MessageClazzAdapter adapter, PalmUser user, boolean isSelect) {
                // A single-user toggle only redraws the list and the header here.
                adapter.notifyDataSetChanged();
                refreshView();
            }
        };

        mDepartmentExpandableListView = (ExpandableListView) findViewById(R.id.a_msg_selectview_with_title_elvUserList);
        // 根据分组展开状态切换指示图标，不拦截展开
        mDepartmentExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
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

        // A request is made only while no class list is cached. The user's first role is sent, and
        // a nonzero responseCode shows the server message.
        if(mClazzList==null) {
            RetrofitKingsFactory.getKingsHomeApi()
                    .getTeacherContactList(LocalStorageHelper.getUserId(), LocalStorageHelper.getUser().roles[0])
                    .enqueue(new KingsCallBack<List<Clazz>>(mContext, "正在加载", false) {
                        @Override
                        protected void onSuccess(KingsHttpResponse<List<Clazz>> response) {
                            if (response.responseCode == 0) {
                                mClazzList = response.responseObject;
                                setAdapter();
                            } else {
                                showLongToast(response.responseResult);
                            }
                        }
                    });
        }else{
            setAdapter();
        }
    }


    private void setAdapter() {
        mAdapter = new MessageClazzAdapter(this, mOnStudentViewClickListener, mClazzList, true);
        mDepartmentExpandableListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_msg_selectview_llSelectAll:
                // Clearing empties the shared maps completely, including entries made on the
                // student screen.
                if (ivSelectAll.isSelected()) {
                    ivSelectAll.setSelected(false);
                    mUserHashMapTmp.clear();
                    mClazzUserHashMapTmp.clear();
                } else {
                    ivSelectAll.setSelected(true);
                    if (mClazzList != null) {
                        for (Clazz clazz : mClazzList) {
                            // Classes with no user list are skipped, so a null userList does not
                            // break select-all.
                            if (clazz.userList == null) {
                                continue;
                            }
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
                // The adapter is missing until the data loads.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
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
     * Only classes with a user list count. total sums their list sizes, and selectTotal sums the
     * matching class map sizes. For example, classes of 4 and 6 users with maps of 4 and 6 give 10
     * of 10, which sets the mark.
     */
    private void refreshView() {
        int total = 0;
        int selectTotal = 0;
        if (mClazzList != null) {
            for (Clazz clazz : mClazzList) {
                if (clazz.userList != null) {
                    total = total + clazz.userList.size();
                    HashMap<String, PalmUser> clazzUserMap = mClazzUserHashMapTmp.get(clazz.clazzId);
                    if (clazzUserMap != null) {
                        selectTotal += clazzUserMap.size();
                    }
                }
            }
        }

        // Because the count comes from the class maps, a teacher picked under two classes is
        // counted twice, unlike the student header, which reads the user map.
        if (selectTotal > 0) {
            tvSelectCount.setText("已选择" + selectTotal + "人");
            tvSelectCount.setVisibility(View.VISIBLE);
        } else {
            tvSelectCount.setVisibility(View.INVISIBLE);
        }
        // A list with no users keeps the mark off, because total is 0.
        if (total != 0 && total == selectTotal) {
            ivSelectAll.setSelected(true);
        } else {
            ivSelectAll.setSelected(false);
        }
    }
}
