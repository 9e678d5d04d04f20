/*
 * Draws each abnormality label as a two-line text cell and marks the cell selected when
 * ExamineAty's static map for the label's category contains the label's hash code. ExamineAty
 * builds one adapter per category and calls notifyDataSetChanged after replacing a map, which
 * re-runs getView against the new contents.
 */
package com.ixdador.friend.ui.home.examine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.home.examine.ExamineAty;
import com.ixdador.friend.ui.home.examine.data.Abnormal;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * 异常项列表适配器
 * 
 */
public class AbnormalAdapter extends DevBaseAdapter<Abnormal> {

	public interface OnStudentViewClickListener {
	}

	OnStudentViewClickListener mOnStudentViewClickListener;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param onStudentViewClickListener
	 * @param data
	 */
	public AbnormalAdapter(Context context,
			OnStudentViewClickListener onStudentViewClickListener,
			List<Abnormal> data) {
		super(context, data);
		mOnStudentViewClickListener = onStudentViewClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A cell is inflated only when no recycled view is offered; a reused view has its tag,
		// text and selection rewritten below.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.i_abnormal, null);
		}
		
		Abnormal user = getItem(position);
		convertView.setTag(user);
		TextView tView = (TextView) convertView .findViewById(R.id.i_msg_select_userview_tvTitle);
		StringBuilder sb = new StringBuilder(user.content);
		// The line break goes at half the label length using integer division, so a four-character
		// label splits two and two and a five-character label splits two and three.
		sb.insert(user.content.length()/2, "\n");
		tView.setText(sb.toString());
		// A category outside the three constants leaves the selected state untouched, so a reused
		// view keeps whatever it had before.
		switch (user.categoryId) {
		case ExamineAty.CATEGORY_SPIRIT:
			tView.setSelected(ExamineAty.spiritMap.containsKey(user.content.hashCode()));
			break;
		case ExamineAty.CATEGORY_ORALCAVITY:
			tView.setSelected(ExamineAty.oralCavityMap.containsKey(user.content.hashCode()));
			break;
		case ExamineAty.CATEGORY_SURFACE:
			tView.setSelected(ExamineAty.surfaceMap.containsKey(user.content.hashCode()));
			break;

		default:
			break;
		}
		return convertView;
	}

}
