/*
 * Backs up a virtual machine's root directory into a zip archive, together with a JSON record of
 * its provider database rows and its internal symbolic links, and restores such an archive through
 * 7z extraction. backup walks the tree, writes backup_info.json into the root so it is packed with
 * the files, then zips. restore extracts, runs chmod, and passes the extracted JSON to
 * applyBackupInfo, which rewrites rows for the current uuid, recreates links and resets the
 * engine. The two id sets are shared with cancelBackup and cancelRestore, and each operation
 * removes its id when it ends.
 */
package com.galtator.sdk;

import android.content.Context;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;
import android.view.ViewConfiguration;

import com.strings.stringdecode.UriBuilder;
import com.galtator.annotation.Nullable;
import com.galtator.core.utils.NativeUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.provider.ProviderQueries;
import com.galtator.sdk.listeners.OnFilenameProgressListener;
import com.galtator.utils.DynamicLong;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;
import com.galtator.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class VmBackupManager {
    /**
     * Mixed into every character by decoratorString; it is widened to long in the XOR, so only its
     * low 16 bits survive the char cast.
     */
    public static long xorKey = 2293506840017084500L;

    /**
     * Ids added by cancelBackup; toZip gets a callback that reports membership for the running vm.
     */
    public final Set<Integer> backingUp = new HashSet<>();
    /**
     * Ids added by cancelRestore; restore checks this in finally to decide whether to delete a
     * partly extracted root.
     */
    public final Set<Integer> restoring = new HashSet<>();

    /**
     * Returns false on any exception, including JSON, provider or zip failures; the temporary info
     * file is removed on both paths.
     */
    public boolean backup(int vmid, File targetFile, @Nullable OnFilenameProgressListener listener) {
        File backupInfoFile = null;
        try {
            VMOSLogger.d("", targetFile, Thread.currentThread().getName());
            VMOSAppContext.getContext();
            if (null != listener) {
                listener.onProgress(0, null);
            }
            // Rows are looked up by this uuid, and applyBackupInfo later replaces it with the uuid
            // of the vm being restored.
            String uuid = ProviderQueries.queryUuid(vmid);

            JSONObject backupInfo = new JSONObject();
            backupInfo.put("sdk_version", 1);
            JSONObject databases = new JSONObject();
            for (String table : new String[]{
                    decoratorString("", 3061 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(),
                    decoratorString("", 5231 - (ViewConfiguration.getTapTimeout() >> 16)).intern()}) {
                databases.putOpt(table, ProviderQueries.queryJsonObject(table, "uuid = ?", new String[]{uuid}));
            }

            backupInfo.put("database", databases);

            File sourceFile = VMOSEnvironment.getVmRootDir(vmid);
            Set<String> excludeList = new HashSet<>();

            // Running byte total of the regular files to be zipped, later given to the progress
            // listener as the 100% mark.
            DynamicLong backupSizeCalculator = new DynamicLong(0L);

            /* symbolic link map, key is linkPath, value is realPath (both relative to the vm root) */
            JSONObject symlinks = new JSONObject();
            String sourcePath = sourceFile.getAbsolutePath();
            // The callback returns true for unreadable, pattern-matched and non-regular entries
            // and false otherwise; that value goes back to FileUtils.traverseFile.
            FileUtils.traverseFile(sourceFile, sourceFile1 -> {
                try {
                    String sourceFileAbsolutePath = sourceFile1.getAbsolutePath();
                    StructStat structStat = Os.lstat(sourceFileAbsolutePath);
                    // lstat does not follow links, so a link is seen as a link and is never
                    // zipped; only its relative target is recorded.
                    if (OsConstants.S_ISLNK(structStat.st_mode)) {
                        excludeList.add(sourceFileAbsolutePath);

                        // Example: root /r/vm, link /r/vm/a/lib resolving to /r/vm/a/lib64 gives
                        // key /a/lib and value /a/lib64.
                        String link = sourceFileAbsolutePath.replace(sourcePath, "");
                        String realPath = FileUtils.getRealPath(sourceFile1);
                        String realTarget = FileUtils.getRealPath(sourceFile);
                        // A link resolving outside the real root is left out of the map but stays
                        // in excludeList, so it is lost on restore.
                        if (!realPath.startsWith(realTarget)) {
                            return false;
                        }

                        symlinks.putOpt(link, realPath.replace(realTarget, ""));

                    } else if (
                            !sourceFile1.canRead()
                                    // flag to exclude some files.
                                    || Pattern.matches("/data/myproc.*|/proc/map.*|/proc/statu.*|.*com\\.android\\.skia\\.shaders_cache$", sourceFileAbsolutePath)) {
                        excludeList.add(sourceFileAbsolutePath);
                        return true;
                    } else if (!sourceFile1.isDirectory()) {
                        // Sockets, pipes and device nodes are excluded; only regular files count
                        // toward the size.
                        if (!OsConstants.S_ISREG(structStat.st_mode)) {
                            excludeList.add(sourceFileAbsolutePath);
                            return true;
                        } else {
                            backupSizeCalculator.add(sourceFile1.length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            });

            backupInfo.put("length", backupSizeCalculator.get());
            backupInfo.put("symlink", symlinks);

            // Written inside the root so that zipping the root's children packs it, and restore
            // finds it at the same place.
            backupInfoFile = new File(sourceFile, "backup_info.json");
            FileUtils.writeStringToFile(backupInfoFile, backupInfo.toString());
            // Added after writing so the total includes the info file that is zipped too.
            backupSizeCalculator.add(backupInfoFile.length());

            File[] files = sourceFile.listFiles();
            String basePathName = sourceFile.getAbsolutePath();

            ZipUtils.SimpleCompressProgressListener progressListener = null;

            if (null != listener) {
                progressListener = new ZipUtils.SimpleCompressProgressListener(backupSizeCalculator.get()) {
                    @Override
                    public void onProgress(int percentage, String name) {
                        listener.onProgress(percentage, name);
                    }
                };
            }

            // Excluded paths were collected as absolute paths, so the filter compares absolute
            // paths.
            ZipUtils.ZipEntryFilter zipEntryFilter = (baseName, pathname) -> !excludeList.contains(pathname.getAbsolutePath());
            ZipUtils.toZip(files, basePathName, targetFile, -1, progressListener, zipEntryFilter, () -> backingUp.contains(vmid));

        } catch (Exception e) {
            VMOSLogger.w(e);
            return false;
        } finally {
            // Clears any cancel mark so a later backup of the same vm is not cancelled at once.
            backingUp.remove(vmid);
            FileUtils.deleteQuietly(backupInfoFile);
        }

        return true;
    }

    /**
     * With retainVm false the vm must report status 1, else an IOException is thrown; a cancelled
     * restore then also deletes the root.
     */
    public boolean restore(int vmid, File backupFile, boolean retainVm, @Nullable OnFilenameProgressListener listener) {
        File targetDir = VMOSEnvironment.getVmRootDir(vmid);
        try {
            VMOSLogger.d("", backupFile.getAbsolutePath(), Thread.currentThread().getName());
            if (!retainVm && 1 != EngineRegistry.getInstance().getVmStatus(vmid)) {
                throw new IOException("" + vmid + " 虚拟机已存在");
            }

            // Same id that cancelRestore passes to SevenZUtils.destroy, so the two must stay in
            // step.
            String taskId = "restore_" + vmid;
            Context context = VMOSAppContext.getContext();
            String sourcePath = backupFile.getAbsolutePath();
            String targetPath = targetDir.getAbsolutePath();
            SevenZUtils.OnSevenZProgressListener sevenZProgressListener = null;
            if (null != listener) {
                // Ratio is scaled to a percent and truncated, e.g. 0.456 becomes 45.
                sevenZProgressListener = (name, ratio) -> listener.onProgress((int) (ratio * 100f), name);
            }

            SevenZUtils.unzipArchiveWithProgressOrThrow(context, taskId, sourcePath, targetPath, sevenZProgressListener);

            // waitFor blocks until chmod ends, so permissions are set before the info file is
            // read.
            Runtime.getRuntime().exec("chmod -R 777 " + targetDir.getAbsolutePath()).waitFor();
            File backupInfoFile = new File(targetDir, "backup_info.json");
            applyBackupInfo(vmid, FileUtils.readFileToString(backupInfoFile));
        } catch (Exception e) {
            VMOSLogger.w(e);
            return false;
        } finally {
            // Runs after failures as well as success; the root is deleted only when the id was
            // marked by cancelRestore.
            if (!retainVm && restoring.contains(vmid)) {
                FileUtils.deleteQuietly(targetDir);
            }
            restoring.remove(vmid);
        }

        return true;
    }

    /**
     * Throws if the JSON is invalid; a missing database or symlink object makes optJSONObject
     * return null, and the loop then fails with an exception.
     */
    public void applyBackupInfo(int vmId, String backupInfoJson) throws Exception {
        File rootDir = VMOSEnvironment.getVmRootDir(vmId);
        JSONObject backupInfo = new JSONObject(backupInfoJson);
        String uuid = ProviderQueries.queryUuid(vmId);

        JSONObject databases = backupInfo.optJSONObject("database");
        for (Iterator<String> iterator = databases.keys(); iterator.hasNext(); ) {
            String table = iterator.next();
            String[] excludeColumns = new String[]{""};
            JSONObject jsonObject = databases.getJSONObject(table);
            // The stored uuid is dropped so the update keeps the current vm's uuid, and rows are
            // matched by it in the where clause.
            jsonObject.remove("");
            jsonObject.remove("uuid");
            VMOSLogger.d("update " + table + " json : " + ProviderQueries.updateFromJson(jsonObject
                    , table, "uuid = ?", new String[]{uuid}, excludeColumns) + ", exclude columns = " + Arrays.toString(excludeColumns));
        }

        JSONObject symlinks = backupInfo.optJSONObject("symlink");
        for (Iterator<String> iterator = symlinks.keys(); iterator.hasNext(); ) {
            String link = iterator.next();
            String real = symlinks.optString(link);
            File linkFile = new File(rootDir, link);
            File realFile = new File(rootDir, real);
            // Both ends are checked canonically, so entries with .. segments or resolving outside
            // the root are skipped.
            if (!isInsideDir(rootDir, linkFile) || !isInsideDir(rootDir, realFile)) {
                VMOSLogger.d("skip symbolic link " + linkFile.getAbsolutePath() + " -> " + realFile.getAbsolutePath());
                continue;
            }
            // Existing paths are left alone, so restoring twice does not replace a file or link
            // that is already there.
            if (!linkFile.exists()) {
                VMOSLogger.d("restore symbolic link " + linkFile.getAbsolutePath() + " -> " + realFile.getAbsolutePath());
                NativeUtil.symlink(realFile.getAbsolutePath(), linkFile.getAbsolutePath());
            }
        }

        // Passing false presumably avoids creating a client; when none is returned the reset is
        // skipped.
        VMOSEngineClient vmosEngineClient = EngineRegistry.getInstance().getClient(vmId, false);
        if (null != vmosEngineClient) {
            vmosEngineClient.resetEngine();
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Appending the separator stops siblings from matching: base /d/vm and path /d/vm2/x gives
        // false, while /d/vm/x gives true.
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Marks the id only; the running zip sees the mark through its callback and backup clears it
     * in finally.
     */
    public void cancelBackup(int vmId) {
        backingUp.add(vmId);
    }

    /**
     * Marks the id so restore deletes the partial root, then stops the extraction task by its id.
     */
    public void cancelRestore(int vmId) {
        restoring.add(vmId);
        SevenZUtils.destroy("restore_" + vmId);
    }

    // XOR-decodes an obfuscated string with the given key and xorKey
    public static String decoratorString(String input, int key) {
        // A null input leaves chars null, and reading chars.length then throws
        // NullPointerException.
        char[] chars = input != null ? input.toCharArray() : null;
        // The key and loop index live in static UriBuilder fields, so the lock keeps concurrent
        // calls from sharing them.
        synchronized (UriBuilder.lock) {
            UriBuilder.key = key;
            char[] result = new char[chars.length];
            UriBuilder.index = 0;
            while (true) {
                int index = UriBuilder.index;
                if (index >= chars.length) {
                    return new String(result);
                }
                // Multiplication binds tighter than XOR, so each char is chars[i] ^ (key * i) ^
                // xorKey, cut to 16 bits.
                result[index] = (char) (int) (chars[index] ^ UriBuilder.key * index ^ xorKey);
                UriBuilder.index++;
            }
        }
    }
}
