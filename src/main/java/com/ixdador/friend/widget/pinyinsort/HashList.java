/*
 * add files each value under the key from KeySort, creating its bucket and appending the key to
 * keyArr the first time that key appears. Positional lookups go through keyArr and then the map,
 * so the two must change together, as clear does.
 */
package com.ixdador.friend.widget.pinyinsort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Values bucketed under the key KeySort gives for each; keys keep their order until
 * sortKeyComparator reorders them.
 */
public class HashList<K, V> {
	private final KeySort<K, V> keySort;
	private final List<K> keyArr = new ArrayList<K>();
	private final HashMap<K, List<V>> map = new HashMap<K, List<V>>();

	public HashList(KeySort<K, V> keySort) {
		this.keySort = keySort;
	}

	public void add(V value) {
		K key = keySort.getKey(value);
		List<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
			keyArr.add(key);
		}
		list.add(value);
	}

	public void clear() {
		keyArr.clear();
		map.clear();
	}

	public int size() {
		return keyArr.size();
	}

	public void sortKeyComparator(Comparator<K> comparator) {
		// Only the key order changes; values in each bucket keep their insertion order.
		Collections.sort(keyArr, comparator);
	}

	public List<V> getValueListIndex(int index) {
		// An index outside keyArr throws from ArrayList.get.
		return map.get(keyArr.get(index));
	}

	public V getValueIndex(int index, int valueIndex) {
		return getValueListIndex(index).get(valueIndex);
	}

	/**
	 * -1 when no value has this key.
	 */
	public int indexOfKey(K key) {
		return keyArr.indexOf(key);
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
