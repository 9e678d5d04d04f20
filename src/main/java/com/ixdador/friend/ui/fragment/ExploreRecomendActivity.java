/*
 * Shows a screen titled "探索馆推荐" that hosts a VenueListFragment in its container.
 */
package com.ixdador.friend.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.find.explore.show.venue.VenueListFragment;

public class ExploreRecomendActivity extends SuperFragmentActivity {

	Fragment fragment = null;
	@Override
	protected int getResourceId() {
		return R.layout.a_explore_recomend;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		
		initTitleBar("探索馆推荐");
		
		// The field starts null in each new activity, so a fresh fragment is created and replaces
		// whatever the container holds.
		if (fragment == null)
			fragment = new VenueListFragment();
		mFragmentManager.beginTransaction().replace(R.id.ll_container, fragment).commit();
	}
}
