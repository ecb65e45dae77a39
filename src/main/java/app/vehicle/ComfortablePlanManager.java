/*
 * Hands out one process-wide ComfortablePlanStore, built once when the nested holder class is
 * first loaded, which the JVM does lazily and under its class-initialization lock. forVehicle and
 * setVehicleId both write vehicleId on that same instance, so the most recent call replaces the id
 * for every caller holding the reference.
 */
package app.vehicle;

import app.sdk.data.schedule.ComfortablePlanStore;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaComfortablePlan;

import java.util.List;

public class ComfortablePlanManager implements ComfortablePlanStore {
    private String vehicleId;

    @Override // app.sdk.data.schedule.ComfortablePlanStore
    public void delete(MegaComfortablePlan megaComfortablePlan, MegaNormalCallback megaNormalCallback) {
    }

    @Override // app.sdk.data.schedule.ComfortablePlanStore
    public void load(MegaResponseCallback<List<MegaComfortablePlan>> megaResponseCallback) {
    }

    @Override // app.sdk.data.schedule.ComfortablePlanStore
    public void save(MegaComfortablePlan megaComfortablePlan, MegaNormalCallback megaNormalCallback) {
    }

    @Override // app.sdk.data.schedule.ComfortablePlanStore
    public void update(MegaComfortablePlan megaComfortablePlan, MegaNormalCallback megaNormalCallback) {
    }

    /**
     * Returns the shared singleton rebound to vehicleId; the id is stored but no method reads it.
     */
    public static ComfortablePlanStore forVehicle(String vehicleId) {
        ComfortablePlanManager instance = ComfortablePlanHolder.getInstance();
        // The write goes to the instance just fetched, so the returned store carries the new id.
        setVehicleId(vehicleId);
        return instance;
    }

    public static void setVehicleId(String vehicleId) {
        ComfortablePlanHolder.getInstance().vehicleId = vehicleId;
    }

    public static class ComfortablePlanHolder {
        /**
         * Created when the holder loads; forVehicle, setVehicleId and getInstance all resolve to
         * this one object.
         */
        private static ComfortablePlanManager instance = new ComfortablePlanManager();

        private ComfortablePlanHolder() {
        }

        public static ComfortablePlanManager getInstance() {
            return instance;
        }
    }
}
