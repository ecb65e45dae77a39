/*
 * Converts timestamped lyric text into a map from whole seconds to the text shown at that time.
 * parseLyric splits the input on CRLF and matches each line against a bracket pattern.
 * getTimeSecondFromString turns the bracket content into seconds by dropping everything after the
 * last "." and summing the colon-separated fields in base 60.
 */
package net.fennora.sytaren.music.qq;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.utils.L;

public class QQMusicParser {

    private static final String TAG = "QQMusicParser";

    /**
     * 时间解析：
     * 解析方框当中的时间，例如 00:01.22，
     * 去掉最后一个"."之后的部分，按":"分段换算成秒数
     */
    private static int getTimeSecondFromString(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return 0;
        }
        // Worked example: "00:01.22" becomes "00:01", giving 1 + 0*60 = 1. "01:02:03" gives 3 +
        // 2*60 + 1*3600 = 3723. A non-numeric field is logged and counts as 0.
        int index = timeStamp.lastIndexOf(".");
        String tmp;
        if (index != -1) {
            tmp = timeStamp.substring(0, index);
        } else {
            tmp = timeStamp;
        }
        String[] times = tmp.split(":");
        int seconds = 0;
        int factor = 1;
        for (int i = times.length - 1; i >= 0; i--) {
            int value = 0;
            try {
                value = Integer.parseInt(times[i]);
            } catch (NumberFormatException e) {
                L.e(TAG, "e = " + e);
            }
            seconds += value * factor;
            factor *= 60;
        }
        return seconds;
    }

    /**
     * Group 1 is the bracket content and group 2 the text after it. Both are optional, so "[]"
     * still matches, with a null group 1 that the caller skips.
     */
    private final static Pattern timeParser = Pattern.compile("\\[(.+)?](.+)?");

    /**
     * 匹配的类型：
     * <p>
     * [00:01.55]歌词<br/>
     * [00:22.34]<br/>
     *
     * @param source 按"\r\n"分行的歌词文本
     * @return 返回 key为秒数，value为该时间的歌词
     */
    @NonNull
    public static Map<Integer, String> parseLyric(String source) {
        Map<Integer, String> timeMap = new HashMap<>();
        // Null or empty input yields an empty map, never null.
        if (TextUtils.isEmpty(source)) {
            L.e(TAG, "empty lyric word");
            return timeMap;
        }
        // Only "\r\n" separates lines; text using bare "\n" is treated as a single line.
        String[] lines = source.split("\r\n");
        for (String line : lines) {
            Matcher matcher = timeParser.matcher(line);
            if (matcher.matches()) {
                int groupCount = matcher.groupCount();
                if (groupCount <= 0) continue;
                String time = matcher.group(1);
                if (time != null) {
                    // Keys are whole seconds, so "[00:01.22]" and "[00:01.80]" both map to 1, and
                    // the later line overwrites the earlier one.
                    int timeSecond = getTimeSecondFromString(time);
                    if (groupCount > 1) {
                        timeMap.put(timeSecond, matcher.group(2));
                    } else {
                        // empty lyric
                        timeMap.put(timeSecond, "");
                        L.e(TAG, "empty lyric time = " + time);
                    }
                }
            }
        }
        return timeMap;
    }
}
