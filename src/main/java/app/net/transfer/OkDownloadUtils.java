/*
 * Downloads a URL into a file in a target directory over OkHttp, tracking each in-flight call in a
 * synchronized map keyed by download URL so other code can query or cancel it. downloadFile clears
 * any old file, builds a progress-reporting client, registers a DownloadRecord and enqueues the
 * call. Its callback streams the body to disk and reports one outcome to the listener.
 * cancelDownload marks the record canceled before cancelling the call, so the callback reports a
 * cancel code instead of an I/O error. downloadFileWithCleanup wraps the listener so the record is
 * removed on every outcome, including the non-2xx, empty-body and I/O error paths where
 * downloadFile alone leaves it in the map.
 */
package app.net.transfer;

import app.net.http.HttpApiProvider;
import app.net.transfer.listener.DownloadListener2;
import app.net.transfer.model.DownloadRecord;
import app.cloud.errors.CloudErrorRegistry;
import app.util.AppContext;
import app.util.FileUtil2;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.megarxhttp.transfer.model.DownLoadFileResponse;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载辅助类 通常情况下，可以使用{@link #isCallCanceled(String)} 查询下载是否已取消，取消或销毁下载时使用{@link #forgetCall(String)}
 *
 * {@link #cancelDownload(String, MegaNormalCallback)}
 */
public class OkDownloadUtils {
    private static final String TAG = "OkDownloadUtils";

    /**
     * Error definitions keyed by error-key string; onResponse looks up the two local check keys
     * here, and getErrorMap exposes the same map.
     */
    private static final Map<String, CloudApiError> cloudApiErrors = CloudErrorRegistry.obtain().getGeneralErrors();
    //Key : downloadFileUrl,value:DownloadRecord
    private static Map<String, DownloadRecord> activeCalls = Collections.synchronizedMap(new HashMap<>());

    /**
     * After this, isCallCanceled reports true for the URL, because a missing record counts as
     * canceled. An empty URL is ignored.
     */
    public static void forgetCall(String downLoadFileUrl) {
        removeCall(downLoadFileUrl);
    }

    /**
     * Returns true for an empty URL, an empty map, an unknown URL or a record whose canceled flag
     * is set. So a finished or forgotten download also reads as canceled.
     */
    public static boolean isCallCanceled(String downlaodFileUrl) {
        return isCallCanceledOrMissing(downlaodFileUrl);
    }

    private static boolean isCallCanceledOrMissing(String downloadUrl) {

        if (TextUtils.isEmpty(downloadUrl)) {
            return true;
        }

        if (activeCalls.isEmpty()) {
            return true;
        }

        DownloadRecord record = activeCalls.get(downloadUrl);
        if (record == null) {
            return true;
        }

        return record.canceled;
    }

    private static void removeCall(String downLoadFileUrl) {
        if (!TextUtils.isEmpty(downLoadFileUrl)) {
            activeCalls.remove(downLoadFileUrl);
        }
    }

    public static Map getErrorMap() {
        return cloudApiErrors;
    }

    /**
     * 下载文件
     *
     * @param savedFileName 保存进手机后的文件名称
     * @param downLoadFileUrl    下载地址
     * @param destFileDir   保存目录
     * @param listener      监听
     * @param <T>           数据类（下载直接返回的是文件路径）
     */
    public static <T extends DownLoadFileResponse> void downloadFile(String savedFileName, final String downLoadFileUrl, final String destFileDir, final DownloadListener2<T> listener) {
        // 若存在，则删除旧文件
        File oldFile = new File(destFileDir, savedFileName);
        // Any earlier file at the target is deleted before the request starts, so a failed
        // download does not leave an older copy under that name.
        if (oldFile.exists()) {
            oldFile.delete();
        }

        final File file = new File(destFileDir, savedFileName);
        File parentFile = file.getParentFile();
        // The parent is destFileDir, or a subdirectory of it if savedFileName contains path
        // separators.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        Request request = new Request.Builder()
                .url(downLoadFileUrl)
                .build();

        OkHttpClient okHttpClient = HttpApiProvider.createClient(false);
        //1.设置下载进度监听器
        OkHttpClient client = ProgressHelper.addProgressInterceptor(okHttpClient, listener);
        // The call is registered under its URL before enqueue so cancelDownload can find it; a
        // second download of the same URL replaces the earlier record in the map.
        final okhttp3.Call call = client.newCall(request);

        //记录当前下载任务
        activeCalls.put(downLoadFileUrl, new DownloadRecord(savedFileName, downLoadFileUrl, destFileDir, call));

        //2、开始将下载链接加入下载队列中
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                // Transport failures are reported to the listener, and the record is removed from
                // activeCalls.
                Log.e("TAG", "error ", e);
                // Default code 1000070 for a transport error; it becomes 1000072 when
                // cancelDownload has already set the record's canceled flag.
                MegaException failException = new MegaException(1000070, AppContext.getContext().getString(R.string.download_failed_io_exception));
                // The cancel check must run before forgetCall, since afterwards the record is gone
                // and the URL would always read as canceled.
                if (isCallCanceled(downLoadFileUrl)) {
                    failException = new MegaException(1000072, AppContext.getContext().getString(R.string.download_task_canceled));
                }
                forgetCall(downLoadFileUrl);
                listener.onFailure(failException);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // This path and the following early returns report failure without calling
                // forgetCall.
                if (response == null) {
                    MegaException exception = new MegaException(1000070, AppContext.getContext().getString(R.string.download_file_failed));
                    listener.onFailure(exception);
                    return;
                }


                String errorMessage = response.message();
                // When the response message equals one of these two keys, the error registered
                // under that key in cloudApiErrors is reported instead of a generic failure.
                if (TextUtils.equals("local_check_error_net_not_connected", errorMessage) || TextUtils.equals("local_check_error_device_id_error",errorMessage)) {
                    CloudApiError error = cloudApiErrors.get(errorMessage);
                    MegaException exception = new MegaException(error);
                    listener.onFailure(exception);
                    return;
                }

                long total = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                // The body is copied in 2048-byte chunks. For example, a 5000-byte body is read as
                // 2048, 2048 and 904 bytes, so current ends at 5000.
                byte[] buf = new byte[2048];
                int len;
                try {

                    // A non-2xx status is closed and reported as 1000070 without writing the file.
                    if (!response.isSuccessful()) {
                        response.close();
                        MegaException exception = new MegaException(1000070, AppContext.getContext().getString(R.string.download_file_failed));
                        listener.onFailure(exception);
                        return;
                    }

                    // A length of -1 (unknown, e.g. chunked) is accepted; only an empty file is
                    // rejected.
                    total = response.body().contentLength();
                    Log.d(TAG, "total------>" + total);
                    long current = 0;
                    if (total == 0) {
                        MegaException exception = new MegaException(1000071, "文件为空");
                        listener.onFailure(exception);
                        return;
                    }

                    is = response.body().byteStream();

                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        Log.d(TAG, "current------>" + current + ", total------>" + total);
                    }
                    fos.flush();

                    // The result carries only the file's absolute path. It is handed to the
                    // listener through an unchecked cast to T.
                    DownLoadFileResponse response1 = new DownLoadFileResponse(file.getAbsolutePath());
                    // The record is removed before onSuccess, so a listener that queries
                    // isCallCanceled during onSuccess sees true.
                    forgetCall(downLoadFileUrl);
                    listener.onSuccess((T) response1);

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());

                    // Reading can fail here when the call is canceled mid-stream. The canceled
                    // flag then turns the code into 1000072, the same as in onFailure.
                    MegaException catchException = new MegaException(1000070, AppContext.getContext().getString(R.string.download_failed_io_exception));
                    if (isCallCanceled(downLoadFileUrl)) {
                        catchException = new MegaException(1000072, AppContext.getContext().getString(R.string.download_task_canceled));
                    }
                    listener.onFailure(catchException);
                } finally {
                    // Both streams are closed on every path, including the early returns inside
                    // the try; a close error is only logged.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                }
            }
        });
    }


    /**
     * Takes the same parameters as downloadFile. Each listener method forwards to the caller's
     * listener, and onSuccess and onFailure call forgetCall first, so the URL leaves activeCalls
     * whichever way the download ends.
     */
    public static <T extends DownLoadFileResponse> void downloadFileWithCleanup(String name, final String downLoadFileUrl, final String destFileDir, final DownloadListener2<T> listener) {
        downloadFile(name, downLoadFileUrl, destFileDir, new DownloadListener2<T>() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                listener.onProgress(progress, total, done);
            }

            @Override
            public void onSuccess(T response) {
                super.onSuccess(response);
                forgetCall(downLoadFileUrl);
                listener.onSuccess(response);

            }

            @Override
            public void onFailure(MegaException exception) {
                // Calls the base DownloadListener2 behaviour before cleanup and forwarding.
                super.onFailure(exception);
                forgetCall(downLoadFileUrl);
                listener.onFailure(exception);
            }
        });
    }

    /**
     * Cancel the download task of the specified url
     * @param downloadUrl url of the download task to cancel
     * @param megaNormalCallback notified with the result of the cancellation
     */
    public static void cancelDownload(String downloadUrl, @NonNull MegaNormalCallback megaNormalCallback) {
        // Each outcome is reported through megaNormalCallback: null on success, a MegaException
        // with code 1000000 otherwise.
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtil.e("downloadUrl cannot be empty");
            megaNormalCallback.done(new MegaException(1000000,
                    "downloadUrl cannot be empty"));
            return;
        }

        // An empty map and an unknown URL are both reported as errors.
        if (activeCalls.isEmpty()) {
            LogUtil.e("sCallMap is empty ");
            megaNormalCallback.done(new MegaException(1000000,
                    "sCallMap is empty "));
            return;
        }

        DownloadRecord call = activeCalls.get(downloadUrl);
        // The flag is set before cancel() so the callback's failure path, which may run on another
        // thread, sees it and reports 1000072. The record is not removed here; removal is left to
        // the download's own completion handling.
        if(call != null) {
            okhttp3.Call downloadCall = call.call;
            if (downloadCall != null) {
                call.canceled = true;
                downloadCall.cancel();
            }

            // If the record carries a non-empty filePath, that file is deleted.
            if (!TextUtils.isEmpty(call.filePath)) {
                FileUtil2.deleteFile(call.filePath);
                LogUtil.d("delete canceled download file, path=" + call.filePath);
            }

            LogUtil.d("cancel download success url=" + downloadUrl);
            // Success is reported whenever a record exists for the URL, even if it held no Call to
            // cancel.
            megaNormalCallback.done(null);
        } else {
            LogUtil.e("download task not found url=" + downloadUrl);
            megaNormalCallback.done(new MegaException(1000000,
                    "download task not found"));
        }
    }


}
