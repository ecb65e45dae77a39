/*
 * Static helpers for a phone UI: they change View visibility (null views are ignored), strip
 * non-digits from strings, and highlight a search string inside TextView text. Text that
 * PinyinUtil.isEngName accepts is matched first by getWordsInitials against successive word
 * initials, with getContains as a fallback for the first case-insensitive substring. Both build
 * HTML font tags that Html.fromHtml then renders. Other text is highlighted with a
 * ForegroundColorSpan over a caller-given range, or by replacing the first literal match. Number
 * strings are escaped with executeSpecialStr before a regex replaceAll.
 */
package net.fennora.sytaren.phone.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtil {
    /**
     * Characters that executeSpecialStr prefixes with a backslash before a mark is used as a
     * replaceAll pattern.
     */
    @NonNull
    public static String[] specialStr = {"+", ",", ";", "#", "*"};

    // 按单词首字母逐个匹配，全部匹配时才高亮，否则清空 stringBuffer
    private static boolean getWordsInitials(@NonNull String text, @NonNull String mark, @NonNull StringBuffer stringBuffer, @NonNull int color) {
        if (text.isEmpty()) return false;
        // A color of -1 selects the default; any other ARGB value loses its alpha, so 0xFF00FF00
        // becomes "#00FF00".
        String str_color = (color == -1 ? "#1da2fe" : String.format("#%06X", 0xFFFFFF & color));
        boolean right = false;
        String[] bytes = text.trim().split(" ");
        int index = 0;
        // Each word that starts with the next unmatched mark character gets that initial wrapped
        // in a font tag, and index moves on; any other word is copied unchanged. Every word is
        // followed by a space, so the result keeps a trailing space.
        for (int i = 0; i < bytes.length; i++) {
            if ((index < mark.length()) && !bytes[i].isEmpty() && bytes[i].toLowerCase().charAt(0) == mark.toLowerCase().charAt(index)) {
                String str_one = String.format("<font color=%s >" + bytes[i].charAt(0) + "</font>", str_color);
                stringBuffer.append(bytes[i].replaceFirst(String.valueOf(bytes[i].charAt(0)), str_one));

                stringBuffer.append(" ");
                index ++;
            } else {
                stringBuffer.append(bytes[i]);
                stringBuffer.append(" ");
            }

        }
        // Returns true only when every mark character was consumed: "John Smith" with mark "js"
        // matches J then S, so index is 2. An empty mark also gives true, with the words copied
        // unchanged.
        if (index == mark.length()) {
            return true;
        } else {
            // On a partial match the buffer is emptied, so the caller's fallback can append to it
            // from the start.
            stringBuffer.delete(0, stringBuffer.toString().length());
        }
        return right;
    }

    /**
     * Wraps only the first case-insensitive occurrence of mark, keeping its original case: "Anna
     * Lee" with "lee" gives "Anna <font ...>Lee</font>". Returns true on any match, even when the
     * replacement throws and nothing was appended.
     */
    private static boolean getContains(@NonNull String text, String mark, @NonNull StringBuffer stringBuffer, @NonNull int color) {
        // mark is quoted, so characters such as "+" or "*" in it are matched literally.
        Pattern pattern = Pattern.compile(Pattern.quote(mark), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        String str_color = (color == -1 ? "#1da2fe" : String.format("#%06X", 0xFFFFFF & color));
        boolean right = false;
        while (matcher.find()) {
            String find = text.substring(matcher.start(), matcher.end());
            String str_one = String.format("<font color=%s >" + find + "</font>", str_color);
            right = true;
            try {
                stringBuffer.append(text.replaceFirst(find, str_one));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        return right;
    }

    @NonNull
    public static String executeSpecialStr(@NonNull String str) {
        for (String tempStr : specialStr) {
            if (str.contains(tempStr))
                str = str.replace(tempStr, "\\" + tempStr);
        }
        return str;
    }

    @NonNull
    public static String filterUnNumber(@NonNull String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * A null view is reported as GONE.
     */
    public static int getViewVisibility(@Nullable View view) {
        if (view == null) return View.GONE;
        return view.getVisibility();
    }

    public static void hideView(@Nullable View view) {
        if (view == null) return;
        // setVisibility is called only when the state actually changes.
        if (View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisibleView(@Nullable View view) {
        if (view == null) return;
        if (View.INVISIBLE != view.getVisibility()) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Highlights the search string text within the view's current text. Start and length are used
     * only for non-English names, and a zero length returns false before the view is touched.
     */
    public static boolean showTextHighLight(@NonNull TextView view, @NonNull String text, int start, int length, int color) {
        String mText = view.getText().toString();
        if (length == 0) return false;
        if (PinyinUtil.isEngName(mText)) {
            String source = mText;
            boolean result = false;
            StringBuffer stringBuffer = new StringBuffer();
            //首字符逐个匹配
            if (getWordsInitials(source, text, stringBuffer, color)) {
                source = stringBuffer.toString();
                result = true;
            }
            // The substring fallback replaces the source only when the initials match failed; in
            // that case the buffer was emptied and holds just getContains output.
            if (getContains(source, text, stringBuffer, color) && !result) {
                source = stringBuffer.toString();
                result = true;
            }
            view.setText(Html.fromHtml(source));
            return result;
        } else {
            // When the view's text does not contain text, the view is left unchanged and false is
            // returned.
            if (mText.contains(text)) {
                String name = view.getText().toString();
                // 高亮范围超出文本长度时不高亮
                if (start + length > name.length()) {
                    view.setText(name);
                    return false;
                } else {
                    try {
                        SpannableStringBuilder builder = new SpannableStringBuilder(name);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                        builder.setSpan(colorSpan, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        view.setText(builder);
                        return true;
                    } catch (Exception e) {
                        view.setText(name);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same initials-then-substring order as showTextHighLight, always with the default
     * color. Null inputs leave the view unchanged.
     */
    public static void showTextHighlight(@Nullable TextView view, @Nullable String str, @Nullable String mark) {
        if (view == null)
            return;
        if (str == null || mark == null)
            return;
        String color = "#1da2fe";
        if (PinyinUtil.isEngName(str)) {
            String source = str;
            boolean result = false;
            StringBuffer stringBuffer = new StringBuffer();
            //首字符逐个匹配
            if (getWordsInitials(source, mark, stringBuffer, -1)) {
                source = stringBuffer.toString();
                result = true;
            }
            if (getContains(source, mark, stringBuffer, -1) && !result) {
                source = stringBuffer.toString();
            }
            view.setText(Html.fromHtml(source));
        } else {
            // This match is case-sensitive, and only the first occurrence is wrapped.
            if (str.contains(mark)) {
                // The mark is quoted both as the pattern and as the inserted text.
                str = str.replaceFirst(Pattern.quote(mark), "<font color=" + color + " >" + Matcher.quoteReplacement(mark) + "</font>");
            }
            view.setText(Html.fromHtml(str));
        }
    }

    public static void showTextHighlightNumber(@Nullable TextView view, @Nullable String str, @Nullable String mark) {
        if (view == null)
            return;
        if (str == null || mark == null)
            return;
        String color = "#1da2fe";
        // Every occurrence is wrapped. In the replacement, the backslashes from executeSpecialStr
        // are dropped, so "+86" is shown as "+86" inside the tag.
        if (str.contains(mark)) {
            String specMark = executeSpecialStr(mark);
            str = str.replaceAll(specMark, "<font color=" + color + " >" + specMark + "</font>");
        }
        view.setText(Html.fromHtml(str));
    }

    public static void showTextNormal(@Nullable TextView view, @Nullable String str) {
        if (view == null)
            return;
        if (str == null)
            return;
        // The string is set as plain text without HTML parsing.
        view.setText(str);
    }

    public static void showView(@Nullable View view) {
        if (view == null) return;
        if (View.VISIBLE != view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
