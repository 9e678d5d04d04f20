/*
 * Binds the two buttons of a ReportRiskSuccessActivity to its fields and click methods, and undoes
 * that binding on unbind. The constructor finds each view in the source view, casts it into the
 * activity's field, keeps a private reference to it, and attaches a debouncing listener that calls
 * the activity's method. unbind clears the fields, detaches both listeners and may run only once.
 */
package com.ixdador.friend.ui.find.asset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ReportRiskSuccessActivity_ViewBinding implements Unbinder {
  private ReportRiskSuccessActivity target;

  private View view2131691865;

  private View view2131691866;

  @UiThread
  public ReportRiskSuccessActivity_ViewBinding(ReportRiskSuccessActivity target) {
    // The source defaults to the window's decor view, so the activity's layout must already be set
    // when this runs; otherwise the required-view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportRiskSuccessActivity_ViewBinding(final ReportRiskSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'BackTofinish'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", Button.class);
    // This reference is kept so unbind can detach the listener even after the activity's field has
    // been cleared.
    view2131691865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BackTofinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_detail, "field 'watch_detail' and method 'toRiskDetail'");
    target.watch_detail = Utils.castView(view, R.id.watch_detail, "field 'watch_detail'", Button.class);
    view2131691866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRiskDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportRiskSuccessActivity target = this.target;
    // The first call nulls target, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_bt = null;
    target.watch_detail = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the activity is
    // no longer reachable through these views.
    view2131691865.setOnClickListener(null);
    view2131691865 = null;
    view2131691866.setOnClickListener(null);
    view2131691866 = null;
  }
}
