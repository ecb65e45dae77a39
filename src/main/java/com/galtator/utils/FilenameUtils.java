package com.galtator.utils;

/** File name helpers. */
public final class FilenameUtils {
    private FilenameUtils() {
    }

    /** The text after the last dot of the last path part, "" when there is none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        return dot > slash ? fileName.substring(dot + 1) : "";
    }
}
