package net.fennora.sytaren.utils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Debug records of the projection stream, as CSV lines in the log folder: the cost of each reply
 * ("frame_cost.csv") and the frames shown ("frame_show.csv"). {@link #start} counts a sent frame and
 * writes the frames per second once a second; {@link #stop} closes the files.
 */
public class FrameRecordUtil {

    private static final String TAG = "FrameRecordUtil";

    @Nullable
    private static Writer costWriter;
    @Nullable
    private static Writer frameWriter;
    private static long fpsSecondStart;
    private static int fpsCount;

    private FrameRecordUtil() {
    }

    /** A frame was sent. */
    public static synchronized void start() {
        long now = System.currentTimeMillis();
        if (fpsSecondStart == 0) {
            fpsSecondStart = now;
        }
        fpsCount++;
        if (now - fpsSecondStart >= 1000) {
            costWriter = write(costWriter, "frame_cost.csv", "fps," + fpsCount);
            fpsSecondStart = now;
            fpsCount = 0;
        }
    }

    public static synchronized void stop() {
        costWriter = close(costWriter);
        frameWriter = close(frameWriter);
        fpsSecondStart = 0;
        fpsCount = 0;
    }

    public static synchronized void writeCost(String csvLine) {
        costWriter = write(costWriter, "frame_cost.csv", csvLine);
    }

    public static synchronized void writeFrame(String csvLine) {
        frameWriter = write(frameWriter, "frame_show.csv", csvLine);
    }

    @Nullable
    private static Writer write(@Nullable Writer writer, String name, String line) {
        try {
            if (writer == null) {
                File dir = FileStorageManager.getLogDir();
                if (dir == null) {
                    return null;
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                writer = new FileWriter(new File(dir, name), true);
            }
            writer.write(line);
            writer.write('\n');
            writer.flush();
            return writer;
        } catch (IOException e) {
            L.e(TAG, e);
            return close(writer);
        }
    }

    @Nullable
    private static Writer close(@Nullable Writer writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                L.e(TAG, e);
            }
        }
        return null;
    }
}
