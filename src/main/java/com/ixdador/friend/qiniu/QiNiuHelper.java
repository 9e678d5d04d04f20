/*
 * Uploads a set of local files to one storage bucket. It first asks the Retrofit API for an upload
 * token for the bucket's name, then hands every path to the shared UploadManager with that token.
 * Each file's key is built from the user id, today's date and a generated photo key. Each
 * completed upload records the bucket URL plus the returned key in a map keyed by local path. The
 * listener gets onSuccess once the map has an entry for every path, and onFailure when the token
 * request or an upload fails.
 */
package com.ixdador.friend.qiniu;

import android.content.Context;

import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.ixdador.friend.config.WCApplication;
import com.qiniu.android.storage.UploadManager;

import dev.widget.DevToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class QiNiuHelper {

    public static void uploadFile(final Context context, final Bucket bucket, final Set<String> pathSet, final OnUploadSuccessListener listener) {
        // A null bucket only shows a toast and returns without calling the listener, while a null
        // or empty set shows a toast and then calls onFailure.
        if (bucket == null) {
            DevToast.showShortToast(context, "bucket不能为空");
            return;
        }
        if (pathSet == null || pathSet.size() < 1) {
            DevToast.showShortToast(context, "文件路径不能为空");
            listener.onFailure();
            return;
        }
        RetrofitKingsFactory.getKingsUserApi().getQiNiuToken(bucket.getName()).enqueue(new KingsCallBack<String>(context, "正在上传...", false) {
            @Override
            protected void onSuccess(KingsHttpResponse<String> response) {
                super.onSuccess(response);
                // Only responseCode 0 goes on to upload, and responseObject is used as the upload
                // token string for every file in the set.
                if (response.responseCode == 0) {
                    final Map<String, String> urlMap = new HashMap<>();
                    UploadManager uploadManager = WCApplication.getUploadManager();
                    for (final String path : pathSet) {
                        uploadManager.put(path, getPrefix() + CommonTools.getPhotoKey(DemoUtils.getExtensionName(path)), response.responseObject, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // A null response JSON counts as a failed upload. onFailure may be
                                // called once for each failed path. onSuccess fires only when the
                                // count of map entries equals the size of the set, so with three
                                // paths it waits for three successes.
                                if (res != null) {
                                    urlMap.put(path, bucket.getUrl() + key);
                                    if(urlMap.size() == pathSet.size()){
                                        listener.onSuccess(urlMap);
                                    }
                                } else {
                                    DevToast.showShortToast(context, "上传失败");
                                    listener.onFailure();
                                }
                            }
                        }, null);
                    }
                } else {
                    DevToast.showShortToast(context, "获取令牌失败");
                    listener.onFailure();
                }
            }

            @Override
            protected void onError() {
                listener.onFailure();
            }
        });
    }

    /**
     * The prefix has the form "/" + user id + "/yyyy/MM/dd/", so a user id of 42 gives "/42/"
     * followed by the current date in that pattern and a trailing slash.
     */
    private static String getPrefix(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return "/" + LocalStorageHelper.getUserId() + "/" + sdf.format(new Date()) + "/";
    }

    /**
     * onFailure has an empty default, so callers that only need the URLs implement just onSuccess.
     */
    public interface OnUploadSuccessListener {
        void onSuccess(Map<String, String> urlMap);

        default void onFailure() {
        }
    }
}
