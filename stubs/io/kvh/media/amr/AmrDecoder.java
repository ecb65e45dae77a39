// Stand-in for the opencore-amr AMR-NB decoder binding (io.kvh.media.amr.AmrDecoder). The native
// speech codec is not rebuilt: each decoded frame is silence.
package io.kvh.media.amr;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public class AmrDecoder {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /** Returns a decoder handle. */
    public static long init() {
        return NEXT_HANDLE.getAndIncrement();
    }

    /** Decodes one AMR frame into 160 PCM samples. */
    public static void decode(long state, byte[] in, short[] out) {
        if (out != null) {
            Arrays.fill(out, (short) 0);
        }
    }

    public static void exit(long state) {
    }
}
