package net.fennora.sytaren.navi.presenter;

import com.amap.api.navi.SimpleNaviListener;

/**
 * Navigation listener with every callback of the AMap navigator (public and inner ones) empty, so a
 * subclass overrides only what it handles.
 */
public class AMapNaviListenerAdapter extends SimpleNaviListener {
}
