/*
 * Creates ReactVrView instances for the JS component named DalvirenReactVrView and forwards its
 * src prop to the view, which starts the download.
 */
package com.dalviren.module.vrview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactVrViewManager extends SimpleViewManager<ReactVrView> {
    public static final String REACT_CLASS = "DalvirenReactVrView";
    public ThemedReactContext mCallerContext;

    @NonNull
    @Override
    public ReactVrView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Only the most recent context is kept; each new view instance overwrites it.
        mCallerContext = reactContext;
        // The view is built on the application context's current activity rather than on the
        // themed context itself.
        return new ReactVrView(reactContext.getReactApplicationContext().getCurrentActivity());
    }

    @ReactProp(name = "src")
    public void setSrc(final ReactVrView view, @Nullable String src) {
        view.setSource(src);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
