/*
 * Lets the user edit which news channels are selected, in a full-screen dialog with two grids:
 * selected channels, which can be dragged to reorder or deleted in edit mode, and unselected ones,
 * added by a tap. Each add, delete or finished drag first changes selectedDatas and
 * unselectedDatas in place, then sends the whole selected list with its order through
 * saveCategoryUser. A successful save redraws both grids and passes selectedDatas to the
 * changeNewsTypeListener; a failed add or delete is undone on the lists. The lists come from the
 * arguments written by newInstance, and init runs only after ButterKnife binds the views in
 * onViewCreated.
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
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.adapter.news.MyItemTouchCallback;
import com.ixdador.friend.adapter.news.MyNewsTypeAdapter;
import com.ixdador.friend.adapter.news.NewsTypeAdapter;
import com.ixdador.friend.adapter.news.OnRecyclerItemClickListener;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.news.NewsType;
import com.ixdador.friend.pojo.news.NewscategoryUser;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import dev.gson.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CommonChannelDialogFragment extends DialogFragment implements MyItemTouchCallback.OnDragListener {
    @BindView(R.id.rv_main)
    RecyclerView rv_main;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvEdit)
    TextView tvEdit;

    private NewsTypeAdapter mAdapter;
    private MyNewsTypeAdapter myNewsTypeAdapter;

    /**
     * Ordered selected channels; each item's position becomes its sort value in every save.
     */
    private List<NewsType> selectedDatas;
    private List<NewsType> unselectedDatas;
    /**
     * Position of the channel removed by the last delete, kept so a failed save can put it back
     * where it was.
     */
    private int mDeletedIndex;


    private ItemTouchHelper mHelper;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, hence its place in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so the slide animation
        // is set only on a real dialog window.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogSlideAnim);
        }

        return inflater.inflate(R.layout.f_channel_dialog, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        init();
    }

    @OnClick(R.id.tvColse)
    public void onClick(View v){
        dismiss();
    }

    @OnClick(R.id.tvEdit)
    void onDeleteShow() {
        // The label names the action of the next tap: turning delete mode off shows 编辑, turning it
        // on shows 完成; the grid is then redrawn to show or hide the delete marks.
        if (myNewsTypeAdapter.isShowDelete()) {
            tvEdit.setText("编辑");
        } else {
            tvEdit.setText("完成");
        }
        myNewsTypeAdapter.setShowDelete(!myNewsTypeAdapter.isShowDelete());
        myNewsTypeAdapter.notifyDataSetChanged();
    }

    public static CommonChannelDialogFragment newInstance(List<NewsType> selectedDatas,List<NewsType> unselectedDatas) {
        CommonChannelDialogFragment dialogFragment = new CommonChannelDialogFragment();
        Bundle bundle = new Bundle();
        // Both lists go into the bundle as Serializable, so the casts throw if a caller passes a
        // list type that is not.
        bundle.putSerializable("data_common_selected",(Serializable) selectedDatas);
        bundle.putSerializable("data_common_unselected",(Serializable) unselectedDatas);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
    private void init() {
        tvEdit.setText("编辑");
        Bundle bundle = getArguments();
        selectedDatas = (List<NewsType>) bundle.getSerializable("data_common_selected");
        unselectedDatas = (List<NewsType>) bundle.getSerializable("data_common_unselected");
        myNewsTypeAdapter = new MyNewsTypeAdapter(selectedDatas);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        mRecyclerView.setAdapter(myNewsTypeAdapter);
        // The touch callback gets this fragment as its drag listener, whose onFinishDrag saves the
        // new order.
        mHelper = new ItemTouchHelper(new MyItemTouchCallback(myNewsTypeAdapter).setOnDragListener(this));
        mHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A drag starts only from a long press caught by this listener.
                mHelper.startDrag(vh);
            }
        });
        myNewsTypeAdapter.setLisener(new MyNewsTypeAdapter.onClickListener() {
            @Override
            public void onItemDeleteClick(NewsType newsType) {
                // indexOf must run before remove, or the old position is lost. Example: selected
                // [A, B, C], delete B: mDeletedIndex is 1, selected becomes [A, C] with sorts 0
                // and 1, and B goes to the end of unselectedDatas.
                mDeletedIndex = selectedDatas.indexOf(newsType);
                selectedDatas.remove(newsType);
                unselectedDatas.add(newsType);

                List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
                for (int i = 0; i < selectedDatas.size(); i++) {
                    NewscategoryUser newscategoryUser = new NewscategoryUser();
                    NewsType item=selectedDatas.get(i);
                    newscategoryUser.categoryId = item.id;
                    newscategoryUser.sort = i;
                    newscategoryUser.userId = LocalStorageHelper.getUserId();
                    newscategoryUsers.add(newscategoryUser);
                }
                // Type 1 marks a removal, so a failed save puts the channel back into
                // selectedDatas at its old position.
                saveCategoryUser(1,GsonHelper.toJson(newscategoryUsers),newsType);

            }
        });
        mAdapter = new NewsTypeAdapter(unselectedDatas);
        rv_main.setLayoutManager(new GridLayoutManager(getActivity(),4));
        rv_main.setAdapter(mAdapter);
        mAdapter.setListener(new NewsTypeAdapter.onClickListener() {
            @Override
            public void onItemClick(NewsType newsType) {
                // A tapped channel goes to the end of the selected list, so it gets the highest
                // sort value.
                selectedDatas.add(newsType);
                unselectedDatas.remove(newsType);
                List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
                for (int i = 0; i < selectedDatas.size(); i++) {
                    NewscategoryUser newscategoryUser = new NewscategoryUser();
                    NewsType item=selectedDatas.get(i);
                    newscategoryUser.categoryId = item.id;
                    newscategoryUser.sort = i;
                    newscategoryUser.userId = LocalStorageHelper.getUserId();
                    newscategoryUsers.add(newscategoryUser);
                }
                saveCategoryUser(0,GsonHelper.toJson(newscategoryUsers),newsType);
            }
        });
    }

    private void saveCategoryUser(final int type, String json, final NewsType newsType){
        // Sends the current user's school id with the JSON list of categoryId, sort and userId
        // entries. The call is asynchronous: the lists already hold the change while it is
        // pending, but the grids are redrawn only when it ends.
        RetrofitFactory.getRichPublicNewApi().saveCategoryUser(WCApplication.getUserDetailInstance().school.schoolId,json).enqueue(new RetrofitCallBack<RichHttpResponse<String>>(getActivity(),"正在加载...",true) {
            @Override
            protected void onSuccess(RichHttpResponse<String> stringRichHttpResponse) {
                super.onSuccess(stringRichHttpResponse);
                myNewsTypeAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // The listener receives selectedDatas itself, not a copy.
                if(changeListener!=null)
                changeListener.changeNewsType(selectedDatas);
            }

            @Override
            public void onFailure(Call<RichHttpResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                // Type 0 undoes an add by moving the channel back to the end of unselectedDatas;
                // type 1 undoes a delete by reinserting it at mDeletedIndex. Type 2, sent after a
                // drag, has no case, so the dragged order stays on screen.
                switch (type){
                    case 0:
                        selectedDatas.remove(newsType);
                        unselectedDatas.add(newsType);
                        myNewsTypeAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        selectedDatas.add(mDeletedIndex, newsType);
                        unselectedDatas.remove(newsType);
                        myNewsTypeAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds the sort list from the order the drag left in selectedDatas; no single channel
     * changed, so newsType is null.
     */
    @Override
    public void onFinishDrag() {
        List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
        for (int i = 0; i < selectedDatas.size(); i++) {
            NewscategoryUser newscategoryUser = new NewscategoryUser();
            NewsType newsType=selectedDatas.get(i);
            newscategoryUser.categoryId = newsType.id;
            newscategoryUser.sort = i;
            newscategoryUser.userId = LocalStorageHelper.getUserId();
            newscategoryUsers.add(newscategoryUser);
        }
        saveCategoryUser(2,GsonHelper.toJson(newscategoryUsers),null);
    }

    public void setListener(changeNewsTypeListener listener) {
        this.changeListener = listener;
    }
    /**
     * Set by the caller after show(); while it is null, a successful save only redraws the grids.
     */
    private changeNewsTypeListener changeListener;
    public interface changeNewsTypeListener {
        void changeNewsType(List<NewsType> newsTypes);
    }
}
