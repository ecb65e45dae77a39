package com.dalviren.module.vrview;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers one native module and one view manager with React Native; both report the name
 * "DalvirenReactVrView", so the JS side sees a module and a component under the same name.
 */
public class ReactVrPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.singletonList(new ReactVrViewModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Only the VR view manager is exposed; a new view type must be added to this list to be
        // usable from JS.
        return Arrays.asList(new ReactVrViewManager());
    }
}
