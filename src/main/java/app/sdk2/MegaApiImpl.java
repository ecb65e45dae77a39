/*
 * Gives out the SDK's feature managers through callbacks from one shared entry object. getInstance
 * returns the object held in a nested holder class. Each getter passes a manager singleton to
 * callback.done, with null as the second argument, synchronously on the caller's thread, so no
 * manager is created per request.
 */
package app.sdk2;

import app.account.impl.AccountManagerImpl;
import vehicle.auth.VehicleAuthManagerImpl;
import app.event.global.GlobalErrorManager;
import vehicle.gallery.CloudGalleryManagerImpl;
import app.log.LogManager;
import app.mno.MnoManagerImpl;
import app.pay.PayManager;
import app.push.PushManagerImpl;
import app.vehicle.service.VehicleServiceManagerImpl;
import app.vehicle.GuardedVehicleManager;

import com.pribenia.megasdk.api.MegaApi;
import com.pribenia.megasdk.api.account.callback.MegaUserAccountManagerCallback;
import com.pribenia.megasdk.api.auth.callback.MegaVehicleAuthManagerCallback;
import com.pribenia.megasdk.api.cloudgallery.callback.MegaCloudGalleryCallback;
import com.pribenia.megasdk.api.global.callback.MegaGlobalEventManagerCallback;
import com.pribenia.megasdk.api.log.callback.MegaLogManagerCallback;
import com.pribenia.megasdk.api.megapay.callback.MegaPayManagerCallback;
import com.pribenia.megasdk.api.mnogoods.callback.MegaMnoManagerCallback;
import com.pribenia.megasdk.api.push.callback.MegaPushManagerCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicleservice.callback.VehicleServiceManagerCallback;

public class MegaApiImpl implements MegaApi {

    /**
     * The static field is set when the holder class is first initialized. The JVM does this once,
     * on first access, which gives lazy creation without explicit locking.
     */
    public static class InstanceHolder {
        private static MegaApi instance = new MegaApiImpl();

        private InstanceHolder() {
        }

        public static MegaApi getInstance() {
            return instance;
        }
    }

    /**
     * Delegates to the holder, so every caller gets the same MegaApiImpl.
     */
    public static MegaApi getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void getUserAccountManager(MegaUserAccountManagerCallback callback) {
        // A null callback makes the call return with no effect instead of failing.
        if (callback == null) {
            return;
        }
        // The account manager is handed over at once, with null passed as the second argument of
        // done.
        callback.done(AccountManagerImpl.getInstance(), null);
    }

    @Override
    public void getLogManager(MegaLogManagerCallback callback) {
        callback.done(LogManager.getInstance(), null);
    }

    @Override
    public void getVehicleManager(MegaVehicleManagerCallback callback) {
        if (callback == null) {
            return;
        }
        // The vehicle manager comes from GuardedVehicleManager.getVehicleManager rather than from
        // an implementation class's getInstance.
        callback.done(GuardedVehicleManager.getVehicleManager(), null);
    }

    @Override
    public void getAuthManager(MegaVehicleAuthManagerCallback callback) {
        if (callback == null) {
            return;
        }
        callback.done(VehicleAuthManagerImpl.getInstance(), null);
    }

    @Override
    public void getCloudGalleryManager(MegaCloudGalleryCallback callback) {
        if (callback == null) {
            return;
        }
        callback.done(CloudGalleryManagerImpl.getInstance(), null);
    }

    @Override
    public void getServiceManager(VehicleServiceManagerCallback callback) {
        if (callback == null) {
            return;
        }
        callback.done(VehicleServiceManagerImpl.getInstance(), null);
    }

    @Override
    public void getPushManager(MegaPushManagerCallback callback) {
        if (callback == null) {
            return;
        }
        callback.done(PushManagerImpl.getInstance(), null);
    }

    @Override
    public void getGlobalEventManager(MegaGlobalEventManagerCallback callback) {
        if (callback == null) {
            return;
        }
        // The object handed out as the global event manager is GlobalErrorManager's instance.
        callback.done(GlobalErrorManager.getInstance(), null);
    }

    @Override
    public void getMegaMnoManager(MegaMnoManagerCallback callback) {
        if (callback == null) {
            return;
        }
        // MnoManagerImpl exposes its shared object through getManager, not getInstance.
        callback.done(MnoManagerImpl.getManager(), null);
    }

    @Override
    public void getMegaPayManager(MegaPayManagerCallback callback) {
        if (callback == null) {
            return;
        }
        callback.done(PayManager.getInstance(), null);
    }

}
