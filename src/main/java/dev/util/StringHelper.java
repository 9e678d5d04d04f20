package dev.util;

import java.util.regex.Pattern;

/**
 * Checks on text input.
 */
public class StringHelper {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,24}$");
	private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_-]{5,19}$");

	public static boolean isNullOrEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrWhiteSpace(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	/**
	 * True when s is exactly length digits.
	 */
	public static boolean isNum(String s, int length) {
		return s != null && s.length() == length && Pattern.matches("\\d+", s);
	}

	public static boolean isValidInt(String s) {
		if (isNullOrWhiteSpace(s)) {
			return false;
		}
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isMobileNo(String s) {
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	/**
	 * A password is weak unless it is 6-24 digits or letters.
	 */
	public static boolean isWeak(String password) {
		return password == null || !PASSWORD.matcher(password).matches();
	}

	/**
	 * A user name must start with a letter and hold 6-20 letters, digits, '_' or '-'.
	 */
	public static boolean isWeakUserName(String name) {
		return name == null || !USER_NAME.matcher(name).matches();
	}

	/**
	 * The digits of s in order, e.g. "36.5℃" gives "365".
	 */
	public static String getNumbers(String s) {
		return s == null ? "" : s.replaceAll("\\D", "");
	}
}
