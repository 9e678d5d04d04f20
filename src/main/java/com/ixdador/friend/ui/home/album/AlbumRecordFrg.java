/*
 * Shows upload records for a class album in a pull-to-refresh list, paging them from the server
 * for the school and class ids given in the fragment's arguments. The first load and pull-down
 * both call requestData(true). Reaching the last row when scrolling stops calls
 * requestData(false), and mLoadingMore keeps a second load-more from starting while one is
 * running. showData appends each page, moves the mStartItemID cursor to the last record's id, and
 * keeps or removes the loading footer depending on whether the page was full. The upload link
 * starts a photo pick and then the upload screen, and a successful upload triggers a refresh.
 */
package com.ixdador.friend.ui.home.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UploadRecords;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperPhotoAty;

import dev.gson.GsonHelper;
import dev.view.pullrefreshview.OnRefreshListener;
import dev.view.pullrefreshview.rotate.PullToRefreshRotateListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 上传记录
 *
 */
public class AlbumRecordFrg extends SuperFragment implements View.OnClickListener {
    /**
     * 本地照片请求码
     */
    private static final int REQUEST_CODE_SUPER_PHOTO = 0;
    /**
     * 班级相册照片上传请求
     */
    private static final int REQUEST_CODE_UPLOAD_PHOTO = 1;
    /**
     * Empty-state view, shown only when a successful reply has no records and the cursor is still
     * 0.
     */
    private LinearLayout llEmpty;
    private TextView tvUpload;
    private PullToRefreshRotateListView mRefreshListView;
    private AlbumRecordAdapter mAdapter;
    /**
     * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<UploadRecords> mList;
    /**
     * Inflated with its text and progress views on the first non-empty page, then removed or
     * re-added rather than rebuilt.
     */
    private View mFooterView;
    private TextView tvRefreshTip;         //底部的文字
    private ProgressBar mProgressBar;      //底部的进度

    /**
     * mClassId and mSchoolId come from the arguments as class_id and school_id, and stay 0 when
     * the bundle or a key is missing.
     */
    private int mClassId;
    private long mSchoolId;
    /**
     * Id of the last record shown. It is sent as the start of the next load-more request, and is 0
     * before any page has loaded.
     */
    private int mStartItemID;
    /**
     * True while a load-more request is in flight; it is cleared in both onSuccess and onFailure.
     */
    private boolean mLoadingMore;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_album_record, null);
        llEmpty = (LinearLayout) root.findViewById(R.id.f_album_record_llEmpty);
        tvUpload = (TextView) root.findViewById(R.id.f_album_record_tvUpload);
        tvUpload.setOnClickListener(this);
        mRefreshListView = (PullToRefreshRotateListView) root.findViewById(R.id.f_album_record_prlContent);
        mRefreshListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Fires when scrolling stops with the list's last row, counting any
                        // footer, in view, and only if no load-more is already pending.
                        if (!mLoadingMore && view.getLastVisiblePosition() == view.getCount() - 1) {
                            mLoadingMore = true;
                            requestData(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                requestData(true);
            }

            @Override
            public void onPullUpRefresh() {

            }
        });
        mList = new ArrayList<>();
        // The adapter gets the list view as well as the shared backing list.
        mAdapter = new AlbumRecordAdapter(mContext, mList, mRefreshListView.getRefreshableView());
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mRefreshListView.showTips();
        if (mBundle != null) {
            mClassId = mBundle.getInt("class_id", 0);
            mSchoolId = mBundle.getLong("school_id", 0);
        }
        // The adapter's school id field is set before the first request is sent.
        mAdapter.mSchoolId = mSchoolId;
        requestData(true);
        return root;
    }
    /**
     * 创建Fragment
     *
     * @return
     */
    public static Fragment newInstance() {
        return new AlbumRecordFrg();
    }

    /**
     * 获取上传记录
     *
     * @param isRefresh 是下拉刷新还是底部加载更多
     */
    public void requestData(final boolean isRefresh) {
        // A refresh asks for the first page and resets the cursor once its reply succeeds.
        // Load-more keeps the cursor from showData.
        // Page size 10 must match the short-page check in showData.
        HttpHelperWisdomCampus.getAlbumRecords(mContext, mSchoolId, mClassId, isRefresh ? 0 : mStartItemID, 10, new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The refresh indicator is stopped before parsing, so it ends even when the reply
                // is rejected or cannot be parsed.
                mRefreshListView.onRefreshComplete();
                if (!isRefresh) {
                    mLoadingMore = false;
                }
                try {
                    TypeToken<RichHttpResponse<List<UploadRecords>>> typeToken = new TypeToken<RichHttpResponse<List<UploadRecords>>>() {
                    };
                    RichHttpResponse<List<UploadRecords>> response = GsonHelper.fromJson(data, typeToken.getType());

                    // A null parse result or ResponseCode 8000 ends handling silently; any other
                    // nonzero code shows ResponseResult.
                    if (response == null || response.ResponseCode == 8000) {
                        return;
                    }
                    if (response.ResponseCode != 0) {
                        showLongToast(response.ResponseResult);
                    } else {
                        // A refresh clears the old records only once the reply succeeds.
                        if (isRefresh) {
                            mStartItemID = 0;
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        List<UploadRecords> list = response.ResponseObject;
                        if (list != null && list.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            showData(list);
                        } else {
                            // An empty page removes the footer. A refresh returning no records has
                            // just reset the cursor to 0, so llEmpty appears; an empty load-more
                            // after earlier pages keeps a nonzero cursor and leaves the list as it
                            // is.
                            if(mFooterView != null)
                                mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
                            if (mStartItemID == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Both parse exceptions show the same expired-key message; any other exception
                    // is ignored.
                    showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                } catch (JsonSyntaxException e) {
                    showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure leaves the list and the cursor unchanged and only ends the loading
                // state.
                super.onFailure(t, errorNo, strMsg);
                mRefreshListView.onRefreshComplete();
                if (!isRefresh) {
                    mLoadingMore = false;
                }
            }
        });
    }

    /**
     * 展示数据
     *
     * @param list
     */
    public void showData(List<UploadRecords> list) {
        mList.addAll(list);
        // The list is never empty here, because onSuccess calls showData only when the size is
        // above 0. For example, a page whose last record has recordsId 57 makes the next load-more
        // start at 57.
        mStartItemID = list.get(list.size() - 1).recordsId;
        mAdapter.notifyDataSetChanged();

        if (mFooterView == null) {
            mFooterView = View.inflate(mContext, R.layout.a_timeline_footer, null);
            tvRefreshTip = (TextView) mFooterView.findViewById(R.id.a_timeline_footer_tvTip);
            mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.a_timeline_footer_progressbar);
            mRefreshListView.getRefreshableView().addFooterView(mFooterView);
        }

        // A page shorter than 10 is taken as the last one: 7 records remove the footer, while
        // exactly 10 keep it showing the loading text and progress bar.
        if (list.size() < 10) {
            if(mFooterView != null)
                mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
        } else {
            // Re-attaches the footer in case an earlier short page removed it.
            mRefreshListView.getRefreshableView().removeFooterView(mFooterView);
            mRefreshListView.getRefreshableView().addFooterView(mFooterView);
            tvRefreshTip.setText("正在加载...");
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_album_record_tvUpload: {
                Intent intent = new Intent(mContext, SuperPhotoAty.class);
                // The picker allows at most 9 photos; its result arrives in onActivityResult under
                // REQUEST_CODE_SUPER_PHOTO.
                intent.putExtra("MAX_COUNT", 9);
                startActivityForResult(intent, REQUEST_CODE_SUPER_PHOTO);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 上传照片后执行的动作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SUPER_PHOTO: {
                    // Sends the class id, school id and action clazz to the upload screen; the
                    // picked photos are not put in this intent.
                    Intent intent = new Intent(mContext, AlbumClazzPhotoUploadAty.class);
                    intent.putExtra("class_id", mClassId);
                    intent.putExtra("school_id", mSchoolId);
                    intent.putExtra("action", "clazz");
                    startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
                    break;
                }
                case REQUEST_CODE_UPLOAD_PHOTO:{
                    // A finished upload reloads from the first page, so the new record appears at
                    // the top of a rebuilt list.
                    requestData(true);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
