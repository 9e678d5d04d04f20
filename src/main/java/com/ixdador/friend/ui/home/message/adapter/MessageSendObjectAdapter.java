/*
 * Binds User objects to i_msg_select_userview rows; BaseQuickAdapter creates the holders and
 * convert writes each user's name into the title TextView.
 */
package com.ixdador.friend.ui.home.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;

import java.util.List;

/**
 * 短信详情中的发送对象（已发送、未发送、已阅读、未阅读），每格一个名字
 */
public class MessageSendObjectAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

	public MessageSendObjectAdapter(List<User> data) {
		super(R.layout.i_msg_select_userview, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, User item) {
		helper.setText(R.id.i_msg_select_userview_tvTitle, item.name);
	}
}
