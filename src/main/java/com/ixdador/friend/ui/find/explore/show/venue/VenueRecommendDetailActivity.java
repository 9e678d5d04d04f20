/*
 * Shows one venue recommendation: its title goes in the title bar and its HTML content is rendered
 * in a web view.
 */
package com.ixdador.friend.ui.find.explore.show.venue;

import android.os.Bundle;

import butterknife.BindView;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.explore.VenueRecommend;
import com.ixdador.friend.core.BaseActivity;

import dev.widget.ProgressWebView;

public class VenueRecommendDetailActivity extends BaseActivity {

  @BindView(R.id.webView)
  ProgressWebView webView;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_venue_recommend_detail;
  }

  @Override
  protected void afterCreate(Bundle savedInstanceState) {
    // The key has to match the one VenueRecommendActivity writes, the VenueRecommend class's
    // simple name.
    VenueRecommend venueRecommend =
        getIntent().getParcelableExtra(VenueRecommend.class.getSimpleName());
    initTitleBar(venueRecommend.title);
    // With a null base URL the page gets about:blank as its base, so relative links and image
    // paths in the content will not resolve.
    webView.loadDataWithBaseURL(null, venueRecommend.content, "text/html", "utf-8", null);
  }
}
