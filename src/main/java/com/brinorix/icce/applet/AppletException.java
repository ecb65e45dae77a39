/*
 * Carries a two-byte status word as a checked exception and renders it big-endian, so 0x6601
 * becomes the bytes 0x66 0x01.
 */
package com.brinorix.icce.applet;

public class AppletException extends Exception {
    public static final long serialVersionUID = -3387516993124348L;
    public final static int ERROR_AUTH_FAIL = 0x6601;
    public int error;

    public AppletException(int error) {
        this.error = error;
    }

    public int getSw() {
        return this.error;
    }

    public byte[] response() {
        int sw = getSw();
        byte[] resp = new byte[2];
        resp[0] = (byte) ((sw >> 8) & 0xFF);
        resp[1] = (byte) (sw & 0xFF);
        return resp;
    }
}
