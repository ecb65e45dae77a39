/*
 * Chooses the active speech engine in response to connection events and sets the capability flags
 * it will run with. App launch, a link disconnect, and a projection change with no client info
 * clear the flags to defaults and switch to ENGINE_TYPE_IFLYTEK. Received client info instead
 * derives each flag from that info and switches to the engine type it names. Flags are written
 * before switchEngine is called in every path, so the selected engine sees the updated
 * EngineSupportSettings.
 */
package net.fennora.sytaren.speech.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

public class EngineSwitcher {

    /**
     * Clears every capability flag. The engine type is left as it was.
     */
    private static void resetDefaultSettings() {
        EngineManager.getSupportSettings().resetSupportSpeechWakeUp();
        EngineManager.getSupportSettings().resetSupportGlobalMVW();
        EngineManager.getSupportSettings().setSupportSeeingCanBeSee(false);
        EngineManager.getSupportSettings().setSupportConsecutiveTalk(false);
        EngineManager.getSupportSettings().setSupportCarMic(false);
        EngineManager.getSupportSettings().setSupportEchoCancellationViaCar(false);
        EngineManager.getSupportSettings().setSupportEchoCancellationViaPhone(false);
        L.d("EngineSwitcher", "resetDefaultSetting supportSettings = " + EngineManager.getSupportSettings());
    }

    public static void onAppLaunch(Context context) {
        L.d("EngineSwitcher", "onAppLaunch()");
        resetDefaultSettings();
        EngineManager.getInstance().switchEngine(EngineManager.ENGINE_TYPE_IFLYTEK);
    }

    public static void onProjectionStatusChanged(Context context, boolean isConnected) {
        // When client info is present nothing happens, and isConnected is only logged.
        if (PXCService.getInstance(context).getPXCForCar().getClientInfo() == null) {
            L.d("EngineSwitcher", "onProjectionStatusChanged() connected: " + isConnected + " clientInfo is null");
            resetDefaultSettings();
            EngineManager.getInstance().switchEngine(EngineManager.ENGINE_TYPE_IFLYTEK);
        }
    }

    public static void onPxcDisconnected(Context context) {
        L.d("EngineSwitcher", "onPxcDisconnected()");
        resetDefaultSettings();
        EngineManager.getInstance().switchEngine(EngineManager.ENGINE_TYPE_IFLYTEK);
    }

    public static void onReceiveClientInfo(Context context, @NonNull ECP_C2P_CLIENT_INFO info) {
        int engineType = info.getSupportSpeechEngine();
        boolean useCarVR = !EngineManager.isDisableVR(info);
        // With Bluetooth voice, a configured SDK engine code replaces the code the client
        // reported. A code of -1 keeps the client's value.
        if (EngineManager.getSettings().supportBluetoothVoice()){
            int anInt = EngineManager.getSettings().getSdkSpeechEngine();
            if (anInt != -1){
                engineType = anInt;
            }
        }
        // Example: engineType 2002 with voice recognition enabled makes both seeing-can-be-see and
        // consecutive talk true. engineType 2 turns seeing-can-be-see off. Disabled voice
        // recognition makes every derived flag false.
        boolean supportSeeingCanBeSee = engineType != 2 && useCarVR;
        boolean supportConsecutiveTalk = engineType == 2002 && useCarVR;
        boolean supportEchoCancellationViaCar = info.isSupportEchoCancellation() && useCarVR;
        boolean supportEchoCancellationViaPhone = info.isSupportEchoCancellationViaPhone() && useCarVR;
        boolean supportCarMic = info.isSupportMic() && useCarVR;

        EngineManager.getSupportSettings().refreshSupportSpeechWakeup(info);
        EngineManager.getSupportSettings().refreshSupportGlobalMVW(info);
        EngineManager.getSupportSettings().setSupportSeeingCanBeSee(supportSeeingCanBeSee);
        EngineManager.getSupportSettings().setSupportConsecutiveTalk(supportConsecutiveTalk);
        EngineManager.getSupportSettings().setSupportCarMic(supportCarMic);
        EngineManager.getSupportSettings().setSupportEchoCancellationViaCar(supportEchoCancellationViaCar);
        EngineManager.getSupportSettings().setSupportEchoCancellationViaPhone(supportEchoCancellationViaPhone);
        EngineManager.getSupportSettings().setSupportEngineType(engineType);

        // Runs after all flags are stored, so the refresh reads the new values.
        EngineManager.refreshThresholdLevel();

        L.d("EngineSwitcher", "onReceiveClientInfo() supportSettings = " + EngineManager.getSupportSettings());
        EngineManager.getInstance().switchEngine(engineType);
    }
}
