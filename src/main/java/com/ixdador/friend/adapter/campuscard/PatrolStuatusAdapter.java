/*
 * Shows a list of names as padded, centred text cells built in code, and keeps a private list of
 * marked names that each tap toggles. Marking is keyed by the name itself, so every bind restyles
 * the row from that list, and two rows with the same name share one mark. The listener learns only
 * which name was tapped, after its mark has already flipped.
 */
package com.ixdador.friend.adapter.campuscard;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.friend.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of status names of one patrol type; a tap toggles the name's mark and tells the listener.
 */
public class PatrolStuatusAdapter extends RecyclerView.Adapter<PatrolStuatusAdapter.Holder> {
    private List<String> data;
    private List<String> selected = new ArrayList<>();
    private onClickListener listener;

    public interface onClickListener {
        void onItemclick(String name);
    }

    public PatrolStuatusAdapter(List<String> data) {
        // A null list becomes an empty one, so counting and binding never see null.
        this.data = data == null ? new ArrayList<String>() : data;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String name = data.get(position);
        holder.tv.setText(name);
        boolean on = selected.contains(name);
        // Both colours are set for either state because a recycled holder may still show the
        // previous row's mark.
        holder.tv.setTextColor(holder.tv.getResources().getColor(on ? R.color.white : R.color.primary_text));
        holder.tv.setBackgroundColor(holder.tv.getResources().getColor(on ? R.color.app_color : R.color.white));
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the name was not marked, and only then is it added,
                // which gives a toggle.
                if (!selected.remove(name))
                    selected.add(name);
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null)
                    listener.onItemclick(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv;

        Holder(TextView itemView) {
            super(itemView);
            tv = itemView;
        }
    }
}
