package net.fennora.sytaren.common.base.mirror;

import net.fennora.sytaren.common.R;

/**
 * Base for the map layers: they are shown in the map container of the car screen, and a map layer
 * on top counts as the navigation page.
 */
public abstract class MapBaseLayer extends BaseLayer {

    @Override
    public int containerId() {
        return R.id.mirror_map_container;
    }
}
