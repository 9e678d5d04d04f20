/*
 * Lets a head teacher see the students of the classes they lead and remove a student's
 * smart-campus user record. Each onResume fetches the classes for the school taken from the
 * logged-in user's details, selects the first one, and loads its students into lvStudent along
 * with a count. The title-bar icon opens a chooser over ClazzList that switches cClass and reloads
 * students. Each row offers a confirmed delete, after which students are fetched again, and a tap
 * that opens ConsentJoinSmartSchoolAty for that student. cClass, ClazzList and studentList are set
 * by the network callbacks and read by the click handlers.
 */
package com.ixdador.friend.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.ClazzListAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.CClass;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.Student;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.widget.dialog.ChooseListDialog;
import com.ixdador.friend.widget.dialog.ConfirmDialog;

import dev.adapter.DevBaseAdapter;
import dev.app.DevDialog;
import dev.gson.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ManageSmartSchoolStuAty extends SuperFragmentActivity implements View.OnClickListener {

    /**
     * Class currently shown; set from the first loaded class or from the chooser, and used to
     * reload students after a delete.
     */
    private CClass cClass;

    /**
     * Students of cClass from the last successful load; each response's list replaces it.
     */
    private List<Student> studentList;

    private TextView tvClazz, tvClazzNum;

    private DevDialog mClazzDialog;

    /**
     * School of the logged-in user, read once in doOnCreate; its schoolId is sent as a string in
     * every request here.
     */
    private School mSchool;

    /**
     * Classes led by the user, used both to pick the default class and as the chooser's items.
     */
    private List<CClass> ClazzList;

    private ListView lvStudent;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_setting_delete_jion_smartschool);
        initTitleBar("智慧校园用户管理");
        lvStudent = (ListView) findViewById(R.id.lv_student);
        // The common title bar's share icon serves as this screen's add button and is wired to
        // onClick below.
        ImageView ivOprate = (ImageView) findViewById(R.id.v_common_title_ivShare);
        ivOprate.setVisibility(View.VISIBLE);
        ivOprate.setImageResource(R.drawable.ic_add);
        ivOprate.setOnClickListener(this);
        mSchool = WCApplication.getUserDetailInstance().school;
        tvClazz = (TextView) findViewById(R.id.tv_name);
        tvClazzNum = (TextView) findViewById(R.id.tv_name_num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refetches classes and students each time the
        // screen comes back into view, for example after ConsentJoinSmartSchoolAty closes.
        getClassByLeader(this, String.valueOf(mSchool.schoolId));
    }

    /**
     * 获取学生列表
     *
     * @param context
     * @param schoolId
     * @param classId
     */
    private void getStuByClass(final Context context, String schoolId, int classId) {
        HttpHelperWisdomCampus.getStuentsByClass(context, schoolId, classId, new AjaxCallBackString(context, "正在加载...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<ArrayList<Student>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<ArrayList<Student>>>() {
                    }.getType());
                    // Code 8000 is dropped with no message; any other non-zero code shows
                    // ResponseResult.
                    if (response != null && response.ResponseCode != 8000) {
                        // 处理数据
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                        } else {
                            // The previous list is emptied before the field is pointed at the new
                            // one.
                            if (studentList != null && studentList.size() > 0) {
                                studentList.clear();
                            }
                            studentList = response.ResponseObject;
                            // For example, 32 students gives the text 总人数:32人.
                            tvClazzNum.setText("总人数:" + studentList.size() + "人");
                            // A fresh adapter is set on every load instead of updating the old
                            // one.
                            lvStudent.setAdapter(new StudentListAdapter(ManageSmartSchoolStuAty.this, studentList));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param context
     * @param student
     */
    private void deleteSmartSchoolUser(final Context context, Student student) {
        // Deletion is keyed by school, student id, parent id and student name, all sent as
        // strings.
        HttpHelperWisdomCampus.deleteSmartSchoolUser(context, String.valueOf(mSchool.schoolId), String.valueOf(student.studentId), String.valueOf(student.parentId), student.studentName, new AjaxCallBackString(context, "正在删除...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<String> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<String>>() {
                    }.getType());
                    if (response != null && response.ResponseCode != 8000) {
                        // 处理数据
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                        } else {
                            showShortToast("删除成功");
                            // On success the current class is reloaded so the deleted student
                            // leaves the list.
                            getStuByClass(ManageSmartSchoolStuAty.this, String.valueOf(mSchool.schoolId), cClass.id);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 负责班级
     */
    private void getClassByLeader(final Context context, final String schoolId) {
        HttpHelperWisdomCampus.getClassbyHeadTeacher(context, schoolId, new AjaxCallBackString(context, "正在加载...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<ArrayList<CClass>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<ArrayList<CClass>>>() {
                    }.getType());
                    if (response != null && response.ResponseCode != 8000) {
                        // 处理数据
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                        } else {
                            // The old class list is emptied before the field is pointed at the new
                            // response list.
                            if (ClazzList != null && ClazzList.size() > 0) {
                                ClazzList.clear();
                            }
                            ClazzList = response.ResponseObject;
                            // With at least one class, the first becomes cClass and its students
                            // load; with none, a toast says the user has no class and no student
                            // request is made.
                            if (CommonTools.isListAble(ClazzList)) {
                                cClass = ClazzList.get(0);
                                tvClazz.setText(ClazzList.get(0).clazzName);
                                getStuByClass(context, schoolId, ClazzList.get(0).id);
                            } else {
                                showShortToast("您还没有班级!");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选择班级
     */
    private void showChooseClazz(final String schoolId) {
        // The chooser lists ClazzList in its current order, so the chosen position maps straight
        // back to the same class.
        ClazzListAdapter adapter = new ClazzListAdapter(this, ClazzList);
        ChooseListDialog mDialog = new ChooseListDialog(this, "选择班级", adapter);
        mDialog.setOnChoolsePositionListener(new ChooseListDialog.OnChoosePositionListener() {
            @Override
            public void onChoosePosition(int position, Object item) {
                // Switching classes updates cClass first, so later deletes reload the newly chosen
                // class.
                cClass = ClazzList.get(position);
                tvClazz.setText(cClass.clazzName);
                getStuByClass(ManageSmartSchoolStuAty.this, schoolId, cClass.id);

            }
        });
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title-bar icon is registered with this listener.
            case R.id.v_common_title_ivShare:
                showChooseClazz(String.valueOf(mSchool.schoolId));
                break;
        }
    }

    private class ClassListViewHolder {
        CClass groupMember;
        TextView tvContent;
    }

    /**
     * Caches one student row's views so recycled rows skip the findViewById lookups.
     */
    private class StudentListViewHolder {
        Student groupMember;
        TextView tvContent;
        LinearLayout llmian;
        TextView phoneNum;
        Button delete;
    }

    /**
     * 列表adapter
     */
    class StudentListAdapter extends DevBaseAdapter<Student> {
        /**
         * Same list given to the base adapter, kept here so the row tap can read
         * list.get(position).
         */
        private List<Student> list;

        public StudentListAdapter(Context context, List<Student> list) {
            super(context, list);
            this.list = list;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final Student member = getItem(position);
            StudentListViewHolder holder = null;
            // Rows are inflated once and their views cached in the tag; recycled rows reuse the
            // holder and only rebind data and listeners.
            if (convertView == null) {
                holder = new StudentListViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_delete_stu, null);
                holder.tvContent = (TextView) convertView.findViewById(R.id.i_push_friend_tvTitle);
                holder.phoneNum = (TextView) convertView.findViewById(R.id.i_push_friend_tvValidateInfo);
                holder.delete = (Button) convertView.findViewById(R.id.btn_delete);
                holder.llmian = (LinearLayout) convertView.findViewById(R.id.ll_main);
                convertView.setTag(holder);
            } else {
                holder = (StudentListViewHolder) convertView.getTag();
            }
            holder.groupMember = member;
            holder.tvContent.setText(member.studentName);
            holder.phoneNum.setText("绑定电话：" + member.getBindPhone());
            // Listeners are set again on each bind because a recycled row may have shown another
            // student; member is final so the click sees this row's student.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ConfirmDialog mainDialog = new ConfirmDialog(mContext);
                    mainDialog.setMessage("您确定删除（" + member.studentName + "）的\n智慧校园用户信息吗？");
                    mainDialog.setCancelable(true);
                    mainDialog.setButtonInfo("确认");
                    mainDialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
                        @Override
                        public void onOkItemClick() {
                            // The delete request starts and the fetch below starts right after it
                            // without waiting; the delete callback fetches again on success.
                            deleteSmartSchoolUser(ManageSmartSchoolStuAty.this, member);
                            mainDialog.dismiss();
                            getStuByClass(ManageSmartSchoolStuAty.this, String.valueOf(mSchool.schoolId), cClass.id);
                        }
                    });
                    mainDialog.show();
                }
            });
            holder.llmian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ManageSmartSchoolStuAty.this, ConsentJoinSmartSchoolAty.class);
                    // The student goes to ConsentJoinSmartSchoolAty together with type 1 and the
                    // school.
                    intent.putExtra("student", (Serializable) list.get(position));
                    intent.putExtra("type", 1);
                    intent.putExtra("school", mSchool);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * 班级列表adapter
     */
    private class ClassListAdapter extends DevBaseAdapter<CClass> {
        public ClassListAdapter(Context context, List<CClass> list) {
            super(context, list);
        }

        /**
         * Binds each class row's name into the i_school layout, reusing cached views the same way
         * as the student list.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            CClass member = getItem(position);
            ClassListViewHolder holder = null;
            if (convertView == null) {
                holder = new ClassListViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
                holder.tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
                convertView.setTag(holder);
            } else {
                holder = (ClassListViewHolder) convertView.getTag();
            }
            holder.groupMember = member;
            holder.tvContent.setText(member.clazzName);
            return convertView;
        }
    }
}
