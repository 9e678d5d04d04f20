/*
 * Shared screen for editing one text field of the profile: it inflates a common layout with a note
 * line and an input box and relabels the title bar's confirm button as save. A tap on save passes
 * the box's text to the subclass's save only when check accepts it, otherwise it toasts that the
 * content cannot be empty. Subclasses call super.onCreate first and then set their own title, note
 * and hint, because the views exist only after that call. An optional "content" extra becomes the
 * input's hint.
 */
package com.ixdador.friend.ui.mine.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.AppActivity;

import dev.util.StringHelper;

public abstract class BaseInfoModifyActivity extends AppActivity {
    public EditText mEtContent;
    private TextView mTvNote;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_info_modify_activity);
        initTitleBar("个人信息");
        // “确定”按钮
        TextView tvOK = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        tvOK.setText("保存");
        // Subclasses never receive input that check rejects, so their save runs only on non-blank
        // text.
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	//校验内容
                if (check()) {
                	//需要子类实现
                	save(mEtContent.getText().toString());
                } else {
                	showToast("内容不能为空！");
                }
            }
        });
        // Must run before the hint below, since mEtContent is null until the views are looked up.
        initUI();
        
        String content=this.getIntent().getStringExtra("content");
        if(content!=null){
        	// The incoming value is shown as a hint, not as text, so the box starts empty and the
        	// user must type a value for check to pass.
        	mEtContent.setHint(content);
        }
    }
    
    /**
     * 实例化UI
     */
    private void initUI(){
    	mTvNote=(TextView)findViewById(R.id.tvNote);
    	mEtContent=(EditText)findViewById(R.id.editTextContent);
    }
    
    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        setTitleContent(title);
    }
    
    /**
     * 隐藏标题栏右侧的视图
     *
     * @param id
     */
    public void hideRightView(int id) {
        // The id must belong to the current layout, since a missing id gives null and the call
        // then throws.
        findViewById(id).setVisibility(View.GONE);
    }

    /**
     * 设置提示
     * 
     * @param note
     */
    public void setNote(String note){
    	mTvNote.setText(note);
    }
    
    /**
     * 获取输入内容
     * 
     * @return
     */
    public String getContent(){
    	return mEtContent.getText().toString();
    }
    
    /**
     * 设置内容
     * 
     * @param content
     */
    public void setContent(String content){
    	mEtContent.setText(content);
    }
    
    /**
     * 校验内容
     * 
     * @return
     */
    private boolean check(){
    	// Relies on StringHelper.isNullOrWhiteSpace, so input that is empty or only spaces is
    	// refused.
    	return !StringHelper.isNullOrWhiteSpace(mEtContent.getText().toString());
    }
    
    /**
     * 保存
     * 
     * @param content
     */
    public abstract void save(String content);
}
