/*
 * Exposes RNCFascinatingView to React Native and maps the fascinatingPosition and shadowWidth
 * props onto the view's setters.
 */
package com.dalviren.module.fascinatingview;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNCFascinatingViewManager extends ViewGroupManager<RNCFascinatingView> {
    private static final String REACT_CLASS = "RNCFascinatingView";

    @Override
    public String getName() {
        // This name must match the one the JavaScript side requests for the native component.
        return REACT_CLASS;
    }

    // 创建View
    @Override
    public RNCFascinatingView createViewInstance(ThemedReactContext reactContext) {
        return new RNCFascinatingView(reactContext);
    }

    @ReactProp(name = "fascinatingPosition")
    public void setFascinatingPosition(RNCFascinatingView view, @Nullable String position) {
        view.setFascinatingPosition(position);
    }

    @ReactProp(name = "shadowWidth")
    public void setShadowWidth(RNCFascinatingView view, @Nullable Integer width) {
        // 属性被移除时为空，保留当前宽度
        if (width == null) {
            return;
        }
        // The integer is passed on as a dp value to ScreenUtils.dp2px.
        view.setShadowWidth(width.intValue());
    }
}
