/*
 * Backs one column of the cascading area menu: a list adapter that draws each Area as a TextView
 * row and keeps one selected Area, compared by reference. All rows share one click listener. It
 * reads the row's Area from its tag, moves the selection, redraws the list and reports the change
 * through OnAreaItemClickListener. The selection starts on the first element whenever a list is
 * supplied, in the constructor or in setDataSource, so each list given to it must hold at least
 * one Area.
 */
package com.ixdador.friend.widget.cascadingmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Area;

import java.util.List;

public class CascadingMenuItemAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Size in sp, read only when a row is first inflated, so it must be set before the ListView
     * builds its rows or recycled rows keep the size they were made with.
     */
    private float textSize;

    public void setOnAreaItemClickListener(OnAreaItemClickListener l) {
        mOnAreaItemClickListener = l;
    }

    private OnAreaItemClickListener mOnAreaItemClickListener;
    private List<Area> mListData;

    public Area getSelectedArea() {
        return selectedArea;
    }

    /**
     * Compared with == and != in getView and the click handler, so an equal but distinct Area
     * object never counts as selected.
     */
    private Area selectedArea;

    /**
     * Loaded once in the constructor and shared by whichever row is selected; normalDrawbleId is
     * instead resolved to a new Drawable on each bind.
     */
    private Drawable selectedDrawble;
    private int normalDrawbleId;


    public void setTextSize(float tSize) {
        textSize = tSize;
    }

    public interface OnAreaItemClickListener {
        void onAreaItemClick(Area model);
    }

    public CascadingMenuItemAdapter(Context context, List<Area> listData,int sId,int nId) {
        mContext = context;
        mListData = listData;
        // get(0) throws on an empty list; the first Area is selected from the start, without a
        // click and without calling the listener.
        selectedArea = mListData.get(0);
        selectedDrawble=mContext.getResources().getDrawable(sId);
        normalDrawbleId=nId;
        init();
    }


    private View.OnClickListener onClickListener;

    private void init() {
        // One listener serves every row; getView stores each row's Area as its tag, which is how a
        // click finds its item.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Area area = (Area) v.getTag();
                // Clicking the row that is already selected does nothing, so the callback fires
                // only on a real change.
                if (area != selectedArea) {
                    selectedArea = area;

                    // Redraws the rows so the old selection loses its background and the new one
                    // gains it.
                    notifyDataSetChanged();

                    if (mOnAreaItemClickListener != null) {
                        mOnAreaItemClickListener.onAreaItemClick(area);
                    }

                }
            }
        };
    }

    public void setDataSource(List<Area> list) {
        // Resets the selection to the new list's first Area without calling the listener; an empty
        // list throws here before the data is swapped.
        selectedArea = list.get(0);
        mListData = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Area item = getItem(position);
        TextView view;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.i_cascading_menu, parent,
                    false);
            // Only freshly inflated rows get the size; a recycled convertView keeps the size it
            // was created with.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        else {
            view = (TextView) convertView;
        }
        // The tag is refreshed on every bind because a recycled view may now show a different
        // Area.
        view.setTag(item);
        view.setText(item.areaName);
        // A row whose areaId is null never shows the selected background, even when it is the
        // selected Area.
        if (item.areaId != null && selectedArea == item) {
            view.setBackgroundDrawable(selectedDrawble);
        }
        else {
            view.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(normalDrawbleId));
        }
        // Padding is in pixels and set after the background, since setting a background can
        // replace the padding with the drawable's own.
        view.setPadding(20,0,0,0);
        view.setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Area getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

}
