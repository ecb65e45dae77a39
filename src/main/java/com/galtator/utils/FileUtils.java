package com.galtator.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File helpers of the VM engine: copy, move, delete, read and write whole files and trees. */
public final class FileUtils {
    private FileUtils() {
    }

    public interface FileVisitor {
        void visit(File file);
    }

    /** Visitor that answers true to leave the visited directory's contents out of the walk. */
    public interface SkippingFileVisitor {
        boolean visit(File file);
    }

    /** Deletes the directory's children, keeps the directory. */
    public static void cleanDirectory(File dir) {
        cleanDirectory(dir, null);
    }

    /** Deletes the directory's children that the filter accepts (all with a null filter). */
    public static void cleanDirectory(File dir, FileFilter filter) {
        File[] children = dir == null ? null : dir.listFiles(filter);
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
    }

    /** Copies a file, or a directory with everything in it. */
    public static void copyFile(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            forceMkdir(dst);
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyFile(child, new File(dst, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(src)) {
            copyInputStreamToFile(in, dst);
        }
    }

    public static boolean copyFileNotThrow(File src, File dst) {
        try {
            copyFile(src, dst);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean copyFileWithFileChannel(File src, File dst) {
        if (src == null || !src.isFile()) {
            return false;
        }
        try {
            forceMkdir(dst.getParentFile());
            try (FileChannel in = new FileInputStream(src).getChannel();
                 FileChannel out = new FileOutputStream(dst).getChannel()) {
                long size = in.size(), done = 0;
                while (done < size) {
                    done += in.transferTo(done, size - done, out);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the stream to the file (parents made) and closes the stream. */
    public static void copyInputStreamToFile(InputStream in, File dst) throws IOException {
        try (InputStream input = in; OutputStream out = openOutput(dst, false)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes a file or a tree without following links; false when something stayed. */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory() && !isSymlink(file)) {
                cleanDirectory(file);
            }
            return file.delete() || !file.exists();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void forceMkdir(File dir) throws IOException {
        if (dir != null && !dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create directory " + dir);
        }
    }

    public static String getRealPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static boolean isSymlink(File file) {
        return file != null && Files.isSymbolicLink(file.toPath());
    }

    public static void moveFile(File src, File dst) throws IOException {
        forceMkdir(dst.getParentFile());
        if (dst.exists() && !deleteQuietly(dst)) {
            throw new IOException("cannot replace " + dst);
        }
        if (!src.renameTo(dst)) {
            copyFile(src, dst);
            deleteQuietly(src);
        }
    }

    /** The file's text, null when it cannot be read. */
    public static String readFileString(File file) {
        try {
            return readFileToString(file);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFileToString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Replaces every occurrence of target in the text file with replacement. */
    public static boolean replaceFileContent(File file, String target, String replacement) {
        if (file == null || !file.isFile() || target == null || target.isEmpty() || replacement == null) {
            return false;
        }
        String text = readFileString(file);
        if (text == null || !text.contains(target)) {
            return false;
        }
        try {
            writeStringToFile(file, text.replace(target, replacement));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Bytes of a file, or of all files in a tree (links not followed). */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory() || isSymlink(file)) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Visits every file and directory below root (root itself not included), parents first. */
    public static void traverseFile(File root, FileVisitor visitor) {
        File[] children = root == null ? null : root.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            visitor.visit(child);
            if (child.isDirectory() && !isSymlink(child)) {
                traverseFile(child, visitor);
            }
        }
    }

    /**
     * Visits every file and directory below root (root itself not included), parents first; a directory
     * for which the visitor answers true is not entered.
     */
    public static void traverseFile(File root, SkippingFileVisitor visitor) {
        File[] children = root == null ? null : root.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            boolean skip = visitor.visit(child);
            if (!skip && child.isDirectory() && !isSymlink(child)) {
                traverseFile(child, visitor);
            }
        }
    }

    public static void writeByteArrayToFile(File file, byte[] data) throws IOException {
        writeByteArrayToFile(file, data, false);
    }

    public static void writeByteArrayToFile(File file, byte[] data, boolean append) throws IOException {
        try (OutputStream out = openOutput(file, append)) {
            out.write(data);
        }
    }

    public static void writeStringToFile(File file, String text) throws IOException {
        writeStringToFile(file, text, false);
    }

    public static void writeStringToFile(File file, String text, boolean append) throws IOException {
        writeByteArrayToFile(file, text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8), append);
    }

    /** Writes text in the named charset, replacing the file. */
    public static void writeStringToFile(File file, String text, String charsetName) throws IOException {
        writeByteArrayToFile(file, text == null ? new byte[0] : text.getBytes(charsetName), false);
    }

    private static OutputStream openOutput(File file, boolean append) throws IOException {
        forceMkdir(file.getParentFile());
        return new FileOutputStream(file, append);
    }
}
