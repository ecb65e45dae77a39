/*
 * Wraps a native library loaded as jadbd behind one eagerly created instance, and also exposes its
 * pixel-format converter. A caller passes initJAdbd an open descriptor, a listener and a
 * certificate path. The instance holds the descriptor and listener until releaseJAdbd closes the
 * descriptor, shuts the native side down and drops the listener. The private onError and
 * onUuidReceived methods re-post each event onto the shared executor and hand it to whatever
 * listener is set when that task runs.
 */
package net.fennora.sytaren;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import net.fennora.sytaren.utils.L;

public class JAdbd {

    private static final String TAG = "jadbd";

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same descriptor and listener fields.
     */
    private static final @NonNull JAdbd sJAdbd = new JAdbd();
    @Nullable
    private ParcelFileDescriptor mParcelFileDescriptor;
    @Nullable
    private JAdbdListener mListener;

    static {
        // A load failure is only logged and the class still initializes, so its native methods
        // fail later, when they are called.
        try {
            System.loadLibrary("jadbd");

        } catch (Throwable t) {
            L.e(TAG, t);
        }
    }

    private JAdbd() {
    }

    public interface JAdbdListener {
        void onError(int code, String msg);
        void onUuidReceived(String uuid);
    }

    public static @NonNull JAdbd getInstance() {
        return sJAdbd;
    }

    private native int initAdbd(@NonNull JAdbd jadbd, int fd, @NonNull String certPath);

    private native int releaseAdbd();

    public static native boolean checkself(int mode);

    public static native int convertFormatNeon(int mode, int dwidth, int dheight, byte[] src, int srclen, byte[] dst, int dstlen);

    public int initJAdbd(@NonNull ParcelFileDescriptor pfd, @NonNull JAdbdListener listener, @NonNull String certPath) {
        L.d(TAG, "initJAdbd() logFile:" + certPath + " listener:" + listener);
        try {
            // Both fields are stored before the native call. On an exception only the listener is
            // cleared, so the descriptor stays held until releaseJAdbd closes it.
            mListener = listener;
            mParcelFileDescriptor = pfd;
            // Returns the native result unchanged; -1 means a Java exception was caught here.
            return initAdbd(this, pfd.getFd(), certPath);
        } catch (Exception e) {
            L.e(TAG, e);
            mListener = null;
            return -1;
        }
    }

    public void releaseJAdbd() {
        L.d(TAG, "releaseJAdbd");
        try {
            // Closing and native release sit in separate try blocks, so a failed close still lets
            // releaseAdbd run.
            if (mParcelFileDescriptor != null) {
                mParcelFileDescriptor.close();
                mParcelFileDescriptor = null;
            }
        } catch (IOException e) {
            L.e(TAG, e);
        }
        try {
            releaseAdbd();
        } catch (Exception e) {
            L.e(TAG, e);
        }
        // Cleared last. Queued callbacks read mListener when they run, so any that run after this
        // point are dropped.
        mListener = null;
    }

    /**
     * Code 0 is logged but never forwarded. The listener is read inside the task, not captured, so
     * a release that happens before the task runs drops the event.
     */
    private void onError(final int code, @Nullable final String msg) {
        L.e(TAG, "onError() code=" + code + ", " + msg);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(() -> {
            if (mListener != null) {
                if (code != 0) {
                    mListener.onError(code, msg);
                }
            }
        });
    }

    private void onUuidReceived(final String uuid) {
        L.d(TAG, "onUuidReceived() uuid=" + uuid);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(() -> {
            if (mListener != null) {
                mListener.onUuidReceived(uuid);
            }
        });
    }

    /**
     * Any dstlen other than 3 or 4 is rejected with -1 before native code is reached. Width and
     * height are passed through as the destination size.
     */
    public static int convertRGBFormatToYUV(int mode, int width, int height, byte[] src, int srclen, byte[] dst, int dstlen) {
        if (dstlen != 4 && dstlen != 3) {
            L.e(TAG, "dstFmt is: " + dstlen);
            return -1;
        }
        return convertFormatNeon(mode, width, height, src, srclen, dst, dstlen);
    }
}
