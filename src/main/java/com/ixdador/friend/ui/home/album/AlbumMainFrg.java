/*
 * Entry fragment offering two choices, class albums and personal albums. Each tap becomes a URI
 * whose fragment part is CLASS_NAME and whose action query is clazz or person, and the URI is
 * passed to the host through mListener.onFragmentInteraction. AlbumMainAty matches on CLASS_NAME
 * and the action to decide which list to load.
 */
package com.ixdador.friend.ui.home.album;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

/**
 * 校园相册
 */
public class AlbumMainFrg extends SuperFragment {

    /**
     * Fragment part of every URI this fragment sends; the host's switch uses this same constant as
     * its case label.
     */
    public static final String CLASS_NAME = "AlbumMainFrg";

    private Unbinder unbinder;
    /**
     * Reused for every tap; clearQuery drops the previous action, so each built URI carries
     * exactly one action parameter.
     */
    private Uri.Builder uriBuilder;

    public static AlbumMainFrg newInstance() {
        return new AlbumMainFrg();
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_album_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        uriBuilder = new Uri.Builder().fragment(CLASS_NAME);
    }

    @Override
    public void onResume() {
        // Sets the host title again whenever this fragment resumes, such as when Back pops the
        // list fragment.
        super.onResume();
        ((SuperFragmentActivity) mContext).initTitleBar("校园相册");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.ll_clazz, R.id.ll_person})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clazz: {
                uriBuilder.clearQuery()
                        .appendQueryParameter("action", "clazz");
                mListener.onFragmentInteraction(uriBuilder.build());
                break;
            }
            case R.id.ll_person: {
                uriBuilder.clearQuery()
                        .appendQueryParameter("action", "person");
                mListener.onFragmentInteraction(uriBuilder.build());
                break;
            }
            default:
                break;
        }
    }

}
