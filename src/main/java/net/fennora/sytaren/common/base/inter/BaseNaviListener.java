package net.fennora.sytaren.common.base.inter;

import net.fennora.sytaren.common.entity.PathStrategy;

/** An activity told of navigation settings and of the map fragment's creation. */
public interface BaseNaviListener {
    void onNaviSettingChanged(PathStrategy pathStrategy, boolean open, boolean set);

    void onNavigationMapFragmentCreate();
}
