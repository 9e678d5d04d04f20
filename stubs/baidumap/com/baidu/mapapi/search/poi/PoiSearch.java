// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi). There is no place data here: a nearby
// search answers, on the main looper, one place named by the keyword at the point searched around.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> pois = new ArrayList<>();
        if (option.pageNum == 0 && option.pageCapacity > 0) {
            pois.add(PoiInfo.at(option.keyword, option.location));
        }
        final PoiResult result = new PoiResult(pois);
        if (pois.isEmpty()) {
            result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
