/*
 * Generated ButterKnife binder that fills BabyCenterActivity's three @BindView fields from its
 * view tree and clears them again on unbind.
 */
package com.ixdador.friend.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class BabyCenterActivity_ViewBinding implements Unbinder {
  private BabyCenterActivity target;

  @UiThread
  public BabyCenterActivity_ViewBinding(BabyCenterActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyCenterActivity_ViewBinding(BabyCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, if the id is absent or the
    // view has another type.
    target.vCommonTitleTextTvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'vCommonTitleTextTvOK'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyCenterActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.vCommonTitleTextTvOK = null;
    target.recyclerView = null;
    target.refreshUi = null;
  }
}
