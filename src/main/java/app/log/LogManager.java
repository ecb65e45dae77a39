/*
 * Zips the local log files, uploads the archive for a vehicle, and reports the result through the
 * caller's callback. Errors are resolved against the vehicle error map held in errorCodes. On
 * success the callback always gets a LogFileInfo carrying the local archive path.
 */
package app.log;

import app.account.api.LogUploadApi;
import app.carcontrol.session.CloudErrorHandler;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.log.MegaLogManager;
import com.pribenia.megasdk.api.log.entity.LogFileInfo;
import com.pribenia.megasdk.entity.http.response.log.UploadLogFileResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.logger.VMPLogUtil;

import java.util.Map;

public class LogManager implements MegaLogManager {

    /**
     * 单例模式
     */
    public static MegaLogManager getInstance() {
        return LogManagerHolder.getInstance();
    }

    public static class LogManagerHolder {
        private static LogManager instance = new LogManager();

        private LogManagerHolder() {
        }

        public static LogManager getInstance() {
            return instance;
        }
    }

    /**
     * Static, so the vehicle error map is fetched once from CloudErrorRegistry, when LogManager is
     * initialised, and shared by every upload.
     */
    private static final Map<String, CloudApiError> errorCodes = CloudErrorRegistry.obtain().getVehicleErrors();

    public static Map getErrorCodes() {
        return errorCodes;
    }

    @Override
    public void uploadLogByVehicle(String vehicleId, MegaResponseCallback<LogFileInfo> callback) {
        String logFilePath = VMPLogUtil.zipLogFiles();
        LogUploadApi.uploadLogFile(vehicleId, logFilePath, new ApiCallback2<UploadLogFileResponse>() {
            @Override
            public void done(UploadLogFileResponse uploadLogFileResponse, MegaException e) {
                // A true result means the response was handled as an error, and this method does
                // nothing more.
                if (CloudErrorHandler.handleNormalError(uploadLogFileResponse, e, getErrorCodes(), callback)) {
                    return;
                }
                if (callback == null) {
                    return;
                }
                LogFileInfo data = uploadLogFileResponse.data;
                // A response without data still yields a fresh LogFileInfo, so the callback never
                // receives null on success.
                if (data == null) {
                    data = new LogFileInfo();
                }
                // The path comes from the zip step that ran before the upload, not from the
                // response, so the caller can find the local archive.
                data.localFilePath = logFilePath;
                callback.done(data, null);
            }
        });
    }
}
