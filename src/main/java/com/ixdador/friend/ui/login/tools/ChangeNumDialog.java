/*
 * Same dialog as its parent, with the field limited to the number keyboard; getInfo still returns
 * text, possibly empty.
 */
package com.ixdador.friend.ui.login.tools;

import android.content.Context;
import android.text.InputType;

/**
 * 修改一项数字信息的对话框(只能输入数字)
 */
public class ChangeNumDialog extends ChangeDialog {

    public ChangeNumDialog(Context context) {
        super(context);
        etInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
