/*
 * Searches for users by a typed identifier and lists the matches. The search button checks the
 * input locally, then sends it to the server through HttpHelper. The JSON reply is parsed into a
 * list of UserDetail and shown in the ListView. Tapping a row opens a detail screen with the
 * UserDetail held by that row's view holder. Response code 8000 is ignored here, any other
 * non-zero code shows the server's message, and an empty result shows a not-found toast.
 */
package com.ixdador.friend.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.UserListAdapter;
import com.ixdador.friend.bean.contact.Groups;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.List;

import org.json.JSONException;

public class FindUserListActivity extends SuperFragmentActivity {
  EditText etInput;
  ListView lvGroupList;
  /**
   * Holds the text of the most recent search tap. It is overwritten before validation, so it can
   * hold rejected input.
   */
  String mInput;
  private List<Groups> list;
  /**
   * 数据源
   */
  private UserListAdapter mAdapter;

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_find_userlist);
    initTitleBar("关联智慧校园用户");

    etInput = (EditText) findViewById(R.id.a_group_join_etInput);
    Button btnSeach = (Button) findViewById(R.id.v_common_button_btnOK);
    btnSeach.setText("搜索");
    btnSeach.setOnClickListener(v -> {
      // Only emptiness and length are checked. For example, "abc12" (5 characters) gets the
      // too-short toast, "abc123" is searched, and no rule here limits which characters are
      // allowed.
      mInput = etInput.getText().toString();
      if (StringHelper.isNullOrEmpty(mInput)) {
        showShortToast("请输入亦信号/手机号码");
      } else if (mInput.length() < 6) {
        showShortToast("请输入至少6位数字或字母");
      } else {
        getGroupList(mInput);
      }
    });
    lvGroupList = (ListView) findViewById(R.id.a_group_join_listView);
    lvGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is expected to be a UserViewHolder. A row with no tag opens nothing.
        UserListAdapter.UserViewHolder holder = (UserListAdapter.UserViewHolder) view.getTag();
        if (holder != null) {
          Intent intent = new Intent(FindUserListActivity.this, DetailUserActivity.class);
          intent.putExtra("userDetail", holder.userDetail);
          startActivity(intent);
        }
      }
    });
  }

  // 搜索用户列表
  private void getGroupList(String input) {
    // The request is asynchronous, and the callback shows "正在搜索" while it runs. A new search can
    // start before the previous one finishes.
    HttpHelper.findUserList(this, input, new AjaxCallBackString(this, "正在搜索") {
      @Override
      public void onSuccess(String data) {
        // The base callback runs before the reply is parsed.
        super.onSuccess(data);
        try {
          RichHttpResponse<List<UserDetail>> response =
              GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<UserDetail>>>() {
              }.getType());
          // 8000 表示强制退出，此处不处理
          if (response != null && response.ResponseCode != 8000) {
            // Only code 0 goes on to read ResponseObject. Any other code except 8000 shows
            // ResponseResult as a toast.
            if (response.ResponseCode != 0) {
              showShortToast(response.ResponseResult);
            } else {
              // When CommonTools.isListAble rejects the returned list, the not-found toast is
              // shown and the list from an earlier search stays on screen.
              if (!CommonTools.isListAble(response.ResponseObject)) {
                showShortToast("未查到该用户");
                return;
              }

              // Each successful search builds a new adapter, replacing the previous results
              // instead of appending to them.
              mAdapter = new UserListAdapter(mContext, response.ResponseObject);
              lvGroupList.setAdapter(mAdapter);
            }
          }
        } catch (JSONException e) {
          // A parse error is only printed. The screen keeps whatever it was showing.
          e.printStackTrace();
        } catch (Exception e) {
        }
      }
    });
  }
}
