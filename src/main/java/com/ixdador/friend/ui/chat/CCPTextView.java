package com.ixdador.friend.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.ixdador.friend.ui.chat.emoji.EmojiconTextView;

/**
 * Text view of the chat bubbles (titles, file names, shared cards).
 */
public class CCPTextView extends EmojiconTextView {

    public CCPTextView(Context context) {
        super(context);
    }

    public CCPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
