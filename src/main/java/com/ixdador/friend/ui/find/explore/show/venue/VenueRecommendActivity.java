/*
 * Loads the recommendations for one venue, ten per page, and opens VenueRecommendDetailActivity
 * with the tapped entry as a Parcelable extra. The venue id comes from the long extra "venueId"
 * and is sent as the exploratoriumId filter inside the paging body. A successful reply with no
 * page still calls showDataList, with null, while a non-zero code only stops the refresh
 * indicator.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.VenueRecommend;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.bean.http.RichPagingBody;
import com.ixdador.friend.core.BaseListActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.find.explore.show.adapter.VenueRecommendAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueRecommendActivity extends BaseListActivity<VenueRecommend> {

  private long mVenueId;
  private String venueName;

  @Override
  public void afterCreate(final Bundle savedInstanceState) {
    // If the extra is missing, the id defaults to 0 and that 0 is sent as the filter.
    mVenueId = getIntent().getLongExtra("venueId", 0);
    venueName = getIntent().getStringExtra("venueName");
    initTitleBar("馆内推荐");
  }

  @Override
  protected void initAdapter() {
    mAdapter = new VenueRecommendAdapter(mDataList);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, VenueRecommendDetailActivity.class);
        // The entry is read from mDataList, the list the adapter was built with, rather than
        // through adapter.getItem.
        intent.putExtra(VenueRecommend.class.getSimpleName(), mDataList.get(position));
        startActivity(intent);
      }
    });
  }

  @Override
  protected void getDataList(int index) {
    // The map is raw, so the id is stored as a Long number here, unlike the string that
    // VenueCourseActivity sends.
    Map map = new HashMap();
    map.put("exploratoriumId", mVenueId);
    RichPagingBody<Map> paging = new RichPagingBody();
    paging.page = index;
    paging.pageSize = 10;
    // The filter travels inside the paging body next to page and pageSize, not as a separate
    // argument.
    paging.RequestObject = map;
    RetrofitKingsFactory.getKingsExploreApi()
        .getVenueRecommendList(paging)
        .enqueue(new KingsCallBack<Page<List<VenueRecommend>>>(mContext) {
          @Override
          protected void onSuccess(
              KingsHttpResponse<Page<List<VenueRecommend>>> response) {
            // Three outcomes: code 0 with a page shows its content, code 0 with no page passes
            // null to showDataList, and any other code only stops the spinner.
            if (response.responseCode == 0) {
              if (response.responseObject != null) {
                showDataList(response.responseObject.content);
              } else {
                showDataList(null);
              }
            } else {
              onError();
            }
          }

          @Override
          protected void onError() {
            // This refresh layout field is named srlContent in the activity base class, not
            // mSrlContent as in the fragment.
            srlContent.setRefreshing(false);
          }
        });
  }
}
