package com.quariria.key.tools;

public final class BcdTools {
    private BcdTools() {
    }

    /** The digits of the text (others skipped) as packed BCD of length bytes, zero-padded on the left. */
    public static byte[] str2Bcd(String s, int length) {
        StringBuilder digits = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c >= '0' && c <= '9') digits.append(c);
        }
        while (digits.length() < length * 2) digits.insert(0, '0');
        String d = digits.substring(digits.length() - length * 2);
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (((d.charAt(2 * i) - '0') << 4) | (d.charAt(2 * i + 1) - '0'));
        }
        return out;
    }
}
