/*
 * Lists phone numbers, each with a status switch (1 on, 0 off) and a delete icon that is shown
 * only in edit mode. Moving a switch sets the phone's status at once and then sends it to the
 * server through HttpHelper. If the reply reports an error, the status is flipped back and the
 * list is redrawn. Deletion is passed on to OnPhoneDeleteListener.
 */
package com.ixdador.friend.ui.home.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.Phone;
import com.ixdador.friend.pojo.RichHttpResponse;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.widget.DevToast;
import dev.widget.switchbutton.DevSwitchButton;

import java.util.List;

import org.json.JSONException;

public class MessagePhonesAdapter extends DevBaseAdapter<Phone> {

	/**
	 * The delete icon's callback receives the phone bound to that row.
	 */
	public interface OnPhoneDeleteListener {
		void onPhoneDelete(Phone phone);
	}

	OnPhoneDeleteListener mClickListener;
	boolean isEdit;

	public MessagePhonesAdapter(Context context, List<Phone> list) {
		super(context, list);
	}

	public void setOnPhoneDeleteListener(OnPhoneDeleteListener listener) {
		mClickListener = listener;
	}

	public void edit() {
		// Each call flips edit mode and redraws every row; a second call leaves edit mode.
		isEdit = !isEdit;
		notifyDataSetChanged();
	}

	public boolean isEdit() {
		return isEdit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhoneViewHolder holder;
		if (convertView == null) {
			holder = new PhoneViewHolder();
			convertView = mInflater.inflate(R.layout.i_msg_setting_phones, null);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.i_msg_setting_phones_ivDelete);
			holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.i_msg_setting_phones_tvPhone);
			holder.dsbStatus = (DevSwitchButton) convertView.findViewById(R.id.i_msg_setting_phones_devSwitchButton);
			convertView.setTag(holder);
		} else {
			holder = (PhoneViewHolder) convertView.getTag();
		}
		if (isEdit) {
			holder.ivDelete.setVisibility(View.VISIBLE);
			// Switches are disabled in edit mode, so status cannot be changed while rows are being
			// deleted.
			holder.dsbStatus.setEnabled(false);
		} else {
			holder.ivDelete.setVisibility(View.INVISIBLE);
			holder.dsbStatus.setEnabled(true);
		}
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					// holder.phone is read when the click happens, so the callback gets the phone
					// bound to this row most recently.
					mClickListener.onPhoneDelete(holder.phone);
				}
			}
		});
		holder.phone = getItem(position);
		holder.tvPhoneNumber.setText(holder.phone.phone);
		// The switch is set before this row's new change listener is attached below, so binding a
		// row does not send a status request through it.
		holder.dsbStatus.setCheckedNoListener(holder.phone.status == 1 ? true : false);
		holder.dsbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The status changes before the request is sent; the callback reverts it if the
				// server rejects it.
				holder.phone.status = isChecked ? 1 : 0;
				updateRelationPhoneStatus(holder.phone);
			}
		});
		return convertView;
	}

	protected void updateRelationPhoneStatus(final Phone ph) {
		// The phone number and its new status are sent, with "正在设置" as the progress text.
		HttpHelper.updateRelationPhoneStatus(mContext, ph.phone, ph.status, new AjaxCallBackString(mContext, "正在设置") {

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					RichHttpResponse response = GsonHelper.fromJson(data, RichHttpResponse.class);
					// Code 8000 is ignored. Any other nonzero code restores the previous status and
					// shows ResponseResult; the list is then redrawn. Parse failures are silently dropped.
					if (response != null && response.ResponseCode != 8000) {
						// For example, a phone switched from 0 to 1 that gets code 5 goes back to
						// 0, the message is shown, and the list redraws. Code 0 keeps 1 and only
						// redraws.
						if (response.ResponseCode != 0) {
							ph.status = ph.status == 1 ? 0 : 1;
							DevToast.showShortToast(mContext, response.ResponseResult);
						}
						notifyDataSetChanged();
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Holds one row's views and the phone they show, and is stored as the row's tag.
	 */
	public class PhoneViewHolder {
		ImageView ivDelete;
		TextView tvPhoneNumber;
		DevSwitchButton dsbStatus;
		Phone phone;
	}
}
