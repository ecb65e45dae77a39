// Stand-in for the Baidu map engine module of the car-screen SDK: no map engine, nothing is drawn or planned.
package net.sytaren.baidumap.inter;

public interface RoutePlanListener {
    void onRoutePlanSuccess();
}
