/*
 * Callback for selection changes in the message recipient lists: a single user or a whole class
 * from a class adapter, or a whole grade from a grade adapter, each with its new selected state.
 */
package com.ixdador.friend.ui.home.message;

import com.ixdador.friend.pojo.Clazz;
import com.ixdador.friend.pojo.Grade;
import com.ixdador.friend.pojo.PalmUser;
import com.ixdador.friend.ui.home.message.adapter.MessageClazzAdapter;
import com.ixdador.friend.ui.home.message.adapter.MessageGradeAdapter;

public interface OnStudentViewClickListener {
    void onUserSelect(MessageClazzAdapter adapter, PalmUser user, boolean select);

    void onClazzSelect(MessageClazzAdapter adapter, Clazz clazz, boolean select);

    void onGradeSelect(MessageGradeAdapter adapter, Grade grade, boolean select);
}
