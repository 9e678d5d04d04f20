/*
 * Fragment base that builds its view once through doOnCreateView and returns that same view on
 * later onCreateView calls. It also offers toast and activity-start helpers bound to the host
 * activity.
 */
package dev.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class DevFragment extends Fragment {

    protected FragmentActivity mContext;
    /**
     * 标题
     */
    protected String mTitle;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mContext is refreshed on every call; the toast and start helpers depend on it, so they
        // can only be used once onCreateView has run.
        mContext = getActivity();

        if(mView==null) {
            mView = doOnCreateView(inflater, container, savedInstanceState);
        }
        // The cached view may still be attached to the parent from an earlier creation; it is
        // detached here so the framework can add it again, and any failure while doing so is
        // ignored.
        ViewGroup parent;
        try {
            parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } catch (Exception e) {}
        return mView;
    }

    protected abstract View doOnCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState);

    protected void showLongToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(int resid) {
        Toast.makeText(mContext, resid, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(int resid) {
        Toast.makeText(mContext, resid, Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }

}
