package com.galtator.utils;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the engine's archives: 7z (by its signature) or zip/apk. A task id lets destroy() stop
 * an unpack between two entries.
 */
public final class SevenZUtils {
    private static final byte[] SIGNATURE_7Z = {'7', 'z', (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C};
    private static final Set<String> CANCELLED = ConcurrentHashMap.newKeySet();

    private SevenZUtils() {
    }

    public interface OnSevenZProgressListener {
        /** progress runs from 0 to 1 over the archive's bytes. */
        void onProgress(String name, float progress);
    }

    /** Stops the unpack running under this task id. */
    public static void destroy(String taskId) {
        if (taskId != null) {
            CANCELLED.add(taskId);
        }
    }

    public static boolean unzipArchive(Context context, String archivePath, String outPath) {
        return unzipArchiveWithProgress(context, archivePath, outPath, null);
    }

    public static boolean unzipArchiveWithProgress(Context context, String archivePath, String outPath,
            OnSevenZProgressListener listener) {
        try {
            unzipArchiveWithProgressOrThrow(context, null, archivePath, outPath, listener);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static void unzipArchiveWithProgressOrThrow(Context context, String archivePath, String outPath,
            OnSevenZProgressListener listener) throws IOException {
        unzipArchiveWithProgressOrThrow(context, null, archivePath, outPath, listener);
    }

    public static void unzipArchiveWithProgressOrThrow(Context context, String taskId, String archivePath, String outPath,
            OnSevenZProgressListener listener) throws IOException {
        if (taskId != null) {
            CANCELLED.remove(taskId);
        }
        File archive = new File(archivePath);
        File outDir = new File(outPath);
        FileUtils.forceMkdir(outDir);
        String root = outDir.getCanonicalPath() + File.separator;
        try {
            if (is7z(archive)) {
                try (SevenZFile file = new SevenZFile(archive)) {
                    long total = 0, done = 0;
                    for (SevenZArchiveEntry e : file.getEntries()) {
                        total += e.hasStream() ? e.getSize() : 0;
                    }
                    SevenZArchiveEntry entry;
                    byte[] buffer = new byte[64 * 1024];
                    while ((entry = file.getNextEntry()) != null) {
                        checkCancel(taskId);
                        File target = target(root, outDir, entry.getName());
                        if (entry.isDirectory()) {
                            FileUtils.forceMkdir(target);
                            continue;
                        }
                        FileUtils.forceMkdir(target.getParentFile());
                        try (OutputStream out = new FileOutputStream(target)) {
                            int n;
                            while ((n = file.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                done += n;
                            }
                        }
                        report(listener, entry.getName(), done, total);
                    }
                }
            } else {
                try (ZipFile zip = new ZipFile(archive)) {
                    long total = 0, done = 0;
                    for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                        total += Math.max(0, en.nextElement().getSize());
                    }
                    for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                        ZipEntry entry = en.nextElement();
                        checkCancel(taskId);
                        File target = target(root, outDir, entry.getName());
                        if (entry.isDirectory()) {
                            FileUtils.forceMkdir(target);
                            continue;
                        }
                        try (InputStream in = zip.getInputStream(entry)) {
                            FileUtils.copyInputStreamToFile(in, target);
                        }
                        done += Math.max(0, entry.getSize());
                        report(listener, entry.getName(), done, total);
                    }
                }
            }
        } finally {
            if (taskId != null) {
                CANCELLED.remove(taskId);
            }
        }
    }

    /** Entry names of the archive, in archive order. */
    public static List<String> getArchiveFiles(Context context, String archivePath) {
        List<String> names = new ArrayList<>();
        File archive = new File(archivePath);
        try {
            if (is7z(archive)) {
                try (SevenZFile file = new SevenZFile(archive)) {
                    for (SevenZArchiveEntry e : file.getEntries()) {
                        names.add(e.getName());
                    }
                }
            } else {
                try (ZipFile zip = new ZipFile(archive)) {
                    for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                        names.add(en.nextElement().getName());
                    }
                }
            }
        } catch (IOException e) {
            names.clear();
        }
        return names;
    }

    /** {unpacked bytes, packed bytes}, null when the archive cannot be read. */
    public static Long[] getArchiveLengthInfo(Context context, File archive) {
        long unpacked = 0;
        try {
            if (is7z(archive)) {
                try (SevenZFile file = new SevenZFile(archive)) {
                    for (SevenZArchiveEntry e : file.getEntries()) {
                        unpacked += e.hasStream() ? e.getSize() : 0;
                    }
                }
            } else {
                try (ZipFile zip = new ZipFile(archive)) {
                    for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                        unpacked += Math.max(0, en.nextElement().getSize());
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return new Long[]{unpacked, archive.length()};
    }

    private static boolean is7z(File file) throws IOException {
        byte[] head = new byte[SIGNATURE_7Z.length];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(head) == head.length && Arrays.equals(head, SIGNATURE_7Z);
        }
    }

    /** The entry's file below outDir; entries that would land outside it are refused. */
    private static File target(String root, File outDir, String name) throws IOException {
        File target = new File(outDir, name);
        String path = target.getCanonicalPath();
        if (!path.startsWith(root) && !(path + File.separator).equals(root)) {
            throw new IOException("entry outside of the target directory: " + name);
        }
        return target;
    }

    private static void checkCancel(String taskId) throws IOException {
        if (taskId != null && CANCELLED.contains(taskId)) {
            throw new IOException("cancelled: " + taskId);
        }
    }

    private static void report(OnSevenZProgressListener listener, String name, long done, long total) {
        if (listener != null) {
            listener.onProgress(name, total <= 0 ? 1f : Math.min(1f, (float) done / total));
        }
    }
}
