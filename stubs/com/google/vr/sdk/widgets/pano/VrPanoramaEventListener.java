// Stand-in for the Google VR SDK panorama widget (com.google.vr:sdk-panowidget): load and tap events.
package com.google.vr.sdk.widgets.pano;

public abstract class VrPanoramaEventListener {
    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }

    public void onClick() {
    }
}
