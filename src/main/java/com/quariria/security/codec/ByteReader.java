/*
 * Reads little-endian numbers, short-length-prefixed byte arrays and UTF-8 strings one after
 * another from a single ByteBuffer, each read moving the shared position forward. A message is
 * loaded with reset, which wraps the given array and skips its leading two-byte short, so the
 * first real field is read from offset 2. Reads must follow the order in which the fields were
 * written.
 */
package com.quariria.security.codec;

import com.quariria.security.context.EngineLogger;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 数字、字节序列、字符串读取<br>
 * 数据结构定义：<br>
 * 数字：占用的字节数依据范围而定，使用小端字节序。<br>
 * 字节序列：Short短整形的长度+具体字节内容（最大长度限定为Short.MAX_VALUE）。<br>
 * 字符串: 首先Short短整形的长度，然后是utf-8编码，最少大小为0。<br>
 */
class ByteReader {
    private static String tag = "";
    private ByteBuffer buffer;

    /**
     * 创建ByteReader
     */
    public ByteReader() {
        // Starts with an 8 KB little-endian buffer whose position is already 2, leaving room for
        // the two-byte leading short that reset skips.
        buffer = ByteBuffer.allocate(8 * 1024);
        // 小端传输
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(2);
    }

    /**
     * 设置字节缓冲区内容
     */
    public void reset(byte[] datas) {
        buffer = ByteBuffer.wrap(datas);
        // 小端传输
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // 跳过开头的短整形
        short noUse = readShort();
    }

    /**
     * 读取字节数据
     */
    public byte[] readBytes() {
        byte[] out = new byte[0];
        // The length is a signed short, so at most 32767 bytes are read. A zero or negative length
        // gives an empty array and uses only the two prefix bytes. For example, 03 00 followed by
        // three bytes gives a 3-byte array.
        short len = buffer.getShort();
        if (len > 0) {
            out = new byte[len];
            buffer.get(out);
        }

        return out;
    }

    /**
     * 读取数字
     */
    public short readShort() {
        return buffer.getShort();
    }

    /**
     * 读取数字
     */
    public int readInt() {
        return buffer.getInt();
    }

    /**
     * 读取字符串
     */
    public String readString() {
        // This uses the same prefix rule as readBytes: a length of zero or less returns "" after
        // reading only the prefix.
        short len = buffer.getShort();
        if (len > 0) {
            try {
                byte[] bytes = new byte[len];
                buffer.get(bytes);

                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException ex) {
                EngineLogger.logError(tag, ex.toString());
                ex.printStackTrace();
            }
        }

        return "";
    }
}
