/*
 * Answers spoken questions about the clock time, the solar date with weekday, and the lunar date
 * with weekday, for today and up to two days before or after. process tests the recognized raw
 * text against whole-string regexes and turns the first matching day word into a day offset. It
 * builds the reply through formatDateWithWeekday or formatLunarDateWithWeekday, which both shift
 * the server timestamp by that offset and append getChineseWeekday. Lunar questions always contain
 * 历, which none of the later time or date patterns accept, so a lunar reply is never overwritten.
 * Each reply goes into a SlaverTimeResult that holds the result code and the TTS string.
 */
package net.fennora.sytaren.speech.slaver;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.utils.LunarUtils;

/**
 * Holds no per-request state: each process call builds its own result object and formatters, and
 * shares only the compiled patterns.
 */
public class SlaverTime extends VoiceSlaver {

    // 现在时间是几点
    private static final Pattern timePattern = Pattern.compile(
            "(现在|当前|目前)?(时间)?是?(几点|啥时候|多少)?([了啦啊])?"
    );
    // 今天星期几
    private static final Pattern todayPattern = Pattern.compile(
            "(今天|当前|目前|今日)?(日期)?是?(啥|什么)?(日子)?((几月)?)(多少|几)?号?" +
                    "(星期几|周几)?([了啦啊])?"
    );
    // 昨日星期几
    private static final Pattern yesterdayPattern = Pattern.compile(
            "(昨天|昨日)?(日期)?是?(啥|什么)?(日子)?(多少|几)?号?(星期几|周几)?([了啦啊])?"
    );
    // 前天几号星期几
    private static final Pattern dayBeforeYesterdayPattern = Pattern.compile(
            "(前天|前日)?(日期)?是?(啥|什么)?(日子)?(多少|几)?号?(星期几|周几)?([了啦啊])?"
    );
    // 明天星期几几号
    private static final Pattern tomorrowPattern = Pattern.compile(
            "(明天|明日)?(日期)?是?(啥|什么)?(日子)?(多少|几)?号?(星期几|周几)?([了啦啊])?"
    );
    // 后天星期几几号
    private static final Pattern dayAfterTomorrowPattern = Pattern.compile(
            "(后天|后日)?(日期)?是?(啥|什么)?(日子)?(多少|几)?号?(星期几|周几)?([了啦啊])?"
    );
    // 今天农历
    private static final Pattern lunarPattern = Pattern.compile(
            "(.*)?(?:[农阴])历(?:啥|什么)?(?:日子)?(?:多少|几)?号?(?:[了啦啊])?"
    );
    /**
     * The five word patterns are applied with matches() to the lunar prefix alone, so the prefix
     * must be exactly one listed word; a prefix such as 今天的 matches none and produces no lunar
     * reply.
     */
    private static final Pattern todayWordPattern = Pattern.compile(
            "今天|当前|目前|今日"
    );
    private static final Pattern yesterdayWordPattern = Pattern.compile(
            "昨天|昨日"
    );
    private static final Pattern dayBeforeYesterdayWordPattern = Pattern.compile(
            "前天|前日"
    );
    private static final Pattern tomorrowWordPattern = Pattern.compile(
            "明天|明日"
    );
    private static final Pattern dayAfterTomorrowWordPattern = Pattern.compile(
            "后天|后日"
    );

    /**
     * Returns month, day and weekday for the server timestamp shifted by dayDiff days; both parts
     * keep two-digit padding, so month 3 day 7 reads 03月07日.
     */
    @NonNull
    private String formatDateWithWeekday(String timestamp, int dayDiff) {
        DateFormat fmt_m1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            // The timestamp is expected in the yyyy-MM-dd HH:mm:ss layout and is read in the
            // device's default time zone.
            date = fmt_m1.parse(timestamp);
        } catch (ParseException e) {
            // 若在解析server下发的timestamp出错，那么只能用本地时间戳了
            date = new Date(System.currentTimeMillis());
        }
        // Shifts by whole 24-hour blocks, e.g. dayDiff -2 subtracts 172800000 ms; the first
        // products stay int, and the final 1000L carries the multiply into long.
        date.setTime(date.getTime() + dayDiff * 24 * 60 * 60 * 1000L);
        String timeStr = fmt_m1.format(date);

        // Formatting back and splitting on the space, then on '-', gives [year, month, day], so
        // indexes 1 and 2 are the padded month and day strings.
        String[] timeArr = timeStr.split(" ")[0].split("-");
        String monthStr = timeArr[1];
        String dayStr = timeArr[2];

        StringBuilder time_bulder = new StringBuilder();
        return time_bulder
                .append(monthStr)
                .append("月")
                .append(dayStr)
                .append("日")
                .append(",")
                .append(getChineseWeekday(date))
                .toString();
    }

    @NonNull
    private String formatLunarDateWithWeekday(String timestamp, int dayDiff) {
        // Uses the same parse-and-shift steps as formatDateWithWeekday, but the shifted solar date
        // goes to LunarUtils, and its lunar text takes the place of the month/day part.
        DateFormat fmt_m1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = fmt_m1.parse(timestamp);
        } catch (ParseException e) {
            // 若在解析server下发的timestamp出错，那么只能用本地时间戳了
            date = new Date(System.currentTimeMillis());
        }
        date.setTime(date.getTime() + dayDiff * 24 * 60 * 60 * 1000L);
        String timeStr = fmt_m1.format(date);

        LunarUtils lunarUtils = new LunarUtils();

        String[] timeArr = timeStr.split(" ")[0].split("-");
        // Integer.parseInt drops the zero padding, so a month of 03 reaches LunarUtils as 3.
        int year = Integer.parseInt(timeArr[0]);
        int month = Integer.parseInt(timeArr[1]);
        int day = Integer.parseInt(timeArr[2]);

        String lunarStr = lunarUtils.getTranslateLunarString(year, month, day);

        StringBuilder time_bulder = new StringBuilder();
        return time_bulder
                .append(lunarStr)
                .append(",")
                .append(getChineseWeekday(date))
                .toString();
    }

    /**
     * 获取指定日期是星期几
     */
    @NonNull
    private String getChineseWeekday(Date date) {
        // Uses a default-zone Calendar, so the weekday follows the same local date the formatters
        // print. The default branch returns an empty string for any value outside Sunday to
        // Saturday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            default:
                return "";
        }
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "时间查询";
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData srData, boolean isKeeped) {
        // A new SlaverTimeResult has a null resultCode, so it is set to None at once; each branch
        // that answers overwrites it with Succeed.
        SlaverTimeResult result = new SlaverTimeResult();
        SlaverTimeResult.setResultCode(result, ProcessResultCode.None);
        final String rawText = srData.getRawText();
        if (lunarPattern.matcher(rawText).matches()) {
            // A second Matcher is created because group(1) can be read only after a successful
            // matches() on that same Matcher.
            Matcher matcherLunar = lunarPattern.matcher(rawText);
            if (matcherLunar.matches()) {
                String words = matcherLunar.group(1);
                // An empty prefix, as in 农历几号, counts as today; TextUtils.isEmpty covers group(1)
                // whether it comes back empty or null.
                if (TextUtils.isEmpty(words) || todayWordPattern.matcher(words).matches()) {
                    SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
                    // The offsets 0, -1, -2, 1 and 2 match the solar branches below, so both paths
                    // land on the same shifted day for the same day word.
                    String retStr = "今天农历"
                            + formatLunarDateWithWeekday(srData.getBiz_result().getTime_stamp(), 0);
                    SlaverTimeResult.setTTS(result, retStr);
                }
                // 昨天星期几
                else if (yesterdayWordPattern.matcher(words).matches()) {
                    SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
                    String retStr = "昨天农历"
                            + formatLunarDateWithWeekday(srData.getBiz_result().getTime_stamp(), -1);
                    SlaverTimeResult.setTTS(result, retStr);
                }
                // 前天星期几
                else if (dayBeforeYesterdayWordPattern.matcher(words).matches()) {
                    SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
                    String retStr = "前天农历"
                            + formatLunarDateWithWeekday(srData.getBiz_result().getTime_stamp(), -2);
                    SlaverTimeResult.setTTS(result, retStr);
                }
                // 明天星期几
                else if (tomorrowWordPattern.matcher(words).matches()) {
                    SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
                    String retStr = "明天农历"
                            + formatLunarDateWithWeekday(srData.getBiz_result().getTime_stamp(), 1);
                    SlaverTimeResult.setTTS(result, retStr);
                }
                // 后天星期几
                else if (dayAfterTomorrowWordPattern.matcher(words).matches()) {
                    SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
                    String retStr = "后天农历"
                            + formatLunarDateWithWeekday(srData.getBiz_result().getTime_stamp(), 2);
                    SlaverTimeResult.setTTS(result, retStr);
                }
            }
        }
        // 现在时间 来源于服务器返回字段
        if (timePattern.matcher(rawText).matches()) {
            SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
            StringBuilder time_builder = new StringBuilder();
            time_builder.append("现在时间");

            String timeStr = srData.getBiz_result().getTime_stamp();
            // hh is the 12-hour clock, so 14:05 prints as 02:05, and the AM_PM check below
            // supplies 下午.
            DateFormat fmt_m2 = new SimpleDateFormat("hh:mm");
            Date date;
            try {
                // A null or empty timestamp, or one that hh:mm cannot parse, falls back to the
                // device clock.
                date = (timeStr == null || timeStr.length() == 0) ? new Date(System.currentTimeMillis()) : fmt_m2.parse(timeStr);
            } catch (ParseException e) {
                date = new Date(System.currentTimeMillis());
            }
            String dateStr = fmt_m2.format(date);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);

            // AM_PM is 0 for Calendar.AM, so hours 0 to 11 get 上午 and the rest get 下午.
            if (mCalendar.get(Calendar.AM_PM) == 0) {
                time_builder.append("上午").append(dateStr);
            } else {
                time_builder.append("下午").append(dateStr);
            }
            SlaverTimeResult.setTTS(result, time_builder.toString());
        } else if (todayPattern.matcher(rawText).matches()) {
            SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
            StringBuilder time_builder = new StringBuilder();
            String timeStr = formatDateWithWeekday(srData.getBiz_result().getTime_stamp(), 0);
            time_builder.append("今天").append(timeStr);
            SlaverTimeResult.setTTS(result, time_builder.toString());
        } else if (yesterdayPattern.matcher(rawText).matches()) {
            SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
            StringBuilder time_builder = new StringBuilder();
            String timeStr = formatDateWithWeekday(srData.getBiz_result().getTime_stamp(), -1);
            time_builder.append("昨天").append(timeStr);
            SlaverTimeResult.setTTS(result, time_builder.toString());
        } else if (dayBeforeYesterdayPattern.matcher(rawText).matches()) {
            SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
            StringBuilder time_builder = new StringBuilder();
            String timeStr = formatDateWithWeekday(srData.getBiz_result().getTime_stamp(), -2);
            time_builder.append("前天").append(timeStr);
            SlaverTimeResult.setTTS(result, time_builder.toString());
        } else if (tomorrowPattern.matcher(rawText).matches()) {
            SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
            StringBuilder time_builder = new StringBuilder();
            String timeStr = formatDateWithWeekday(srData.getBiz_result().getTime_stamp(), 1);
            time_builder.append("明天").append(timeStr);
            SlaverTimeResult.setTTS(result, time_builder.toString());
        } else if (dayAfterTomorrowPattern.matcher(rawText).matches()) {
            SlaverTimeResult.setResultCode(result, ProcessResultCode.Succeed);
            StringBuilder time_builder = new StringBuilder();
            String timeStr = formatDateWithWeekday(srData.getBiz_result().getTime_stamp(), 2);
            time_builder.append("后天").append(timeStr);
            SlaverTimeResult.setTTS(result, time_builder.toString());
        }
        return result;
    }

    /**
     * Holds the result code and speech text; the static setters write into the given instance and
     * return the value they stored.
     */
    public static class SlaverTimeResult extends ProcessResult {
        private ProcessResultCode resultCode;
        private String tts;

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public boolean isExit() {
            return true;
        }

        public static ProcessResultCode setResultCode(SlaverTimeResult result, ProcessResultCode code) {
            result.resultCode = code;
            return code;
        }

        @Override
        @Nullable
        public Object getObject() {
            // Carries no payload beyond the TTS text.
            return null;
        }

        @Override
        public String getTTS() {
            return tts;
        }

        public static String setTTS(SlaverTimeResult result, String tts) {
            result.tts = tts;
            return tts;
        }
    }

}
