package net.fennora.sytaren.speech.utils;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

import androidx.annotation.NonNull;

/**
 * Converts a Gregorian date to its Chinese lunar date in words, e.g. 2024-02-10 to "农历正月初一".
 */
public class LunarUtils {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public LunarUtils() {
    }

    /**
     * @param month 1 to 12
     * @param day   1 to 31
     */
    @NonNull
    public String getTranslateLunarString(int year, int month, int day) {
        GregorianCalendar gregorian = new GregorianCalendar(year, month - 1, day);
        ChineseCalendar lunar = new ChineseCalendar(gregorian.getTime());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "农历" + (leap ? "闰" : "") + MONTHS[lunarMonth - 1] + "月" + dayName(lunarDay);
    }

    @NonNull
    private static String dayName(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        } else if (day < 20) {
            return "十" + DIGITS[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
