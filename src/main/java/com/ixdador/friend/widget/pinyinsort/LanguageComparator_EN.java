/*
 * Case-insensitive ordering of strings through String.compareToIgnoreCase.
 */
package com.ixdador.friend.widget.pinyinsort;

import java.util.Comparator;

/**
 * 字符串比较器,忽略大小写
 */
public class LanguageComparator_EN implements Comparator<String> {

	@Override
	public int compare(String ostr1, String ostr2) {
		return ostr1.compareToIgnoreCase(ostr2);
	}

}
