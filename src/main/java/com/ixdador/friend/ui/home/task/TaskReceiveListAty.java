/*
 * Shows the homework the user has received: the same date-grouped expandable list, paging and
 * detail-on-tap as the sent list. Unlike the sent list, it requests the first page straight away
 * with no role check. It uses a school id taken from the "schoolId" extra, falling back to the
 * user's own school. An empty page, a failure code or a parse error changes no rows; only a
 * non-zero code other than 8000 shows a toast.
 */
package com.ixdador.friend.ui.home.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperNotice;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.bean.Role;
import com.ixdador.friend.pojo.Task;
import com.ixdador.friend.pojo.TaskDate;
import com.ixdador.friend.tools.NotificationHelper;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.home.task.adapter.TaskDateAdapter;
import com.ixdador.friend.widget.dialog.ChooseListDialog;

import dev.adapter.DevBaseAdapter;
import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TaskReceiveListAty extends SuperFragmentActivity implements View.OnClickListener{
	
	PullToRefreshExpandableListView mRefreshExpandableListView;
		

    protected View llEmpty;
    
	 TaskDateAdapter mAdapter;
   
    //任务列表
    List<TaskDate> mTaskDateList = new ArrayList<TaskDate>();
    
    protected ArrayList<Role> mAnnounceTypeList;
    
    protected ChooseListDialog mDialog;
        
	  /**
	   * Same paging rule as the sent list: it starts at 1 and goes up after each non-empty page;
	   * page 1 replaces the rows and later pages are appended.
	   */
	  private int mPage = 1; // 消息分页的页码
	  /**
	   * Set once in doOnCreate and used for every page request.
	   */
	  private long schoolId;
	
	
	
	@Override
  protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_task_receive_list);
		initTitleBar("收件箱");
		// getLongExtra returns 0 when the extra is absent, so a launch without "schoolId" (as from
		// the sent list's title button) uses the user's own school.
		schoolId = getIntent().getLongExtra("schoolId", 0);
		if(schoolId == 0){
			schoolId = WCApplication.getUserDetailInstance().school.schoolId;
		}
		mRefreshExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.a_task_receive_list_rlvContent);
		mRefreshExpandableListView.getRefreshableView().setGroupIndicator(null);
		findViewById(R.id.v_common_title_ivBack).setOnClickListener(this);
		llEmpty = findViewById(R.id.a_task_receive_list_llEmptyView);	
			
		// Pull-down sets mPage to 1 so the result replaces the rows; pull-up requests the current
		// mPage and appends.
		mRefreshExpandableListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onPullDownRefresh() {
				mPage = 1;
				getTaskList();
			}

			@Override
			public void onPullUpRefresh() {
				getTaskList();
			}		
		});
		// The adapter holds this same list instance, so getTaskList clears and fills it in place.
		mAdapter = new TaskDateAdapter(mContext, mTaskDateList );
		mRefreshExpandableListView.getRefreshableView().setAdapter(mAdapter);
		mRefreshExpandableListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,	int groupPosition, int childPosition, long id) {
				Task task = mAdapter.getChild(groupPosition, childPosition);
				Intent intent = new Intent(mContext,TaskDetailAty.class);
				intent.putExtra("taskDetail", task);
				startActivity(intent);
				return false;
			}

		});
		mRefreshExpandableListView.setTips(getString(R.string.dev_pull_refreshing), true); // 滚动显示提示（服务器同步信息中）
		mRefreshExpandableListView.showTips();
		
		// Loads page 1 right away, with no role check.
		getTaskList();
		
	  // 清除消息推送数量
    DBHelperNotice.clearPushNoticeCount(this, 15);
    NotificationHelper.clearPushMessageNotification(this, 15);
		
	}
	
	protected void getTaskList(){
		// Captured so the callback decides between replacing and appending by the page that was
		// requested, even if mPage changes while the request runs.
		final int page = mPage;
		HttpHelperWisdomCampus.getReceiveTaskList(mContext, schoolId, mPage,new AjaxCallBackString(this) {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The refresh ends before parsing, so every successful reply stops the spinner.
				mRefreshExpandableListView.onRefreshComplete();
				 try {
					 RichHttpResponse<ArrayList<TaskDate>> 	response= GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<ArrayList<TaskDate>>>(){}.getType());
					if(response != null){	
							// A ResponseCode of 8000 returns without changing the rows or mPage.
							if(response.ResponseCode == 8000){
								return;
							}
							if(response.ResponseCode == 0){	
								List<TaskDate> list = response.ResponseObject;
								// Page 1 replaces the rows and later pages append. An empty page
								// leaves both the rows and mPage as they are, so the next pull-up
								// repeats that page.
								if(list != null && list.size() > 0){
									if(page == 1){
										mTaskDateList.clear();
									}
									mTaskDateList.addAll(list);
				          // 更新分页码
				          mPage++;
				          // 刷新合成列表
				          notifyAdapter();									
								}
							}else{
								// A failure code shows the server's text and keeps the rows
								// already shown.
								showShortToast(response.ResponseResult);
							}	
          		
					}
				} catch (JSONException e) {
          // Parse errors are only logged; other exceptions are dropped without a message.
          e.printStackTrace();
      	} catch (Exception e) {}  	
			}  
			 
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A failed request only ends the refresh; the rows and mPage stay as they were.
				super.onFailure(t, errorNo, strMsg);
				mRefreshExpandableListView.onRefreshComplete();
			}
			
		});
	}

	
	@Override
	public void onBackPressed() {
		// Returns to the main activity first, then runs the default back handling.
		WCApplication.backToMainActivity(this);
		super.onBackPressed();
	}
	
	/**
	 * An inner class, so each instance keeps a reference to this activity. It shows roleName in a
	 * recycled row, with the TextView cached in the tag.
	 */
	public class RoleListAdapter extends DevBaseAdapter<Role> {

		public RoleListAdapter(Context context, List<Role> list) {
	    super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Role at = getItem(position);
			TextView tvAnnounce;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.i_school_announce, null);
				tvAnnounce = (TextView) convertView.findViewById(R.id.i_school_announce_tvAnnounce);
				convertView.setTag(tvAnnounce);
			} else {
				tvAnnounce = (TextView) convertView.getTag();
			}
			tvAnnounce.setText(at.roleName);
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_common_title_ivBack:
			// The title back icon goes to the main activity and finishes this screen.
			WCApplication.backToMainActivity(TaskReceiveListAty.this.mContext);
			finish();
			break;
		

		default:
			break;
		}
	}
	
/**
 * Notifies the adapter, then expands each group from 0 to getGroupCount()-1, so every date stays
 * open after a load.
 */
private void notifyAdapter() {
		
		mAdapter.notifyDataSetChanged();
		// 展开所有组
    int length = mAdapter.getGroupCount();
    for (int position = 0; position < length; position++) {
        mRefreshExpandableListView.getRefreshableView().expandGroup(position);
    }
	}

}
