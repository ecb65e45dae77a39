package com.lanrifen.common.bean;

/**
 * Answer of a picture upload: the file name the server stored it under.
 */
public class UploadPhotoBean {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
