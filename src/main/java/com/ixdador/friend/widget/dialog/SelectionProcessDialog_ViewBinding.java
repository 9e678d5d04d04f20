/*
 * Assigns the title TextView and content ListView of a SelectionProcessDialog from the inflated
 * layout on construction and nulls them on unbind. A missing view, or one of another type, makes
 * the lookup throw.
 */
package com.ixdador.friend.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class SelectionProcessDialog_ViewBinding implements Unbinder {
  private SelectionProcessDialog target;

  @UiThread
  public SelectionProcessDialog_ViewBinding(SelectionProcessDialog target, View source) {
    this.target = target;

    target.v_choose_tvTitle = Utils.findRequiredViewAsType(source, R.id.v_choose_tvTitle, "field 'v_choose_tvTitle'", TextView.class);
    target.v_choose_lvContent = Utils.findRequiredViewAsType(source, R.id.v_choose_lvContent, "field 'v_choose_lvContent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionProcessDialog target = this.target;
    // Clearing the target first means a repeat unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_choose_tvTitle = null;
    target.v_choose_lvContent = null;
  }
}
