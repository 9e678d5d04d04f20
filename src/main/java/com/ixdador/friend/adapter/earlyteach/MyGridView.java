package com.ixdador.friend.adapter.earlyteach;

import android.content.Context;
import android.util.AttributeSet;

import dev.widget.DevNoScrollGridView;

/**
 * GridView as tall as all its rows, for grids inside a ScrollView.
 */
public class MyGridView extends DevNoScrollGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
