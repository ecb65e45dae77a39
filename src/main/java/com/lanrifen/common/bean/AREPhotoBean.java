package com.lanrifen.common.bean;

import java.io.File;

/** A picture or video of an article that is still on the phone and has to be uploaded. */
public class AREPhotoBean {
    private String localUri;
    private File file;
    private String originalFilename;

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }
}
