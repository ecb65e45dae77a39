/*
 * Records which voice features the car side and the build allow, filled by refresh and setter
 * calls and read by EngineSettings. Every refresh method and every setter except
 * setSupportEngineType forces its flag to false while VR is disabled. Most check through
 * EngineManager.isDisableVR, either with or without the client info, and one asks the info
 * directly. So the same input can give a different flag as the VR state changes. Two reset methods
 * clear the wake-up flags.
 */
package net.fennora.sytaren.speech.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;

public class EngineSupportSettings {

    @NonNull
    private final Context context;
    /**
     * Public, so code can write it directly without the VR check its setters apply.
     */
    public boolean supportConsecutiveTalk;
    private int engineType;
    private boolean speechWakeupSupported;
    private boolean globalMvwSupported;
    private boolean seeingCanBeSeeSupported;
    private boolean echoCancellationViaCar;
    private boolean echoCancellationViaPhone;
    private boolean carMicSupported;

    public EngineSupportSettings(Context context) {
        this.context = context;
    }

    public int getSupportEngineType() {
        return engineType;
    }

    /**
     * On the Bluetooth voice branch the global flag follows the SDK wake-up setting.
     */
    public void refreshSupportGlobalMVW(ECP_C2P_CLIENT_INFO info) {
        // VR disabled gives false. With Bluetooth voice, the SDK wake-up setting decides.
        // Otherwise the debug MVW switch, or a car mic plus echo cancellation from car or phone,
        // enables it. For example, with the mic supported, no echo cancellation and the debug
        // switch off, the flag is false.
        if (EngineManager.isDisableVR(info)) {
            globalMvwSupported = false;
        } else {
            if (EngineManager.getSettings().supportBluetoothVoice()) {
                globalMvwSupported = KeyConfig.sdkConfig().supportWakeUp();
            } else {
                boolean enableMVW = DebugManager.get().isEnableMVW();
                boolean hasEchoCancellation = info.isSupportMic() && (info.isSupportEchoCancellation() || info.isSupportEchoCancellationViaPhone());
                globalMvwSupported = enableMVW || hasEchoCancellation;
            }
        }
    }

    public void refreshSupportSpeechWakeup(@NonNull ECP_C2P_CLIENT_INFO info) {
        if (EngineManager.isDisableVR(info)) {
            speechWakeupSupported = false;
        } else {
            PXCForCar forCar = PXCService.getInstance(context).getPXCForCar();
            // SDK builds accept either wake-up mode from the SDK config. Other builds accept
            // Config.isStand, car-reported speech wake or isJSDB_LC_Project.
            if (Config.isSdk()) {
                speechWakeupSupported = KeyConfig.sdkConfig().supportWakeUp() || KeyConfig.sdkConfig().supportWakeUpViaPhoneMic();
            }else{
                speechWakeupSupported = Config.isStand() || info.isSupportSpeechWake() || forCar.isJSDB_LC_Project();
            }
        }
    }

    /**
     * Clears the flag until the next refreshSupportGlobalMVW.
     */
    public void resetSupportGlobalMVW() {
        globalMvwSupported = false;
    }

    public void resetSupportSpeechWakeUp() {
        speechWakeupSupported = false;
    }

    public void setSupportCarMic(boolean carMicSupported) {
        if (EngineManager.isDisableVR()) {
            this.carMicSupported = false;
        } else {
            this.carMicSupported = carMicSupported;
        }
    }

    public void setSupportConsecutiveTalk(boolean supportConsecutiveTalk) {
        if (EngineManager.isDisableVR()) {
            this.supportConsecutiveTalk = false;
        } else {
            this.supportConsecutiveTalk = supportConsecutiveTalk;
        }
    }

    public void setSupportEchoCancellationViaCar(boolean echoCancellationViaCar) {
        if (EngineManager.isDisableVR()) {
            this.echoCancellationViaCar = false;
        } else {
            this.echoCancellationViaCar = echoCancellationViaCar;
        }
    }

    public void setSupportEchoCancellationViaPhone(boolean echoCancellationViaPhone) {
        if (EngineManager.isDisableVR()) {
            this.echoCancellationViaPhone = false;
        } else {
            this.echoCancellationViaPhone = echoCancellationViaPhone;
        }
    }

    /**
     * Stored as given, with no VR check.
     */
    public void setSupportEngineType(int engineType) {
        this.engineType = engineType;
    }

    public void setSupportSeeingCanBeSee(boolean seeingCanBeSee) {
        if (EngineManager.isDisableVR()) {
            this.seeingCanBeSeeSupported = false;
        } else {
            this.seeingCanBeSeeSupported = seeingCanBeSee;
        }
    }

    public boolean supportCarMic() {
        return carMicSupported;
    }

    public boolean supportEchoCancellation() {
        // True when either the car path or the phone path supports echo cancellation.
        return echoCancellationViaCar || echoCancellationViaPhone;
    }

    public boolean supportGlobalMVW() {
        return globalMvwSupported;
    }

    public boolean supportSeeingCanBeSee() {
        return seeingCanBeSeeSupported;
    }

    public boolean supportSpeechWakeup() {
        return speechWakeupSupported;
    }

    @Override
    public String toString() {
        return "EngineSupportSettings{" +
                ", supportSpeechWakeup=" + speechWakeupSupported +
                ", supportGlobalMVW=" + globalMvwSupported +
                ", supportSeeingCanBeSee=" + seeingCanBeSeeSupported +
                ", supportConsecutiveTalk=" + supportConsecutiveTalk +
                ", supportEchoCancellationViaCar=" + echoCancellationViaCar +
                ", supportEchoCancellationViaPhone=" + echoCancellationViaPhone +
                ", supportCarMic=" + carMicSupported +
                ", supportEngineType=" + engineType +
                '}';
    }

    /**
     * Overload that checks VR against the given client info instead of the no-argument
     * isDisableVR.
     */
    public void setSupportConsecutiveTalk(boolean supportConsecutiveTalk, @NonNull ECP_C2P_CLIENT_INFO info) {
        if (EngineManager.isDisableVR(info)) {
            this.supportConsecutiveTalk = false;
        } else {
            this.supportConsecutiveTalk = supportConsecutiveTalk;
        }
    }

    public void setSupportSeeingCanBeSee(boolean seeingCanBeSee, ECP_C2P_CLIENT_INFO info) {
        // Reads the disable flag from the info itself rather than through EngineManager.
        if (info.isDisableVR()) {
            this.seeingCanBeSeeSupported = false;
        } else {
            this.seeingCanBeSeeSupported = seeingCanBeSee;
        }
    }
}
