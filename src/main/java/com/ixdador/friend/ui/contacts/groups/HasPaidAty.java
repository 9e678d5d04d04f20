/*
 * Shows a read-only summary of a pay-agent order passed in the "agent" intent extra, with its
 * payment state taken from the "status" extra. The AgentItem's embedded MsgPackage supplies the
 * name, time range and type, its user supplies recipient, class, parent name and phone, and the
 * price comes from the AgentItem itself.
 */
package com.ixdador.friend.ui.contacts.groups;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.AgentItem;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.ui.SuperFragmentActivity;

public class HasPaidAty extends SuperFragmentActivity {
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_package_username;
	private TextView tv_package_clazzname;
	private TextView tv_package_parentname;
	private TextView tv_package_parentphone;
	private TextView tv_price;
	private ImageView iv_package_type;
	private TextView tv_status;
	private TextView tv_secname;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_haspaid);
		initTitleBar("收银台");
		AgentItem item = (AgentItem) getIntent().getSerializableExtra("agent");
		MsgPackage msgPackage = item.getOrder();
		MsgPackage.User user = msgPackage.getUser();
		// Defaults to 1, so a missing extra shows the paid label; only an explicit 0 shows the
		// unpaid one.
		int status = getIntent().getIntExtra("status",1);
		tv_secname=(TextView)findViewById(R.id.tv_secname);
			tv_secname.setVisibility(View.GONE);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_package_username = (TextView) findViewById(R.id.tv_package_username);
		tv_package_clazzname = (TextView) findViewById(R.id.tv_package_clazzname);
		tv_package_parentname = (TextView) findViewById(R.id.tv_package_parentname);
		tv_package_parentphone = (TextView) findViewById(R.id.tv_package_parentphone);
		tv_price = (TextView) findViewById(R.id.tv_price);
		iv_package_type = (ImageView) findViewById(R.id.iv_package_type);
		tv_status=(TextView)findViewById(R.id.tv_status);
		if(status==0){
			tv_status.setText("未支付");
		}else{
			tv_status.setText("已支付");
		}
		tv_name.setText(msgPackage.getName());
		tv_time.setText("时间范围:" + msgPackage.getStartTime() + "—"
				+ msgPackage.getEndTime());
		// With no user, the four recipient fields keep whatever text the layout gives them.
		if (user != null) {
			tv_package_username.setText("接收人：" + user.getRealName());
			tv_package_clazzname.setText("所属班级：" + user.getClazzName());
			tv_package_parentname.setText("家长姓名：" + user.getParentname());
			tv_package_parentphone.setText("家长号码：" + user.getPhone());
		}
		// Type 1 gets the single-package icon and hides the time range, using INVISIBLE rather
		// than GONE so the layout keeps its space; any other type gets the year icon and keeps the
		// range. The price text is the same in both branches.
		if (msgPackage.getType() == 1) {
			iv_package_type.setImageResource(R.drawable.ic_msg_single);
			tv_price.setText(item.getPrice() + "元");
			tv_time.setVisibility(View.INVISIBLE);
		} else {
			tv_price.setText(item.getPrice() + "元");
			iv_package_type.setImageResource(R.drawable.ic_msg_year);
		}
	}
}
