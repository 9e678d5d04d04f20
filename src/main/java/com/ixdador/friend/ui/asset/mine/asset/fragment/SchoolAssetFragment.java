/*
 * Lists every person in the school's contact directory, grouped by class, and lets the user filter
 * it by nickname. The directory is fetched once when the view is created and kept in list. A
 * search builds a single result group in searchList and hands that to the adapter instead, and
 * emptying the search box hands list back. The adapter must exist before the fetch starts, because
 * the reply notifies it.
 */
package com.ixdador.friend.ui.asset.mine.asset.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.assetmanage.SchoolPersonnelAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.SchoolClazz;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SchoolAssetFragment extends SuperFragment {

    RecyclerView rv_main;
    private SchoolPersonnelAdapter mAdapter;
    /**
     * Full directory from the server, one entry per class with its members; searches read it but
     * never change it.
     */
    private List<SchoolClazz> list = new ArrayList<>();
    /**
     * Holds at most one group, the synthetic search-result class, and is rebuilt on each search.
     */
    private List<SchoolClazz> searchList = new ArrayList<>();
    private EditText et_search;
    private TextView tv_search;


    @Override
    public View doOnCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mContentView = layoutInflater.inflate(R.layout.f_asset_manage_asset_list_school, null);
        rv_main = (RecyclerView) mContentView.findViewById(R.id.rv_main);
        tv_search = (TextView) mContentView.findViewById(R.id.tv_search);
        et_search = (EditText) mContentView.findViewById(R.id.et_search);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = et_search.getText().toString();
                // An empty key is rejected with a toast instead of matching everyone.
                if (key.length() == 0) {
                    showShortToast("请输入搜索内容!");
                } else {
                    search(key);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box by any means restores the full directory. A non-empty change
                // does nothing until the search text is tapped.
                if (s.toString().length() == 0 ){
                    mAdapter.setData(list);
                }
            }
        });
        initAdapter();
        getFriendList();
        return mContentView;
    }

    /**
     * 关键字搜索
     */
    private void search(String str) {
        // Collects every member, across all classes, whose nickName contains the key as a
        // case-sensitive substring into one group. For example, the key "Li" matches "Li Ming" in
        // one class and "Ali" in another, and both land in the same result group in directory
        // order.
        searchList.clear();
        SchoolClazz searchClazz = new SchoolClazz();
        searchClazz.clazzName = "搜索结果";
        ArrayList<UserDetail> searchUserList = new ArrayList<>(); //搜索人员集合
        for (SchoolClazz item : list) {
            //全部人员查询
            if (item.userList != null && item.userList.size() > 0) {
                for (UserDetail userItem : item.userList) {
                    //关键字匹配的人员
                    if (userItem.nickName.contains(str))
                        searchUserList.add(userItem);
                }
            }
            // The same result list is assigned on every pass, so the group ends up holding all
            // matches. If the directory is empty, the loop never runs and userList is not assigned
            // here.
            searchClazz.userList = searchUserList;
        }
        searchList.add(searchClazz);
        // The adapter now shows only the search result; the text watcher swaps the full list back
        // once the box is emptied.
        mAdapter.setData(searchList);

    }

    private void initAdapter() {
        mAdapter = new SchoolPersonnelAdapter(list);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.v_empty, (ViewGroup) rv_main.getParent(), false);
        CommonTools.initEmptyView(emptyView, R.drawable.icon_empty, "暂无内容");
        mAdapter.setEmptyView(emptyView);

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setAdapter(mAdapter);
    }

    public static SchoolAssetFragment newInstance() {

        return new SchoolAssetFragment();
    }


    /**
     * 获取学校所有人员通讯录
     */
    private void getFriendList() {
        HttpHelperWisdomCampus.getSchoolContactList(getActivity(),
                WCApplication.getUserDetailInstance().school.schoolId,
                new AjaxCallBackString(getActivity(), "正在获取...") {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            // The anonymous TypeToken keeps the full generic type, so Gson builds
                            // SchoolClazz objects inside the response instead of plain maps.
                            RichHttpResponse<ArrayList<SchoolClazz>> response = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<ArrayList<SchoolClazz>>>() {
                            }.getType());
                            if (response != null) {
                                // Zero counts as success; any other code shows the server's
                                // message and keeps the current list. A null response is ignored.
                                if (response.ResponseCode == 0) {
                                    list.clear();
                                    list.addAll(response.ResponseObject);
                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    showShortToast(response.ResponseResult);
                                }
                            }
                        } catch (JSONException e) {
                            showShortToast(e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                            showShortToast("获取失败");
                            e.printStackTrace();
                        }
                    }
                });
    }
}
