/*
 * Lists patrol places by name and code. A tap opens PatrolPlaceDetailActivity with the place
 * attached under the extra key "PatrolPlace". A long press goes to the listener when one is set.
 * setData swaps in a new list and redraws every row.
 */
package com.ixdador.friend.adapter.patrol;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.pojo.patrol.PatrolPlace;
import com.ixdador.friend.ui.patrol.PatrolPlaceDetailActivity;

import java.util.List;

public class PatrolPlaceFragmentAdapter extends BaseQuickAdapter<PatrolPlace, BaseViewHolder> {
    private onLongClickListener listener;

    public PatrolPlaceFragmentAdapter(List<PatrolPlace> data) {
        super(R.layout.i_patrol_place_fragment, data);
    }

    public void setData(List<PatrolPlace> data) {
        // The list is kept by reference, so later edits the caller makes to it show only after
        // another notify call.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setListener(onLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PatrolPlace item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_code, item.code);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PatrolPlaceDetailActivity.class);
                // PatrolPlace must be Serializable or Parcelable for this putExtra overload to
                // accept it.
                intent.putExtra("PatrolPlace",item);
                mContext.startActivity(intent);
            }
        });
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener!=null){
                    listener.onLongClick(item);
                    // Consuming the long press here keeps the click from firing on release, so the
                    // detail screen does not also open.
                    return true;
                }
                // Without a listener the long press stays unconsumed, so lifting the finger still
                // runs the click and opens the detail screen.
                return false;
            }
        });
    }


    public interface onLongClickListener{
        void onLongClick(PatrolPlace item);
    }

}
