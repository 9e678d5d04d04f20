/*
 * Shows the homework the user has sent as date groups in an expandable list, with pull-down
 * refresh and pull-up paging. On create it loads the school's roles first. Only a role other than
 * "parent" or "student" leads getRoleList to request the first page through getTaskList. Each page
 * either replaces the rows (page 1) or is appended, and notifyAdapter then expands every group.
 * Tapping a task opens TaskDetailAty with that Task, the title button opens the inbox and the add
 * button opens TaskAddAty.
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

//作业列表aty
public class TaskListAty extends SuperFragmentActivity implements View.OnClickListener{
	
	PullToRefreshExpandableListView mRefreshExpandableListView;
		

    protected View llEmpty;
    
	 /**
	  * Bound to the same mTaskDateList instance, so getTaskList changes that list in place and
	  * then notifies the adapter.
	  */
	 TaskDateAdapter mAdapter;
   
    //任务列表
    List<TaskDate> mTaskDateList = new ArrayList<TaskDate>();
    
    /**
     * Set in getRoleList and scanned there to decide whether any tasks are requested.
     */
    protected ArrayList<Role> mAnnounceTypeList;
    
    protected ChooseListDialog mDialog;
        
	  /**
	   * Starts at 1 and goes up by one after each non-empty page. Pull-down resets it to 1 and
	   * the result replaces the rows; pull-up requests the current mPage and appends the result.
	   */
	  private int mPage = 1; // 消息分页的页码
	
	
	
	@Override
  protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.a_task_list);
		initTitleBar("作业助手");
		mRefreshExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.a_task_list_rlvContent);
		// Removes the group expand arrow; notifyAdapter expands every group after each load
		// anyway.
		mRefreshExpandableListView.getRefreshableView().setGroupIndicator(null);
		findViewById(R.id.a_task_list_tvAdd).setOnClickListener(this);
		
		findViewById(R.id.v_common_title_ivBack).setOnClickListener(this);
		TextView tvSetting = (TextView) findViewById(R.id.v_common_title_text_tvOK);
		tvSetting.setText("收件箱");
		tvSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(TaskReceiveListAty.class);
			}
		});
		
		
		// getTaskList shows this view for an empty page, a failure code or a null response, and
		// hides it once a page has rows.
		llEmpty = findViewById(R.id.ll_empty_view);	
			
		// Both directions call the same loader. Pull-down starts again from page 1; pull-up loads
		// the next page.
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
		// Every path out of getRoleList ends this refreshing state, either directly or through the
		// callback of the getTaskList call it starts.
		mRefreshExpandableListView.setTips(getString(R.string.dev_pull_refreshing), true); // 滚动显示提示（服务器同步信息中）
		mRefreshExpandableListView.showTips();
		
		getRoleList();
		
	  // 清除消息推送数量
    DBHelperNotice.clearPushNoticeCount(this, 15);
    NotificationHelper.clearPushMessageNotification(this, 15);
		
	}
	
	protected void getTaskList(){
		// The page number is captured when the request is made. If a page-3 request is still
		// running when pull-down resets mPage to 1, its result is still appended instead of
		// clearing the list.
		final int page = mPage;
		HttpHelperWisdomCampus.getSendTaskList(mContext, WCApplication.getUserDetailInstance().school.schoolId, mPage,new AjaxCallBackString(this) {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The refresh ends before parsing, so a parse error cannot leave the list
				// spinning.
				mRefreshExpandableListView.onRefreshComplete();
				 try {
					 RichHttpResponse<ArrayList<TaskDate>> 	response= GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<ArrayList<TaskDate>>>(){}.getType());
					if(response != null){	
							// A ResponseCode of 8000 shows the empty view and returns, leaving the
							// rows and mPage unchanged.
							if(response.ResponseCode == 8000){
								llEmpty.setVisibility(View.VISIBLE);
								return;
							}
							if(response.ResponseCode == 0){	
								List<TaskDate> list = response.ResponseObject;
								// An empty page does not advance mPage, so the next pull-up asks
								// for the same page number again.
								if(list != null && list.size() > 0){
									// Page 1 clears the list and later pages append; the list is
									// changed in place because the adapter holds this same instance.
									if(page == 1){
										mTaskDateList.clear();
									}
									// Example: after pages 1 and 2 load, mPage is 3. A pull-down
									// then sets it to 1, the result replaces the rows, and mPage
									// becomes 2.
									mTaskDateList.addAll(list);
									llEmpty.setVisibility(View.GONE);
				          // 更新分页码
				          mPage++;
				          // 刷新合成列表
				          notifyAdapter();									
								}else{
									llEmpty.setVisibility(View.VISIBLE);
								}					
							}else{
								// Any other code shows the server's text and the empty view, but
								// the rows already loaded are kept.
								showShortToast(response.ResponseResult);
								llEmpty.setVisibility(View.VISIBLE);
							}	
          		
					}else{
						llEmpty.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
          // Parse errors are only logged; the refresh has already ended above.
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
	
	
	// 获取角色列表
  public void getRoleList() {
		// Asks for the school's roles and starts the first task request only when the user has a
		// role other than parent or student.
		HttpHelperWisdomCampus.getRoleList(this, WCApplication.getUserDetailInstance().school.schoolId,
		        new AjaxCallBackString(TaskListAty.this) {
		            @Override
		            public void onSuccess(String t) {
		            	super.onSuccess(t);
		            	// Records whether getTaskList was started. The finally block ends the
		            	// refresh only when it was not, because getTaskList's own callbacks end it
		            	// otherwise. The early return on code 8000 also passes through finally.
		            	boolean requested = false;
		            	try {
		            		RichHttpResponse<ArrayList<Role>> response = GsonHelper.fromJson(t, new TypeToken<RichHttpResponse<ArrayList<Role>>>(){}.getType());
		            		if(response != null){
		            			if(response.ResponseCode == 8000){		    
		        						return;
		        					}
		            			if(response.ResponseCode == 0){		        				
		        						if(response.ResponseObject != null && response.ResponseObject.size() > 0){		        							        						
		        							mAnnounceTypeList = response.ResponseObject;		        							
		        							// The first role whose code is neither "parent" nor
		        							// "student" starts one request, and the loop stops
		        							// there. With roles [parent, teacher, admin], the
		        							// request is made at teacher. If every role is parent
		        							// or student, no request is made.
		        							for(Role role : mAnnounceTypeList){
		        								// 家长和学生角色跳过
		        								if("parent".equals(role.roleCode) || "student".equals(role.roleCode)){
		        									continue;
		        								}
		        								//获取作业数据
		        								getTaskList();
		        								requested = true;
		        								break;
		        							}
		        							
		        						}		        					
		            			}		            			
		            		}
		            	} catch (JSONException e) {
				          e.printStackTrace();
				      	} catch (Exception e) {
				      	} finally {
				      		if(!requested){
				      			mRefreshExpandableListView.onRefreshComplete();
				      		}
				      	}
		            }

		            @Override
		            public void onFailure(Throwable t, int errorNo, String strMsg) {
		            	super.onFailure(t, errorNo, strMsg);
		            	mRefreshExpandableListView.onRefreshComplete();
		            }
		        });
	}

	
	@Override
	public void onBackPressed() {
		// Returns to the main activity first, then lets the default back handling run.
		WCApplication.backToMainActivity(this);
		super.onBackPressed();
	}
	
	/**
	 * Shows each role's roleName in the same recycled row layout, keeping the TextView in the
	 * view's tag.
	 */
	public static class RoleListAdapter extends DevBaseAdapter<Role> {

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
			// The title back icon does the same as the back key, but closes the screen with
			// finish().
			WCApplication.backToMainActivity(TaskListAty.this.mContext);
			finish();
			break;
		case R.id.a_task_list_tvAdd:
			// 跳转到新建作业填写界面
			startActivity(TaskAddAty.class);
			break;

		default:
			break;
		}
	}
	
/**
 * Called after each non-empty page. Once the adapter is notified, it expands every group from 0 to
 * getGroupCount()-1, so all dates show their tasks.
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
