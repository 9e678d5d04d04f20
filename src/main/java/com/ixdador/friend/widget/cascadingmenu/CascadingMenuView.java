/*
 * Three linked ListViews let the user drill down an Area tree, where each Area's getAreaList
 * supplies the next column. The top-level list is loaded from DBHelperArea as the view is built.
 * init then shows the first branch at every depth: the first top Area, its first child and that
 * child's children. A click in column one refills columns two and three, and a click in column two
 * refills column three. Only a click in column three reaches the outside listener.
 */
package com.ixdador.friend.widget.cascadingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixdador.friend.R;
import com.ixdador.friend.db.DBHelperArea;
import com.ixdador.friend.pojo.Area;

import dev.util.StringHelper;

import java.util.List;

public class CascadingMenuView extends LinearLayout {

    private static final String TAG = CascadingMenuView.class.getSimpleName();

    private CascadingMenuViewOnSelectListener mOnSelectListener;

    private CascadingMenuItemAdapter firstMenuListViewAdapter;
    private CascadingMenuItemAdapter secondMenuListViewAdapter;
    private CascadingMenuItemAdapter thirdMenuListViewAdapter;

    private List<Area> areaList;

    public CascadingMenuView(Context context) {
        super(context);
        // Must run before init, which builds all three adapters from this list.
        areaList= DBHelperArea.getAreaList(context,null);
        init(context);
    }

    public CascadingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        areaList= DBHelperArea.getAreaList(context,null);
        init(context);
    }

    private ListView firstMenuListView;
    private ListView secondMenuListView;
    private ListView thirdMenuListView;

    /**
     * The inflated layout must contain listView, listView2 and listView3. The tree needs at least
     * one Area at each of the three depths, or the get(0) calls below throw.
     */
    private void init(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.v_cascadingmenu_region, this, true);
        firstMenuListView = (ListView) findViewById(R.id.listView);
        secondMenuListView = (ListView) findViewById(R.id.listView2);
        thirdMenuListView = (ListView) findViewById(R.id.listView3);

        firstMenuListViewAdapter = new CascadingMenuItemAdapter(context, areaList, R.drawable.choose_item_selected,R.drawable.choose_eara_item_selector);
        firstMenuListViewAdapter.setTextSize(15);
        firstMenuListView.setAdapter(firstMenuListViewAdapter);
        // This callback uses the second and third adapters, which are only assigned further down;
        // that works because clicks can arrive only after init returns.
        firstMenuListViewAdapter.setOnAreaItemClickListener(new CascadingMenuItemAdapter.OnAreaItemClickListener() {

            @Override
            public void onAreaItemClick(Area model) {
                // setDataSource selects the first child, so column three is filled from that same
                // first child; the clicked Area needs a child, and that child needs a child of its
                // own.
                secondMenuListViewAdapter.setDataSource(model.getAreaList());
                // Scrolls back to the top so the preselected first row is in view.
                secondMenuListView.setSelection(0);
                thirdMenuListViewAdapter.setDataSource(model.getAreaList().get(0).getAreaList());
                thirdMenuListView.setSelection(0);
                return;
            }
        });

        // Starts at the children of the first top-level Area, which the first adapter selects by
        // default.
        secondMenuListViewAdapter = new CascadingMenuItemAdapter(context, areaList.get(0).getAreaList(), R.drawable.choose_item_selected,R.drawable.choose_eara_item_selector);
        secondMenuListViewAdapter.setTextSize(15);
        secondMenuListView.setAdapter(secondMenuListViewAdapter);
        secondMenuListViewAdapter.setOnAreaItemClickListener(new CascadingMenuItemAdapter.OnAreaItemClickListener() {

            @Override
            public void onAreaItemClick(Area model) {
                thirdMenuListViewAdapter.setDataSource(model.getAreaList());
                // Column three's selection moves to its first Area without calling the outside
                // listener.
                thirdMenuListView.setSelection(0);
            }
        });

        // Holds the grandchildren of the default path, drawn with its own background drawables and
        // smaller 13sp text.
        thirdMenuListViewAdapter = new CascadingMenuItemAdapter(context, areaList.get(0).getAreaList().get(0).getAreaList(), R.drawable.choose_item_right,R.drawable.choose_plate_item_selector);
        thirdMenuListViewAdapter.setTextSize(13);
        thirdMenuListView.setAdapter(thirdMenuListViewAdapter);
        thirdMenuListViewAdapter.setOnAreaItemClickListener(new CascadingMenuItemAdapter.OnAreaItemClickListener() {

            @Override
            public void onAreaItemClick(Area model) {
                // Selections made by refilling the column never get here; only a user click in
                // column three does.
                if (mOnSelectListener != null){
                    mOnSelectListener.getValue(model);
                }
            }
        });
    }

    public void setCascadingMenuViewOnSelectListener(CascadingMenuViewOnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Example: if column three's selected Area has an empty or null areaId, the Area selected in
     * column two is returned instead.
     */
    public Area getSelectArea(){
        Area result = thirdMenuListViewAdapter.getSelectedArea();
        if (result == null || StringHelper.isNullOrEmpty(result.areaId)){
            result = secondMenuListViewAdapter.getSelectedArea();
        }
        return result;
    }

}
