/*
 * Shows an editable school news article as a list of blocks. Each SchoolNewsContent picks one of
 * four layouts by its type: text, image, small image or video. Text blocks write each edit back
 * into the item's content. Image blocks load the content path through Glide with caching off.
 * Video blocks show a thumbnail built from the content path. Every block's delete icon goes to the
 * adapter's child-click callback.
 */
package com.ixdador.friend.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.SchoolNewsContent;
import com.ixdador.friend.tools.FileUtils;

import java.util.List;

public class SchoolNewsContentAdapter extends BaseMultiItemQuickAdapter<SchoolNewsContent, BaseViewHolder> {

    public SchoolNewsContentAdapter(List<SchoolNewsContent> data) {
        //一定要调用父类的方法
        super(data);
        // Maps each SchoolNewsContent type to its layout. The switch in convert handles these same
        // four types.
        addItemType(SchoolNewsContent.TEXT, R.layout.i_school_news_text);
        addItemType(SchoolNewsContent.IMG, R.layout.i_school_news_img);
        addItemType(SchoolNewsContent.VIDEO, R.layout.i_school_news_video);
        addItemType(SchoolNewsContent.IMG_SMALL, R.layout.item_img_small);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, SchoolNewsContent menu) {
        baseViewHolder.addOnClickListener(R.id.iv_delete_content);
        switch (baseViewHolder.getItemViewType()) {
            case SchoolNewsContent.TEXT:
                EditText et_content = (EditText) baseViewHolder.getView(R.id.et_content);
                // A recycled EditText still carries its previous watcher, stored as a tag under
                // the field's own id. That watcher is removed before setText, so setting the new
                // text does not fire it and watchers do not pile up on reused views. The new
                // watcher is then stored under the same key for the next bind.
                Object oldWatcher = et_content.getTag(R.id.et_content);
                if (oldWatcher instanceof TextWatcher) {
                    et_content.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                baseViewHolder.setText(R.id.et_content, menu.content);
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The item is looked up by the holder's current adapter position at edit
                        // time, not at bind time. Edits therefore land on the item the row shows,
                        // even after rows above it move.
                        mData.get(baseViewHolder.getAdapterPosition()).content = editable.toString();
                    }
                };
                et_content.addTextChangedListener(textWatcher);
                et_content.setTag(R.id.et_content, textWatcher);
                break;
            case SchoolNewsContent.IMG:
            case SchoolNewsContent.IMG_SMALL:
                ImageView imgContent = (ImageView) baseViewHolder.getView(R.id.iv_content);
                // Both image types share this branch. Disk and memory caching are both skipped, so
                // every bind reloads the image from its path.
                Glide.with(mContext)
                        .load(mData.get(baseViewHolder.getAdapterPosition()).content)
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 不做磁盘缓存
                        .centerCrop()    //居中裁剪
                        .skipMemoryCache(true)    //跳过内存缓存
                        .placeholder(R.drawable.ic_add_recipe_big).into(imgContent);

                break;
            case SchoolNewsContent.VIDEO:
                baseViewHolder.setImageBitmap(R.id.iv_video, FileUtils.createVideoThumbnail(mData.get(baseViewHolder.getAdapterPosition()).content));
                break;
            default:
                break;
        }
    }
}
