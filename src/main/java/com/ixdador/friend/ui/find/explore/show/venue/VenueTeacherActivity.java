/*
 * Lists the teachers already contained in the Venue extra, without any network request;
 * afterCreate must store mVenue before getDataList runs.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.os.Bundle;

import com.ixdador.friend.bean.explore.Venue;
import com.ixdador.friend.bean.explore.course.Teacher;
import com.ixdador.friend.core.BaseListActivity;
import com.ixdador.friend.ui.find.explore.show.adapter.VenueTeacherAdapter;

public class VenueTeacherActivity extends BaseListActivity<Teacher> {

  private Venue mVenue;

  @Override
  protected void afterCreate(Bundle savedInstanceState) {
    initTitleBar("馆内专家老师");
    mVenue = getIntent().getParcelableExtra(Venue.class.getSimpleName());
  }

  @Override
  protected void initAdapter() {
    mAdapter = new VenueTeacherAdapter(mDataList);
  }

  @Override
  protected void getDataList(int index) {
    // Whatever page index is requested, showDataList receives the whole teachers list from the
    // parcel.
    showDataList(mVenue.teachers);
  }
}
