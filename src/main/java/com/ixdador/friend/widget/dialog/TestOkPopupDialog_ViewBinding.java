/*
 * Fills the header image, message, place text and OK button fields of a TestOkPopupDialog from the
 * inflated view on construction, and nulls all four on unbind. A missing id, or a view of another
 * type, makes the lookup throw.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TestOkPopupDialog_ViewBinding implements Unbinder {
  private TestOkPopupDialog target;

  @UiThread
  public TestOkPopupDialog_ViewBinding(TestOkPopupDialog target, View source) {
    this.target = target;

    target.singhead = Utils.findRequiredViewAsType(source, R.id.f_singhead, "field 'singhead'", ImageView.class);
    target.tipinfo = Utils.findRequiredViewAsType(source, R.id.t_tipinfo, "field 'tipinfo'", TextView.class);
    target.placename = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'placename'", TextView.class);
    target.btnok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestOkPopupDialog target = this.target;
    // Nulling the target before clearing the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singhead = null;
    target.tipinfo = null;
    target.placename = null;
    target.btnok = null;
  }
}
