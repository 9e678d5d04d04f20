/*
 * Loads venues ten per page from the explore API and shows them in a list. Tapping a venue opens
 * VenueActivity with the Venue as a Parcelable extra. Both the buy button on a row and the
 * iv_buy_ticket image in the fragment's own layout open AddTicketActivity. The base list fragment
 * supplies mAdapter, mDataList, mSrlContent and mContext and receives each page through
 * showDataList.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.Venue;
import com.ixdador.friend.bean.http.Page;
import com.ixdador.friend.bean.http.RichPagingBody;
import com.ixdador.friend.core.BaseListFragment;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.find.explore.show.adapter.VenueAdapter;
import com.ixdador.friend.v2.ticket.AddTicketActivity;

import java.util.List;

public class VenueListFragment extends BaseListFragment<Venue> {

  ImageView imageView;

  @Override
  protected void afterCreate(View view, Bundle savedInstanceState) {
    // The fragment's view must contain iv_buy_ticket, or the following setOnClickListener call
    // throws.
    imageView = (ImageView) view.findViewById(R.id.iv_buy_ticket);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, AddTicketActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  protected void initAdapter() {
    mAdapter = new VenueAdapter(mDataList);
    ((VenueAdapter) mAdapter).setListener(new VenueAdapter.OnVenueClickListener() {

      @Override
      public void onItemClick(Venue venue) {
        Intent intent = new Intent(mContext, VenueActivity.class);
        // This is the same key that VenueCourseActivity and VenueTeacherActivity use to read their
        // Venue.
        intent.putExtra(Venue.class.getSimpleName(), venue);
        startActivity(intent);
      }

      @Override
      public void onBuyClick(Venue venue) {
        // The chosen venue is not passed on, so the ticket screen opens the same way for every
        // row.
        Intent intent = new Intent(mContext, AddTicketActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  protected void getDataList(int index) {
    //region http
    RichPagingBody body = new RichPagingBody();
    // The index from the base class is sent unchanged as the page number, with a fixed page size
    // of 10.
    body.page = index;
    body.pageSize = 10;
    RetrofitKingsFactory.getKingsExploreApi()
        .getVenueList(body)
        .enqueue(new KingsCallBack<Page<List<Venue>>>(mContext) {
          @Override
          protected void onSuccess(KingsHttpResponse<Page<List<Venue>>> response) {
            // A non-zero code or a null page leaves the current list untouched and stops the
            // spinner.
            if (response.responseCode == 0 && response.responseObject != null) {
              showDataList(response.responseObject.content);
            } else {
              onError();
            }
          }

          @Override
          protected void onError() {
            // On failure the loading indicator is only stopped; no message is shown and the list
            // stays as it was.
            mSrlContent.setRefreshing(false);
          }
        });
    //endregion
  }
}
