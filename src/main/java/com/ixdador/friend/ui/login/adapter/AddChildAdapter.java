/*
 * Binds the children added during sign-up to recycled rows. Row i takes element i of four parallel
 * lists: logo URL, name, sex and birthday. Taps are reported by adapter position through an
 * optional listener. Each row may start a logo download that is kept on its holder. That download
 * is cancelled when the holder is bound again, so a row only ever has the load for the child it
 * now shows.
 */
package com.ixdador.friend.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;

import dev.util.StringHelper;
import dev.widget.DevImageView;

import java.util.List;

/**
 * 注册时添加的宝宝列表: 头像、昵称、性别、生日四个列表按位置对应
 */
public class AddChildAdapter extends RecyclerView.Adapter<AddChildAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * All four lists are read by the same position. logolist, sexlist and birthdaylist must be at
     * least as long as namelist, or binding throws IndexOutOfBoundsException.
     */
    private List<String> logolist;
    private List<String> namelist;
    private List<String> sexlist;
    private List<String> birthdaylist;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public AddChildAdapter(Context context, List<String> logolist, List<String> namelist, List<String> sexlist, List<String> birthdaylist) {
        mInflater = LayoutInflater.from(context);
        this.logolist = logolist;
        this.namelist = namelist;
        this.sexlist = sexlist;
        this.birthdaylist = birthdaylist;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Only namelist decides the row count.
        return namelist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.children_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because a recycled
                // holder moves between positions. NO_POSITION appears while the row is being
                // removed or rebound, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A holder reused for another child may still have the download it started for its
        // previous child, so that download is cancelled first.
        if (holder.logoTask != null) {
            holder.logoTask.cancel(true);
            holder.logoTask = null;
        }
        String logo = logolist.get(position);
        // Children without a logo URL get the default baby drawable, and no download is started.
        if (StringHelper.isNullOrEmpty(logo)) {
            holder.logo.setImageResource(R.drawable.baby_3x);
        } else {
            holder.logoTask = new DownImageFromNet.DownImage(holder.logo);
            holder.logoTask.execute(logo);
        }
        // Only the exact string "Male" selects the male icon. Any other value, null included,
        // shows the female icon.
        holder.sex.setImageResource("Male".equals(sexlist.get(position)) ? R.drawable.ic_male : R.drawable.ic_female);
        holder.name.setText(namelist.get(position));
        holder.birthday.setText(birthdaylist.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The logo download last started for this holder. It is null when the row shows the
         * default image.
         */
        DownImageFromNet.DownImage logoTask;
        DevImageView logo;
        TextView name;
        TextView birthday;
        ImageView sex;

        ViewHolder(View view) {
            super(view);
            logo = (DevImageView) view.findViewById(R.id.iv_logo);
            name = (TextView) view.findViewById(R.id.tv_childname);
            sex = (ImageView) view.findViewById(R.id.iv_boyorgirl);
            birthday = (TextView) view.findViewById(R.id.tv_age);
        }
    }
}
