/*
 * Groups list adapters as static nested classes; here one lists TransferType entries by typeName,
 * one TextView per row.
 */
package com.ixdador.friend.adapter.inandout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.inandout.TransferType;

import dev.adapter.DevBaseAdapter;

import java.util.List;

/**
 * List adapters of the in-and-out record dialogs.
 */
public class DialogAdapter {

    /**
     * Application types by name, on the i_school row layout.
     */
    public static class TransferTypeAdapter extends DevBaseAdapter<TransferType> {

        public TransferTypeAdapter(Context context, List<TransferType> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvContent;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school, null);
                tvContent = (TextView) convertView.findViewById(R.id.i_school_tvSchool);
                // The TextView itself is the tag, with no holder class, so a recycled row gets it
                // back with one cast.
                convertView.setTag(tvContent);
            } else {
                tvContent = (TextView) convertView.getTag();
            }
            // The name is set on every call, so a reused row always drops the text of the item it
            // last showed.
            tvContent.setText(getItem(position).typeName);
            return convertView;
        }
    }
}
