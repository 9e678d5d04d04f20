/*
 * Lists children by name with a head image. If loading an image throws, the error is logged and
 * the row still binds with its name.
 */
package com.ixdador.friend.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ChildListAdapter extends BaseQuickAdapter<Children, BaseViewHolder> {
    public ChildListAdapter(@Nullable List<Children> data) {
        super(R.layout.item_child_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Children item) {
        helper.setText(R.id.child_name, item.name);
        try {
            // Wrapped in try/catch so a failing image load does not stop the list from binding;
            // the name set above stays.
            ImageLoaderUtils.loadImageHead(mContext, item.imageUrl, (ImageView) helper.getView(R.id.child_head));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
