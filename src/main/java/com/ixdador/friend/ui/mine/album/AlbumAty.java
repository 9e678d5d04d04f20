/*
 * Shows the signed-in user's own album as a timeline, reusing TimeLineActivity's pull-to-refresh
 * list and replacing only the request. It fetches pages from getMyAlbumList starting at
 * mStartItemID, parses each reply into a RichHttpResponse of Share items, fills in the current
 * user's avatar and nickname, and hands them to showData.
 */
package com.ixdador.friend.ui.mine.album;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperTimeLine;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.find.timeline.Share;
import com.ixdador.friend.ui.find.timeline.TimeLineActivity;

import dev.gson.GsonHelper;

import java.util.List;

import org.json.JSONException;

public class AlbumAty extends TimeLineActivity implements View.OnClickListener {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        initTitleBar("我的相册");
    }

    @Override
    public void requestData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts paging from item id 0, and any other call sends the current
            // inherited mStartItemID.
            mStartItemID = 0;
        }
        HttpHelperTimeLine.getMyAlbumList(this, mStartItemID, new AjaxCallBackString(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The refresh indicator is stopped before parsing, so it also stops when the reply
                // is an error or fails to parse.
                mRefreshListView.onRefreshComplete();
                if (isRefresh) {
                    // The list is cleared on every refresh reply before the code is checked, so a
                    // refresh that returns an error code or no items leaves the list empty.
                    mList.clear();
                }
                try {
                    RichHttpResponse<List<Share>> richEntity = GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<Share>>>() {
                    }.getType());
                    // The order of the checks matters: null first, then code 8000, which shows
                    // nothing, then any other nonzero code, which shows ResponseResult. Only code
                    // 0 reaches the data.
                    if (richEntity == null) {
                        // nothing to show
                    } else if (richEntity.ResponseCode == 8000) {
                        // code 8000 is ignored here
                    } else if (richEntity.ResponseCode != 0) {
                        AlbumAty.this.showLongToast(richEntity.ResponseResult);
                    } else {
                        List<Share> list = richEntity.ResponseObject;
                        // A null or empty page skips showData, so the list keeps what it already
                        // holds.
                        if (list != null && list.size() > 0) {
                            for (Share s : list) {
                                // Author fields come from the cached user detail rather than from
                                // the reply. For example, all three items of a three-item page get
                                // the same headImg and nickname.
                                s.headImg = WCApplication.getUserDetailInstance().headImg;
                                s.nickName = WCApplication.getUserDetailInstance().getNickName();
                            }
                            showData(list);
                        }
                    }
                } catch (JSONException e) {
                    // Both parse exceptions lead to the same long toast.
                    AlbumAty.this.showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                } catch (JsonSyntaxException e) {
                    AlbumAty.this.showLongToast("您的apiKey已过期,您的账户可能被别人登录，请修改密码或重新登录");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure only stops the indicator, and the list and mStartItemID stay
                // as they were.
                mRefreshListView.onRefreshComplete();
            }
        });
    }
}
