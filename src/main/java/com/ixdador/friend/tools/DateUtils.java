package com.ixdador.friend.tools;

import java.util.Calendar;

public class DateUtils {

    /**
     * Month grid of 6 weeks by 7 days, weeks starting on Sunday. Each cell holds the day of the
     * month, or 0 for cells outside the month. month is 0-based, as Calendar.MONTH.
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[][] days = new int[6][7];
        for (int day = 1; day <= dayCount; day++) {
            int cell = offset + day - 1;
            days[cell / 7][cell % 7] = day;
        }
        return days;
    }
}
