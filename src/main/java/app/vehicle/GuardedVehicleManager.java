/*
 * Supplies one GuardedVehicleManager as the process's MegaVehicleManager through a holder class.
 * Its two ForDalviRen overrides enable ConcurrencyFlag and then delegate to the base class's plain
 * getCurrentMegaVehicle or setCurrentMegaVehicle.
 */
package app.vehicle;

import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;

/**
 * Calls made through the ForDalviRen variants switch on concurrency prevention for the whole process
 * before delegating.
 */
public class GuardedVehicleManager extends VehicleManagerBase {
    public static MegaVehicleManager getVehicleManager() {
        return VehicleManagerHolder.getInstance();
    }

    public static class VehicleManagerHolder {
        /**
         * Created when the holder loads and exposed only as MegaVehicleManager.
         */
        private static MegaVehicleManager instance = new GuardedVehicleManager();

        private VehicleManagerHolder() {
        }

        public static MegaVehicleManager getInstance() {
            return instance;
        }
    }

    @Override // app.vehicle.VehicleManagerBase, com.pribenia.megasdk.api.vehicle.MegaVehicleManager
    public void getCurrentMegaVehicleForDalviRen(MegaVehicleCallback megaVehicleCallback) {
        // The flag lives on a process-wide enum, so after this call ConcurrencyLock applies to
        // every later guarded command, not only this one.
        ConcurrencyFlag.INSTANCE.setPreventConcurrence(true);
        getCurrentMegaVehicle(megaVehicleCallback);
    }

    @Override // app.vehicle.VehicleManagerBase, com.pribenia.megasdk.api.vehicle.MegaVehicleManager
    public void setCurrentMegaVehicleForDalviRen(String vehicleId, MegaVehicleCallback megaVehicleCallback) {
        ConcurrencyFlag.INSTANCE.setPreventConcurrence(true);
        setCurrentMegaVehicle(vehicleId, megaVehicleCallback);
    }
}
