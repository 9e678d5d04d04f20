/*
 * Base for screens that react to shaking the phone; a subclass only implements shakeSuccess. The
 * accelerometer listener is registered in onResume and removed in onPause, so shakes are detected
 * only while the screen is resumed. Each reading's acceleration magnitude is compared with a
 * threshold, and mLastShakeTime keeps callbacks at least a second apart.
 */
package com.ixdador.friend.ui.find.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.ixdador.friend.config.AppActivity;

/**
 * Listens to the accelerometer while the screen is in front and calls shakeSuccess when the phone
 * is shaken (at most once a second), vibrating first when that is switched on.
 */
public abstract class BaseShakeActivity extends AppActivity implements SensorEventListener {
    /** Acceleration in m/s² above which a movement counts as a shake (gravity is about 9.8). */
    private static final float SHAKE_THRESHOLD = 17f;
    /**
     * Minimum gap in milliseconds between two accepted shakes.
     */
    private static final long SHAKE_INTERVAL = 1000;

    private SensorManager mSensorManager;
    private Vibrator mVibrator;
    private boolean mOpenVibrator = true;
    /**
     * Time of the last accepted shake; starting at 0 lets the first shake through at once.
     */
    private long mLastShakeTime;

    public abstract void shakeSuccess();

    public void isOpenVibrator(boolean open) {
        mOpenVibrator = open;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Sensor accelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            // Without an accelerometer nothing is registered, so shakeSuccess is not called on
            // this device.
            showShortToast("此设备没有加速度传感器，无法摇一摇");
        } else {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The magnitude includes gravity, so a phone lying still reads about 9.8; for example
        // x=12, y=12, z=5 gives about 17.7, which counts as a shake.
        double force = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        if (force > SHAKE_THRESHOLD && now - mLastShakeTime > SHAKE_INTERVAL) {
            mLastShakeTime = now;
            if (mOpenVibrator && mVibrator != null) {
                mVibrator.vibrate(300);
            }
            shakeSuccess();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
