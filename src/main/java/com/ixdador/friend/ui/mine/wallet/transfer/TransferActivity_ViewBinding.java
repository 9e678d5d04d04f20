/*
 * Connects TransferActivity's views to its annotated fields and its transfer button to
 * toSelectUser; unbind later clears those references and the click listener.
 */
package com.ixdador.friend.ui.mine.wallet.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;
  
  /**
   * Holds the transfer button so unbind can remove its click listener.
   */
  private View view2131690765;
  
  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;
    
    View view;
    view = Utils.findRequiredView(source, R.id.bt_transfer, "field 'btTransfer' and method 'toSelectUser'");
    target.btTransfer = Utils.castView(view, R.id.bt_transfer, "field 'btTransfer'", Button.class);
    view2131690765 = view;
    // The debouncing listener drops rapid repeat clicks before it calls toSelectUser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectUser();
      }
    });
    target.etBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'etBalance'", EditText.class);
    target.moneyTipText = Utils.findRequiredViewAsType(source, R.id.moneyTipText, "field 'moneyTipText'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.btTransfer = null;
    target.etBalance = null;
    target.moneyTipText = null;
    
    view2131690765.setOnClickListener(null);
    view2131690765 = null;
  }
}
