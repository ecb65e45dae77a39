/*
 * Process-wide singleton that scans the storage root for media and tells one listener when the
 * scan ends. init starts a scan only when the audio read permission is granted and no scan is
 * marked running. isScanCompleted is shared by the scanner callback and a one-minute timeout;
 * whichever finds it false first notifies and sets it true, so each scan reports once. The
 * listener is read when the scan ends, so it must be set by then.
 */
package net.fennora.sytaren.music.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

public class ScanUtils {

    public static final String TAG = "ScanUtils";

    /**
     * True when idle. It is set false only after the scanner connects and the scan starts, and set
     * true again by whichever completion path runs first.
     */
    private boolean  isScanCompleted = true;
    @Nullable
    private MediaScannerConnection mMediaScanner;
    @Nullable
    private BroadcastReceiver mFinishReceiver;
    private ScanListener listener;

    private long scanStartTime;

    private static ScanUtils scanUtils;

    private ScanUtils() {
    }

    public static synchronized ScanUtils get() {
        if (scanUtils == null) {
            scanUtils = new ScanUtils();
        }
        return scanUtils;
    }

    public void destroy(@NonNull Context context) {
        if (mFinishReceiver != null) {
            context.unregisterReceiver(mFinishReceiver);
        }
    }

    public void init(@NonNull final Context context, boolean isShowToast) {
        final boolean showToast = isShowToast;

        // From TIRAMISU on, audio access is checked with READ_MEDIA_AUDIO; earlier releases use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        boolean isPermission = PermissionCheck.checkPermissionGrant(permission);
        L.d(TAG , "isScanCompleted = " + isScanCompleted + ", permission = " + isPermission);
        if (isPermission && isScanCompleted) {
            mMediaScanner = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {

                @Override
                public void onMediaScannerConnected() {
                    File sdcardDir = FileStorageManager.getSdcardDir();

                    L.d(TAG , "onMediaScannerConnected() sdcard: " + sdcardDir);
                    // If the connection is gone, no scan starts and the listener is told at once.
                    if (mMediaScanner != null && mMediaScanner.isConnected()) {
                        isScanCompleted = false;
                        mMediaScanner.scanFile(sdcardDir.getAbsolutePath(), null);
                    }else {
                        if (listener != null) {
                            listener.scanFinish();
                        }
                    }
                    // Timeout fallback: after one minute, on the main thread, a scan still marked
                    // running is treated as finished. A timer error maps to 0 so the subscriber
                    // still runs.
                    Observable.timer(1, TimeUnit.MINUTES)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn(new Function<Throwable, Long>() {
                                @NonNull
                                @Override
                                public Long apply(Throwable e) {
                                    return 0L;
                                }
                            })
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long l) {
                                    L.e(TAG, "---ScanUtils-call------");
                                    if (!isScanCompleted) {
                                        isScanCompleted = true;
                                        if (listener != null) {
                                            listener.scanFinish();
                                            if (showToast) {
                                                MToast.show(context, R.string.music_scan_finish);
                                            }
                                        }
                                    }
                                }
                            });
                }

                // Closes the connection first, then notifies the listener only if the timeout has
                // not already done so. The toast appears only when a listener is set.
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    L.e(TAG, "------------onScanCompleted-------------------" + (System.currentTimeMillis() - scanStartTime));
                    if (mMediaScanner != null) {
                        mMediaScanner.disconnect();
                    }
                    if (!isScanCompleted) {
                        if (listener != null) {
                            listener.scanFinish();
                            if (showToast) {
                                MToast.show(context, R.string.music_scan_finish);
                            }
                        }
                        isScanCompleted = true;
                    }

                }
            });

            try {
                // Connection errors are only logged. scanStartTime is still recorded; it feeds
                // only the elapsed-time log in onScanCompleted.
                mMediaScanner.connect();
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
            scanStartTime = System.currentTimeMillis();
        }
    }

    public interface ScanListener {
        void scanFinish();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }
}
