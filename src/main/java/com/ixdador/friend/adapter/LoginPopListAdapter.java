/*
 * Lists the saved login accounts held in Acount.userList, each row showing a head image, the
 * account name and a delete icon. Tapping delete removes that entry from the list, saves the whole
 * Acount as JSON through WCApplication.setLoginAcount, and redraws the list.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.Acount;
import com.ixdador.friend.pojo.AcountUser;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;

import dev.gson.GsonHelper;

public class LoginPopListAdapter extends BaseAdapter {
    private Context mContext;
    private Acount mAcount;
    public LoginPopListAdapter(Context context, Acount acount) {
        mContext = context;
        mAcount = acount;
    }


    public class AcountHoler {
        ImageView headImg, delImg;
        TextView acountNum;
        AcountUser user;
    }


    @Override
    public int getCount() {
        // Read live from userList, so after a removal and notifyDataSetChanged the list shows one
        // row fewer.
        return mAcount.userList.size();
    }

    /**
     * Rows are not handed out here; getView reads userList directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AcountHoler holder;
        if (convertView == null) {
            holder = new AcountHoler();
            convertView = View.inflate(mContext, R.layout.i_login_acount, null);
            holder.headImg = (ImageView) convertView.findViewById(R.id.iv_headimg);
            holder.delImg = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.acountNum = (TextView) convertView.findViewById(R.id.tv_acount);
            convertView.setTag(holder);
        } else {
            holder = (AcountHoler) convertView.getTag();
        }
        // Rebound on every call so a recycled row shows and deletes the account at its current
        // position.
        holder.user = mAcount.userList.get(position);
        holder.acountNum.setText(holder.user.name);
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getTimeLineFullPath(holder.user.headImg), holder.headImg);
        // A new listener is attached on each bind, holding the position this row was bound with.
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The entry is removed before saving so the stored JSON no longer includes it,
                    // and notifyDataSetChanged comes last so getCount reflects the shorter list.
                    mAcount.userList.remove(position);
                    WCApplication.getInstance().setLoginAcount(GsonHelper.toJson(mAcount));
                    notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
