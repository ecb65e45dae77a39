/*
 * Binds the generic TaskStore contract to MegaComfortablePlan, so comfort plans are saved,
 * updated, deleted and loaded through the same callback-based calls as other scheduled tasks.
 * Every method returns void, so outcomes are reported only through the supplied callbacks.
 */
package app.sdk.data.schedule;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaComfortablePlan;

import java.util.List;

public interface ComfortablePlanStore extends TaskStore<MegaComfortablePlan> {
    /**
     * The loaded plans arrive as a List through the response callback.
     */
    @Override
    void load(MegaResponseCallback<List<MegaComfortablePlan>> callback);

    @Override
    void update(MegaComfortablePlan t, MegaNormalCallback callback);

    @Override
    void delete(MegaComfortablePlan t, MegaNormalCallback callback);

    @Override
    void save(MegaComfortablePlan t, MegaNormalCallback callback);
}
