/*
 * Static helpers for local file work: copying files and directory trees, creating directories and
 * empty files, appending text, and deleting trees or entries older than an age. copyDirectory
 * walks the source tree and passes each file to copyFile, which creates missing destination
 * parents, so destination folders appear as files land. copyFile logs failures and returns false,
 * while write and createEmptyFile pass IOException to the caller.
 */
package com.brinorix.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

import lombok.NonNull;

public class FileUtils {
    public static boolean copyFile(String srcPath, String dstPath, boolean overwrite) {
        File srcFile = new File(srcPath);
        // Only an existing, readable regular file is copied.
        if (!srcFile.exists() || !srcFile.isFile()) {
            LogUtils.i("FileUtils.copyFile, srcPath not exist:" + srcPath);
            return false;
        }
        if (!srcFile.canRead()) {
            LogUtils.i("FileUtils.copyFile, srcPath cannot read:" + srcPath);
            return false;
        }
        File dstFile = new File(dstPath);
        if (dstFile.exists()) {
            // With overwrite false an existing destination ends the copy with false; with true it
            // is deleted first.
            if (!overwrite) {
                LogUtils.i("FileUtils.copyFile, dstPath already exist:" + dstPath);
                return false;
            } else {
                dstFile.delete();
            }
        }
        File dstParent = dstFile.getParentFile();
        if (!dstFile.exists() || !dstFile.isDirectory()) {
            dstParent.mkdirs();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(srcFile).getChannel();
            outChannel = new FileOutputStream(dstFile).getChannel();
            // Copies the whole source in one transfer, starting at offset 0 of the destination.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            return true;
        } catch (IOException e) {
            LogUtils.exception(FileUtils.class.getSimpleName(), "copyFile", e, srcPath, dstPath, overwrite);
            return false;
        } finally {
            // Closing in finally releases both handles on success and on failure; closeChannel
            // only logs close errors, so they never change the result.
            closeChannel(inChannel);
            closeChannel(outChannel);
        }
    }

    private static void closeChannel(AbstractInterruptibleChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                LogUtils.exception(FileUtils.class.getSimpleName(), "closeChannel", e);
            }
        }
    }

    public static File[] getAllFileListInFolder(String directory) {
        File file = new File(directory);
        if (!file.exists()) {
            return new File[0];
        } else {
            return file.listFiles();
        }
    }

    public static void copyDirectory(String srcDirPath, String dstDirPath) {
        File[] list = getAllFileListInFolder(srcDirPath);
        // An empty or missing source stops here, so empty subdirectories are not recreated at the
        // destination.
        if (list.length == 0) return;

        for (File file : list) {
            if (file.isDirectory()) {
                String fileSeparator = File.separatorChar + file.getName();
                // Both paths are extended by the child name, e.g. src/a and dst/a.
                copyDirectory(srcDirPath + fileSeparator, dstDirPath + fileSeparator);
            } else {
                String srcPath = file.getAbsolutePath();
                String dstPath = dstDirPath + File.separatorChar + file.getName();
                copyFile(srcPath, dstPath, true);
            }
        }
    }

    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Children are deleted first because File.delete cannot remove a non-empty directory.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }
    public static boolean mkdirs(String directory) {
        File dir = new File(directory);
        if (!dir.exists() || !dir.isDirectory()) {
            // An existing directory gives true untouched; otherwise the result of mkdirs is
            // returned.
            return dir.mkdirs();
        }

        return true;
    }

    public static String createFilePath(@NonNull String directory, @NonNull String filename) {
        mkdirs(directory);
        return directory + File.separator + filename;
    }

    public static void write(String filePath, String content) throws IOException {
        // The true flag appends to the end of the file; getBytes uses the platform default
        // charset.
        try (OutputStream os = new FileOutputStream(filePath, true)) {
            os.write(content.getBytes());
            os.flush();
        }
    }

    public static synchronized void deleteFileBefore(String filePath, long deleteDateTime) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        File[] childFiles = file.listFiles();
        if (childFiles == null) {
            return;
        }
        for (File childFile : childFiles) {
            // deleteDateTime is an age in milliseconds: with 86400000, entries last modified over
            // a day ago are removed. Only direct children are aged; an old subdirectory goes with
            // all its contents.
            if (System.currentTimeMillis() - childFile.lastModified() > deleteDateTime) {
                if (childFile.isFile()) {
                    childFile.delete();
                } else {
                    deleteDirWhiteFile(childFile);
                }
            }
        }
    }

    /**
     * Empties each subdirectory depth-first, then deletes this one, under the class lock
     * deleteFileBefore already holds.
     */
    private static synchronized void deleteDirWhiteFile(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) return;
        for (File file1 : file.listFiles()) {
            if (file1.isFile()) {
                file1.delete();
            } else if (file1.isDirectory()) {
                deleteDirWhiteFile(file1);
            }
        }
        file.delete();
    }

    public static void createEmptyFile(String filePath) throws IOException {
        File file = new File(filePath);
        // An existing regular file is left as is, so its content is never truncated.
        if (file.exists() && file.isFile())
            return;

        File parentFolder = file.getParentFile();
        parentFolder.mkdirs();
        file.createNewFile();
    }
}
