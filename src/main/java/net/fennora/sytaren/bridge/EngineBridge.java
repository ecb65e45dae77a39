package net.fennora.sytaren.bridge;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;

/**
 * What the speech engine offers, for the parts outside the speech module: whether voice commands
 * are off (no engine, or the car switched them off), whether the wake word and the global wake-up
 * are supported, and whether the engine has started.
 */
public class EngineBridge {

    private static volatile EngineBridge sInstance;

    private EngineBridge() {
    }

    public static EngineBridge getImpl() {
        if (sInstance == null) {
            synchronized (EngineBridge.class) {
                if (sInstance == null) {
                    sInstance = new EngineBridge();
                }
            }
        }
        return sInstance;
    }

    public boolean disableVr() {
        return !EngineManager.enableEngine()
                || PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isDisableVR();
    }

    public boolean supportGlobalMVW() {
        return EngineManager.enableEngine() && EngineManager.getSupportSettings().supportGlobalMVW();
    }

    public boolean supportSpeechWakeup() {
        return EngineManager.enableEngine() && EngineManager.getSupportSettings().supportSpeechWakeup();
    }

    public boolean isEngineInitSuccess() {
        return EngineManager.isEngineInitSuccess();
    }
}
