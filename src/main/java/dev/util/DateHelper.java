/*
 * Turns an epoch-millisecond string or a "yyyy-MM-dd HH:mm:ss" date into a label that depends on
 * how far it lies before today's local midnight. Each format call builds a new SimpleDateFormat.
 */
package dev.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Chat-list style times.
 */
public class DateHelper {
	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/**
	 * time is milliseconds since 1970 or "yyyy-MM-dd HH:mm:ss". Today gives "HH:mm", yesterday
	 * "昨天 HH:mm", the last week "星期X HH:mm", this year "M月d日 HH:mm", else "yyyy年M月d日".
	 */
	public static String wechat_time(String time) {
		long millis;
		try {
			// Numbers are read first; only text that is not a long is tried as a date.
			millis = Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
			try {
				millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
			} catch (ParseException pe) {
				// Unparseable text is returned unchanged as its own label.
				return time;
			}
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long dayMillis = 24L * 60 * 60 * 1000;
		String hm = format("HH:mm", millis);
		if (millis >= today.getTimeInMillis()) {
			return hm;
		} else if (millis >= today.getTimeInMillis() - dayMillis) {
			return "昨天 " + hm;
		} else if (millis >= today.getTimeInMillis() - 6 * dayMillis) {
			// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEK from "星期日".
			return WEEK[then.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm;
		} else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			return format("M月d日 HH:mm", millis);
		}
		return format("yyyy年M月d日", millis);
	}

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
	}
}
