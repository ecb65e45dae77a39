package com.brinorix.common.web;

public interface FileUploadListener {
    /** Percent of the file written so far. */
    void onProgress(int percent);
}
