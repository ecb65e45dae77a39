package com.pribenia.megasdk.entity.http.response.log;

import com.pribenia.megasdk.api.log.entity.LogFileInfo;
import com.pribenia.megasdk.entity.http.response.MegaBaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.log.UploadLogFileResponse.java
 * @Description:上传日志文件响应类
 */
public class UploadLogFileResponse extends MegaBaseResponse<LogFileInfo> {
}
