package com.brinorix.digitalkey.utils;

import android.content.Context;

import com.brinorix.common.utils.DiskLogStrategy;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.bean.UpLoadLogAction;
import com.brinorix.icce.ble.connect.QueueTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Puts the SDK and MCU log files in upload batches; the files are first copied to a temporary
 * folder so that logging can go on while they upload.
 */
public class UploadLogUtil {
    private static final int BATCH = 5;
    private static final String TEMP_FOLDER = "upload_tmp";
    private static File tempDir;

    public static void initUploadLogAction(Context context, QueueTask<UpLoadLogAction> queue) {
        String base = LogUtils.getBaseLogDirectory(context);
        tempDir = new File(base, TEMP_FOLDER);
        List<File> sdk = copyToTemp(new File(base, DiskLogStrategy.SDK_LOG_FOLDER));
        List<File> mcu = copyToTemp(new File(base, DiskLogStrategy.MCU_LOG_FOLDER));
        List<UpLoadLogAction> actions = new ArrayList<>();
        addBatches(actions, sdk, DiskLogStrategy.SDK_LOG);
        addBatches(actions, mcu, DiskLogStrategy.MCU_LOG);
        if (actions.isEmpty()) {
            actions.add(new UpLoadLogAction(new ArrayList<>(), false, DiskLogStrategy.SDK_LOG));
        }
        actions.get(actions.size() - 1).setFinish(true);
        for (UpLoadLogAction action : actions) {
            queue.add(new QueueTask.Task<>(action));
        }
    }

    private static void addBatches(List<UpLoadLogAction> actions, List<File> files, int type) {
        for (int i = 0; i < files.size(); i += BATCH) {
            actions.add(new UpLoadLogAction(new ArrayList<>(files.subList(i, Math.min(files.size(), i + BATCH))), false, type));
        }
    }

    private static List<File> copyToTemp(File dir) {
        List<File> out = new ArrayList<>();
        File[] files = dir.listFiles(File::isFile);
        if (files == null) return out;
        Arrays.sort(files);
        File target = new File(tempDir, dir.getName());
        if (!target.exists() && !target.mkdirs()) return out;
        for (File f : files) {
            File copy = new File(target, f.getName());
            try {
                java.nio.file.Files.copy(f.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                out.add(copy);
            } catch (Exception e) {
                LogUtils.exception("UploadLogUtil", "copyToTemp", e, f);
            }
        }
        return out;
    }

    public static void deleteTempLogFiles() {
        delete(tempDir);
    }

    private static void delete(File f) {
        if (f == null || !f.exists()) return;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }
}
