/*
 * Binds push notification items to list rows, reusing each inflated row through a holder stored as
 * the view's tag. For every item, pushType and pushContentType pick the title text and the title
 * badge's background color. These come either from fixed branches or from the lookup tables on
 * HomeAdapter, indexed by type and by content type minus one. Type 8 rows with a snapshot URL also
 * show a thumbnail that opens a full-screen preview when tapped, and a fixed set of types shows
 * the action hint. Because views are recycled, each bind first resets the image visibility and the
 * hint text before applying the new item.
 */
package com.ixdador.friend.ui.home.push.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.HomeAdapter;
import com.ixdador.friend.pojo.PushItem;
import com.ixdador.friend.v2.kindergarten.KgInoutInfo;
import com.previewlibrary.GPreviewBuilder;

import dev.adapter.DevBaseAdapter;
import dev.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息adapter
 */
public class PushMessageListAdapter extends DevBaseAdapter<PushItem> {
    /**
     * Hands the context and item list to the base adapter, which supplies the mContext and getItem
     * used during binding.
     */
    public PushMessageListAdapter(Context context, List<PushItem> t) {
        super(context, t);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PushMessageItemViewHolder holder;
        // Child views are looked up only once, when a row is first inflated, and cached in a
        // holder set as the view's tag; recycled views reuse that holder instead of calling
        // findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.i_push_notice_list, null);
            holder = new PushMessageItemViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.i_push_notice_list_tvTitle);
            holder.tvDate = (TextView) convertView.findViewById(R.id.i_push_notice_list_tvDate);
            holder.tvContent = (TextView) convertView.findViewById(R.id.i_push_notice_list_tvContent);
            holder.tvClick = (TextView) convertView.findViewById(R.id.i_push_notice_list_tvClick);
            // Remembers the hint text the layout was inflated with, so a later bind can restore it
            // after a type 2 item has replaced it with its own message.
            holder.tvClickDefault = holder.tvClick.getText();
            holder.pushId = (TextView) convertView.findViewById(R.id.pushid);
            holder.inout_image = (ImageView) convertView.findViewById(R.id.inout_image);
            convertView.setTag(holder);
        } else {
            holder = (PushMessageItemViewHolder) convertView.getTag();
        }
        // Reset on every bind: only type 8 rows with a snapshot show the image, so a recycled row
        // that showed one must be hidden again before the new item is applied.
        holder.inout_image.setVisibility(View.GONE);
        holder.tvClick.setText(holder.tvClickDefault);
        holder.pushMessageItem = getItem(position);
        holder.pushId.setText("pushid:"+holder.pushMessageItem.pushId);
        try {
            // mutate gives this row's background its own state, so setColor below does not recolor
            // other rows that share the same drawable resource. If the background is not a
            // GradientDrawable the cast throws, and the empty catch at the end skips all remaining
            // binding for the row, including date and content.
            GradientDrawable myGrad = (GradientDrawable) holder.tvTitle.getBackground().mutate();
            holder.tvDate.setText(DateHelper.wechat_time(holder.pushMessageItem.createTime));
            holder.tvContent.setText(holder.pushMessageItem.pushContent);
            // For type 54 the title comes from the item and the badge color is picked by content
            // types 1 to 7. Any other content type sets no color, so the mutated drawable keeps
            // the color this row last showed.
            if (holder.pushMessageItem.pushType == 54) {
                switch (holder.pushMessageItem.pushContentType) {
                    case 1:
                        myGrad.setColor(mContext.getResources().getColor(R.color.asset_3));
                        break;
                    case 2:
                        myGrad.setColor(mContext.getResources().getColor(R.color.green));
                        break;
                    case 3:
                        myGrad.setColor(mContext.getResources().getColor(R.color.red));
                        break;
                    case 4:
                        myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                        break;
                    case 5:
                        myGrad.setColor(mContext.getResources().getColor(R.color.green));
                        break;
                    case 6:
                        myGrad.setColor(mContext.getResources().getColor(R.color.red));
                        break;
                    case 7:
                        myGrad.setColor(mContext.getResources().getColor(R.color.app_color));
                        break;
                }
                holder.tvTitle.setText(holder.pushMessageItem.title);
            } else if (holder.pushMessageItem.pushType == 25) {
                myGrad.setColor(mContext.getResources().getColor(R.color.app_color));
                holder.tvTitle.setText("资源云平台上传资源通知");
            } else if (holder.pushMessageItem.pushType == 26) {
                myGrad.setColor(mContext.getResources().getColor(R.color.app_color));
                holder.tvTitle.setText("作业助手");
            } else if (holder.pushMessageItem.pushType == 27) {
                myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                holder.tvTitle.setText("心跳预警");
            } else if (holder.pushMessageItem.pushType == 12) {
                myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                holder.tvTitle.setText("作息设置");
            } else if (holder.pushMessageItem.pushType == 19) {
                myGrad.setColor(mContext.getResources().getColor(R.color.app_color));
                holder.tvTitle.setText(holder.pushMessageItem.title);
            } else if (holder.pushMessageItem.pushType == 28) {
                // Type 28 always uses the same color; only content type 1 gets a different title
                // from all other content types.
                if (holder.pushMessageItem.pushContentType == 1) {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                    holder.tvTitle.setText("校园巡更");
                } else {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                    holder.tvTitle.setText("巡更管理");
                }
            } else if (holder.pushMessageItem.pushType == 80) {
                // Type 80 has three titles: content type 1, content type 2, and every other value.
                if (holder.pushMessageItem.pushContentType == 1) {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                    holder.tvTitle.setText("申请");
                } else if (holder.pushMessageItem.pushContentType == 2) {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                    holder.tvTitle.setText("审核结束通知");
                } else {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                    holder.tvTitle.setText("驳回通知");
                }
            } else if (holder.pushMessageItem.pushType == 81) {
                if (holder.pushMessageItem.pushContentType == 1) {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                    holder.tvTitle.setText("申请");
                } else {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_pay_orange));
                    holder.tvTitle.setText("审核结束通知");
                }
            } else if (holder.pushMessageItem.pushType == 83 || holder.pushMessageItem.pushType == 84
                    || holder.pushMessageItem.pushType == 85 || holder.pushMessageItem.pushType == 86
                    || holder.pushMessageItem.pushType == 87 || holder.pushMessageItem.pushType == 88) {
                // Only content types 0 and 1 are handled for types 83 to 88. Any other value
                // leaves both the title text and the color as this recycled row last had them.
                if (holder.pushMessageItem.pushContentType == 0) {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_push_blue_light));
                    holder.tvTitle.setText("申请通知");
                } else if (holder.pushMessageItem.pushContentType == 1) {
                    myGrad.setColor(mContext.getResources().getColor(R.color.bg_push_green));
                    holder.tvTitle.setText("审核通知");
                }
            } else if (holder.pushMessageItem.pushType < HomeAdapter.PUSH_CONTENT_COLOR.length
                    && holder.pushMessageItem.pushContentType >= 1
                    && holder.pushMessageItem.pushContentType - 1 < HomeAdapter.PUSH_CONTENT_COLOR[holder.pushMessageItem.pushType].length) {
                // Table lookup, reached only when the three guards above pass: the outer index is
                // pushType and the inner one is pushContentType minus one. For example, pushType 5
                // with pushContentType 2 reads PUSH_CONTENT_COLOR[5][1] and
                // PUSH_CONTENT_TITLE[5][1]. A content type of 0 fails the guard and falls to the
                // generic branch.
                myGrad.setColor(mContext.getResources().getColor(HomeAdapter.PUSH_CONTENT_COLOR[holder.pushMessageItem.pushType][holder.pushMessageItem.pushContentType - 1]));
                holder.tvTitle.setText(HomeAdapter.PUSH_CONTENT_TITLE[holder.pushMessageItem.pushType][holder.pushMessageItem.pushContentType - 1]);
            } else {
                // Used when no branch matched and the table has no entry, for example
                // pushContentType 0 or a pushType at or beyond the table length: default color and
                // a fixed generic title.
                myGrad.setColor(mContext.getResources().getColor(R.color.app_color));
                holder.tvTitle.setText("系统通知");
            }
            // Only type 8 can show a thumbnail, and only when getSnapshotUrl returns non-null; the
            // URL is held final so the click listener can capture it.
            if (holder.pushMessageItem.pushType == 8) {
                final String snapshotStr = holder.pushMessageItem.getSnapshotUrl();
                if (snapshotStr != null) {
                    holder.inout_image.setVisibility(View.VISIBLE);
                    // Loads the snapshot with disk and memory caching both turned off, so every
                    // bind fetches the image again and shows the launcher icon until it arrives.
                    Glide.with(mContext)
                            .load(snapshotStr)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop().skipMemoryCache(true) // 不使用内存缓存
                            .placeholder(R.drawable.ic_launcher)
                            .into(holder.inout_image);
                    holder.inout_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The thumbnail's on-screen bounds travel with the single-entry list
                            // so the preview can open from where the image sits. The cast below
                            // requires the adapter to have been built with an Activity context.
                            Rect bounds = new Rect();
                            view.getGlobalVisibleRect(bounds);
                            KgInoutInfo inout = new KgInoutInfo();
                            inout.mBounds = bounds;
                            inout.snapshot = snapshotStr;
                            List<KgInoutInfo> list = new ArrayList<>();
                            list.add(inout);
                            GPreviewBuilder.from((Activity) mContext)
                                    .setData(list)
                                    .setCurrentIndex(0)
                                    .setType(GPreviewBuilder.IndicatorType.Dot)
                                    .setSingleFling(true)
                                    .setDrag(true)
                                    .start();
                        }
                    });
                }
            }
            // Types in this list show the action hint; type 19 shows it only when the item has a
            // pushUrl. INVISIBLE rather than GONE keeps the hint's space in the row.
            if ( holder.pushMessageItem.pushType == 10 ||  holder.pushMessageItem.pushType == 11 ||
                    holder.pushMessageItem.pushType ==16 ||  holder.pushMessageItem.pushType ==3 ||
                    holder.pushMessageItem.pushType ==25 || holder.pushMessageItem.pushType ==26 ||
                    holder.pushMessageItem.pushType ==27 ||  holder.pushMessageItem.pushType ==22 ||
                    holder.pushMessageItem.pushType ==28 || holder.pushMessageItem.pushType == 80 ||
                    holder.pushMessageItem.pushType == 81 || holder.pushMessageItem.pushType == 82
                    || holder.pushMessageItem.pushType == 83 || holder.pushMessageItem.pushType == 84 ||
                    holder.pushMessageItem.pushType == 85 || holder.pushMessageItem.pushType == 86 ||
                    holder.pushMessageItem.pushType == 87 || holder.pushMessageItem.pushType == 88 ||
                    holder.pushMessageItem.pushType == 54 || holder.pushMessageItem.pushType == 6 ||
                    (holder.pushMessageItem.pushType == 19 && holder.pushMessageItem.pushUrl != null)) {
                holder.tvClick.setVisibility(View.VISIBLE);
            } else {
                holder.tvClick.setVisibility(View.INVISIBLE);
                // Type 2 always shows the hint, but the text is set only for pushContentType 1.
                // Other content types show the layout's default text.
                if (holder.pushMessageItem.pushType == 2) {
                    holder.tvClick.setVisibility(View.VISIBLE);
                    if (holder.pushMessageItem.pushContentType == 1) {
                        holder.tvClick.setText("请及时处理");
                    }
                }
            }
        } catch (Exception e) {
        }
        // The view is returned even when binding stopped early in the catch above.
        return convertView;
    }

    /**
     * Per-row cache of child views, the hint's inflated text and the item last bound, kept as the
     * row view's tag.
     */
    public class PushMessageItemViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;
        TextView tvClick;
        CharSequence tvClickDefault;
        TextView pushId;//显示当前的pushid
        ImageView inout_image;//显示图片
        public PushItem pushMessageItem;
    }
}
