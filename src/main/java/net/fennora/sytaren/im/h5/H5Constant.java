package net.fennora.sytaren.im.h5;

import androidx.annotation.NonNull;

import com.rentafen.toolkit.constant.HttpUrlConstant;

/**
 * Addresses of the app's web (H5) pages, under the app's H5 base (HttpUrlConstant).
 */
public class H5Constant {

    private H5Constant() {
    }

    /**
     * The to-consumer pay page (membership purchase).
     */
    @NonNull
    public static String get2CPayUrl() {
        return HttpUrlConstant.getH5Url() + "pay";
    }

    /**
     * The screen-mirroring membership page; a random query value keeps the web view from showing a
     * cached copy.
     */
    @NonNull
    public static String getRandomScreenMirrorUrl() {
        return HttpUrlConstant.getH5Url() + "screenMirror?r=" + System.currentTimeMillis();
    }
}
