package com.brinorix.icce.applet;

/** BER-TLV helpers: one- or two-byte tags (two when the low five bits of the first are all set), BER lengths. */
public class TLV {

    public interface TLVHandler {
        void onTLV(short tag, byte[] value) throws AppletException;
    }

    /** Writes tag, length and value at outOff; returns the number of bytes written. */
    public static short toTLV(short tag, byte[] value, short vOff, short vLen, byte[] out, short outOff) {
        int o = outOff;
        if ((tag & 0xFF00) != 0) {
            out[o++] = (byte) (tag >> 8);
        }
        out[o++] = (byte) tag;
        o += getLenBytes(vLen, out, (short) o);
        System.arraycopy(value, vOff, out, o, vLen);
        o += vLen;
        return (short) (o - outOff);
    }

    /** Calls the handler for each item in data[off, off+len). */
    public static void parseTLV(byte[] data, short off, short len, TLVHandler handler) throws AppletException {
        int o = off;
        int end = off + len;
        while (o < end) {
            int tag = data[o++] & 0xFF;
            if ((tag & 0x1F) == 0x1F && o < end) {
                tag = (tag << 8) | (data[o++] & 0xFF);
            }
            if (o >= end) break;
            short lenBytes = getLengthBytes(data, (short) o, (short) 0);
            int l = readLength(data, (short) o, lenBytes);
            o += lenBytes;
            if (l < 0 || o + l > end) {
                throw new AppletException(AppletException.ERROR_AUTH_FAIL);
            }
            byte[] value = new byte[l];
            System.arraycopy(data, o, value, 0, l);
            o += l;
            handler.onTLV((short) tag, value);
        }
    }

    /** Number of bytes of the length field at off: 1 below 0x80, else 1 plus the count in its low bits. */
    public static short getLengthBytes(byte[] data, short off, short base) {
        int b = data[off + base] & 0xFF;
        return (short) (b < 0x80 ? 1 : 1 + (b & 0x7F));
    }

    public static int readLength(byte[] data, short off, short lenBytes) {
        if (lenBytes == 1) return data[off] & 0xFF;
        int l = 0;
        for (int i = 1; i < lenBytes; i++) {
            l = (l << 8) | (data[off + i] & 0xFF);
        }
        return l;
    }

    /** Size of the length field for a value of this length. */
    public static int getLenSize(short len) {
        int l = len & 0xFFFF;
        return l < 0x80 ? 1 : l < 0x100 ? 2 : 3;
    }

    /** Writes the length field at off; returns its size. */
    public static int getLenBytes(short len, byte[] out, short off) {
        int l = len & 0xFFFF;
        if (l < 0x80) {
            out[off] = (byte) l;
            return 1;
        } else if (l < 0x100) {
            out[off] = (byte) 0x81;
            out[off + 1] = (byte) l;
            return 2;
        }
        out[off] = (byte) 0x82;
        out[off + 1] = (byte) (l >> 8);
        out[off + 2] = (byte) l;
        return 3;
    }
}
