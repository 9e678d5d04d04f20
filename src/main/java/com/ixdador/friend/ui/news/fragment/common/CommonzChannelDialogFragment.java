/*
 * Dialog for editing two grids of FindType items: the selected ones, which can be reordered by
 * long-press dragging and removed in delete mode, and the unselected ones, which are added by a
 * tap. newInstance stores both lists as Serializable arguments. onViewCreated binds the views, and
 * init reads the lists back and gives each one to its own adapter. A click moves an item between
 * the two lists and refreshes both adapters. Each move and each finished drag rebuilds a list of
 * NewscategoryUser records that numbers the selected items in order.
 */
package com.ixdador.friend.ui.news.fragment.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.MyItemTouchCallback;
import com.ixdador.friend.adapter.news.MyNewszTypeAdapter;
import com.ixdador.friend.adapter.news.NewszTypeAdapter;
import com.ixdador.friend.adapter.news.OnRecyclerItemClickListener;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.find.FindType;
import com.ixdador.friend.pojo.news.NewscategoryUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonzChannelDialogFragment extends DialogFragment implements MyItemTouchCallback.OnDragListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    private MyNewszTypeAdapter myNewsTypeAdapter;
    private NewszTypeAdapter mAdapter;
    private ItemTouchHelper mHelper;


    private List<FindType> selectedDatas;
    private List<FindType> unselectedDatas;
    private CommonzChannelDialogFragment.changeNewsTypeListener changeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, paired with the platform's black theme without a
        // title bar.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown embedded instead of as a dialog, hence
        // the check before setting the slide animation.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        return inflater.inflate(R.layout.f_channel_dialog, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, which reads tvEdit and both RecyclerViews.
        ButterKnife.bind(this, view);
        init();
    }

    @OnClick(R.id.btn_close)
    public void onClick(View v){
        dismiss();
    }
    @OnClick(R.id.tvEdit)
    void onDeleteShow() {
        // The label is chosen from the current mode before it is flipped: "完成" is shown while
        // delete mode is being turned on and "编辑" while it is being turned off.
        if (myNewsTypeAdapter.isShowDelete()) {
            tvEdit.setText("编辑");
        } else {
            tvEdit.setText("完成");
        }

        myNewsTypeAdapter.setShowDelete(!myNewsTypeAdapter.isShowDelete());
        // A full notify rebinds every cell under the new mode.
        myNewsTypeAdapter.notifyDataSetChanged();
    }
    public static CommonzChannelDialogFragment newInstance(List<FindType> selectedDatas, List<FindType> unselectedDatas) {
        CommonzChannelDialogFragment dialogFragment = new CommonzChannelDialogFragment();
        Bundle bundle = new Bundle();
        // The casts require Serializable List implementations such as ArrayList; any other list
        // throws ClassCastException here.
        bundle.putSerializable("data_common_selected", (Serializable) selectedDatas);
        bundle.putSerializable("data_common_unselected", (Serializable) unselectedDatas);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void init() {
        tvEdit.setText("编辑");
        Bundle bundle = getArguments();
        // The adapters below keep these list references, so the remove and add calls in the click
        // listeners change what both grids show once they are notified.
        selectedDatas = (List<FindType>) bundle.getSerializable("data_common_selected");
        unselectedDatas = (List<FindType>) bundle.getSerializable("data_common_unselected");

        myNewsTypeAdapter = new MyNewszTypeAdapter(selectedDatas);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(myNewsTypeAdapter);
        // The configured callback is passed straight to ItemTouchHelper, with this fragment
        // registered to receive onFinishDrag when a drag ends.
        mHelper = new ItemTouchHelper(new MyItemTouchCallback(myNewsTypeAdapter).setOnDragListener(this));
        mHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A long press on a selected cell starts a drag by hand; the unselected grid gets
                // no touch helper.
                mHelper.startDrag(vh);
            }
        });
        myNewsTypeAdapter.setLisener(new MyNewszTypeAdapter.onClickListener() {
            @Override
            public void onItemDeleteClick(FindType newsType) {
                // remove(Object) compares with FindType.equals and drops only the first match; the
                // item is appended to the end of the unselected list.
                selectedDatas.remove(newsType);
                unselectedDatas.add(newsType);
                myNewsTypeAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();

                List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
                // sort is the zero-based position: selected [a, b, c] gives sort 0, 1, 2, each
                // record carrying the current user's id.
                for (int i = 0; i < selectedDatas.size(); i++) {
                    NewscategoryUser user = new NewscategoryUser();
                    FindType item = selectedDatas.get(i);
                    user.categoryId = item.id;
                    user.sort =  i ;
                    user.userId = WCApplication.getUserDetailInstance().userId;
                    newscategoryUsers.add(user);
                }

            }
        });

        mAdapter = new NewszTypeAdapter(unselectedDatas);
        rv_main.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_main.setAdapter(mAdapter);

        mAdapter.setListener(new NewszTypeAdapter.onClickListener() {
            @Override
            public void onItemClick(FindType newsType) {
                // A tapped item goes to the end of the selected list, so it gets the highest sort
                // index.
                selectedDatas.add(newsType);
                unselectedDatas.remove(newsType);
                myNewsTypeAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();

                List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
                for (int i = 0; i < selectedDatas.size(); i++) {
                    NewscategoryUser user = new NewscategoryUser();
                    FindType item = selectedDatas.get(i);
                    user.categoryId = item.id;
                    user.sort =  i ;
                    user.userId = WCApplication.getUserDetailInstance().userId;
                    newscategoryUsers.add(user);
                }

            }
        });
    }




    @Override
    public void onFinishDrag() {
        // Indexes come from the order of the list when the drag finishes, in the same way as in
        // the click handlers.
        List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
        for (int i = 0; i < selectedDatas.size(); i++) {
            NewscategoryUser user = new NewscategoryUser();
            FindType item = selectedDatas.get(i);
            user.categoryId = item.id;
            user.sort =  i ;
            user.userId = WCApplication.getUserDetailInstance().userId;
            newscategoryUsers.add(user);
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(CommonzChannelDialogFragment.changeNewsTypeListener listener) {
        this.changeListener = listener;
    }

    public interface changeNewsTypeListener {
        void changeNewsType(List<FindType> newsTypes);
    }
}
