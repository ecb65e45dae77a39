package net.fennora.sytaren.vm;

import androidx.annotation.Nullable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

/**
 * Writes the twin-space (virtual machine, "PXSJ") log lines into pxsj.log in the log folder.
 * Lines are buffered; a write with flush set pushes them to the file at once.
 */
public class PxsjLogWriter {
    private static final String TAG = "PxsjLogWriter";
    private static final String FILE_NAME = "pxsj.log";
    private static final PxsjLogWriter INSTANCE = new PxsjLogWriter();

    @Nullable
    private BufferedWriter writer;

    private PxsjLogWriter() {
    }

    public static PxsjLogWriter getInstance() {
        return INSTANCE;
    }

    /**
     * @return false if the file could not be opened or written.
     */
    public synchronized boolean writeLog(String log, boolean flush) {
        try {
            if (writer == null) {
                File file = new File(FileStorageManager.getLogDir(), FILE_NAME);
                writer = new BufferedWriter(new FileWriter(file, true));
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + log);
            writer.newLine();
            if (flush) {
                writer.flush();
            }
            return true;
        } catch (IOException e) {
            L.e(TAG, e);
            writer = null;
            return false;
        }
    }
}
