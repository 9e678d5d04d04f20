/*
 * Binds RegisterPhoneAty's message text, phone field and OK button by id with ButterKnife and
 * passes OK clicks to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the activity's decor view as the lookup root. unbind clears the fields and the listener and
 * may be called once.
 */
package com.ixdador.friend.ui.login;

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

public class RegisterPhoneAty_ViewBinding implements Unbinder {
    private RegisterPhoneAty target;

    /**
     * Kept so unbind can detach the click listener from the OK button.
     */
    private View view2131690070;

    @UiThread
    public RegisterPhoneAty_ViewBinding(RegisterPhoneAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterPhoneAty_ViewBinding(final RegisterPhoneAty target, View source) {
        this.target = target;

        View view;
        target.aRegisterPhoneTvMsg = Utils.findRequiredViewAsType(source, R.id.a_register_phone_tvMsg, "field 'aRegisterPhoneTvMsg'", TextView.class);
        target.aRegisterPhoneEtPhone = Utils.findRequiredViewAsType(source, R.id.a_register_phone_etPhone, "field 'aRegisterPhoneEtPhone'", EditText.class);
        // The view found here is cast to Button for the field and also gets the click listener.
        view = Utils.findRequiredView(source, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK' and method 'onViewClicked'");
        target.vCommonButtonBtnOK = Utils.castView(view, R.id.v_common_button_btnOK, "field 'vCommonButtonBtnOK'", Button.class);
        view2131690070 = view;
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
        RegisterPhoneAty target = this.target;
        // Throws on a second call, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aRegisterPhoneTvMsg = null;
        target.aRegisterPhoneEtPhone = null;
        target.vCommonButtonBtnOK = null;

        view2131690070.setOnClickListener(null);
        view2131690070 = null;
    }
}
