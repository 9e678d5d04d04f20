/*
 * Shows abnormal pictures grouped by day, with one list row per AbnomalPictrueDay: a time title
 * above a grid of that day's pictures. Each time a row is bound, a new GridViewAdapter is built
 * over the day's list. That inner adapter keeps a per-grid showAll flag. When collapsed it caps
 * the grid at 12 cells, with the twelfth cell turned into a "more" tile. When expanded it shows
 * every picture plus a trailing "less" tile. Tapping a tile flips the flag and redraws the grid.
 * Tapping a picture opens TimeLineImageListActivity with the day's full path list and the tapped
 * index.
 */
package com.ixdador.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.AbnomalPictrue;
import com.ixdador.friend.pojo.AbnomalPictrueDay;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.TimeUtils;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;

import dev.adapter.DevBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常图片按天分组的列表适配器
 */
public class AbnormalPictrueAdapter extends DevBaseAdapter<AbnomalPictrueDay> {

    public AbnormalPictrueAdapter(Context context, List<AbnomalPictrueDay> t) {
        super(context, t);
    }

    /**
     * Because a fresh GridViewAdapter is created on every bind, its showAll starts false again, so
     * an expanded grid collapses whenever its list row is rebound or recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnnouncementViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_abnomal_pictrue, null);
            holder = new AnnouncementViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mGridView = (GridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (AnnouncementViewHolder) convertView.getTag();
        }
        holder.announcement = getItem(position);
        holder.tvTitle.setText(holder.announcement.time);
        holder.mGridView.setAdapter(new GridViewAdapter(mContext, holder.announcement.list));

        return convertView;
    }

    public class GridViewAdapter extends BaseAdapter {

        private Context context;
        private List<AbnomalPictrue> names;

        public GridViewAdapter(Context context, List<AbnomalPictrue> names){
            super();
            this.context = context;
            this.names = names;
        }

        /**
         * Only matters once a day has more than 12 pictures. With 15 pictures, collapsed gives 12
         * cells (0–10 pictures, 11 the more tile), and expanded gives 16 cells (0–14 pictures, 15
         * the less tile). With 12 or fewer, both states show exactly names.size() cells and no
         * tile.
         */
        private boolean showAll = false;

        @Override
        public int getCount() {
            // The extra +1 in the expanded branch is the slot for the less tile at index
            // names.size(). Without it that tile could never be reached.
            if (showAll) {
                return names.size() > 12 ? names.size() + 1 : names.size();
            } else {
                return names.size() > 12 ? 12 : names.size();
            }
        }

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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.i_gridview_photo, null);
                holder = new ViewHolder();
                holder.content = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // In both branches any cell that is not the tile has a position equal to its index in
            // names, which is why names.get(position) is safe there.
            if (showAll) {
                if (names.size() > 12 && position == names.size()) {
                    holder.content.setImageResource(R.drawable.ic_less_pic);
                } else {
                    ImageLoaderUtils.loadImage(mContext,CommonTools.getFullPath(names.get(position).httpPath),
                            R.drawable.avatar_default, holder.content);
                    holder.tv_time.setText(TimeUtils.formatToTime(names.get(position).fileTime));
                }
            } else {
                if (names.size() > 12 && position == 11) {
                    holder.content.setImageResource(R.drawable.ic_more_pic);
                } else {
                    ImageLoaderUtils.loadImage(mContext,CommonTools.getFullPath(names.get(position).httpPath),
                            R.drawable.avatar_default, holder.content);
                    holder.tv_time.setText(TimeUtils.formatToTime(names.get(position).fileTime));
                }
            }
            // The click logic repeats the tile tests from the drawing code above. A tile tap flips
            // showAll and calls notifyDataSetChanged, so getCount and getView run again under the
            // new state.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (showAll) {
                        if (names.size() > 12 && position == names.size()) {
                            showAll = false;
                            notifyDataSetChanged();
                        } else {
                            Intent intent;
                            intent = new Intent(mContext,TimeLineImageListActivity.class);
                            intent.putExtra("action", "action_album");
                            intent.putExtra("position", position);

    						// The viewer always gets every picture of the day, not just the
    						// visible cells, so the passed position lines up with this list. The
    						// viewer paths come from getClazzFullPath, while the thumbnails come
    						// from getFullPath.
    						ArrayList<String> imgListNew = new ArrayList<String>();

    						for (AbnomalPictrue si : names) {
    							imgListNew.add(CommonTools.getClazzFullPath(si.httpPath));
    						}
                            intent.putStringArrayListExtra("imgList", imgListNew);
                            mContext.startActivity(intent);
                        }
                    } else {
                        if (names.size() > 12 && position == 11) {
                            showAll = true;
                            notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(mContext,TimeLineImageListActivity.class);
                            intent.putExtra("action", "action_album");
                            intent.putExtra("position", position);

                            // Same list as the expanded branch: every picture's getClazzFullPath
                            // in names order, so a position from 0 to 10 indexes it directly.
                            ArrayList<String> imgListNew = new ArrayList<String>();

                            for (AbnomalPictrue si : names) {
                                imgListNew.add(CommonTools.getClazzFullPath(si.httpPath));
                            }
                            intent.putStringArrayListExtra("imgList", imgListNew);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public ImageView content;
            public TextView tv_time;
        }
    }

    public class AnnouncementViewHolder {
        GridView mGridView;
        TextView tvTitle; //时间
        public AbnomalPictrueDay announcement;
    }

}
