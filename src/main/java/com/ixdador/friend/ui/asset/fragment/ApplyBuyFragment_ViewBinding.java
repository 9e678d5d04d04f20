/*
 * Connects ApplyBuyFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's field and attaches a click listener that calls the matching fragment
 * method; unbind later undoes both. The fields and handlers are usable only after the constructor
 * has run, and unbind may be called at most once.
 */
package com.ixdador.friend.ui.asset.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class ApplyBuyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ApplyBuyFragment target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131689827;

  private View view2131689819;

  private View view2131689820;

  private View view2131689821;

  private View view2131689759;

  @UiThread
  public ApplyBuyFragment_ViewBinding(final ApplyBuyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tv_process' and method 'onChooseProcess'");
    target.tv_process = Utils.castView(view, R.id.tv_process, "field 'tv_process'", TextView.class);
    view2131689827 = view;
    // DebouncingOnClickListener handles clicks that arrive in quick succession once, so a double
    // tap runs the fragment method a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_big_clazz, "field 'tv_big_clazz' and method 'chooseBigClazz'");
    target.tv_big_clazz = Utils.castView(view, R.id.tv_big_clazz, "field 'tv_big_clazz'", TextView.class);
    view2131689819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBigClazz();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clazz, "field 'tv_clazz' and method 'chooseClazz'");
    target.tv_clazz = Utils.castView(view, R.id.tv_clazz, "field 'tv_clazz'", TextView.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseClazz();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'chooseAsset'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAsset();
      }
    });
    // The edit texts get no listener, so they are looked up and cast in one step and are not kept
    // here.
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.et_asset_name = Utils.findRequiredViewAsType(source, R.id.et_asset_name, "field 'et_asset_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onCommit'");
    // bt_ok has no field in the fragment; this stored reference is all unbind has to detach its
    // listener.
    view2131689759 = view;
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
    ApplyBuyFragment target = this.target;
    // A second unbind finds target null and fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_process = null;
    target.tv_big_clazz = null;
    target.tv_clazz = null;
    target.tv_name = null;
    target.et_money = null;
    target.et_content = null;
    target.et_remark = null;
    target.et_num = null;
    target.et_asset_name = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment.
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
  }
}
