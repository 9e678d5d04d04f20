/*
 * Binds the views of AssetMainActivity by id and forwards their clicks to its handler methods. The
 * constructor looks up each required view in the source and casts it into the matching field of
 * the target. For each of the seven clickable views it also keeps a reference and sets a
 * debouncing listener that calls the target's method. unbind reverses this: it clears the target's
 * fields, removes each listener and drops the kept views, so it can run only once per binding. The
 * kept view references exist only so that unbind can detach those listeners.
 */
package com.ixdador.friend.ui.find.asset.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class AssetMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private AssetMainActivity target;

  private View rlAssetMyView;

  private View rlAssetSchoolView;

  private View safetyRiskInvestigationTableView;

  private View rlAssetApplyRepairView;

  private View rlAssetMyRepairView;

  private View rlAssetOtherRepairView;

  private View reportRiskTabView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public AssetMainActivity_ViewBinding(AssetMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetMainActivity_ViewBinding(final AssetMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_asset_my, "field 'rlAssetMy' and method 'selectMy'");
    target.rlAssetMy = Utils.castView(view, R.id.rl_asset_my, "field 'rlAssetMy'", RelativeLayout.class);
    rlAssetMyView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_asset_school, "field 'rlAssetSchool' and method 'selectSchool'");
    target.rlAssetSchool = Utils.castView(view, R.id.rl_asset_school, "field 'rlAssetSchool'", RelativeLayout.class);
    rlAssetSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.safety_risk_investigation_table, "field 'safetyRiskInvestigationTable' and method 'selectRisk'");
    target.safetyRiskInvestigationTable = Utils.castView(view, R.id.safety_risk_investigation_table, "field 'safetyRiskInvestigationTable'", RelativeLayout.class);
    safetyRiskInvestigationTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRisk();
      }
    });
    // flContent and tvAssetOtherRepair get no listener, so each is looked up and cast in one step
    // and no reference is kept.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_asset_apply_repair, "field 'rlAssetApplyRepair' and method 'applyRepair'");
    target.rlAssetApplyRepair = Utils.castView(view, R.id.rl_asset_apply_repair, "field 'rlAssetApplyRepair'", RelativeLayout.class);
    rlAssetApplyRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyRepair();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_asset_my_repair, "field 'rlAssetMyRepair' and method 'toMyRepair'");
    target.rlAssetMyRepair = Utils.castView(view, R.id.rl_asset_my_repair, "field 'rlAssetMyRepair'", RelativeLayout.class);
    rlAssetMyRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the four handlers above, this one and the two below are passed the clicked view.
        target.toMyRepair(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_asset_other_repair, "field 'rlAssetOtherRepair' and method 'toOtherRepair'");
    target.rlAssetOtherRepair = Utils.castView(view, R.id.rl_asset_other_repair, "field 'rlAssetOtherRepair'", RelativeLayout.class);
    rlAssetOtherRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOtherRepair(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_risk_tab, "field 'report_risk_tab' and method 'toReportRiskTab'");
    target.report_risk_tab = Utils.castView(view, R.id.report_risk_tab, "field 'report_risk_tab'", RelativeLayout.class);
    reportRiskTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReportRiskTab(p0);
      }
    });
    target.tvAssetOtherRepair = Utils.findRequiredViewAsType(source, R.id.tv_asset_other_repair, "field 'tvAssetOtherRepair'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetMainActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbinding.
    target.rlAssetMy = null;
    target.rlAssetSchool = null;
    target.safetyRiskInvestigationTable = null;
    target.flContent = null;
    target.rlAssetApplyRepair = null;
    target.rlAssetMyRepair = null;
    target.rlAssetOtherRepair = null;
    target.report_risk_tab = null;
    target.tvAssetOtherRepair = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, and the kept reference is then dropped.
    rlAssetMyView.setOnClickListener(null);
    rlAssetMyView = null;
    rlAssetSchoolView.setOnClickListener(null);
    rlAssetSchoolView = null;
    safetyRiskInvestigationTableView.setOnClickListener(null);
    safetyRiskInvestigationTableView = null;
    rlAssetApplyRepairView.setOnClickListener(null);
    rlAssetApplyRepairView = null;
    rlAssetMyRepairView.setOnClickListener(null);
    rlAssetMyRepairView = null;
    rlAssetOtherRepairView.setOnClickListener(null);
    rlAssetOtherRepairView = null;
    reportRiskTabView.setOnClickListener(null);
    reportRiskTabView = null;
  }
}
