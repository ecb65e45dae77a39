package net.fennora.sytaren.vm;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

/**
 * File log of the twin-space engine SDK: vm_sdk.log in the log folder. Opened at start-up when the
 * debug switch for PXSJ logs is on.
 */
public class VmSDKFileLog {
    private static final String TAG = "VmSDKFileLog";
    private static final String FILE_NAME = "vm_sdk.log";
    private static final VmSDKFileLog INSTANCE = new VmSDKFileLog();

    @Nullable
    private File file;

    private VmSDKFileLog() {
    }

    public static VmSDKFileLog getInstance() {
        return INSTANCE;
    }

    /** Creates the log file if needed. Opening twice is harmless. */
    public synchronized void open() {
        if (file != null) {
            return;
        }
        File f = new File(FileStorageManager.getLogDir(), FILE_NAME);
        try {
            if (f.exists() || f.createNewFile()) {
                file = f;
            }
        } catch (IOException e) {
            L.e(TAG, e);
        }
    }
}
