/*
 * Shows the message packages listed as other packages for the current user's school, and forwards
 * a tapped package to the host as a Uri. The flow matches the mine list. doOnCreateView reads the
 * menu for the title, starts the fetch and builds the adapter, and the async response refills
 * msgPackageList, which MsgPackageOtherAdapter shares, and then refreshes it. Unlike the mine
 * list, every row tap forwards, there is no help link, and row binding lives in
 * MsgPackageOtherAdapter.
 */
package com.ixdador.friend.ui.mine.wallet.msg;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.MsgPackageOtherAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitFactory;
import com.ixdador.friend.pojo.MsgPackage;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.pojo.WisdomCampusMenu;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MsgPackageListOtherFrg extends SuperFragment {
    /**
     * Used as the fragment of each outgoing Uri, so the receiver can tell this list apart from the
     * mine list.
     */
    public static final String CLASS_NAME = "MsgPackageListOtherFrg";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Filled in place by the fetch rather than replaced, since the adapter holds this same
     * instance.
     */
    private List<MsgPackage> msgPackageList = new ArrayList<>();
    private Unbinder unbinder;
    private MsgPackageOtherAdapter msgPackageOtherAdapter;
    private WisdomCampusMenu menu;
    private Uri.Builder uriBuilder;
    private Role mRole;

    public static MsgPackageListOtherFrg newInstance() {
        return new MsgPackageListOtherFrg();
    }


    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_msg_package_list1, null);
        unbinder = ButterKnife.bind(this, view);

        uriBuilder = new Uri.Builder().fragment(MsgPackageListOtherFrg.CLASS_NAME);
        if (mBundle != null && mBundle.containsKey("menu")) {
            menu = (WisdomCampusMenu) mBundle.getSerializable("menu");
        }
        ((SuperFragmentActivity) mContext).initTitleBar(menu.menuName);


        // The response handler refreshes msgPackageOtherAdapter, which showBingSchoolList creates,
        // so the adapter must exist before a response is handled.
        getMsgPackageList();
        showBingSchoolList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a repeated onDestroyView does not unbind twice.
            unbinder = null;
        }
    }

    /**
     * 获取其它套餐列表
     */
    private void getMsgPackageList() {
        // Queries by the current user's school, and builds RetrofitCallBack without a loading
        // message, unlike the mine list's call.
        RetrofitFactory.getWisCamApi().getMsgPackageOtherList(WCApplication.getUserDetailInstance().school.schoolId).enqueue(new RetrofitCallBack<RichHttpResponse<List<MsgPackage>>>(mContext) {
            @Override
            public void onResponse(Call<RichHttpResponse<List<MsgPackage>>> call, Response<RichHttpResponse<List<MsgPackage>>> response) {
                super.onResponse(call, response);
                // A null response, a null body and code 8000 are ignored. Code 0 or an empty
                // ResponseResult replaces the list contents, and a null or empty ResponseObject
                // leaves the list empty so the empty view shows. Other codes only show
                // ResponseResult as a toast.
                if (response != null && response.body() != null && response.body().ResponseCode != 8000) {
                    if (response.body().ResponseCode == 0 || response.body().ResponseCode == 8000 || TextUtils.isEmpty(response.body().ResponseResult)) {
                        msgPackageList.clear();
                        if (CommonTools.isListAble(response.body().ResponseObject)) {
                            msgPackageList.addAll(response.body().ResponseObject);
                        }
                        msgPackageOtherAdapter.notifyDataSetChanged();
                    } else {
                        showShortToast(response.body().ResponseResult);
                    }
                }
            }
        });
    }

    /**
     * 显示套餐列表
     */
    private void showBingSchoolList() {
        View emptyView = mContext.getLayoutInflater().inflate(R.layout.v_empty, (ViewGroup) rvList.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "当前没有套餐");
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        msgPackageOtherAdapter = new MsgPackageOtherAdapter(msgPackageList);
        msgPackageOtherAdapter.setEmptyView(emptyView);
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Every row forwards, with no check on type. Clearing the query keeps a single
                // msg_package parameter, which holds the tapped package's JSON.
                uriBuilder.clearQuery()
                        .appendQueryParameter("msg_package", GsonHelper.toJson(msgPackageList.get(i)));
                mListener.onFragmentInteraction(uriBuilder.build());
            }
        };
        rvList.addOnItemTouchListener(listener);
        rvList.setAdapter(msgPackageOtherAdapter);
    }
}
