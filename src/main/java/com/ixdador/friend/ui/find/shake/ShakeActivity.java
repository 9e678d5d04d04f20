/*
 * Runs the shake screen: when the base class calls shakeSuccess, the top and bottom panels play
 * opposite animations while their divider lines are shown, and a dice dialog opens when the top
 * animation ends. The dialog reference dd is kept between shakes, so the next shake closes the old
 * dialog before a new one is created.
 */
package com.ixdador.friend.ui.find.shake;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdador.friend.R;
import com.ixdador.friend.widget.dialog.DiceDialog;

public class ShakeActivity extends BaseShakeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_shake_activity);
        initTitleBar("摇一摇");
        isOpenVibrator(false);
        // Must run after setContentView, because initUI looks up views in the layout that call
        // inflated.
        initUI();
    }

    private void initUI() {
        mShakeTop = findViewById(R.id.rlShakeTop);
        mShakeBottom = findViewById(R.id.rlShakeBottom);
        mShakeLineTop = findViewById(R.id.ivShakeLineTop);
        mShakeLineBottom = findViewById(R.id.ivShakeLineBottom);
    }

    private View mShakeTop;
    private View mShakeBottom;
    private View mShakeLineTop;
    private View mShakeLineBottom;

    DiceDialog dd;

    @Override
    public void shakeSuccess() {
// 上下动画
        Animation aUpDown = AnimationUtils.loadAnimation(getContext(), R.anim.up_down);
        aUpDown.setAnimationListener(new ShakeAnimationListener(mShakeLineTop));
        Animation aDownUp = AnimationUtils.loadAnimation(getContext(), R.anim.down_up);
        aDownUp.setAnimationListener(new ShakeAnimationListener(mShakeLineBottom));
        mShakeTop.startAnimation(aUpDown);
        mShakeBottom.startAnimation(aDownUp);
        // Replaces the listener set on aUpDown above; the subclass still shows and hides the top
        // line through its super calls and adds the dialog handling.
        aUpDown.setAnimationListener(new ShakeAnimationListener(mShakeLineTop) {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                // Closes a dialog left over from an earlier shake, so this path never shows two
                // dialogs at once.
                if (dd != null) {
                    dd.dismiss();
                    dd = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                dd = new DiceDialog(mContext);
                dd.show();
            }
        });
    }

    /**
     * Makes the given line visible while an animation runs and sets it to GONE when it ends, which
     * also removes it from layout; a null view is ignored.
     */
    private class ShakeAnimationListener implements Animation.AnimationListener {
        private View v;

        public ShakeAnimationListener(View v) {
            this.v = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public void ShakeOnClick(View v) {
        switch (v.getId()) {
        }

    }
}
