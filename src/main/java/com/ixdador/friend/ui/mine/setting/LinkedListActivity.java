/*
 * Shows the users linked to the current account in a list and lets the user remove a link. On
 * create the screen starts the linked-user request, then builds the adapter over mDataList and
 * attaches it to the RecyclerView. Because the request is enqueued, its callback runs after
 * doOnCreate has already set mAdapter. Tapping a row asks for confirmation, calls the
 * remove-relation endpoint with that row's user id, and on success reloads the whole list through
 * getLinkedList. mDataList is the one list given to the adapter, and it is cleared and refilled in
 * place rather than replaced.
 */
package com.ixdador.friend.ui.mine.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.LinkedListAdapter;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.Userbase;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dev.gson.GsonHelper;
import dev.widget.DevConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @title 关联用户
 */
public class LinkedListActivity extends SuperFragmentActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private LinkedListAdapter mAdapter;
    /**
     * Backing list passed to the adapter in initAdapter; getLinkedList only clears it and adds to
     * it, so the adapter keeps working on the same object.
     */
    private List<Userbase> mDataList = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_linked_list);
        ButterKnife.bind(this);
        initTitleBar("关联用户");
        getLinkedList();
        initAdapter();
        initRecyclerView();
    }

    /**
     * 获取关联用户
     */
    private void getLinkedList() {
        // Old rows are cleared before the request so a reload after unlinking never shows stale
        // users; on the first call from doOnCreate mAdapter is still null, hence the check.
        mDataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        RetrofitFactory.getRichBookApi().getLinkedUserList().enqueue(new RetrofitCallBack<RichHttpResponse<List<Userbase>>>(mContext, "正在获取关联用户...") {
            @Override
            public void onResponse(Call<RichHttpResponse<List<Userbase>>> call, Response<RichHttpResponse<List<Userbase>>> response) {
                super.onResponse(call, response);
                // A missing response or body, or code 8000, ends the call with only a refresh,
                // which leaves the list empty as cleared above.
                if (response == null || response.body() == null || response.body().ResponseCode == 8000) {
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // A body counts as success when its code is 0 or it carries no ResponseResult
                // text; for example code 5 with an empty result still loads the users, while code
                // 5 with a message shows that message instead.
                if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000 || TextUtils.isEmpty(response.body().ResponseResult)) {
                    // Users are appended only when CommonTools.isListAble accepts the object;
                    // otherwise the list stays empty and the refresh shows the empty view.
                    if (CommonTools.isListAble(response.body().ResponseObject)) {
                        mDataList.addAll(response.body().ResponseObject);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showShortToast(response.body().ResponseResult);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // The empty view is inflated against the RecyclerView's parent without attaching it, so it
        // gets layout params while the adapter decides where it goes.
        View emptyView = getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvContent.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "当前没有关联用户");
        mAdapter = new LinkedListAdapter(mDataList);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Rows are separated by a divider in the app background colour, sized by the dev_dip_4
        // dimension.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.app_color_bg)).sizeResId(R.dimen.dev_dip_4).build();
        rvContent.addItemDecoration(dividerItemDecoration);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.setHasFixedSize(true);
        rvContent.setAdapter(mAdapter);
        // Item clicks arrive through a touch listener on the RecyclerView; the position indexes
        // mDataList directly, matching the adapter's rows.
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                unBindRelation(mDataList.get(position).getUserId());
            }
        });
    }

    /**
     * 解除关联
     *
     * @param userId 用户id
     */
    private void unBindRelation(final int userId) {
        // Nothing is sent unless the user confirms; choosing cancel just closes the dialog.
        DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否解除关联该智慧校园用户？");
        dcd.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
            @Override
            public void onConfirmItemClick(boolean confirm) {
                if (confirm) {
                    HttpHelper.delRelation(mContext, userId, new AjaxCallBackString(mContext, "正在解除...") {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            try {
                                // Only the code and message are read, so the raw RichHttpResponse
                                // type is enough; a null parse or any exception ends silently with
                                // no toast and no reload.
                                RichHttpResponse response = GsonHelper.fromJson(data, RichHttpResponse.class);
                                if (response != null) {
                                    if (response.ResponseCode == 0) {
                                        showShortToast("解除关联成功!");
                                        // Reloading clears and refetches the list so the unlinked
                                        // user disappears from it.
                                        getLinkedList();
                                    } else {
                                        showShortToast(response.ResponseResult);
                                    }
                                }
                            } catch (JSONException e) {
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });
        dcd.show();
    }
}
