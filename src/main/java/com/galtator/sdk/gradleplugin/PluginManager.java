/*
 * Installs and removes plugins such as root and Google services for each virtual machine,
 * identified by an ot id. installPlugin checks RomInfo for support first. Kernel-solution ROMs
 * then have their system image unpacked with VMKrnFilesystem, overlaid with the plugin archive and
 * repacked; other ROMs hand the work to a cached PluginBase. Before the image changes, overwritten
 * files and the image itself are copied into per-plugin, per-ot-id backup directories. The list of
 * installed paths is stored in SharedPreferences under getPluginKey. Kernel uninstall reads that
 * list back to restore or delete each path, then drops the backups and the record. The singleton
 * shares the preferences, the plugin cache and a main-thread Handler.
 */
package com.galtator.sdk.gradleplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.galtator.core.VMKrnFilesystem;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.RomInfo;
import com.galtator.provider.ProviderQueries;
import com.galtator.sdk.PluginType;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.sdk.listeners.OnVMOSProgressListener;
import com.galtator.utils.DynamicBoolean;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Meant to be reached through getInstance so that every caller shares one preferences object and
 * one plugin cache; building it needs VMOSAppContext to already hold a context.
 */
public class PluginManager {

    /**
     * Null until the first getInstance call, which sets it once.
     */
    public static PluginManager instance = null;

    /**
     * Bound to the main looper, so the progress callbacks posted by installPluginLegacy run the
     * listener on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // installed plugin file lists, keyed by plugin type and ot id
    public final SharedPreferences preferences;
    // plugin instance for cache
    public final SparseArray<PluginBase> pluginCache = new SparseArray<>();

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test under the class lock stops two racing threads from each building one.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public PluginManager() {
        // Private preferences file "plugin", holding the JSON path lists written at install and
        // removed at uninstall.
        this.preferences = VMOSAppContext.getContext().getSharedPreferences("plugin", Context.MODE_PRIVATE);
    }

    /**
     * Keyed by the enum constant's hashCode, which stays fixed for the process, so each type is
     * built at most once while the cache lives. Types other than the four named ones get an
     * UndefinedPlugin, cached under their own key.
     */
    public final PluginBase getPlugin(PluginType type) {
        int key = type.hashCode();
        PluginBase p = pluginCache.get(key);
        if (p == null) {
            if (PluginType.ROOT == type) {
                p = new RootPlugin();
            } else if (PluginType.XPOSED == type) {
                p = new XposedPlugin();
            } else if (PluginType.ED_XPOSED == type) {
                p = new EdXposedPlugin();
            } else if (PluginType.GOOGLE_SERVICE == type) {
                p = new GoogleServicePlugin();
            } else {
                p = new UndefinedPlugin();
            }
            pluginCache.put(key, p);
        }
        return p;
    }


    /**
     * The name joins the lower-cased type name and the formatted ot id, for example
     * "restore_files_for_root_" followed by formatOtId's result, under files/backup_for_plugin.
     * Only that shared parent is created here; the returned directory may not exist yet.
     */
    public final File getRestoreFilesDir(int otId, PluginType pluginType) {
        String filesDirName = String.format("restore_files_for_%s_%s", pluginType.name().toLowerCase(), VMOSEnvironment.formatOtId(otId));
        File dir = new File(VMOSEnvironment.getFilesDir(), "backup_for_plugin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, filesDirName);
    }

    /**
     * Same layout as the file backups but with the "restore_img_for_" prefix. Keeping it apart
     * lets installKernelPlugin delete the image backup at the end while the file backups stay for
     * uninstall.
     */
    public final File getRestoreImageDir(int otId, PluginType pluginType) {
        String filesDirName = String.format("restore_img_for_%s_%s", pluginType.name().toLowerCase(), VMOSEnvironment.formatOtId(otId));
        File dir = new File(VMOSEnvironment.getFilesDir(), "backup_for_plugin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, filesDirName);
    }


    /**
     * Copies each listed path, relative to dirPath, into the restore-files directory before a
     * plugin overwrites it. Paths with no existing source, such as files the plugin adds, get no
     * backup; uninstall later reads that gap as "delete" rather than "restore".
     */
    public final void backupFiles(int otId, PluginType pluginType, String dirPath, List<String> files) {
        // backup files
        File bkDir = getRestoreFilesDir(otId, pluginType);
        // A non-empty backup means a first install already saved the originals, so returning keeps
        // a later install from replacing them with plugin copies. list() returns null when the
        // path is not a directory.
        if (bkDir.exists() && bkDir.list() != null && bkDir.list().length > 0) {
            VMOSLogger.d("%s backed up > %s", pluginType.pluginName, bkDir.getAbsolutePath());
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            String filePath = files.get(i);
            File srcFile = new File(dirPath, filePath);
            File dstFile = new File(bkDir, filePath);
            // Entries such as "../x" that resolve outside the source or backup directory are
            // skipped, so nothing is read or written beyond either tree.
            if (!isWithinDir(new File(dirPath), srcFile) || !isWithinDir(bkDir, dstFile)) {
                VMOSLogger.w("skip backup of %s for %s", filePath, pluginType.pluginName);
                continue;
            }
            // Only regular files are copied; directory entries and missing paths are passed over.
            if (srcFile.exists() && srcFile.isFile()) {
                try {
                    FileUtils.copyFile(srcFile, dstFile);
                    VMOSLogger.d("backup files for %s > %s", pluginType.pluginName, dstFile.getAbsolutePath());
                } catch (IOException e) {
                    // The partial backup is wiped so a retry won't find a non-empty directory and
                    // skip the backup. The unchecked rethrow reaches the caller's catch, which
                    // rolls the image back.
                    FileUtils.deleteQuietly(bkDir);
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    // Non-IO failures are only printed, and the loop moves on to the next path.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. The trailing separator
     * stops "/a/bc" passing as inside "/a/b". For example, base /d/x and file /d/x/../y
     * canonicalise to /d/x and /d/y, so the result is false. Paths that cannot be resolved count
     * as outside.
     */
    private static boolean isWithinDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return path.equals(basePath) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * imgType picks the backup name: 0 gives system.img, 1 gives root.img, 2 gives cache, and any
     * other value keeps the source file's own name. As with file backups, an existing non-empty
     * backup is left untouched.
     */
    public final void backupImage(int otId, PluginType pluginType, String imgPath, int imgType) {
        File bkDir = getRestoreImageDir(otId, pluginType);
        // backup
        if (bkDir.exists() && bkDir.list() != null && bkDir.list().length > 0) {
            VMOSLogger.d("%s backed up > %s", pluginType.pluginName, bkDir.getAbsolutePath());
            return;
        }
        File srcFile = new File(imgPath);
        String name;
        switch (imgType) {
            case 0:
                name = "system.img";
                break;
            case 1:
                name = "root.img";
                break;
            case 2:
                name = "cache";
                break;
            default:
                name = srcFile.getName();
        }
        File dstFile = new File(bkDir, name);
        try {
            FileUtils.copyFile(srcFile, dstFile);
        } catch (IOException e) {
            // A failed copy is only printed, so the caller goes on without an image backup to
            // restore from.
            e.printStackTrace();
        }
    }

    /**
     * Copies the backup chosen by imgType over restoreImage. For types 0 to 2 the name comes from
     * the switch; otherwise it is the target's own file name.
     */
    public final void restoreImage(int otId, PluginType pluginType, String restoreImage, int imgType) {
        File bkDir = getRestoreImageDir(otId, pluginType);
        if (bkDir.exists() && (bkDir.list() == null || bkDir.list().length == 0)) {
            // An empty backup directory is only logged; the copy below then fails and that failure
            // is printed.
            VMOSLogger.d("%s restore > %s is null dir", pluginType.pluginName, bkDir.getAbsolutePath());
        }
        File dstFile = new File(restoreImage);
        String name;
        switch (imgType) {
            case 0:
                name = "system.img";
                break;
            case 1:
                name = "root.img";
                break;
            case 2:
                name = "datacache";
                break;
            default:
                name = dstFile.getName();
        }
        File backupFile = new File(bkDir, name);
        try {
            FileUtils.copyFile(backupFile, dstFile);
            // The backup is deleted only after the copy succeeds, so a failed restore leaves it in
            // place for another try.
            FileUtils.deleteQuietly(backupFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any type outside the four cases leaves support false and is rejected. Kernel-solution ROMs
     * go to installKernelPlugin without an isInstalled check. Other ROMs use the cached plugin,
     * which refuses a second install and otherwise returns its own result.
     */
    public boolean installPlugin(int otId, PluginType type, File file, OnVMOSProgressListener listener) {
        RomInfo romInfo = ProviderQueries.queryRomInfo(otId);
        boolean support = false;
        switch (type) {
            case ROOT:
                support = romInfo.isSupportRoot();
                break;
            case XPOSED:
                support = romInfo.isSupportXposed();
                break;
            case ED_XPOSED:
                support = romInfo.isSupportEdXposed();
                break;
            case GOOGLE_SERVICE:
                support = romInfo.isSupportGooglePlay();
                break;
        }
        if (!support) {
            // Logs a warning that the current ROM does not support this plugin.
            VMOSLogger.w("当前rom不支持 " + type.pluginName);
            return false;
        }
        if (romInfo.getVMOSSolutionTag() == RomInfo.VMOSSolutionTag.KERNEL) {
            return installKernelPlugin(otId, type, file, listener);
        } else {
            PluginBase plugin = getPlugin(type);
            if (plugin.isInstalled(otId)) {
                VMOSLogger.w(plugin.getClass().getSimpleName() + " 安装插件失败，插件已安装");
                return false;
            }
            return plugin.install(otId, file, listener, mainHandler);
        }
    }

    /**
     * Kernel-solution ROMs undo from the stored path list. For other ROMs an installed plugin is
     * removed through extractArchive when a decompressed archive exists, and through uninstall
     * otherwise; a plugin that is not installed gives false.
     */
    public boolean uninstallPlugin(int otId, PluginType type, File decompressed) {
        RomInfo romInfo = ProviderQueries.queryRomInfo(otId);
        if (romInfo.getVMOSSolutionTag() == RomInfo.VMOSSolutionTag.KERNEL) {
            return uninstallKernelPlugin(otId, type);
        } else {
            PluginBase plugin = getPlugin(type);
            if (plugin.isInstalled(otId)) {
                if (decompressed != null && decompressed.exists()) {
                    return plugin.extractArchive(otId, romInfo.getAndroidVersion(), romInfo.isSupport64bit(), decompressed);
                } else {
                    return plugin.uninstall(otId, romInfo.getAndroidVersion(), romInfo.isSupport64bit());
                }
            } else {
                VMOSLogger.w(plugin.getClass().getSimpleName() + " 卸载插件失败，插件未安装");
                return false;
            }
        }
    }

    /**
     * Handles only GOOGLE_SERVICE and ROOT. Both edit the image at getSystemSoDir, and other types
     * return false at once. The archive goes into the plugin dir and the image into a fresh unpack
     * dir. Paths are recorded, overwritten files and the image backed up, the plugin tree written
     * into the image and the image repacked. Any failure restores the image. The temporary dirs
     * and the image backup are deleted whatever the outcome, while the file backups and the stored
     * list stay for uninstallKernelPlugin.
     */
    public boolean installKernelPlugin(int otId, PluginType type, File file, OnVMOSProgressListener listener) {
        Context context = VMOSAppContext.getContext();
        {
            boolean result = true;
            DynamicBoolean db = new DynamicBoolean(false);
            File installDir = com.galtator.env.VmFileLocator.getPluginDir(otId);
            File extractDir = com.galtator.env.VmFileLocator.getImgUnpackDir(otId);
            File img;
            switch (type) {
                case GOOGLE_SERVICE:
                case ROOT: {
                    img = com.galtator.env.VmFileLocator.getSystemSoDir(otId);
                    break;
                }
                default: {
                    // not support
                    return false;
                }
            }
            // No progress callback is passed to this extraction.
            result = SevenZUtils.unzipArchiveWithProgress(context, file.getAbsolutePath(), installDir.getAbsolutePath(), null);
            VMKrnFilesystem krnFilesystem = new VMKrnFilesystem();
            if (result) {
                try {
                    // Starting from an empty unpack dir keeps files from an earlier run out of the
                    // packed image.
                    if (extractDir.exists()) {
                        FileUtils.deleteQuietly(extractDir);
                    }
                    extractDir.mkdirs();
                    if (!krnFilesystem.init(img.getAbsolutePath(), extractDir.getAbsolutePath(), 0))
                        throw new RuntimeException();
                    if (!krnFilesystem.unpack()) throw new RuntimeException();
                    JSONArray jsonArray = new JSONArray();
                    List<String> files = SevenZUtils.getArchiveFiles(context, file.getAbsolutePath());
                    // Entries are stored with a leading "/" and in reverse archive order. When an
                    // archive lists a directory before its contents, children come before parents
                    // in the record.
                    for (int i = files.size() - 1; i >= 0; i--) {
                        jsonArray.put("/" + files.get(i));
                    }
                    // Runs against the freshly unpacked image, so the originals are saved before
                    // the plugin tree is written in.
                    backupFiles(otId, type, extractDir.getAbsolutePath(), files);
                    // Stored before the image is changed; uninstallKernelPlugin reads this list
                    // under the same key.
                    preferences.edit().putString(getPluginKey(otId, type), jsonArray.toString()).apply();
                    // Type 0 saves the image as system.img, which is the name the rollback below
                    // restores from.
                    backupImage(otId, type, img.getAbsolutePath(), 0);
                    if (PluginType.GOOGLE_SERVICE == type) {
                        // copy the image's build.prop into the plugin tree and disable the setup wizard
                        File buildPropFile = new File(installDir, "/system/build.prop");
                        try {
                            VMKrnFilesystem.InodeInfo inode = new VMKrnFilesystem.InodeInfo();
                            byte[] buffer = inode.newBuffer();
                            // The inode lookup fills the buffer, and parse yields the size and
                            // data offset. The file is then read as one run of size bytes starting
                            // at that offset in the image.
                            krnFilesystem.getInodeByPath("/system/build.prop", buffer);
                            inode.parse(buffer);
                            // Removing the archive's copy lets the image's own build.prop take its
                            // place. The second write appends the setup-wizard line after the
                            // original content.
                            buildPropFile.delete();
                            try (RandomAccessFile raf = new RandomAccessFile(img, "r")) {
                                int size = inode.getSize();
                                raf.seek(inode.getDataOffset());
                                byte[] rawData = new byte[size];
                                raf.readFully(rawData);
                                FileUtils.writeByteArrayToFile(buildPropFile, rawData);
                                FileUtils.writeByteArrayToFile(buildPropFile, "\nro.setupwizard.mode=DISABLED\n".getBytes(StandardCharsets.UTF_8), true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure no build.prop is left in the plugin tree, so the install
                            // goes on without replacing that file.
                            buildPropFile.delete();
                        }
                    }
                    // Writes the extracted plugin tree into the unpacked image; pack then writes
                    // the result back to the image file.
                    if (!krnFilesystem.walkDirForInstallPlugin(installDir.getAbsolutePath()))
                        throw new RuntimeException();
                    if (!krnFilesystem.pack()) throw new RuntimeException();
                    krnFilesystem.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rollback copies the system.img backup over the image, undoing any partial
                    // write.
                    restoreImage(otId, type, com.galtator.env.VmFileLocator.getSystemSoDir(otId).getAbsolutePath(), 0);
                    krnFilesystem.close();
                    result = false;
                }
            }
            // Removes the temporary trees and the image backup whatever the result.
            FileUtils.deleteQuietly(extractDir);
            FileUtils.deleteQuietly(installDir);
            FileUtils.deleteQuietly(getRestoreImageDir(otId, type));
            return result;
        }
    }

    /**
     * Undoes a kernel install from the stored path list. Listed files with a backup get their
     * original content back inside the image, while files without one were added by the plugin and
     * are removed. Directories are removed only once empty.
     */
    public boolean uninstallKernelPlugin(int otId, PluginType type) {
        File img;
        switch (type) {
            case GOOGLE_SERVICE:
            case ROOT: {
                img = com.galtator.env.VmFileLocator.getSystemSoDir(otId);
                break;
            }
            default: {
                // not support
                return false;
            }
        }
        File bkdir = getRestoreFilesDir(otId, type);
        File extractDir = com.galtator.env.VmFileLocator.getImgUnpackDir(otId);
        String key = getPluginKey(otId, type);
        VMKrnFilesystem krnFilesystem = new VMKrnFilesystem();
        boolean result = true;
        JSONArray array = null;
        try {
            // A missing or unparsable entry leaves array null, which counts as nothing recorded.
            array = new JSONArray(preferences.getString(key, null));
        } catch (Exception e) {
        }
        try {
            int count = array == null ? 0 : array.length();
            if (count > 0) {
                if (extractDir.exists()) {
                    FileUtils.deleteQuietly(extractDir);
                }
                extractDir.mkdirs();
                if (!krnFilesystem.init(img.getAbsolutePath(), extractDir.getAbsolutePath(), 0))
                    throw new RuntimeException();
                if (!krnFilesystem.unpack()) throw new RuntimeException();
                // The image is backed up before any edit so the catch below can restore it.
                backupImage(otId, type, img.getAbsolutePath(), 0);
                List<String> dirs = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    String f = array.optString(i);
                    File ef = new File(extractDir, f);
                    // Paths that resolve outside the unpack dir or the backup dir are skipped.
                    if (!isWithinDir(extractDir, ef) || !isWithinDir(bkdir, new File(bkdir, f))) {
                        continue;
                    }
                    // Entries not present in the image are ignored; directories are put off until
                    // every file has been handled.
                    if (ef.exists()) {
                        if (ef.isFile()) {
                            File backupFile = new File(bkdir, f);
                            if (backupFile.exists()) {
                                if (!krnFilesystem.modFile(backupFile.getAbsolutePath(), f, null))
                                    throw new RuntimeException();
                                VMOSLogger.d("uninstall %s - restore file: %s", type.pluginName, f);
                            } else {
                                if (!krnFilesystem.rmFile(f)) throw new RuntimeException();
                                VMOSLogger.d("uninstall %s - delete file: %s", type.pluginName, f);
                            }
                        } else {
                            dirs.add(f);
                        }
                    }
                }
                // Only directories that are empty in the unpacked copy are removed, so directories
                // that held original files survive.
                for (String f : dirs) {
                    File d = new File(extractDir, f);
                    String[] list = d.list();
                    if (list == null || list.length == 0) {
                        if (!krnFilesystem.rmDir(f)) throw new RuntimeException();
                        VMOSLogger.d("uninstall %s - delete directory: %s", type.pluginName, f);
                    }
                }
                if (!krnFilesystem.pack()) throw new RuntimeException();
                krnFilesystem.close();
            } else {
                // With nothing recorded the image is not touched, and the code below still clears
                // the backups and the key but returns false.
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            krnFilesystem.close();
            result = false;
            // Puts the pre-uninstall image back after any failed step.
            restoreImage(otId, type, img.getAbsolutePath(), 0);
            VMOSLogger.d("uninstall %s - falied > restore system image : %s", type.pluginName);
        }
        // The file backups and the stored file list are kept when an uninstall of recorded files
        // fails. Otherwise, after this call the plugin is no longer recorded for this ot id.
        FileUtils.deleteQuietly(extractDir);
        FileUtils.deleteQuietly(getRestoreImageDir(otId, type));
        if (!result && array != null && array.length() > 0) {
            return false;
        }
        FileUtils.deleteQuietly(bkdir);
        VMOSLogger.d("uninstall %s - delete backup directory: %s", type.pluginName, bkdir.getAbsolutePath());
        // With the key gone, isPluginInstalled_Deprecated reports the plugin as absent.
        preferences.edit().remove(key).apply();
        return result;
    }

    /**
     * @return true if the archive was extracted into the vm root successfully.
     */
    @Deprecated
    public boolean installPluginLegacy(int otId, PluginType type, File file, OnVMOSProgressListener listener) {
        try {
            if (!file.exists()) {
                return false;
            }
            Context context = VMOSAppContext.getContext();

            // Extraction goes straight into the vm root directory rather than into an image.
            String installPath = VMOSEnvironment.getVmRootDir(otId).getAbsolutePath();
            DynamicBoolean db = new DynamicBoolean(true);

            JSONArray jsonArray = new JSONArray();
            List<String> files = SevenZUtils.getArchiveFiles(context, file.getAbsolutePath());
            // Paths are stored relative to the vm root with no leading "/", last archive entry
            // first.
            for (int i = files.size() - 1; i >= 0; i--) {
                jsonArray.put(files.get(i));
            }
            // Runs before extraction so the files the archive will overwrite are saved first.
            backupFiles(otId, type, installPath, files);

            boolean result = SevenZUtils.unzipArchiveWithProgress(context, file.getAbsolutePath(), installPath, listener == null ? null : (message, progress) -> {
                mainHandler.post(() -> {
                    // db starts true, so progress is forwarded both during and after extraction.
                    if (db.get()) {
                        // Progress arrives as a fraction and is sent as a percentage; for example
                        // 0.37 becomes 37.
                        listener.onProgress((int) (progress * 100.0F));
                    }
                });
            });
            {
                // root
                if (PluginType.ROOT == type) {
                    try {
                        // move superuser to data dir
                        File su = new File(installPath, "/data/app/superuser.apk");
                        // The moved apk is recorded by its path relative to the vm root, like the
                        // archive entries. Uninstall joins it under the vm root.
                        jsonArray.put("data/app/superuser.apk");
                        // The path is recorded before the move, so it stays in the list even if
                        // the move throws.
                        FileUtils.moveFile(new File(installPath, "/system/app/superuser/superuser.apk"), su);
                    } catch (Exception e) {
                        VMOSLogger.e(e);
                    }
                }
            }
            db.set(true);
            // The list is saved whether or not extraction succeeded.
            preferences.edit().putString(getPluginKey(otId, type), jsonArray.toString()).apply();
            if (result) {
                // make /system readable and executable for all recursively, writable by the owner only
                String[] command = {"chmod", "755", "-R", new File(installPath, "/system").getAbsolutePath()};
                Process process = Runtime.getRuntime().exec(command);
                // Blocks until chmod exits; the exit code is not examined.
                process.waitFor();

                return true;
            } else {
                VMOSLogger.w(type.pluginName + " 解压失败 准备执行回滚操作");
                // Rollback goes through uninstallPlugin with no decompressed archive.
                uninstallPlugin(otId, type, null);
                return false;
            }
        } catch (Exception e) {
            // Any exception, including from chmod or the archive listing, gives false.
            e.printStackTrace();
        }
        return false;
    }

    public final String getPluginKey(int otId, PluginType type) {
        // For example, ROOT gives "plugin_files_root_" followed by the formatted ot id.
        return String.format("plugin_files_%s_%s", type.name().toLowerCase(), VMOSEnvironment.formatOtId(otId));
    }

    /**
     * @return true if installed files are recorded for the plugin, false otherwise.
     */
    @Deprecated
    public boolean isPluginInstalled_Deprecated(int otId, PluginType type) {
        JSONArray jsonArray = null;
        try {
            String key = getPluginKey(otId, type);
            jsonArray = new JSONArray(preferences.getString(key, null));
        } catch (Exception e) {
        }
        // Installed means the stored list parses and holds at least one entry.
        return !(jsonArray == null || jsonArray.length() <= 0);
    }

    public boolean isPluginInstalled(int otId, PluginType type) {
        // Asks the plugin object itself, apart from any stored path list.
        return getPlugin(type).isInstalled(otId);
    }

    @Deprecated
    public boolean uninstallPluginLegacy(int otId, PluginType type) {
        try {
            String key = getPluginKey(otId, type);
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(preferences.getString(key, null));
            } catch (Exception e) {
            }
            if (jsonArray == null || jsonArray.length() <= 0) {
                return false;
            } else {
                int n = jsonArray.length();
                File sdcard = VMOSEnvironment.getVmRootDir(otId);
                File bkdir = getRestoreFilesDir(otId, type);
                List<File> dirs = new ArrayList<>();

                for (int i = 0; i < n; i++) {
                    String f = jsonArray.optString(i);
                    File ef = new File(sdcard, f);
                    if (!isWithinDir(sdcard, ef) || !isWithinDir(bkdir, new File(bkdir, f))) {
                        continue;
                    }
                    if (ef.exists()) {
                        if (ef.isFile()) {
                            File backupFile = new File(bkdir, f);
                            if (backupFile.exists()) {
                                try {
                                    FileUtils.copyFile(backupFile, ef);
                                    VMOSLogger.d("uninstall %s - restore file: %s", type.pluginName, ef.getAbsolutePath());
                                } catch (IOException e) {
                                    // Rethrown to the outer catch, which returns false and leaves
                                    // the stored list and backups in place for another try.
                                    throw e;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // No backup means the plugin added this file, so it is deleted.
                                ef.delete();
                                VMOSLogger.d("uninstall %s - delete file: %s", type.pluginName, ef.getAbsolutePath());
                            }
                        } else {
                            dirs.add(ef);
                        }
                    }
                }

                if (PluginType.GOOGLE_SERVICE == type) {
                    // Runs after the listed files are handled and before empty directories are
                    // removed.
                    clearGoogleServiceFiles(otId);
                }

                for (File d : dirs) {
                    String[] fs = d.list();
                    // A directory is removed only when it holds nothing.
                    if (fs == null || fs.length <= 0) {
                        d.delete();
                        VMOSLogger.d("uninstall %s - delete directory: %s", type.pluginName, d.getAbsolutePath());
                    }
                }

                // Reached only when the loop finished without an IO failure.
                FileUtils.deleteQuietly(bkdir);
                VMOSLogger.d("uninstall %s - delete backup directory: %s", type.pluginName, bkdir.getAbsolutePath());
                preferences.edit().remove(key).apply();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final void clearGoogleServiceFiles(int otId) {
    }
}
