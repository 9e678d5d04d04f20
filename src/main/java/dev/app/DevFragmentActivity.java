/*
 * Activity base that locks portrait orientation and plays slide transitions on entry and exit when
 * useTransition is true. Each instance stays registered in DevActivityManager from creation until
 * finish. Subclasses put their setup in doOnCreate, which runs last.
 */
package dev.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import dev.sdk.R;

/**
 * 基础Activity
 */
public abstract class DevFragmentActivity extends AppCompatActivity {
    /**
     * 标题
     */
    protected String mTitle;
    /**
     * 是否使用切换效果
     */
    protected boolean useTransition = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // useTransition is read here before doOnCreate runs, so a subclass that changes it in
        // doOnCreate affects only the exit transition in finish.
        if (useTransition) {
            overridePendingTransition(R.anim.dev_right_in,
                    R.anim.dev_left_out);
        }

        DevActivityManager.addActivity(this);
        this.doOnCreate(savedInstanceState);
    }

    /**
     * 实现OnCreate
     * 
     * @param savedInstanceState
     */
    protected abstract void doOnCreate(Bundle savedInstanceState);

    @Override
    public void finish() {
        // The activity is removed from the manager before super.finish, and the exit animation is
        // overridden right after finish, which is where Android applies it.
        DevActivityManager.removeActivity(this);

        super.finish();

        if (useTransition) {
            overridePendingTransition(R.anim.dev_left_in, R.anim.dev_right_out);
        }
    }

    protected void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(int resid) {
        Toast.makeText(this, resid, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(int resid) {
        Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

}
