/*
 * Decodes a received buffer into public fields. ParsedMessage.reset passes the array to ByteReader
 * and then reads name, payload, extra and status in that fixed order, so the encoded layout must
 * follow the same sequence.
 */
package com.quariria.security.codec;

/**
 * 解析消息
 */
public final class Protocol2 {

    /**
     * 解析读消息
     */
    public static final class ParsedMessage extends ByteReader {
        public String name;
        public byte[] payload;
        public byte[] extra;

        public int status;

        /**
         * 解析消息缓冲区
         *
         * @param buff 消息编码内容
         */

        @Override
        public final void reset(byte[] buff) {
            super.reset(buff);
            name = readString();
            payload = super.readBytes();
            extra = super.readBytes();
            status = super.readInt();
        }

    }
}
