/*
 * Comparator for index keys: "#" sorts last, other keys compare ignoring case, and two "#" compare
 * equal.
 */
package com.ixdador.friend.widget.pinyinsort;

import java.util.Comparator;

/**
 * 首字母排序: A-Z in order, "#" after every letter.
 */
public class LanguageComparator_CN_String implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {
		boolean lSign = "#".equals(lhs);
		boolean rSign = "#".equals(rhs);
		if (lSign != rSign) {
			return lSign ? 1 : -1;
		}
		return lhs.compareToIgnoreCase(rhs);
	}
}
