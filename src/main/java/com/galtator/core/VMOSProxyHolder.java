/*
 * Holds process-wide static state: the API level, an initialized flag, and a VMOSProxyFactory
 * built by reflection. setApiLevel must run before createFactory, because the factory constructor
 * receives getApiLevel(). The audio getters return null until a factory exists.
 */
package com.galtator.core;

import com.galtator.sdk.VMOSExternalContext;
import com.galtator.sdk.VMOSProxyFactory;
import com.galtator.sdk.interfaces.AudioRecorderProxy;
import com.galtator.sdk.interfaces.AudioStreamProxy;

public class VMOSProxyHolder {

    public static int apiLevel;
    public static boolean initialized;
    public static VMOSProxyFactory factory;

    public static void setApiLevel(int level) {
        apiLevel = level;
    }

    public static int getApiLevel() {
        return apiLevel;
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void createFactory(Class<? extends VMOSProxyFactory> cls) {
        if (cls != null) {
            try {
                // The class needs a public constructor taking (int, VMOSExternalContext). Any
                // failure is printed, and the factory keeps its previous value.
                factory = cls.getConstructor(int.class, VMOSExternalContext.class)
                        .newInstance(getApiLevel(), new VMOSExternalContext());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static VMOSProxyFactory getFactory() {
        return factory;
    }

    public static AudioStreamProxy getAudioStream() {
        if (factory != null) {
            return factory.getAudioStreamProxy();
        }
        return null;
    }

    public static AudioRecorderProxy getAudioRecorder() {
        if (factory != null) {
            return factory.getAudioRecorderProxy();
        }
        return null;
    }
}
