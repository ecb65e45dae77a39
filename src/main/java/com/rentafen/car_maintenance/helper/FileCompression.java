/*
 * Packs files and directory trees into a single zip archive. compress opens the archive and hands
 * each source to addFileToZip. That method copies a file's bytes into one entry, or recurses
 * through addDirectoryToZip and passes down a path prefix ending in "/".
 */
package com.rentafen.car_maintenance.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileCompression {

    public static void compress(File[] sourceFiles, File zipFile) throws IOException {
        FileOutputStream fos = new FileOutputStream(zipFile);
        ZipOutputStream zipOut = new ZipOutputStream(fos);
        for (File fileToZip : sourceFiles) {
            addFileToZip(fileToZip, zipOut, "");
        }
        zipOut.close();
        fos.close();
    }

    public static void addFileToZip(File fileToZip, ZipOutputStream zipOut, String parentFolder) throws IOException {
        if (fileToZip.isDirectory()) {
            addDirectoryToZip(fileToZip, zipOut, parentFolder);
            return;
        }
        byte[] buffer = new byte[1024];
        int len;
        FileInputStream fis = new FileInputStream(fileToZip);
        // An entry name is the accumulated prefix plus the file name; for example, a directory
        // logs holding a.txt becomes the entry "logs/a.txt".
        ZipEntry zipEntry = new ZipEntry(parentFolder + fileToZip.getName());
        zipOut.putNextEntry(zipEntry);
        while ((len = fis.read(buffer)) > 0) {
            zipOut.write(buffer, 0, len);
        }
        zipOut.closeEntry();
        fis.close();
    }

    public static void addDirectoryToZip(File folderToZip, ZipOutputStream zipOut, String parentFolder)
            throws IOException {
        String folderName = parentFolder + folderToZip.getName() + "/";
        // Only files create entries, so an empty directory leaves nothing in the archive.
        for (File file : folderToZip.listFiles()) {
            addFileToZip(file, zipOut, folderName);
        }
    }

}
