package com.rentafen.toolkit;

import android.text.InputFilter;

/**
 * Input filters for edit texts; each drops the characters it does not accept.
 */
public final class InputFilterUtils {

    private InputFilterUtils() {
    }

    /** Letters A-Z, a-z and digits only (ID numbers, codes, phone numbers). */
    public static final InputFilter filterJustENNumber = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    /** Drops emoji and other characters outside the basic multilingual plane or in symbol blocks. */
    public static final InputFilter EmojiFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!isEmojiChar(c)) kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    /** Drops punctuation and symbols, keeping letters, digits, CJK characters and spaces. */
    public static final InputFilter signFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) kept.append(c);
        }
        return kept.length() == end - start ? null : kept.toString();
    };

    static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F || c == 0x20E3;
    }
}
