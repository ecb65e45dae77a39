package net.fennora.sytaren.ec.twinspace;

import java.util.List;

/** Cache sizes of the twin-space apps, and the end of a cache clear. */
public interface TwinSpaceCacheCallback {
    void onTwinSpaceCacheInfo(List<TwinSpaceApp> list);

    void onTwinSpaceCacheClear();
}
