/*
 * Binds the views of a sign report screen onto fields of KgSignReportActivity and later clears
 * them. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. unbind may run only once after binding, because it
 * nulls its target and a second call throws.
 */
package com.ixdador.friend.v2.kindergarten;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.github.mikephil.charting.charts.PieChart;
import com.ixdador.friend.R;

public class KgSignReportActivity_ViewBinding implements Unbinder {
  private KgSignReportActivity target;

  @UiThread
  public KgSignReportActivity_ViewBinding(KgSignReportActivity target) {
    // The decor view covers the whole window, so the activity must already have set its content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KgSignReportActivity_ViewBinding(KgSignReportActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is missing under source, and the quoted label
    // names the field in that error. The typed variants also check the view's class.
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.classText = Utils.findRequiredViewAsType(source, R.id.classText, "field 'classText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.tableTitle = Utils.findRequiredViewAsType(source, R.id.tableTitle, "field 'tableTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KgSignReportActivity target = this.target;
    // A repeated unbind finds target already null here and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.emptyLayout = null;
    target.classText = null;
    target.timeText = null;
    target.mChart = null;
    target.table = null;
    target.tableTitle = null;
  }
}
