/*
 * An empty native module that only exposes its name, which matches the view manager's REACT_CLASS
 * so both register under one name.
 */
package com.dalviren.module.vrview;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactVrViewModule extends ReactContextBaseJavaModule {
    public static final String REACT_CLASS = "DalvirenReactVrView";

    public ReactVrViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
