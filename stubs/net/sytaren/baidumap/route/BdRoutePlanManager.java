// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.route;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sytaren.baidumap.inter.RoutePlanListener;

/** Route plans never succeed here, so listeners are only kept. */
public final class BdRoutePlanManager {
    private static final BdRoutePlanManager INSTANCE = new BdRoutePlanManager();
    private final List<RoutePlanListener> listeners = new CopyOnWriteArrayList<>();

    public static BdRoutePlanManager getInstance() {
        return INSTANCE;
    }

    public void addRoutePlanCallBack(RoutePlanListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRoutePlanCallBack(RoutePlanListener listener) {
        listeners.remove(listener);
    }
}
