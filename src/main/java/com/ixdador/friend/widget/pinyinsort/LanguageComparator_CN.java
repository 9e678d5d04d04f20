package com.ixdador.friend.widget.pinyinsort;

import com.ixdador.friend.bean.User;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * 按姓名的拼音排序: each Chinese character counts as its first pinyin reading, other characters
 * as themselves, letter case ignored.
 */
public class LanguageComparator_CN implements Comparator<User> {

	@Override
	public int compare(User lhs, User rhs) {
		return pinyin(lhs.name).compareTo(pinyin(rhs.name));
	}

	private static String pinyin(String name) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			if (py != null && py.length > 0) {
				sb.append(py[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
