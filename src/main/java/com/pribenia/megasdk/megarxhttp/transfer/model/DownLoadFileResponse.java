package com.pribenia.megasdk.megarxhttp.transfer.model;

/** A finished download: where the file was saved. */
public class DownLoadFileResponse {
    public String filePath;

    public DownLoadFileResponse() {
    }

    public DownLoadFileResponse(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
