/*
 * Shows one task passed in by the list screen. With no task in the intent, the screen closes
 * before any view is filled; otherwise it sets the subject icon, time and text fields.
 */
package com.ixdador.friend.ui.home.task;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Task;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.task.adapter.TaskDateAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 任务详情：科目、发布者、时间和内容，任务由列表以 "taskDetail" 传入
 */
public class TaskDetailAty extends SuperFragmentActivity {

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.i_task_detail);
		initTitleBar("任务详情");
		Task task = (Task) getIntent().getSerializableExtra("taskDetail");
		if (task == null) {
			finish();
			return;
		}
		ImageView ivAvatar = (ImageView) findViewById(R.id.i_task_detail_ivAvatar);
		TextView tvTime = (TextView) findViewById(R.id.i_task_detail_tvTime);
		// Task subject ids index into the adapter's icon table, so a null or out-of-range id keeps
		// the layout's default image instead of throwing.
		if (task.taskSubjectId != null && task.taskSubjectId >= 0 && task.taskSubjectId < TaskDateAdapter.SUB_ICON.length) {
			ivAvatar.setImageResource(TaskDateAdapter.SUB_ICON[task.taskSubjectId]);
		}
		// createTime is read as epoch milliseconds. If it cannot be read, for example null or
		// non-numeric text, the exception is caught and the preformatted createDate text is shown
		// as it is.
		try {
			tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(Long.valueOf(task.createTime))));
		} catch (Exception e) {
			tvTime.setText(task.createDate);
		}
		((TextView) findViewById(R.id.i_task_detail_tvSubjectName)).setText(task.taskSubjectName);
		((TextView) findViewById(R.id.i_task_detail_tvTaskContent)).setText(task.taskContent);
		((TextView) findViewById(R.id.i_task_detail_tvSender)).setText(task.sendUserName);
	}
}
