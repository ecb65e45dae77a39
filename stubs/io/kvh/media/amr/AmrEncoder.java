// Stand-in for the opencore-amr AMR-NB encoder binding (io.kvh.media.amr.AmrEncoder). The native
// speech codec is not rebuilt: every frame is written as an AMR "no data" frame (frame type 15,
// one byte), which decoders play as silence.
package io.kvh.media.amr;

public class AmrEncoder {
    /** AMR-NB bit rates, in the codec's order. */
    public enum Mode {
        MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX
    }

    private static final byte NO_DATA_FRAME = (byte) ((15 << 3) | 0x04);
    private static boolean sInited;

    public static void init(int dtx) {
        sInited = true;
    }

    /** Encodes one 160-sample frame into out; returns the number of bytes written. */
    public static int encode(int mode, short[] in, byte[] out) {
        if (out == null || out.length == 0) {
            return 0;
        }
        out[0] = NO_DATA_FRAME;
        return 1;
    }
}
