/*
 * Converts byte arrays to hex text and back. Encoding writes two digits per byte, high nibble
 * first, using a 16-entry digit table that is lowercase by default. Decoding takes the characters
 * in pairs, turns each one into a nibble with toDigit and rebuilds the byte. It throws
 * RuntimeException on an odd length or a non-hex character.
 */
package app.codec;

/**
 * Hex encoding and decoding.
 */
public class HexCodec {

    private static final char[] lowerDigits =  {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] upperDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static char[] encodeHex(byte[] data) {
        return encodeHex(data, true);
    }

    public static String encodeHexString(byte[] data) {
        return encodeHexString(data, true);
    }

    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? lowerDigits : upperDigits);
    }

    public static String encodeHexString(byte[] data, boolean toLowerCase) {
        return encodeHexString(data, toLowerCase ? lowerDigits : upperDigits);
    }

    /**
     * The output is twice the input length. Masking before the shift keeps negative bytes in
     * 0..15: byte -1 gives (0xF0 & -1) >>> 4 = 15 and 0x0F & -1 = 15, so "ff", while byte 0x3C
     * gives '3' then 'c'.
     */
    public static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    public static String encodeHexString(byte[] data, char[] toDigits) {
        return new String(encodeHex(data, toDigits));
    }

    public static  byte[] decodeHex(char[] data) {
        int l = data.length;
        // two characters per byte, so the count must be even
        if ((l & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }
        byte[] out = new byte[l >> 1];

        int i = 0, j = 0;

        // two characters form one byte
        while (i < l) {
            int f = toDigit(data[i], i) << 4;
            i++;
            f = f | toDigit(data[i], i);
            i++;
            // The pair "ff" gives f = 255, which the cast turns back into byte -1, so decoding
            // reverses encoding for negative bytes too.
            out[j] = (byte) (f & 0xFF);
            j++;
        }
        return out;
    }

    public static int  toDigit(char ch, int index) {
        // Character.digit with radix 16 accepts both upper- and lowercase letters, so "3C" and
        // "3c" both decode to 60.
        int d = Character.digit(ch, 0x10);
        if (d == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return d;
    }

    public static void main(String[] args) {
        // 测试
        String content = "";
        String hex1 = encodeHexString(content.getBytes());
        String hex2 = new String(decodeHex(hex1.toCharArray()));
        System.out.println("" + content);
        System.out.println("" + hex1);
        System.out.println("" + hex2);
    }

}
