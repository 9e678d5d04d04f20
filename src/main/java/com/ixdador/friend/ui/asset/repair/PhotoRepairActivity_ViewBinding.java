/*
 * Binds the views of a PhotoRepairActivity to its fields and sends clicks on four text views and
 * the OK button to the activity's handlers. The constructor looks up each id under source, casts
 * it and stores it on the target. It keeps the clickable views in private fields of this class.
 * unbind later nulls the target's fields and detaches those listeners, so each binding is released
 * exactly once, after construction.
 */
package com.ixdador.friend.ui.asset.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class PhotoRepairActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding was already released,
   * which unbind uses to reject a second call.
   */
  private PhotoRepairActivity target;

  /**
   * The clickable views are held here apart from the target's fields, so unbind can still reach
   * them to remove listeners after nulling the target.
   */
  private View viewTvFirstType;

  private View viewTvSecondType;

  private View viewTvAssetInfo;

  private View viewTvProcess;

  private View viewBtOk;

  @UiThread
  public PhotoRepairActivity_ViewBinding(PhotoRepairActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content
    // layout can be found, provided the content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoRepairActivity_ViewBinding(final PhotoRepairActivity target, View source) {
    this.target = target;

    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.a_album_photo_upload_gvPhoto, "field 'mGvPhoto'", GridView.class);
    View view;
    // One lookup serves both the field and the click handler; the description string is what the
    // failure message reports if the id is absent under source.
    view = Utils.findRequiredView(source, R.id.tv_first_type, "field 'tv_first_type' and method 'chooseBigClazz'");
    target.tv_first_type = Utils.castView(view, R.id.tv_first_type, "field 'tv_first_type'", TextView.class);
    viewTvFirstType = view;
    // Each handler is wrapped in ButterKnife's debouncing listener and only forwards to the
    // activity method, so the actual logic lives in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBigClazz();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_type, "field 'tv_second_type' and method 'chooseSecondType'");
    target.tv_second_type = Utils.castView(view, R.id.tv_second_type, "field 'tv_second_type'", TextView.class);
    viewTvSecondType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSecondType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asset_info, "field 'tv_asset_info' and method 'chooseAssetInfo'");
    target.tv_asset_info = Utils.castView(view, R.id.tv_asset_info, "field 'tv_asset_info'", TextView.class);
    viewTvAssetInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAssetInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tv_process' and method 'chooseProcess'");
    target.tv_process = Utils.castView(view, R.id.tv_process, "field 'tv_process'", TextView.class);
    viewTvProcess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseProcess();
      }
    });
    target.et_asset_name = Utils.findRequiredViewAsType(source, R.id.et_asset_name, "field 'et_asset_name'", TextView.class);
    target.et_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'et_area'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The OK button gets a handler but no field on the target, so this binding is the only holder
    // of that view.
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
    PhotoRepairActivity target = this.target;
    // A second unbind fails here rather than going on to call setOnClickListener on view fields
    // that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners, so the binding already counts as released even if a
    // later step throws.
    this.target = null;

    target.mGvPhoto = null;
    target.tv_first_type = null;
    target.tv_second_type = null;
    target.tv_asset_info = null;
    target.tv_process = null;
    target.et_asset_name = null;
    target.et_area = null;
    target.et_num = null;
    target.et_remark = null;

    // Each anonymous listener holds the target activity, so detaching them removes that reference
    // from the views.
    viewTvFirstType.setOnClickListener(null);
    viewTvFirstType = null;
    viewTvSecondType.setOnClickListener(null);
    viewTvSecondType = null;
    viewTvAssetInfo.setOnClickListener(null);
    viewTvAssetInfo = null;
    viewTvProcess.setOnClickListener(null);
    viewTvProcess = null;
    viewBtOk.setOnClickListener(null);
    viewBtOk = null;
  }
}
