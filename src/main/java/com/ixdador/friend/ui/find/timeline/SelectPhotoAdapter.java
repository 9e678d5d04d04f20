/*
 * Grid adapter for the photos picked for a post: each list entry is an image path loaded through
 * ImageLoader, and an empty-string entry stands for the add-photo button. notifyDataSetChanged
 * makes sure that placeholder is the last entry before it refreshes, so callers change the paths
 * and then call it.
 */
package com.ixdador.friend.ui.find.timeline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdador.friend.R;

import dev.widget.zoom.imageloader.DisplayImageOptions;
import dev.widget.zoom.imageloader.ImageLoader;
import dev.widget.zoom.imageloader.displayer.MatrixBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    public SelectPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

        mImageLoader = ImageLoader.getInstance(context);
        mOptions = new DisplayImageOptions.Builder().setFromNet(false)
                .showImageOnLoading(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new MatrixBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 空字符串表示"添加图片"按钮
        if ("".equals(list.get(position))) {
            convertView = View.inflate(context, R.layout.find_friends_write_content_select_photo_gv_item,
                    null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.ivPhoto);
            convertView.setTag(holder);
            holder.iv.setImageResource(R.drawable.add_photo_icon);
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.find_friends_write_content_select_photo_gv_item,
                        null);
                holder = new ViewHolder();
                holder.iv = (ImageView) convertView.findViewById(R.id.ivPhoto);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs for both new and recycled cells, so a reused view is bound again to the current
            // path.
            mImageLoader.loadImage(list.get(position), holder.iv, mOptions);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // 保证列表末尾始终有一个"添加图片"占位项
        if (list == null) {
            // A null list is replaced by a new list holding only the placeholder, which the next
            // check then leaves as it is.
            list = new ArrayList<String>();
            list.add("");
        }
        // For example, [a.jpg] gains a trailing placeholder, [a.jpg, placeholder] is left alone,
        // and an empty list becomes just the placeholder. Only the last entry is checked, and the
        // caller's list object is changed in place.
        if (list.size() == 0 || !"".equals(list.get(list.size() - 1))) {
            list.add("");
        }
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iv;
    }
}
