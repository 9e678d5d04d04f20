/*
 * Binds RegisterPasswordAty's views by id with ButterKnife, routes OK-button clicks to
 * onViewClicked, and undoes both in unbind. The one-argument constructor uses the activity's
 * window decor view as the lookup root; the two-argument one searches the given source view. Each
 * Utils.findRequired call throws if the id is absent from the layout or the view has another type.
 */
package com.ixdador.friend.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class RegisterPasswordAty_ViewBinding implements Unbinder {
    private RegisterPasswordAty target;

    /**
     * Holds the OK button so unbind can remove its click listener.
     */
    private View view2131690070;

    @UiThread
    public RegisterPasswordAty_ViewBinding(RegisterPasswordAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterPasswordAty_ViewBinding(final RegisterPasswordAty target, View source) {
        this.target = target;

        View view;
        target.aRegisterPasswordEtPassword = Utils.findRequiredViewAsType(source, R.id.a_register_password_etPassword, "field 'aRegisterPasswordEtPassword'", EditText.class);
        target.aRegisterPasswordEtPassword2 = Utils.findRequiredViewAsType(source, R.id.a_register_password_etPassword2, "field 'aRegisterPasswordEtPassword2'", EditText.class);
        target.aRegisterPasswordEtOldPassword = Utils.findRequiredViewAsType(source, R.id.a_register_password_etOldPassword, "field 'aRegisterPasswordEtOldPassword'", EditText.class);
        target.aRegisterPasswordLlOldPassword = Utils.findRequiredViewAsType(source, R.id.a_register_password_llOldPassword, "field 'aRegisterPasswordLlOldPassword'", LinearLayout.class);
        target.aRegisterPasswordLlAgreement = Utils.findRequiredViewAsType(source, R.id.a_register_password_llAgreement, "field 'aRegisterPasswordLlAgreement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK' and method 'onViewClicked'");
        target.vCommonButtonBtnOK = Utils.castView(view, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK'", Button.class);
        view2131690070 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap on OK
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterPasswordAty target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbind, and removing the
        // listener stops the button from holding the target.
        target.aRegisterPasswordEtPassword = null;
        target.aRegisterPasswordEtPassword2 = null;
        target.aRegisterPasswordEtOldPassword = null;
        target.aRegisterPasswordLlOldPassword = null;
        target.aRegisterPasswordLlAgreement = null;
        target.vCommonButtonBtnOK = null;

        view2131690070.setOnClickListener(null);
        view2131690070 = null;
    }
}
