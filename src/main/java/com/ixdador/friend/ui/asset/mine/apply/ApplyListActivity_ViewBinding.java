/*
 * Binds ApplyListActivity's four view fields and routes clicks on the title text to chooseStatus,
 * then undoes both in unbind. The title view is kept in a field so that unbind can remove its
 * listener. A second unbind throws IllegalStateException because the target is already null.
 */
package com.ixdador.friend.ui.asset.mine.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ApplyListActivity_ViewBinding implements Unbinder {
  private ApplyListActivity target;

  /**
   * Kept only so that unbind can clear the click listener on this view.
   */
  private View view2131690565;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListActivity_ViewBinding(final ApplyListActivity target, View source) {
    this.target = target;

    target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabs'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.v_common_title_text_tvOK = Utils.findRequiredViewAsType(source, R.id.v_common_title_text_tvOK, "field 'v_common_title_text_tvOK'", TextView.class);
    view2131690565 = Utils.findRequiredView(source, R.id.v_common_title_tvTitle, "method 'chooseStatus'");
    // DebouncingOnClickListener drops clicks that follow in quick succession before it forwards
    // one to chooseStatus.
    view2131690565.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_main = null;
    target.mTabs = null;
    target.refreshLayout = null;
    target.v_common_title_text_tvOK = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    view2131690565.setOnClickListener(null);
    view2131690565 = null;
  }
}
