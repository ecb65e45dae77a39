/*
 * Gson-mapped upload result holding a local file path and a file id.
 */
package com.pribenia.megasdk.api.log.entity;

import com.google.gson.annotations.SerializedName;

public class LogFileInfo {

    @SerializedName("local_file_path")
    public String localFilePath;

    @SerializedName("file_id")
    public String fileId;

}
