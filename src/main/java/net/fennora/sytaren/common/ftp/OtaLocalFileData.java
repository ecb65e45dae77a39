package net.fennora.sytaren.common.ftp;

import androidx.annotation.NonNull;

/**
 * An OTA package already on the phone, known from its file name "softwareId.versionCode.bin"
 * (the name downloads are saved under), e.g. "abc.12.bin" gives sid "abc" and version 12. A name
 * of another form throws IllegalArgumentException.
 */
public class OtaLocalFileData {

    private final String sid;
    private final int version;

    public OtaLocalFileData(@NonNull String fileName) {
        String name = fileName.endsWith(".bin") ? fileName.substring(0, fileName.length() - 4) : fileName;
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            throw new IllegalArgumentException("not an ota package name: " + fileName);
        }
        sid = name.substring(0, dot);
        try {
            version = Integer.parseInt(name.substring(dot + 1));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not an ota package name: " + fileName, e);
        }
    }

    public String getSid() {
        return sid;
    }

    public int getVersion() {
        return version;
    }

    @NonNull
    @Override
    public String toString() {
        return "OtaLocalFileData{" + sid + ", " + version + "}";
    }
}
