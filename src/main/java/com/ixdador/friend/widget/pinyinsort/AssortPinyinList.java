/*
 * Builds a HashList of User keyed by getFirstChar, an uppercase letter or "#".
 */
package com.ixdador.friend.widget.pinyinsort;

import android.text.TextUtils;

import com.ixdador.friend.bean.User;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AssortPinyinList {
	private String PINYIN_NUMBER_SIGN = "#";
	private HashList<String, User> hashList = new HashList<String, User>(
			new KeySort<String, User>() {
				public String getKey(User value) {
					return getFirstChar(value);
				}
			});

	/**
	 * A null or empty name falls back to a fixed default string. pinyin4j gives null for
	 * non-Chinese characters: a→A, Q stays Q, and 3 gives "#". A Chinese character gives the
	 * uppercased first letter of its first reading.
	 */
	public String getFirstChar(User value) {
		char firstChar;
		String nickNameString = value.name;
		if (TextUtils.isEmpty(nickNameString))
			nickNameString = "亦信用户";
		firstChar = nickNameString.charAt(0);
		String[] print = PinyinHelper.toHanyuPinyinStringArray(firstChar);
		if (print == null) {
			if (firstChar >= 'a' && firstChar <= 'z')
				firstChar -= 32;
			if (firstChar >= 'A' && firstChar <= 'Z')
				return String.valueOf(firstChar);
			else
				return PINYIN_NUMBER_SIGN;
		} else
			return String.valueOf((char) (print[0].charAt(0) - 32));
	}

	public HashList<String, User> getHashList() {
		return hashList;
	}

}
