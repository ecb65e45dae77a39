// Stand-in for react-native-video 4.x (com.brentvatne.react, not served): the view manager of its
// <Video> component ("RCTVideo") with the src and paused props.
package com.brentvatne.react;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactVideoViewManager extends SimpleViewManager<ReactVideoView> {
    public static final String REACT_CLASS = "RCTVideo";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactVideoView createViewInstance(ThemedReactContext themedReactContext) {
        return new ReactVideoView(themedReactContext);
    }

    @Override
    public void onDropViewInstance(ReactVideoView view) {
        super.onDropViewInstance(view);
        view.cleanupMediaPlayerResources();
    }

    /** src: {uri, type, isNetwork, isAsset, requestHeaders}. */
    @ReactProp(name = "src")
    public void setSrc(ReactVideoView videoView, ReadableMap src) {
        if (src == null || !src.hasKey("uri")) return;
        String uri = src.getString("uri");
        String type = src.hasKey("type") ? src.getString("type") : null;
        boolean isNetwork = src.hasKey("isNetwork") && src.getBoolean("isNetwork");
        boolean isAsset = src.hasKey("isAsset") && src.getBoolean("isAsset");
        ReadableMap headers = src.hasKey("requestHeaders") ? src.getMap("requestHeaders") : null;
        videoView.setSrc(uri, type, isNetwork, isAsset, headers, 0, 0);
    }

    @ReactProp(name = "paused", defaultBoolean = false)
    public void setPaused(ReactVideoView videoView, boolean paused) {
        videoView.setPausedModifier(paused);
    }

    @ReactProp(name = "seek")
    public void setSeek(ReactVideoView videoView, float seekSeconds) {
        videoView.seekTo(Math.round(seekSeconds * 1000.0f));
    }
}
