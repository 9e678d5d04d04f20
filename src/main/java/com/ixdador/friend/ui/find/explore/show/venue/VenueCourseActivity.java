/*
 * Lists the courses of one venue and opens a course detail screen when a row is tapped. The venue
 * arrives as a Parcelable extra keyed by the Venue class's simple name, and getDataList reads its
 * id, so afterCreate must have stored mVenue before any load. The server's list goes to
 * showDataList as it comes, with no page number in the request.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.explore.Venue;
import com.ixdador.friend.bean.explore.course.Course;
import com.ixdador.friend.core.BaseListActivity;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.earlyteach.ClassDetailsActivity;
import com.ixdador.friend.ui.find.explore.show.adapter.CourseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueCourseActivity extends BaseListActivity<Course> {

  private Venue mVenue;

  @Override
  protected void afterCreate(Bundle savedInstanceState) {
    initTitleBar("馆内课程");
    // The caller has to put the Venue under this key; getDataList dereferences mVenue without a
    // check.
    mVenue = getIntent().getParcelableExtra(Venue.class.getSimpleName());
    rvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
  }

  @Override
  protected void initAdapter() {
    mAdapter = new CourseAdapter(mDataList);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Course course = (Course) adapter.getItem(position);
        Intent intent = new Intent(mContext, ClassDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The course must carry a non-null category, or this line throws.
        bundle.putString("name", course.category.name);
        // Only the low 32 bits of the long id are kept, so an id of 4294967301 (2^32 + 5) would
        // arrive as 5.
        bundle.putInt("id", new Long(course.id).intValue());
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });
  }

  @Override
  protected void getDataList(int index) {

    // The body nests the filter one level down, as {"id": {"exploratoriumId": "<venue id>"}}, with
    // the id turned into a string by concatenation.
    HashMap<String, Map<String, String>> map = new HashMap<>();
    Map<String, String> value = new HashMap<>();
    value.put("exploratoriumId", mVenue.id + "");
    map.put("id", value);
    RetrofitKingsFactory.getKingsExploreApi()
        .getVenueCourseList(map)
        .enqueue(new KingsCallBack<List<Course>>(mContext, "正在加载...") {
          @Override
          protected void onSuccess(KingsHttpResponse<List<Course>> response) {
            // The page index is not part of this request, so each load asks for the same list.
            showDataList(response.responseObject);
          }
        });
  }
}
