/*
 * Connects the QRcodeRepairActivity's bound fields to views in its layout and routes taps on the
 * process text view and the OK button to chooseProcess and onCommit. Each view is looked up under
 * source, cast and assigned to the activity. The two clickable views are also kept here, so unbind
 * can detach their listeners after nulling the activity's fields.
 */
package com.ixdador.friend.ui.asset.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class QRcodeRepairActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second call to unbind throws on this check.
   */
  private QRcodeRepairActivity target;

  /**
   * Held separately so that their listeners can be cleared in unbind.
   */
  private View viewTvProcess;

  private View viewBtOk;

  @UiThread
  public QRcodeRepairActivity_ViewBinding(QRcodeRepairActivity target) {
    // The lookups need the content view already set; doOnCreate calls setContentView before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeRepairActivity_ViewBinding(final QRcodeRepairActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent, so a layout
    // missing any of these ids cannot bind.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_first_type = Utils.findRequiredViewAsType(source, R.id.tv_first_type, "field 'tv_first_type'", TextView.class);
    target.tv_second_type = Utils.findRequiredViewAsType(source, R.id.tv_second_type, "field 'tv_second_type'", TextView.class);
    target.tv_asset_info = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'tv_asset_info'", TextView.class);
    View view;
    // tv_process is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tv_process' and method 'chooseProcess'");
    target.tv_process = Utils.castView(view, R.id.tv_process, "field 'tv_process'", TextView.class);
    viewTvProcess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseProcess();
      }
    });
    target.tv_asset_name = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'tv_asset_name'", TextView.class);
    // The field et_area is bound to the tv_area id and cast to EditText.
    target.et_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'et_area'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // bt_ok has no field in the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    viewBtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_first_type = null;
    target.tv_second_type = null;
    target.tv_asset_info = null;
    target.tv_process = null;
    target.tv_asset_name = null;
    target.et_area = null;
    target.tv_num = null;
    target.et_remark = null;

    // Removing the listeners drops the references that the views' anonymous handlers hold to the
    // activity.
    viewTvProcess.setOnClickListener(null);
    viewTvProcess = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
