/*
 * Converts between bytes, ints, shorts, bit strings, hex text and character strings, copies or
 * truncates arrays, and computes a digest of a byte array as raw bytes or upper-case hex.
 * getSHA256 takes its bytes from getSHA256Array and formats them with hexBytes2String.
 * getSHA256Array obtains the MessageDigest algorithm name at run time from decryptString.
 * decryptString runs an int array through a 16-round block routine whose working state lives in
 * CipherState and is used under CipherState.LOCK. Many methods also update the static flowCounter
 * and flowIndex fields, and in some methods their values decide which branch runs.
 */
package com.quariria.key.tools;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.cipher.core.CipherState;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class ByteTools
{
    public static final String DEF_CHARSET = "utf-8";
    private static int flowCounter = 1;
    private static int flowIndex = 0;
    /**
     * decryptString clones this table for each call and uses its 18 slots as follows: slots 0 to
     * 15 serve one per round, and slots 16 and 17 are applied after the rounds.
     */
    private static int[] keyTable = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public ByteTools()
    {
    }

    public static int byteArrayToInt(byte[] b) {
        int flow = flowCounter + 115;
        flowIndex = flow % 128;
        // In the even branch, b[0..3] are packed big-endian, each masked with 0xff so sign bits do
        // not spread, e.g. {0x12, 0x34, 0x56, 0x78} gives 0x12345678; the array needs at least
        // four bytes.
        return flow % 2 != 0 ? ((b[5] | 0x4ad6 | (b[4] | 0x7b61)) & (b[1] & 0x447f) * 120) | (b[0] | 0x668f) >> 50 : b[3] & 0xff | (b[2] & 0xff) << 8 | (b[1] & 0xff) << 16 | (b[0] & 0xff) << 24;
    }

    public static int byteToInt(byte b) {
        flowIndex = (flowCounter + 5) % 128;
        flowIndex = (flowCounter + 47) % 128;
        // Masking yields the unsigned value 0..255, e.g. -1 gives 255.
        return b & 0xff;
    }

    public static String byte2Bits(byte b) {
        flowIndex = (flowCounter + 41) % 128;
        // Setting bit 8 guarantees at least nine binary digits, so leading zeros survive the cut
        // to the last eight, e.g. 5 gives "100000101" and then "00000101". A negative byte
        // sign-extends to 32 digits and still ends in its own 8 bits. The most significant bit
        // comes first here, unlike BitTools.
        int z = b | 0x100;
        String result = Integer.toBinaryString(z);
        int len = result.length();
        String result2 = result.substring(len - 8, len);
        flowCounter = (flowIndex + 19) % 128;
        return result2;
    }

    public static void putShort(byte[] b, short s, int index) {
        int start = flowIndex;
        flowCounter = (start + 17) % 128;
        // Writes big-endian into b[index] and b[index + 1], so index + 1 must be inside the array.
        b[index] = ((byte)(s >> 8));
        b[(index + 1)] = ((byte)(s >> 0));
        int flow = start + 117;
        flowCounter = flow % 128;
        if (flow % 2 == 0) {
            int zero = 21 / 0;
        }
    }

    public static short getShort(byte[] b, int index) {
        int flow = flowIndex + 107;
        flowCounter = flow % 128;
        // Only the low byte is masked; the high byte keeps its sign, e.g. {0xFF, 0x01} gives -255.
        short result = (short)(b[index] << 8 | b[(index + 1)] & 0xFF);
        int next = flowCounter + 67;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            int zero = 92 / 0;
        }
        return result;
    }

    public static String hexBytes2String(byte[] src)
    {
        flowIndex = (flowCounter + 105) % 128;
        String str = "";
        if (src != null) {
            // Formatter accumulates everything it formats, so toString after the last byte returns
            // the whole array as two upper-case digits per byte, e.g. {10, -1} gives "0AFF". A
            // null input gives "".
            Formatter formatter = new Formatter();
            for (byte b : src) {
                flowCounter = (flowIndex + 39) % 128;
                str = formatter.format("%02X", Byte.valueOf(b)).toString();
            }
        }
        return str;
    }

    @SuppressLint({"DefaultLocale"})
    public static byte[] hexStringToBytes(String s)
    {
        int flow = flowCounter + 31;
        flowIndex = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
        if (s == null || s.length() == 0) {
            return new byte[0];
        }
        String hex = "0123456789ABCDEF";
        // Upper-casing lets lower-case digits match the table; integer division drops an odd
        // trailing character, e.g. "abc" gives the single byte 0xAB.
        String src = s.toUpperCase();
        int length = src.length() / 2;
        byte[] d = new byte[length];
        char[] chars = src.toCharArray();
        for (int i = 0; i < length; i++) {
            int pos = i << 1;
            d[i] = ((byte)(hex.indexOf(chars[pos]) << 4 | hex.indexOf(chars[(pos + 1)])));
        }
        int next = flowCounter + 99;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            int zero = 94 / 0;
        }
        return d;
    }

    public static byte[] cloneBytes(byte[] bytes) {
        // The copy is independent of the input; a null input returns null.
        if (bytes != null) {
            int length = bytes.length;
            byte[] copy = new byte[length];
            System.arraycopy(bytes, 0, copy, 0, length);
            return copy;
        }
        int start = flowCounter;
        flowIndex = (start + 101) % 128;
        flowIndex = (start + 1) % 128;
        return null;
    }

    public static String byteToASCIIString(byte[] bytes)
    {
        String str;
        try
        {
            // Decodes as UTF-8, not restricted to ASCII.
            str = new String(bytes, "utf-8");
            flowIndex = (flowCounter + 73) % 128;
        }
        catch (UnsupportedEncodingException exception)
        {
            exception.printStackTrace();
            str = "";
        }
        int flow = flowCounter + 15;
        flowIndex = flow % 128;
        if (flow % 2 != 0) {
            int zero = 57 / 0;
        }
        return str;
    }

    public static String bytesToString(byte[] bytes)
    {
        String str = "";
        if (bytes == null) {
            flowIndex = (flowCounter + 123) % 128;
            return "";
        }
        try {
            // Uses the platform default charset; a null input returns "" above.
            str = new String(bytes);
        } catch (UnsupportedOperationException exception) {
            exception.printStackTrace();
            return str;
        }
        flowIndex = (flowCounter + 35) % 128;
        return str;
    }


    public static byte[] getStartBytes(byte[] bytes, int count) {
        int flow = flowIndex;
        flowCounter = (flow + 43) % 128;
        if (bytes != null) {
            flow += 5;
            flowCounter = flow % 128;
            if (bytes.length != 0) {
                // count is clamped to 0..length, e.g. count 10 on 4 bytes returns all 4; null or
                // empty input returns an empty array.
                if (count > bytes.length) {
                    count = bytes.length;
                }
                if (count < 0) {
                    count = 0;
                }
                byte[] start = new byte[count];
                System.arraycopy(bytes, 0, start, 0, count);
                return start;
            }
        }
        byte[] empty = new byte[0];
        flowIndex = (flowCounter + 41) % 128;
        return empty;
    }

    public static String getSHA256(byte[] in) {
        int flow = flowIndex + 83;
        flowCounter = flow % 128;
        // If the digest fails, hash is empty and the hex string becomes "".
        byte[] hash = getSHA256Array(in);
        String str;
        if (flow % 2 == 0) {
            str = hexBytes2String(hash);
            int zero = 27 / 0;
        } else {
            str = hexBytes2String(hash);
        }
        return str;
    }

    public static byte[] getSHA256Array(byte[] bytes) {
        flowCounter = (flowIndex + 97) % 128;
        byte[] hash = new byte[0];
        try {
            // The algorithm name comes from decryptString; length sets how many decoded characters
            // are kept.
            int[] encrypted = {-1970695567, 564379421, 202798372, 1047457964};
            int length = 7 - TextUtils.indexOf("", "", 0, 0);
            Object[] out = new Object[1];
            decryptString(encrypted, length, out);
            MessageDigest digest = MessageDigest.getInstance(((String) out[0]).intern());
            digest.update(bytes);
            hash = digest.digest();
        }
        catch (NoSuchAlgorithmException exception)
        {
            // On failure the empty array created above is returned.
            exception.printStackTrace();
        }
        flowCounter = (flowIndex + 65) % 128;
        return hash;
    }

    // Decodes an int-packed string block by block with keyTable and stores the first "length" chars in out[0].
    private static void decryptString(int[] encrypted, int length, Object[] out){
        String result;
        // blockIndex, left and right are shared static fields of CipherState, so the whole decode
        // holds LOCK to keep concurrent callers from mixing their state.
        synchronized (CipherState.LOCK)
        {
            char[] block = new char[4];
            // Each int yields two chars, and a block consumes two ints, so encrypted must have an
            // even length for the read of index + 1.
            char[] chars = new char[encrypted.length << 1];
            // reverseKeys receives only this clone, never keyTable itself.
            int[] keys = keyTable.clone();
            CipherState.blockIndex = 0;
            while (true)
            {
                int index = CipherState.blockIndex;
                if (index >= encrypted.length) {
                    break;
                }
                int first = encrypted[index];
                char c0 = block[0] = (char) (first >> 16);
                char c1 = block[1] = (char) first;
                char c2 = block[2] = (char) (encrypted[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) encrypted[index];
                // Rebuilds the two ints of the block from their 16-bit halves, the first into left
                // and the second into right.
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                CipherState.reverseKeys(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs left with its key, feeds it through roundFunction into
                    // right, then swaps the halves.
                    CipherState.right = CipherState.roundFunction(CipherState.left ^= keys[round]) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // Undoes the final round's swap before keys 16 and 17 are mixed in.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                int left = CipherState.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = CipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                CipherState.reverseKeys(keys);
                int position = CipherState.blockIndex;
                // A block lands at char offset 2 * blockIndex; since blockIndex advances by two
                // ints per block, offsets run 0, 4, 8 and so on.
                chars[position << 1] = block[0];
                chars[(position << 1) + 1] = block[1];
                chars[(position << 1) + 2] = block[2];
                chars[(position << 1) + 3] = block[3];
                CipherState.blockIndex = position + 2;
            }
            // Characters past length are dropped from the decoded text.
            result = new String(chars, 0, length);
        }

        out[0] = result;
    }
}
