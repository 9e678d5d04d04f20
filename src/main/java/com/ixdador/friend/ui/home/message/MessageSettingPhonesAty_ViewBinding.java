/*
 * ButterKnife binding that fills the three annotated view fields of MessageSettingPhonesAty from
 * its layout and clears them again on unbind.
 */
package com.ixdador.friend.ui.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdador.friend.R;

public class MessageSettingPhonesAty_ViewBinding implements Unbinder {
    private MessageSettingPhonesAty target;

    @UiThread
    public MessageSettingPhonesAty_ViewBinding(MessageSettingPhonesAty target) {
        // Without a source view, lookups run against the activity window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageSettingPhonesAty_ViewBinding(MessageSettingPhonesAty target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or if the view is not of the stated class.
        target.etWisdomPhone = Utils.findRequiredViewAsType(source, R.id.et_wisdom_phone, "field 'etWisdomPhone'", EditText.class);
        target.tvWisdomPhoneChange = Utils.findRequiredViewAsType(source, R.id.tv_wisdom_phone_change, "field 'tvWisdomPhoneChange'", TextView.class);
        target.tvInfoMsgPrice = Utils.findRequiredViewAsType(source, R.id.tv_info_msg_price, "field 'tvInfoMsgPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSettingPhonesAty target = this.target;
        // A second unbind throws because target was already cleared; the fields are nulled so the
        // views can be released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etWisdomPhone = null;
        target.tvWisdomPhoneChange = null;
        target.tvInfoMsgPrice = null;
    }
}
