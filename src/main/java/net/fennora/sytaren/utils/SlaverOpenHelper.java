/*
 * Decides whether the third-party app manager may be opened by checking, in order: SDK config
 * support, car-side screen mirroring support, that split mirroring is not supported, and
 * third-party app support from either the car or the local app list. The last step checks the
 * connection type or, failing that, the connection state. The first check that fails returns
 * false.
 */
package net.fennora.sytaren.utils;

import net.fennora.sytaren.common.base.ConnectType;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.present.AppInfoManager;

public class SlaverOpenHelper {

    public static boolean supportOpenManagerApp() {
        if (!KeyConfig.sdkConfig().supportThirdApp()) {
            return false;
        }

        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().supportScreenMirroring()) {
            return false;
        }

        if (SplitMirrorManager.getInstance().supportSplitMirror()) {
            return false;
        }

        if (!(PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().supportThirdPartyApp() ||
                AppInfoManager.getInstance().isSupportApp())) {
            return false;
        }

        // Reads the last recorded connection type, defaulting to STANDARD; the NI type passes
        // without requiring an active connection.
        boolean isNIType = ConnectType.convertType(SpUtil.getInt(MainApplication.getInstance(), "KEY_RECORD_CONNECT_TYPE", ConnectType.STANDARD.value())) == ConnectType.NI;
        if (isNIType) {
            return true;
        }

        return PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting();
    }
}
