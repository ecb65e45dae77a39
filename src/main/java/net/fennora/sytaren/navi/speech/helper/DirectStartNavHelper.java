package net.fennora.sytaren.navi.speech.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.presenter.inter.listener.IPlanRoutesListener;
import net.fennora.sytaren.navi.speech.NaviSpeechItem;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataPathPlanResult;
import net.fennora.sytaren.speech.txz.tmp.ITmpPathPlanListener;
import net.fennora.sytaren.utils.L;

/**
 * Starts navigation to a place picked by voice without the route selection screen: plans routes
 * from the current location and starts on the recommended (first) one. Navigation only starts
 * directly once the navigation terms were accepted; before that the start is refused.
 */
public final class DirectStartNavHelper {
    private static final String TAG = "DirectStartNavHelper";

    /** Route planning failed, or navigation could not start. */
    public static final int STATE_PLAN_FAILURE = -1;
    /** There is no current location. */
    public static final int STATE_NO_LOCATION = -2;
    /** Navigation was started. */
    public static final int STATE_STARTED = 1;

    /**
     * Result of a direct start, as one of the STATE_ values.
     */
    public interface OnDirectStartListener {
        void onState(int state);
    }

    private static volatile boolean showingProtocol;

    private DirectStartNavHelper() {
    }

    /**
     * Whether the navigation terms are being shown for a direct start; the voice UI stays closed
     * meanwhile.
     */
    public static boolean isShowingProtocol() {
        return showingProtocol;
    }

    public static void directStartNavBySpeechItem(@NonNull Context context, @Nullable NaviSpeechItem item,
                                                  @NonNull OnDirectStartListener listener) {
        if (item == null) {
            listener.onState(STATE_PLAN_FAILURE);
            return;
        }
        LocationInfo location = LocationProviderProxy.get().getCurrentLocation();
        if (location == null) {
            listener.onState(STATE_NO_LOCATION);
            return;
        }
        NaviLatLng end = new NaviLatLng(item.getLat(), item.getLng());
        NaviDataManager.get().planRoutes(context, item.getPoiId(), location.naviPoint, end, null, new IPlanRoutesListener() {
            @Override
            public void onPlanSuccess(List<RouteData> routeDataList) {
                if (routeDataList == null || routeDataList.isEmpty()) {
                    listener.onState(STATE_PLAN_FAILURE);
                    return;
                }
                int routeId = routeDataList.get(0).getRouteId();
                NaviDataManager.get().startNavigation(routeId, end, new NaviDataManager.NaviProtocolCallback() {
                    @Override
                    public void showNaviProtocol() {
                        // The terms were never accepted: nothing is started on the user's behalf.
                        L.d(TAG, "navigation terms not accepted, direct start refused");
                        listener.onState(STATE_PLAN_FAILURE);
                    }

                    @Override
                    public void readyStartNavigation() {
                        listener.onState(STATE_STARTED);
                    }
                });
            }

            @Override
            public void onPlanFailure(int errorCode, String errorDesc) {
                L.d(TAG, "plan failure " + errorCode + " " + errorDesc);
                listener.onState(STATE_PLAN_FAILURE);
            }
        });
    }

    /**
     * Form used by the TXZ voice engine: a start is reported as the choice of the planned path, a
     * failure as an error with the state as code.
     */
    public static void directStartNavBySpeechItem(@NonNull Context context, @Nullable NaviSpeechItem item,
                                                  @Nullable ITmpPathPlanListener pathPlanListener) {
        directStartNavBySpeechItem(context, item, state -> {
            if (pathPlanListener == null) {
                return;
            }
            if (state == STATE_STARTED) {
                pathPlanListener.onChoice(new ITmpDataPathPlanResult());
            } else if (state == STATE_NO_LOCATION) {
                pathPlanListener.onError(state, "no current location");
            } else {
                pathPlanListener.onError(state, "plan route failure");
            }
        });
    }
}
