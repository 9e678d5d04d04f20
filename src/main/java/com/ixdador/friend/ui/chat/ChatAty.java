/*
 * Opens a one-to-one chat screen on top of ChatBaseAty, setting message type 0 before asking the
 * SDK for the peer's presence. The reply fills the title's status subtitle with the peer's device
 * and network, an offline text, or hides it.
 */
package com.ixdador.friend.ui.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECUserState;

public class ChatAty extends ChatBaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mMessageType = 0;
        aysnUserState();
    }

    private void aysnUserState() {
        // The presence lookup runs only when isPeerChat() is false and a VoIP account is set;
        // otherwise the subtitle keeps whatever state ChatBaseAty gave it.
        if (!isPeerChat() && this.mMessageToVoipAccount != null) {
            ECDevice.getUserState(this.mMessageToVoipAccount, new ECDevice.OnGetUserStateListener() {
                public void onGetUserState(ECError error, ECUserState state) {
                    // This nickname check comes before the result is read, so that conversation
                    // always hides the subtitle, even on success.
                    if (TextUtils.equals(ChatAty.this.mMessageToNickname, "客服中心")) {
                        ChatAty.this.tvState.setVisibility(View.GONE);
                        return;
                    }
                    // Only code 200 with a non-null state counts as success; any other reply hides
                    // the subtitle.
                    if (error.errorCode == 200 && state != null) {
                        String subTile = "对方不在线";
                        if (state.isOnline()) {
                            // An online peer shows as "device-network", each part mapped from the
                            // SDK's type codes by DemoUtils.
                            subTile = DemoUtils.getDeviceWithType(state.getDeviceType()) + "-" + DemoUtils.getNetWorkWithType(state.getNetworkType());
                        }
                        ChatAty.this.tvState.setVisibility(View.VISIBLE);
                        ChatAty.this.tvState.setText(subTile);
                        return;
                    }
                    ChatAty.this.tvState.setVisibility(View.GONE);
                }
            });
        }
    }
}
