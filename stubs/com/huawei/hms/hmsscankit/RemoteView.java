// Stand-in for HMS ScanKit's RemoteView, the camera scanning view. The camera scanner is device
// work that is not rebuilt: the view shows an empty frame and never reports a code on its own; the
// app's lifecycle calls and torch switch only change its state.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private final Rect boundingBox;
    private final int format;
    private boolean continuouslyScan;
    private boolean scanning;
    private boolean lightOn;
    private OnResultCallback resultCallback;
    private OnErrorCallback errorCallback;

    private RemoteView(Context context, Rect boundingBox, int format, boolean continuouslyScan) {
        super(context);
        this.boundingBox = boundingBox;
        this.format = format;
        this.continuouslyScan = continuouslyScan;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnErrorCallback(OnErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
        scanning = true;
    }

    public void onResume() {
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    public void onStop() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
        resultCallback = null;
        errorCallback = null;
    }

    public void pauseContinuouslyScan() {
        scanning = false;
    }

    public void resumeContinuouslyScan() {
        scanning = true;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public static class Builder {
        private Context context;
        private Rect boundingBox;
        private int format;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity activity) {
            this.context = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, format, continuouslyScan);
        }
    }
}
