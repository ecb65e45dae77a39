/*
 * Toasts the success message after a shareHelper share started by PosterShareTask, and ignores
 * other share messages.
 */
package com.rentafen.car.carpurchase.fragment;

import com.lanrifen.socialshare.callback.ShareCallback;
import com.rentafen.car.StringRes;

public class ShareResultCallback implements ShareCallback {

    public final PosterShareTask task;

    public ShareResultCallback(PosterShareTask task) {
        this.task = task;
    }

    @Override
    public void onShareSuccess(int platform) {
        task.target.observer.fragment.showToast(task.target.observer.fragment.getString(StringRes.share_success));
    }

    @Override
    public void onShareMessage(String s) {

    }
}
