/*
 * Handles one download report. On an exception it logs, closes the progress dialog and shows a
 * failure dialog unless the error code is 1000072. Otherwise it forwards progress to the activity,
 * and once the download is finished it asks the media scanner to index the file, then either opens
 * the file or shows the saved message, depending on the callback's flag.
 */
package com.rentafen.car.telematics.activity;

import android.content.Intent;
import android.net.Uri;

import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.rentafen.toolkit.rx.RxTask;
import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.tencent.mars.xlog.Log;

import java.io.File;

class DownloadResultTask extends RxTask<Boolean> {
    private final DownloadCallback downloadCallback;
    private final MegaException exception;
    private final DownloadInfo downloadInfo;

    DownloadResultTask(DownloadCallback callback, MegaException exception, DownloadInfo downloadInfo) {
        this.downloadCallback = callback;
        this.exception = exception;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public Boolean run() {
        if (exception != null) {
            Log.e(CloudGalleryActivity.tagOf(downloadCallback.activity), "downloadMediaFile fail: e=" + exception);
            CloudGalleryActivity.dismissDialogOf(downloadCallback.activity);

            if (exception.getErrorCode() != 1000072) {
                //下载失败 dialog
                LoadingDialog.showDialog(CloudGalleryActivity.getCurrActivityOf(downloadCallback.activity), "下载失败", 0, "请检查手机网络", null
                        , "我知道了",(box,id)->{
                        });
            }

            // True is returned on both paths, so the result does not signal success or failure.
            return true;
        }

        CloudGalleryActivity.forwardDownloadProgress(downloadCallback.activity, downloadInfo);

        if (downloadInfo.isFinished) {

            // The scan broadcast makes the saved file visible to gallery apps before it is opened
            // or reported as saved.
            Uri uri = Uri.fromFile(new File(downloadInfo.filePath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            downloadCallback.activity.sendBroadcast(intent);

            if (downloadCallback.openAfterDownload) {
                CloudGalleryActivity.openLocalFileOf(downloadCallback.activity);
            } else {
                LoadingDialogUtils.showMessage(downloadCallback.activity, "已保存至手机相册");
            }
        }
        return true;
    }
}
