package com.rentafen.toolkit;

import android.text.InputFilter;

/**
 * Input filters for names, nicknames and ID numbers.
 */
public final class InputFilters {

    private InputFilters() {
    }

    /** Nicknames: no emoji and no line breaks. */
    public static final InputFilter nicknameFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!InputFilterUtils.isEmojiChar(c) && c != '\n' && c != '\r') kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    /** Person names: letters (Chinese included), the middle dot and spaces. */
    public static final InputFilter nameFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetter(c) || c == '·' || c == ' ') kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    /** ID numbers: digits and the letter X. */
    public static final InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || c == 'x' || c == 'X') kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    };
}
