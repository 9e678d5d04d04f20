package dev.tools.afinal.core;

import java.util.List;

public class Arrays {

	/**
	 * A fixed-size list backed by the array.
	 */
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
