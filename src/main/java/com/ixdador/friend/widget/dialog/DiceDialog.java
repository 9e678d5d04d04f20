/*
 * Dialog that plays a dice-rolling animation from the image's background and then shows one random
 * face. The animation starts in the constructor. show opens the dialog and, 800 ms later, clears
 * the animated background and sets one of the six face images.
 */
package com.ixdador.friend.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.friend.R;

import dev.app.DialogFactory;

import java.util.Random;

/**
 * 摇骰子
 *
 */
public class DiceDialog {
    /**
     * Face drawables in order, indexed 0 to 5 by the random roll.
     */
    int[] res = new int[]{R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4,
            R.drawable.dice_5, R.drawable.dice_6};
    Context mContext;
    ImageView mImageView;
    private Dialog mDialog;

    public DiceDialog(Context context) {
        mContext = context;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.v_dice, null);
        mImageView = (ImageView) confirmView.findViewById(R.id.v_dice_ivDice);
        // The layout must give this ImageView an AnimationDrawable background, or the cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) mImageView.getBackground();
        animationDrawable.start();
        mDialog = DialogFactory.createDialog(context);
        mDialog.setContentView(confirmView);
    }

    public void show() {
        mDialog.show();
        // new Handler() binds to the calling thread's looper, so show must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageView.setBackgroundResource(0);
                Random random = new Random();
                // nextInt(6) yields 0 to 5; a roll of 3, for example, picks res[3], the fourth
                // face.
                int pos = random.nextInt(6);
                mImageView.setImageResource(res[pos]);
            }
        }, 800);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
