package com.dalviren.rn.react_pkg_fix.react_video;

import com.brentvatne.react.ReactVideoView;
import com.brentvatne.react.ReactVideoViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The <Video> view manager with {@link FixReactVideoView} as its view, so play/pause events reach
 * JS and network sources are cached before playing.
 */
public class FixReactVideoViewManager extends ReactVideoViewManager {
    @Override
    protected ReactVideoView createViewInstance(ThemedReactContext themedReactContext) {
        return new FixReactVideoView(themedReactContext);
    }
}
