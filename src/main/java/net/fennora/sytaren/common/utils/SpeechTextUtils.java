/*
 * Rewrites text for speech output. Substrings can be replaced using a mapping read from the
 * pinyin.json asset. ASCII digits can be replaced one by one with entries of chineseDigits, either
 * in every digit run or only in short runs that follow a character from a fixed class. Nothing is
 * cached, so each replaceMultiPinyin call reads and parses the asset again.
 */
package net.fennora.sytaren.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechTextUtils {
    private static final String TAG = "SpeechTextUtils";
    private static final String[] chineseDigits = new String[]{"零", "幺", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Matches one character of the bracketed class followed by one to four digits;
     * replaceSpecialNumber keeps that first character and converts only the digits.
     */
    private static Pattern specialNumberPattern = Pattern.compile("[(?i)G|S|X][0-9]{1,4}");
    /**
     * A run longer than nine digits is found as consecutive matches of up to nine digits each.
     */
    private static Pattern otherNumberPattern = Pattern.compile("[0-9]{1,9}");

    @Nullable
    public static String geFileFromAssets(@Nullable Context context, @NonNull String path) {

        if (context == null || "".equals(path)) {
            return null;
        }
        StringBuilder buffer = new StringBuilder("");
        try {
            InputStreamReader in = new InputStreamReader(context.getResources().getAssets().open(path));
            try {
                BufferedReader bis = new BufferedReader(in);
                String line;
                while ((line = bis.readLine()) != null) {
                    buffer.append(line);
                }
                return buffer.toString();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            L.e(TAG, e);
        }
        return null;
    }

    @NonNull
    public static String replaceMultiPinyin(@Nullable Context context, @NonNull String s) {
        if (context == null) {
            return s;
        }
        String pinyinStr = geFileFromAssets(context, "pinyin.json");
        if (TextUtils.isEmpty(pinyinStr)) {
            return s;
        }
        try {
            JSONObject pinyinJson = new JSONObject(pinyinStr);
            Iterator<String> iterator = pinyinJson.keys();
            // Keys are applied one after another to the already rewritten string, so a later key
            // can match text produced by an earlier replacement. The result therefore depends on
            // the order in which JSONObject yields its keys.
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (s.contains(next)) {
                    s = s.replace(next, pinyinJson.optString(next));
                }
            }
        } catch (JSONException e) {
            L.e(TAG, e);
        }
        return s;
    }

    /**
     * Characters other than ASCII digits are dropped, not copied. For example, "a1-2" yields
     * entries 1 and 2 of chineseDigits, and a string without digits yields an empty string.
     */
    public static String replaceNumber(@NonNull String a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length(); i++) {
            String spaceChar;
            char number = a.charAt(i);
            switch (number) {
                case '0':
                    spaceChar = chineseDigits[0];
                    break;
                case '1':
                    spaceChar = chineseDigits[1];
                    break;
                case '2':
                    spaceChar = chineseDigits[2];
                    break;
                case '3':
                    spaceChar = chineseDigits[3];
                    break;
                case '4':
                    spaceChar = chineseDigits[4];
                    break;
                case '5':
                    spaceChar = chineseDigits[5];
                    break;
                case '6':
                    spaceChar = chineseDigits[6];
                    break;
                case '7':
                    spaceChar = chineseDigits[7];
                    break;
                case '8':
                    spaceChar = chineseDigits[8];
                    break;
                case '9':
                    spaceChar = chineseDigits[9];
                    break;
                default:
                    continue;
            }
            sb.append(spaceChar);
        }
        return sb.toString();
    }

    @NonNull
    public static String replaceSpecialNumber(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Matcher matcher = specialNumberPattern.matcher(str);
        // The matcher keeps scanning the original input while str is rewritten, and replace
        // changes every occurrence of the matched text. For example, "G15" becomes "G" followed by
        // entries 1 and 5.
        while (matcher.find()) {
            String source = matcher.group();
            str = str.replace(source, source.substring(0, 1) + replaceNumber(source.substring(1)));
        }
        return str;
    }


    @NonNull
    public static String replaceSpecialOtherNumber(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            Matcher matcher = otherNumberPattern.matcher(str);
            // Example: "abc123" becomes "abc" followed by entries 1, 2 and 3.
            while (matcher.find()) {
                String source = matcher.group();
                str = str.replace(source, replaceNumber(source));
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }

        return str;
    }

}
