/*
 * Lists HomeMenu groups as a single-selection list: one row is highlighted, and tapping a row
 * reports its HomeMenu and moves the highlight there. Selection is tracked only by adapter
 * position in currentPosition, starting with the first row.
 */
package com.ixdador.friend.ui.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.HomeMenu;

import java.util.List;

public class MenuSettingLeftAdapter extends BaseQuickAdapter<HomeMenu,BaseViewHolder>{

    private onClickListener listener;

    /**
     * Adapter position of the highlighted row; 0 selects the first row until a tap changes it.
     */
    private int currentPosition = 0;

    public MenuSettingLeftAdapter(List<HomeMenu> data) {
        super(R.layout.i_menusetting_left, data);
    }

    public void setOnclickListener( onClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeMenu item) {
        //设置属性
        TextView _tView = (TextView) helper.getView(R.id.tv_name);
        _tView.setText(item.name);
        // Every bind first resets the default color and hides the marker, because a recycled view
        // may still show the highlight of another row.
        _tView.setTextColor(mContext.getResources().getColor(R.color.primary_text));
        helper.getView(R.id.img).setVisibility(View.INVISIBLE);
        //是否被选中
        if(currentPosition == helper.getAdapterPosition()){
            _tView.setTextColor(mContext.getResources().getColor(R.color.accent));
            helper.getView(R.id.img).setVisibility(View.VISIBLE);
        }

        //点击事件
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the highlight moves, and it must be set before
                // any tap because it is called without a null check.
                listener.onItemClick(item);
                currentPosition=helper.getAdapterPosition();
                // Redraws every row so that the old highlight is cleared and the new one is drawn.
                notifyDataSetChanged();
            }
        });
    }

    public interface onClickListener{
        public void onItemClick(HomeMenu item);
    }


}
