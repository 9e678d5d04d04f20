/*
 * Same channel-editing dialog as the common variant, but for NewsType items, and every change is
 * saved to the server. Each add, delete or finished drag turns the selected channels into
 * NewscategoryUser records (category id, position, user id), serializes them with GsonHelper and
 * calls saveCategoryUser with the school id. Both grids are redrawn when the reply arrives, and
 * changeListener is told only on success. A failed add or delete is undone in the local lists,
 * with mDeletedIndex putting a deleted channel back where it was.
 */
package com.ixdador.friend.ui.news.fragment.school;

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
import com.ixdador.friend.adapter.news.MyNewsTypeAdapter;
import com.ixdador.friend.adapter.news.NewsTypeAdapter;
import com.ixdador.friend.adapter.news.OnRecyclerItemClickListener;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.news.NewsType;
import com.ixdador.friend.pojo.news.NewscategoryUser;

import dev.gson.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChannelDialogFragment extends DialogFragment implements MyItemTouchCallback.OnDragListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_main)
    RecyclerView rv_main;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    private MyNewsTypeAdapter myNewsTypeAdapter;
    private NewsTypeAdapter mAdapter;
    private ItemTouchHelper mHelper;

    private List<NewsType> mDatas = new ArrayList<NewsType>();
    private List<NewsType> selectedDatas;
    private List<NewsType> unselectedDatas;
    private ChannelDialogFragment.changeNewsTypeListener changeListener;
    /**
     * Position of the last deleted channel, written just before removal and read only by the type
     * 1 failure branch. It is one shared field, so a second deletion before the first reply
     * overwrites it.
     */
    private int mDeletedIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL with a no-title black theme.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog() is null when embedded, so the animation is set only when shown as a dialog.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        return inflater.inflate(R.layout.f_channel_dialog, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the bound views, so it runs after binding.
        ButterKnife.bind(this, view);
        init();
    }

    @OnClick(R.id.btn_close)
    public void onClick(View v){
        dismiss();
    }
    @OnClick(R.id.tvEdit)
    void onDeleteShow() {
        if (myNewsTypeAdapter.isShowDelete()) {
            tvEdit.setText("编辑");
        } else {
            tvEdit.setText("完成");
        }

        myNewsTypeAdapter.setShowDelete(!myNewsTypeAdapter.isShowDelete());
        myNewsTypeAdapter.notifyDataSetChanged();
    }
    public static ChannelDialogFragment newInstance(List<NewsType> selectedDatas, List<NewsType> unselectedDatas) {
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();
        Bundle bundle = new Bundle();
        // These keys differ from the common dialog's "data_common_" keys, and init reads these
        // same ones back.
        bundle.putSerializable("data_selected", (Serializable) selectedDatas);
        bundle.putSerializable("data_unselected", (Serializable) unselectedDatas);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void init() {
        tvEdit.setText("编辑");
        Bundle bundle = getArguments();
        // Unchecked casts; the lists must be Serializable when passed to newInstance.
        selectedDatas = (List<NewsType>) bundle.getSerializable("data_selected");
        unselectedDatas = (List<NewsType>) bundle.getSerializable("data_unselected");

        myNewsTypeAdapter = new MyNewsTypeAdapter(selectedDatas);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(myNewsTypeAdapter);
        mHelper = new ItemTouchHelper(new MyItemTouchCallback(myNewsTypeAdapter).setOnDragListener(this));
        mHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                mHelper.startDrag(vh);
            }
        });
        myNewsTypeAdapter.setLisener(new MyNewsTypeAdapter.onClickListener() {
            @Override
            public void onItemDeleteClick(NewsType newsType) {
                // The local lists change first, so the payload already reflects the deletion.
                // onFailure moves the channel back to its old position.
                mDeletedIndex = selectedDatas.indexOf(newsType);
                // The grids are not notified here; they are redrawn once the save reply arrives.
                selectedDatas.remove(newsType);
                unselectedDatas.add(newsType);

                List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
                // Example: deleting B from [A, B, C] sends A with sort 0 and C with sort 1.
                for (int i = 0; i < selectedDatas.size(); i++) {
                    NewscategoryUser user = new NewscategoryUser();
                    NewsType item = selectedDatas.get(i);
                    user.categoryId = item.id;
                    user.sort =  i ;
                    user.userId = WCApplication.getUserDetailInstance().userId;
                    newscategoryUsers.add(user);
                }
                // type 1: an item was removed from the selected channels
                ChannelDialogFragment.this.saveCategoryUser(1, GsonHelper.toJson(newscategoryUsers),newsType);
            }
        });

        mAdapter = new NewsTypeAdapter(unselectedDatas);
        rv_main.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_main.setAdapter(mAdapter);

        mAdapter.setListener(new NewsTypeAdapter.onClickListener() {
            @Override
            public void onItemClick(NewsType newsType) {
                // Appended at the end, so the new channel's sort equals the old selected size,
                // e.g. 3 when three were selected.
                selectedDatas.add(newsType);
                unselectedDatas.remove(newsType);

                List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
                for (int i = 0; i < selectedDatas.size(); i++) {
                    NewscategoryUser user = new NewscategoryUser();
                    NewsType item = selectedDatas.get(i);
                    user.categoryId = item.id;
                    user.sort =  i ;
                    user.userId = WCApplication.getUserDetailInstance().userId;
                    newscategoryUsers.add(user);
                }
                // type 0: an item was added to the selected channels
                ChannelDialogFragment.this.saveCategoryUser(0, GsonHelper.toJson(newscategoryUsers),newsType);
            }
        });
    }

    /**
     * type chooses the rollback: 0 undoes an add, 1 undoes a delete, and any other value (2 after
     * a drag) undoes nothing. newsType is null for drags.
     */
    private void saveCategoryUser(final int type, String json, final NewsType newsType) {
        // json always holds the whole ordered selection, not just the changed item, and the school
        // id comes from the current user detail.
        RetrofitFactory.getRichNewApi().saveCategoryUser(WCApplication.getUserDetailInstance().school.schoolId, json).enqueue(new RetrofitCallBack<RichHttpResponse<String>>(getActivity(),"正在加载...",true){
            @Override
            protected void onSuccess(RichHttpResponse<String> stringRichHttpResponse) {
                super.onSuccess(stringRichHttpResponse);
                // Grids and listener are updated here, after the save has succeeded.
                myNewsTypeAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                if (changeListener != null) {
                    // Passes the live selectedDatas list, not a copy.
                    changeListener.changeNewsType(selectedDatas);
                }
            }

            @Override
            public void onFailure(Call<RichHttpResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                // roll back the local change when saving fails
                switch (type) {
                    case 0:
                        // Undoing an add returns the channel to the end of the unselected list,
                        // not to its earlier place there.
                        selectedDatas.remove(newsType);
                        unselectedDatas.add(newsType);
                        myNewsTypeAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Undoing a delete re-inserts at the remembered index: B deleted from [A,
                        // B, C] at index 1 goes back to [A, B, C].
                        selectedDatas.add(mDeletedIndex, newsType);
                        unselectedDatas.remove(newsType);
                        myNewsTypeAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        break;
                    // For a drag the new local order is kept.
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void onFinishDrag() {
        List<NewscategoryUser> newscategoryUsers = new ArrayList<>();
        for (int i = 0; i < selectedDatas.size(); i++) {
            NewscategoryUser user = new NewscategoryUser();
            NewsType item = selectedDatas.get(i);
            user.categoryId = item.id;
            user.sort =  i ;
            user.userId = WCApplication.getUserDetailInstance().userId;
            newscategoryUsers.add(user);
        }
        // With type 2 and a null item, a failure rolls nothing back, and a success redraws the
        // grids and notifies the listener.
        saveCategoryUser(2,GsonHelper.toJson(newscategoryUsers),null);
    }

    /**
     * Must be set before a save completes for the update to be received; null turns updates off.
     */
    public void setListener(ChannelDialogFragment.changeNewsTypeListener listener) {
        this.changeListener = listener;
    }

    public interface changeNewsTypeListener {
        void changeNewsType(List<NewsType> newsTypes);
    }
}
