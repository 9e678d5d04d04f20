/*
 * Connects PatrolAddLogActivity's annotated fields to views found under a source view and connects
 * the submit and date-row clicks to onCommit and showStartTimeDialog. unbind reverses this by
 * nulling the fields and clearing the listeners. Each required lookup throws when its view id is
 * absent, with the quoted field or method name in the message.
 */
package com.ixdador.friend.ui.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PatrolAddLogActivity_ViewBinding implements Unbinder {
  private PatrolAddLogActivity target;

  private View commitView;
  private View startTimeView;

  @UiThread
  public PatrolAddLogActivity_ViewBinding(PatrolAddLogActivity target) {
    // With no source given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolAddLogActivity_ViewBinding(final PatrolAddLogActivity target, View source) {
    this.target = target;

    target.et_mark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'et_mark'", EditText.class);
    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
    // One view serves both as the field and as the click target, so it is found once and then cast
    // to TextView.
    View view = Utils.findRequiredView(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK' and method 'onCommit'");
    target.v_common_title_text_tvOK = Utils.castView(view, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", TextView.class);
    commitView = view;
    // A debouncing listener, so a burst of taps triggers one onCommit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_repair = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tv_repair'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'showStartTimeDialog'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartTimeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolAddLogActivity target = this.target;
    // target is nulled below, so a second unbind call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mark = null;
    target.rv_main = null;
    target.mGvPhoto = null;
    target.v_common_title_text_tvOK = null;
    target.tv_time = null;
    target.ll_content = null;
    target.tv_repair = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
  }
}
