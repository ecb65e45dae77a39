/*
 * Collects static helpers for raw bytes: comparing, hashing, copying, slicing, joining and XOR-ing
 * arrays, converting between bytes and hex, binary, char and little-endian int forms, and reading
 * or writing whole files and streams. The methods share no mutable state; their only shared data
 * are the read-only tables HEX_CHARS and BIT_MASK. Reading is layered: readFile opens a stream and
 * passes it to readInputStream, and both report failures by logging through LogUtils and returning
 * null instead of throwing.
 */
package com.brinorix.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * 字节工具类
 * 
 * <p>
 * 包含了各种关于byte的工具方法,如byte之间的比较,拼接,类型转换等
 */
public class ByteUtils {

    /**
     * Tag passed to every LogUtils.exception call so failures can be traced to this class.
     */
    private static final String TAG = "ByteUtils";
    /** 字节数组转换成16进制字符串的字符数组 */
    private static final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f' };

    /**
     * Entry n has its lowest n bits set, for example entry 3 is 0x07, so bitToInt can keep exactly
     * to-from bits; valid indexes are 0 to 8.
     */
    private static final int[] BIT_MASK = { 0x00, 0x01, 0x03, 0x07, 0x0F, 0x1F, 0x3F, 0x7F, 0xFF };

    /**
     * Deserializes one object with Java serialization; any I/O or class-lookup failure is logged
     * and null is returned, so null can mean either a failure or a serialized null.
     */
    public static Object byteToObj(byte[] bytes) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.exception(TAG, "byteToObj", e, new Object[] { bytes });
        }
        return null;
    }

    public static byte[] readFile(String filename) {
        File f = new File(filename);
        // A missing file yields null without logging, the same result as a read failure.
        if (!f.exists()) {
            return null;
        }
        byte[] buffer = null;
        try {

            FileInputStream fis = new FileInputStream(f);
            // readInputStream closes fis once it has read it, and returns null itself on a read
            // error.
            buffer = readInputStream(fis);
        } catch (Exception e) {
            LogUtils.exception(TAG, "readFile", e, filename);
            return null;
        }
        return buffer;
    }

    /**
     * 从输入流读入数据
     * 
     * @param is 输入流
     * @return byte[] 字节数组
     */
    public static byte[] readInputStream(InputStream is) {
        try {
            // Copies in 1 KB chunks until read returns -1; the caller's stream is closed here on
            // success.
            ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            for (int l; (l = is.read(buffer)) != -1;) {
                os.write(buffer, 0, l);
            }
            is.close();
            byte[] rtnByte = os.toByteArray();
            os.close();
            return rtnByte;
        } catch (Exception e) {
            LogUtils.exception(TAG, "readInputStream", e);
            return null;
        }
    }

    /**
     * 比较两个字节数组是否相等,当顺序及每一个元素都相同时则相等
     * 
     * @param b1 字节数组1
     * @param b2 字节数组2
     * @return 是否相等
     */
    public static boolean equals(byte[] b1, byte[] b2) {
        // Two null arrays count as equal; a null and a non-null array do not.
        if (b1 == null) return b2 == null;
        if (b2 == null) return false;
        if (b1.length != b2.length) return false;
        boolean rtnFlag = true;
        // Every index is compared even after a mismatch, and the results are combined with &=.
        for (int i = b1.length - 1; i >= 0; i--) {
            rtnFlag &= b1[i] == b2[i];
        }
        return rtnFlag;
    }

    /**
     * Uses the same formula as java.util.Arrays.hashCode(byte[]), adding signed byte values: {1,
     * 2} gives 31*(31*1+1)+2 = 994; a null array throws rather than hashing to 0.
     */
    public static int deepHashCode(byte[] array) {
        int hash = 1;
        for (int i = 0; i < array.length; i++) {
            hash = 31 * hash + (array[i]);
        }
        return hash;
    }

    /**
     * Combines each row's hash with the same 31-multiplier scheme, so equal contents give equal
     * hashes; a null row throws.
     */
    public static int deepHashCode(byte[][] array) {
        int hash = 1;
        for (int i = 0; i < array.length; i++) {
            hash = 31 * hash + deepHashCode(array[i]);
        }
        return hash;
    }

    /**
     * Adds one more level of nesting on top of the byte[][] overload.
     */
    public static int deepHashCode(byte[][][] array) {
        int hash = 1;
        for (int i = 0; i < array.length; i++) {
            hash = 31 * hash + deepHashCode(array[i]);
        }
        return hash;
    }

    /**
     * 克隆字节数组
     * 
     * @param b 字节数组
     * @return 克隆的字节数组
     */
    public static byte[] clone(byte[] b) {
        if (b == null) return null;
        byte[] rtnb = new byte[b.length];
        System.arraycopy(b, 0, rtnb, 0, b.length);
        return rtnb;
    }

    /**
     * 将十六进制字符串转换成字节数组
     * 
     * <p>
     * 把Hex形式的字符串转换成字节byte, 非十六进制字符会被跳过, 有效字符为奇数个时在前面补0
     * 
     * 例子:
     * <p>
     * fromHexString("0203") = [0x02, 0x03] fromHexString("020") = [0x00, 0x20]
     * 
     * @param text 字节的16进制字符串表示
     * @return 16进制字符串所代表的字节数组
     */
    public static byte[] fromHexString(String text) {
        // 只取有效的字符串
        char[] vtexts = text.toUpperCase().toCharArray();
        // The first pass only counts hex digits, so the output length is known before any byte is
        // written.
        int loops = 0;
        for (int i = 0; i < vtexts.length; i++) {
            char c = vtexts[i];
            if (c >= '0' && c <= '9' || c >= 'A' && c <= 'F') loops += 1;
        }
        // 新建数组
        byte[] rtnByte = new byte[loops + 1 >> 1];
        // 转换成16进制16进制数组
        int flag = loops & 1, index;
        for (int i = 0; i < vtexts.length; i++) {
            int b = vtexts[i];
            if (b >= '0' && b <= '9') { // 0~9
                index = flag >> 1;
                // Shifting the earlier nibble up by 4 before OR-ing in the new one puts the first
                // digit of each pair in the high half.
                rtnByte[index] <<= 4;
                rtnByte[index] |= b - '0';
            } else if (b >= 'A' && b <= 'F') { // A~F
                index = flag >> 1;
                rtnByte[index] <<= 4;
                rtnByte[index] |= b - 'A' + 10;
            } else {
                continue;
            }
            flag++;
        }
        return rtnByte;
    }

    /**
     * 将字节数组转换成十六进制字符串
     * 
     * <p>
     * 把二进制转换成十六进制形式的字符串,注意这里不会跳过为0的元素
     * 
     * <p>
     * 例子:
     * <ul>
     * <li>{@code toHexString(new byte[]{0x02, 0x3F, 0x02}) = "023f02"}
     * <li>{@code toHexString(new byte[]{0}) = "00"}
     * </ul>
     * 
     * @param bytes 要转换的字节数组
     * @return 字节数组对应的十六进制字符串
     */
    public static String toHexString(byte[] bytes) {
        String rtnStr = "";
        for (int i = 0; i < bytes.length; i++) {
            // The byte is sign-extended to an int, so the & 0x0F is what isolates the high nibble:
            // for (byte) 0xFF, >>> 4 gives 0x0FFFFFFF and the mask leaves 0xF.
            rtnStr += HEX_CHARS[(bytes[i] >>> 4) & 0x0F];
            rtnStr += HEX_CHARS[(bytes[i]) & 0x0F];
        }
        return rtnStr;
    }

    /**
     * 将字节数组转换成十六进制字符串,并在元素间加上特定的分隔符
     * 
     * <p>
     * 把二进制转换成十六进制形式的字符串,注意这里不会跳过为0的元素
     * 
     * <p>
     * 例子,分隔符设为":":
     * <ul>
     * <li>{@code toHexString(new byte[]{0x02, 0x3F, 0x02}, "", ":") = "02:3f:02"}
     * <li>{@code toHexString(new byte[]{0}, "", ":") = "00"}
     * </ul>
     * 
     * @param bytes 要转换的字节数组
     * @param prefix 16进制字符串整体的前缀
     * @param sep 相邻元素之间的分隔符
     * @return 字节数组对应的十六进制字符串
     */
    public static String toHexString(byte[] bytes, String prefix, String sep) {
        // prefix is written once at the start, and sep only between bytes, never after the last
        // one.
        String rtnStr = new String(prefix);
        for (int i = 0; i < bytes.length; i++) {
            rtnStr += HEX_CHARS[(bytes[i] >>> 4) & 0x0F];
            rtnStr += HEX_CHARS[(bytes[i]) & 0x0F];
            if (i < bytes.length - 1) rtnStr = rtnStr + sep;
        }
        return rtnStr;
    }

    /**
     * 将字节数组转换成二进制字符串,每个字节按从低位到高位输出,字节间以空格分隔
     * 
     * <p>
     * 例子:
     * <ul>
     * <li>{@code toBinaryString(new byte[]{0x07, 0x01}) = "11100000 10000000"}
     * <li>{@code toBinaryString(new byte[]{0x00}) = "00000000"}
     * </ul>
     * 
     * @param bytes 要转换的字节数组
     * @return 字节数组对应的二进制字符串
     */
    public static String toBinaryString(byte[] bytes) {
        String rtnStr = "";
        for (int i = 0; i < bytes.length; i++) {
            final byte b = bytes[i];
            for (int j = 0; j < 8; j++) {
                // j runs from bit 0 upward, so the least significant bit is printed first: 0x07
                // becomes "11100000".
                rtnStr += (b >>> j) & 0x01;
            }
            if (i != bytes.length - 1) {
                rtnStr += " ";
            }
        }
        return rtnStr;
    }

    /**
     * 将两个字节数组进行异或运算
     * 
     * <p>
     * 当前只是简单的截取b1的长度与b2进行异或运算并返回结果, 没有对两个字节数组进行扩长保证其长度一致
     * 
     * @param b1 字节数组1
     * @param b2 字节数组2
     * @return 异或后的结果
     */
    public static byte[] xor(byte[] b1, byte[] b2) {
        // The result always has b1's length; b2 must be at least that long or indexing throws
        // ArrayIndexOutOfBoundsException, and any extra bytes in b2 are ignored.
        byte[] rtnb = new byte[b1.length];
        for (int i = b1.length - 1; i >= 0; i--) {
            rtnb[i] = (byte) (b1[i] ^ b2[i]);
        }
        return rtnb;
    }

    /**
     * 拼接两个字节数组
     * 
     * @return b2追加到b1之后的结果,不改变b1,b2的值
     */
    public static byte[] concatenate(byte[] b1, byte[] b2) {
        byte[] rtnb = new byte[b1.length + b2.length];
        System.arraycopy(b1, 0, rtnb, 0, b1.length);
        System.arraycopy(b2, 0, rtnb, b1.length, b2.length);
        return rtnb;
    }

    /**
     * 拼接多个字节数组,以等长的字节数组进行拼接(长度取第一个数组的长度)
     * 
     * @return bs按先后顺序拼接的字节数组
     */
    public static byte[] concatenate(byte[][] bs) {
        // Every part is assumed to be as long as bs[0]: a longer array is cut to that length, a
        // shorter one makes arraycopy throw, and an empty bs throws when bs[0] is read.
        byte[] rtnb = new byte[bs[0].length * bs.length];
        int dstPos = 0;
        for (int i = 0; i < bs.length; i++) {
            System.arraycopy(bs[i], 0, rtnb, dstPos, bs[0].length);
            dstPos += bs[0].length;
        }
        return rtnb;
    }

    /**
     * @param b 字节数组
     * @param first 从0开始到first-1为第一部分,first开始到b.length-1为第二部分
     * @return 分割后的二维数组
     */
    public static byte[][] split(byte[] b, int first) throws ArrayIndexOutOfBoundsException {
        // first equal to b.length is allowed and gives an empty second part; a negative first
        // fails when the array is created.
        if (first > b.length) throw new ArrayIndexOutOfBoundsException();
        byte[][] bs = new byte[2][];
        bs[0] = new byte[first];
        bs[1] = new byte[b.length - first];
        System.arraycopy(b, 0, bs[0], 0, first);
        System.arraycopy(b, first, bs[1], 0, b.length - first);
        return bs;
    }

    /**
     * 获得从fbyte到tbyte的子字节数组,包括fbyte但不包括tbyte
     * 
     * @param b 字节数组
     * @param fbyte 从fbyte开始
     * @param tbyte 到tbyte结束,不包括该位置
     */
    public static byte[] subArray(byte[] b, int fbyte, int tbyte) {
        // tbyte must be at least fbyte and at most b.length, or array creation or arraycopy
        // throws; equal bounds give an empty array.
        byte[] rtnb = new byte[tbyte - fbyte];
        System.arraycopy(b, fbyte, rtnb, 0, tbyte - fbyte);
        return rtnb;
    }

    /**
     * 获得从fbyte到字节数组末尾的子字节数组,包括fbyte
     * 
     * @param b 字节数组
     * @param fbyte 从fbyte开始
     */
    public static byte[] subArray(byte[] b, int fbyte) {
        return subArray(b, fbyte, b.length);
    }

    /** 字节数组转字符数组 */
    public static char[] toCharArray(byte[] b) {
        char[] rtnc = new char[b.length];
        for (int i = 0; i < b.length; i++) {
            rtnc[i] = (char) b[i];
        }
        return rtnc;
    }

    public static void writeFile(String filename, byte[] bytes) throws IOException {
        // Opening the stream creates the file or truncates an existing one before the bytes are
        // written.
        FileOutputStream fos = new FileOutputStream(filename);
        fos.write(bytes);
        fos.flush();
        fos.close();
    }

    /**
     * 取字节b中从第from位(含)到第to位(不含)的值,最低位为第0位
     * 
     * <p>
     * 例如: bitToInt((byte) 0x0F, 1, 3) = 3
     * 
     * @param b 字节
     * @param from 起始位,最低位为第0位
     * @param to 结束位,不包括该位
     * @return from到to，不包括to的那位的数的值(必然是非负数)
     */
    public static int bitToInt(byte b, int from, int to) {
        // The arithmetic shift brings bit from down to bit 0, and the mask keeps to-from bits:
        // 0x0F >> 1 is 7, and 7 & BIT_MASK[2] is 3; to-from must be between 0 and 8.
        return b >> from & BIT_MASK[to - from];
    }

    /**
     * 将字节数组中从第from个字节开始的count个字节按低字节在前的顺序组合为int类型的整数
     * 
     * @param from 起始字节位置
     * @param count 字节数量
     */
    public static int byteToInt(byte[] b, int from, int count) {
        int rtni = 0;
        // Walks from the last byte down to the first and shifts 8 bits per step, so b[from] ends
        // up lowest: {0x01, 0x02} gives 0x0201 = 513; with count over 4 the earlier-read, higher
        // bytes are shifted out.
        for (int i = from + count - 1; i >= from; i--) {
            rtni = rtni << 8 | b[i] & 0xFF;
        }
        return rtni;
    }

    /**
     * 例如: arrayToInt(0x07, 0x08) = 2055(十进制);
     * 
     * @param low 低位字节
     * @param high 高位字节
     * @return 组合结果
     */
    public static int arrayToInt(byte low, byte high) {
        // Both bytes are masked to 0 to 255 before shifting, so a negative low byte cannot set the
        // upper bits: low 0x07 and high 0x08 give 0x0807.
        int i = (low & 0xFF) | (high & 0xFF) << 8;
        return i;
    }
}
