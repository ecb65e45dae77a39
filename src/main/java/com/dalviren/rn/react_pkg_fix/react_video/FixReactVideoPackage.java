/*
 * Replaces the view managers of the inherited video package with a single
 * FixReactVideoViewManager, so React Native registers only that one manager for this package.
 */
package com.dalviren.rn.react_pkg_fix.react_video;

import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class FixReactVideoPackage extends ReactVideoPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new FixReactVideoViewManager());
    }

}
