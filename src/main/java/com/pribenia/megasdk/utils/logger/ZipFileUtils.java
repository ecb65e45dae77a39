/*
 * Writes a single file or a whole directory tree into one zip archive. The public compress checks
 * the source, opens the archive stream and closes it at the end. The private compress overload
 * recurses, sending directories to compressDirectory and files to compressFile, and carries the
 * entry path prefix down.
 */
package com.pribenia.megasdk.utils.logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileUtils {
    public static final int BUFFER = 8192;

    public ZipFileUtils() {
    }

    /**
     * The source must exist, or FileNotFoundException is thrown before the archive file is
     * created. An existing file at zipPath is overwritten.
     */
    public static void compress(String sourcePath, String zipPath) throws IOException {
        File sourceFile = new File(sourcePath);
        File zipFile = new File(zipPath);
        if (!sourceFile.exists()) {
            throw new FileNotFoundException(sourcePath + "not exist");
        } else {
            FileOutputStream out = null;
            ZipOutputStream zos = null;

            try {
                out = new FileOutputStream(zipFile);
                // Bytes pass through a CRC32 checksum stream on their way to the file.
                CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
                zos = new ZipOutputStream(cos);
                compress(sourceFile, zos, "");
            } finally {
                // Closing the zip stream also closes the underlying file stream
                if (zos != null) {
                    zos.close();
                } else if (out != null) {
                    out.close();
                }

            }

        }
    }

    /**
     * Each child is added under baseDir plus this directory's name and a slash. For example,
     * compressing a folder named logs that holds a.log gives the entry logs/a.log. An empty
     * directory adds no entry.
     */
    private static void compressDirectory(File dir, ZipOutputStream zos, String baseDir) throws IOException {
        File[] files = dir.listFiles();

        for(int i = 0; i < files.length; ++i) {
            compress(files[i], zos, baseDir + dir.getName() + "/");
        }

    }

    /**
     * A file that no longer exists is skipped silently. The entry is left open after the copy;
     * starting the next entry or closing the zip stream closes it.
     */
    private static void compressFile(File file, ZipOutputStream zos, String baseDir) throws IOException {
        if (file.exists()) {
            BufferedInputStream bis = null;

            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                ZipEntry entry = new ZipEntry(baseDir + file.getName());
                zos.putNextEntry(entry);
                byte[] data = new byte[8192];

                int count;
                // Copies in 8192-byte chunks until read returns -1 at end of file.
                while((count = bis.read(data, 0, 8192)) != -1) {
                    zos.write(data, 0, count);
                }
            } finally {
                if (bis != null) {
                    bis.close();
                }

            }

        }
    }

    private static void compress(File file, ZipOutputStream zos, String baseDir) throws IOException {
        if (file.isDirectory()) {
            compressDirectory(file, zos, baseDir);
        } else {
            compressFile(file, zos, baseDir);
        }

    }
}
