/*
 * Builds and extracts ZIP archives, with optional progress reporting, entry filtering and
 * cancellation. toZip opens one ZipOutputStream over a temporary file and wraps it in a byte
 * channel. addToZip walks each given file or directory recursively and turns absolute paths into
 * entry names relative to a root. writeFileEntry then copies each regular file through that shared
 * channel in 80 KB steps, calling the listener and cancel hook between steps. unzip streams
 * entries into an output directory with the same hooks, and getEntriesSize sums the uncompressed
 * sizes of non-directory entries.
 */
package com.galtator.utils;

import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Receives raw byte counts. progress is the bytes done in the current entry, and currSize is
     * that entry's expected length: file.length() when zipping, or ZipEntry.getSize() when
     * unzipping, which can be -1 when the size is unknown.
     */
    public interface OnCompressProgressListener {
        void onProgress(long progress, long currSize, String entryName);
    }

    /**
     * Returning false skips the entry. When zipping, rejecting a directory also skips everything
     * beneath it, because its children are only reached through the recursion that follows the
     * check.
     */
    public interface ZipEntryFilter {
        boolean accept(String entryName, File compressFile);
    }

    /**
     * Polled after each 80 KB chunk when zipping and before each entry when unzipping; returning
     * true makes the operation throw an IOException.
     */
    public interface OnCanceledCallback {

        boolean isCanceled();

    }

    /**
     * Turns per-entry byte counts into one percentage over all entries and forwards at most one
     * update per 100 ms of uptime. Example: totalSize 1000 with entries at 300 and 200 bytes gives
     * (500 / 1000f) * 100 = 50.
     */
    public static abstract class SimpleCompressProgressListener implements OnCompressProgressListener {

        /**
         * Total bytes expected across all entries; it is the denominator of the percentage.
         */
        public final long totalSize;

        /**
         * Uptime in milliseconds of the last forwarded update; it starts at 0, so the first call
         * passes once the device has been up more than 100 ms.
         */
        public long lastUpdateTime;

        // Latest progress per entry, keyed by the entry name's hash
        public final SparseArray<Long> progressByKey;

        public SimpleCompressProgressListener(long size) {
            totalSize = size;
            progressByKey = new SparseArray<>();
        }

        @Override
        public void onProgress(long progress, long currSize, String entryName) {
            int key = entryName == null ? 0 : entryName.hashCode();
            // The map is updated before the throttle check, so calls that return early still count
            // toward the next sum.
            progressByKey.put(key, progress);
            if (SystemClock.uptimeMillis() - lastUpdateTime < 100) {
                return;
            }
            lastUpdateTime = SystemClock.uptimeMillis();
            long currProgress = 0;
            // Adds the latest value stored for every entry seen so far, so finished entries keep
            // contributing their final byte count.
            for (int i = 0; i < progressByKey.size(); i++) {
                currProgress += progressByKey.valueAt(i);
            }

            // Float division keeps fractions that long division would truncate to 0 before the
            // scaling to 100.
            onProgress((int) ((currProgress / (float)totalSize) * 100), entryName);
        }

        public abstract void onProgress(int progress, String entryName);
    }

    /**
     * Uses the default deflate level with no filter or cancel hook, and reports an IOException as
     * false instead of throwing it.
     */
    public static boolean toZip(File[] files, String rootPath, File out) {
        return toZip(files, rootPath, out, (OnCompressProgressListener) null);
    }

    public static boolean toZip(File[] files, String rootPath, File out, OnCompressProgressListener listener) {
        boolean compressed;
        try {
            toZip(files, rootPath, out, Deflater.DEFAULT_COMPRESSION, listener, null, null);
            compressed = true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            compressed = false;
        }
        return compressed;
    }


    /**
     * rootPath, given a trailing slash if it lacks one, is cut from each absolute path; rootPath
     * "/data/app" and file /data/app/logs/a.txt give entry "logs/a.txt". The temporary file is
     * renamed to out only after every entry is written, and any exception, including cancellation,
     * propagates after cleanup.
     */
    public static void toZip(File[] files, String rootPath, File out, int compressLevel,
                             OnCompressProgressListener onProgressListener,
                             ZipEntryFilter filter,
                             OnCanceledCallback onCanceledCallback) throws IOException {

        ZipOutputStream zos = null;
        WritableByteChannel writableByteChannel = null;

        // Missing parent directories are created so the temporary file beside out can be opened.
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Write into a temporary file first and rename it to the target when done
        File tempFile = new File(parent, out.getName() + ".tmp");

        try {
            zos = new ZipOutputStream(new FileOutputStream(tempFile));
            zos.setLevel(compressLevel);
            // The channel writes into whichever entry of zos is open; every writeFileEntry call
            // shares it.
            writableByteChannel = Channels.newChannel(zos);
            for (File f : files) {
                addToZip(rootPath.endsWith("/") ? rootPath : rootPath + "/", f, zos, writableByteChannel, onProgressListener, filter, onCanceledCallback);
            }
            // The archive is closed before the rename so its final bytes are written first.
            zos.close();
            tempFile.renameTo(out);
        } finally {
            // Deletes anything left under the temporary name, such as a partial archive after an
            // exception.
            if (tempFile != null && tempFile.exists()) tempFile.delete();
            if (null != writableByteChannel) {
                try {
                    writableByteChannel.close();
                } catch (IOException io2) {
                    io2.printStackTrace();
                }
            }

            if (null != zos) {
                try {
                    zos.close();
                } catch (IOException io2) {
                    io2.printStackTrace();
                }

            }
        }
    }

    /**
     * Missing or unreadable paths are skipped silently. Directory names get a trailing slash,
     * which is how ZipEntry.isDirectory recognises them when extracting.
     */
    public static void addToZip(String rootPath, File f, ZipOutputStream zos,
                                WritableByteChannel writableByteChannel,
                                OnCompressProgressListener onProgressListener,
                                ZipEntryFilter filter,
                                OnCanceledCallback onCanceledCallback) throws IOException {
        if (!f.exists() || !f.canRead()) {
            return;
        }

        boolean folder = f.isDirectory();
        String entryName = f.getAbsolutePath().replace(rootPath, "");
        if (folder) {
            entryName = entryName + "/";
        }
        if (filter != null && !filter.accept(entryName, f)) {
            Log.d("ZipUtils", "filter " + f.getAbsolutePath());
            return;
        }

        ZipEntry entry = new ZipEntry(entryName);
        zos.putNextEntry(entry);
        // A directory entry is closed at once with no data, before its children are added, because
        // ZipOutputStream holds one open entry at a time.
        if (folder) {
            zos.closeEntry();
            File[] listFiles = f.listFiles();
            if (listFiles != null) {
                for (File listFile : listFiles) {
                    addToZip(rootPath, listFile, zos, writableByteChannel, onProgressListener, filter, onCanceledCallback);
                }
            }
        } else if (f.isFile()) {
            writeFileEntry(entry.getName(), f, zos, writableByteChannel, onProgressListener, onCanceledCallback);
        }
    }

    public static void writeFileEntry(String entryName,
                                      File file,
                                      ZipOutputStream zos,
                                      WritableByteChannel writableByteChannel,
                                      OnCompressProgressListener onProgressListener,
                                      OnCanceledCallback onCanceledCallback) throws IOException {
        // transferTo reads from an explicit position, so currLength serves as the read offset
        // instead of the channel's own position.
        FileChannel fileChannel = new FileInputStream(file).getChannel();
        // The length is read once; a file that shrinks while being copied ends the loop at its
        // new end.
        long totalLength = file.length();
        long currLength = 0;
        long transferred;
        while (currLength < totalLength) {
            // At most 80 KB moves per step, so cancel and progress checks run between steps; a 200
            // KB file takes three steps of 80, 80 and 40.
            transferred = fileChannel.transferTo(currLength, 1024 * 80, writableByteChannel);
            // A count of zero or less ends the copy instead of looping without progress.
            if (transferred <= 0) {
                break;
            }
            currLength += transferred;
            if (onCanceledCallback != null) {
                if (onCanceledCallback.isCanceled()) {
                    // The check runs after a chunk is written, so the entry is left open and the
                    // finally in toZip closes the streams.
                    throw new IOException("zip was cancelled");
                }
            }
            if (onProgressListener != null) {
                onProgressListener.onProgress(currLength, totalLength, entryName);
            }
        }

        zos.closeEntry();
        fileChannel.close();
    }

    public static boolean unzip(File input, File output) {
        return unzip(input, output, (OnCompressProgressListener) null);
    }

    public static boolean unzip(File input, File output, OnCompressProgressListener listener) {
        boolean uncompressed;
        try {
            unzip(input, output, listener, null, null);
            uncompressed = true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            uncompressed = false;
        }
        return uncompressed;
    }

    /**
     * Entries are written in archive order, and a file's parent directories are created even if
     * its directory entry comes later or is absent.
     */
    public static void unzip(File input,
                             File output,
                             OnCompressProgressListener listener,
                             ZipEntryFilter filter,
                             OnCanceledCallback onCanceledCallback) throws IOException {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(input)));
            ZipEntry en;
            while ((en = zis.getNextEntry()) != null) {
                // Checked only between entries, so a cancel is noticed after the current entry is
                // fully extracted.
                if (onCanceledCallback != null) {
                    if (onCanceledCallback.isCanceled()) {
                        throw new IOException("unzip was cancelled");
                    }
                }
                final String name = en.getName();

                File file = new File(output, en.getName());
                // Reject entries that would resolve outside the output directory
                String outputPath = output.getCanonicalPath();
                // The added separator stops a sibling such as "/out-other" from matching "/out".
                // An entry named "../x" resolves outside output and throws SecurityException,
                // which is not an IOException and so passes through the boolean wrappers.
                String outputPrefix = outputPath.endsWith(File.separator) ? outputPath : outputPath + File.separator;
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(outputPath) && !filePath.startsWith(outputPrefix)) {
                    throw new SecurityException("unzip path error");
                }

                // The filter runs after the path check, so even skipped entries must resolve
                // inside output.
                if (filter != null && !filter.accept(name, file)) {
                    continue;
                }

                if (en.isDirectory()) {
                    file.mkdirs();
                } else {
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(file));

                        int len;
                        byte[] buffer = new byte[1024 * 80];
                        long currSize = 0;
                        // read returns -1 at the end of the current entry, not at the end of the
                        // whole archive.
                        while ((len = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                            currSize += len;
                            if (listener != null) {
                                listener.onProgress(currSize, en.getSize(), name);
                            }
                        }
                        bos.flush();
                    } finally {
                        if (bos != null) {
                            bos.close();
                        }
                        // Runs even when writing fails, so the stream is moved past the current
                        // entry.
                        zis.closeEntry();
                    }
                }
            }
        } finally {
            if (zis != null) {
                zis.close();
            }
        }
    }

    /**
     * Reads sizes from the archive's entry list without decompressing. Every exception is only
     * printed, so an unreadable file yields whatever was summed before the failure, often 0.
     */
    public static long getEntriesSize(File zipFile) {
        long size = 0;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    size += entry.getSize();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }

        return size;
    }

}
