package net.fennora.sytaren.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.fennora.sytaren.common.debug.DebugManager;

import org.json.JSONObject;

/**
 * Log of the walkie-talkie (IM) module. Lines go to {@link L}; while the debug switch for the IM
 * log is on they are also appended to im.log in the log folder.
 */
public class LogUtil {

    private static final String IM_LOG_NAME = "im.log";

    private LogUtil() {
    }

    public static void LOG(String tag, String msg) {
        LOG(Log.DEBUG, tag, msg);
    }

    public static void LOG(int level, String tag, String msg) {
        L.log(level, tag, msg);
        if (DebugManager.get().isWriteIMLog()) {
            writeToFile(tag, msg);
        }
    }

    /**
     * Logs an event name with its JSON body.
     */
    public static void LOG_FORMAT_JSON(int level, String tag, String name, @Nullable JSONObject json) {
        LOG(level, tag, name + ":" + (json == null ? "null" : json.toString()));
    }

    private static synchronized void writeToFile(String tag, String msg) {
        File file = new File(FileStorageManager.getLogDir(), IM_LOG_NAME);
        try (FileWriter writer = new FileWriter(file, true)) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("LogUtil", "write im log failed", e);
        }
    }
}
