/*
 * Receives each progress or completion report for one download from the gallery SDK and wraps it
 * in a DownloadResultTask run by RxExecutor. It keeps the activity and the open-after-download
 * flag so the task can reach both.
 */
package com.rentafen.car.telematics.activity;

import com.rentafen.toolkit.rx.RxExecutor;
import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

class DownloadCallback implements MegaResponseCallback<DownloadInfo> {

    final boolean openAfterDownload;
    final CloudGalleryActivity activity;

    DownloadCallback(CloudGalleryActivity activity, boolean openAfterDownload) {
        this.activity = activity;
        this.openAfterDownload = openAfterDownload;
    }

    @Override
    public void done(DownloadInfo downloadInfo, MegaException e) {
        RxExecutor.execute(new DownloadResultTask(this, e, downloadInfo));
    }
}
