/*
 * Fills one shared list with the 80 code points U+1F600..U+1F64F, each a two-char surrogate-pair
 * string. initEmoji must run before the getters return anything; getEmojis returns a copy, so
 * callers cannot change the shared list.
 */
package com.ixdador.friend.ui.chat.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji the chat input offers: the Unicode emoticons block U+1F600..U+1F64F.
 */
public class EmoticonUtil {
    private static final List<String> sEmojis = new ArrayList<>();

    public static synchronized void initEmoji() {
        sEmojis.clear();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            sEmojis.add(new String(Character.toChars(cp)));
        }
    }

    public static synchronized int getEmojiSize() {
        return sEmojis.size();
    }

    public static synchronized List<String> getEmojis() {
        return new ArrayList<>(sEmojis);
    }
}
