package net.fennora.sytaren.ec.twinspace;

import androidx.annotation.Nullable;

/** The newer ROM found by an update check, or null when there is none. */
public interface TwinSpaceRomUpdateCallback {
    void onRomUpdate(@Nullable TwinSpaceRomInfo romInfo);
}
