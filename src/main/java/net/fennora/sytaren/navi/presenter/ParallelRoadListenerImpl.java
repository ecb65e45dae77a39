/*
 * Logs the navigation SDK's parallel-road and elevated-road flags and passes the status on to the
 * data manager.
 */
package net.fennora.sytaren.navi.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

import net.fennora.sytaren.navi.presenter.inter.INaviDataManager;
import net.fennora.sytaren.utils.L;

public class ParallelRoadListenerImpl implements ParallelRoadListener {

    @NonNull
    private final INaviDataManager naviDataManager;

    public ParallelRoadListenerImpl(@NonNull INaviDataManager dataManager) {
        this.naviDataManager = dataManager;
    }

    @Override
    public void notifyParallelRoad(@Nullable AMapNaviParallelRoadStatus status) {
        if (status == null) {
            L.d("ParallelRoadListenerImp", "notifyParallelRoad() null");
        } else {
            L.d("ParallelRoadListenerImp", "notifyParallelRoad() parallelRoadStatusFlag:" + status.getmParallelRoadStatusFlag()
                    + " elevatedRoadStatusFlag:" + status.getmElevatedRoadStatusFlag());
        }
        // Forwarded even when status is null, so the data manager receives null as well.
        naviDataManager.notifyParallelRoad(status);
    }
}
