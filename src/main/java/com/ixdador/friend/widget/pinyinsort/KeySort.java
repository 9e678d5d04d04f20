/*
 * Maps a value to the key it is grouped under.
 */
package com.ixdador.friend.widget.pinyinsort;

public interface KeySort<K, V> {
	K getKey(V value);
}
