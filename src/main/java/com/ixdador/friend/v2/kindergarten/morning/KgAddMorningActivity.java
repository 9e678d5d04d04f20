/*
 * A screen for entering one health check for a student. afterCreate reads the student from the
 * "studentInfo" extra, fills the header and connects the ok button to apply. apply requires at
 * least one of the four inputs, builds a request map and posts it. On a success code the screen
 * closes; otherwise the server's message is shown.
 */
package com.ixdador.friend.v2.kindergarten.morning;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class KgAddMorningActivity extends SuperFragmentActivity {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.sexFlag)
    ImageView sexFlag;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.content1_jz)
    EditText content1_jz;
    @BindView(R.id.content_tt)
    EditText content_tt;
    @BindView(R.id.content_cur)
    EditText content_cur;
    @BindView(R.id.content_result)
    EditText content_result;
    /**
     * This is the student from the launching intent. It stays null if the extra is absent, and
     * initView then leaves the header as laid out.
     */
    private StudentInfo studentInfo;

    @Override
    protected int getResourceId() {
        return R.layout.a_kg_morning_add;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initTitleBar("添加体检");

        // The key must match the one KgStudentsListActivity uses when it puts the chosen
        // StudentInfo into the intent.
        studentInfo = getIntent().getParcelableExtra("studentInfo");
        initView();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        });
    }

    private void initView() {
        if(studentInfo!=null) {
            text1.setText(studentInfo.getName());
            text2.setText(studentInfo.getClazzName());
            text3.setText("学号"+studentInfo.getCode());

            // Both the disk cache and the memory cache are skipped, so each time the screen opens
            // the avatar is fetched again. The launcher icon shows while the image loads.
            Glide.with(mContext)
                    .load(studentInfo.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_launcher)
                    .into(avatar);

            // A null sex or exactly "Female" selects the female icon. Any other value, such as
            // "Male" or "female", selects the male icon.
            if(studentInfo.getSex()==null || studentInfo.getSex().equals("Female")){
                sexFlag.setImageResource(R.drawable.ic_female);
            }else{
                sexFlag.setImageResource(R.drawable.ic_male);
            }
        }
    }

    private void apply(){
        String jzStr = content1_jz.getText().toString();
        String ttStr = content_tt.getText().toString();
        String curStr = content_cur.getText().toString();
        String resultStr = content_result.getText().toString();

        // Submission needs at least one of the four inputs to be non-empty. If, say, only the last
        // one is filled, it still passes and the other three are sent as empty strings.
        if(TextUtils.isEmpty(jzStr) && TextUtils.isEmpty(ttStr) &&TextUtils.isEmpty(curStr) &&TextUtils.isEmpty(resultStr) ){
            showShortToast("请填写任意一项体检内容");
        }else{

            Map<String,Object> mapParams = new HashMap<String,Object>();
            // The four inputs map in screen order to the server fields prosecution, check,
            // healthObservation and handle, and state is always the string "0".
            mapParams.put("prosecution",jzStr==null?"":jzStr);
            mapParams.put("check",ttStr==null?"":ttStr);
            mapParams.put("healthObservation",curStr==null?"":curStr);
            mapParams.put("handle",resultStr==null?"":resultStr);
            mapParams.put("state","0");
            // The student is sent as a nested object holding only its id. The +"" turns the id
            // into text whatever its type.
            Map<String,String> student = new HashMap<String,String>();
            student.put("id",studentInfo.getId()+"");
            mapParams.put("student",student);

            Log.e("apply",""+mapParams);

            // KgStudentsListActivity gets this activity and a waiting text. Only responseCode 0
            // counts as success, which shows a toast and closes the screen. Any other code shows
            // responseResult in a long toast and keeps the inputs.
            RetrofitKingsFactory.getKingsUserApi()
                    .addMorning(mapParams)
                    .enqueue(new KingsCallBack(this, "正在请求...") {
                        @Override
                        protected void onSuccess(KingsHttpResponse response) {
                            if (response.responseCode == 0) {
                                showShortToast("体检报告提交成功");
                                finish();
                            } else {
                                showLongToast(response.responseResult);
                            }
                        }
                    });
        }
    }


}
