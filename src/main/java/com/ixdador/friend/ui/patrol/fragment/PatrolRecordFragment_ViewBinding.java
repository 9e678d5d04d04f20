/*
 * Connects PatrolRecordFragment's annotated fields and click methods to the views of a given
 * layout, and undoes that on unbind. The constructor finds each view by id, casts it into the
 * fragment's field and attaches a click listener that calls the matching fragment method. It keeps
 * each clicked view so unbind can detach its listener later.
 */
package com.ixdador.friend.ui.patrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolRecordFragment_ViewBinding implements Unbinder {
  private PatrolRecordFragment target;

  private View viewTvType;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvSearch;

  @UiThread
  public PatrolRecordFragment_ViewBinding(final PatrolRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method involved.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onAll'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    viewTvType = view;
    // ButterKnife's DebouncingOnClickListener ignores quick repeat taps, so one burst of taps
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'chooseStarTime'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStarTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'chooseEndTime'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndTime();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // tv_search has a click method but no field in the fragment, so it is found and given a
    // listener but is never cast or assigned.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearch'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolRecordFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.et_search = null;

    // Clearing the listeners means the views no longer hold the fragment through their click
    // callbacks.
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
