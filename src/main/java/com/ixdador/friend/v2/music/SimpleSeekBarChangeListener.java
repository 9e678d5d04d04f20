package com.ixdador.friend.v2.music;

import android.widget.SeekBar;

/**
 * SeekBar listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
