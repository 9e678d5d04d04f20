/*
 * Lifecycle order a subclass relies on: onAttach stores the context, onCreate copies the
 * arguments, onCreateView inflates the layout and binds views, onViewCreated passes the bound view
 * to afterCreate, and onDestroyView releases the bindings.
 */
package com.ixdador.friend.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity: inflates getLayoutId(), binds the annotated views and
 * calls afterCreate once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    /**
     * The arguments, set in onCreate.
     */
    protected Bundle mBundle;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBundle is null when the fragment was created without setArguments.
        mBundle = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterCreate(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding when the view is destroyed drops the fragment's references to the old
            // views, since the fragment can outlive them. Bound fields stay unusable until the
            // next onCreateView binds again.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreate(View view, Bundle savedInstanceState);
}
