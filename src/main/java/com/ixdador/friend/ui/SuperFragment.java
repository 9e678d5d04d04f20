package com.ixdador.friend.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixdador.friend.tools.LocalStorageUtils;

import dev.app.DevFragment;

/**
 * Base for the app's fragments. Subclasses either give a layout through getResourceId and set
 * up in afterCreate, or build their view themselves in doOnCreateView.
 */
public abstract class SuperFragment extends DevFragment {

    /**
     * The arguments, set in onCreate.
     */
    protected Bundle mBundle;
    protected LocalStorageUtils mLocalStorageUtils = LocalStorageUtils.getInstance();
    /**
     * The host activity when it implements OnFragmentInteractionListener, between onAttach and
     * onDetach.
     */
    protected OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Inflates getResourceId(), binds the annotated views and calls afterCreate.
     */
    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceId(), container, false);
        ButterKnife.bind(this, view);
        afterCreate(savedInstanceState, view);
        return view;
    }

    /**
     * Binds the annotated views of every fragment, also of those that build their view in their own
     * doOnCreateView (binding again finds the same views).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    protected int getResourceId() {
        return 0;
    }

    protected void afterCreate(Bundle savedInstanceState, View view) {
    }
}
