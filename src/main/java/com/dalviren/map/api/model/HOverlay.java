/*
 * Interface for a map overlay's visibility, z-order, removal and extra-info bundle, with default
 * rotation methods that implementations may override.
 */
package com.dalviren.map.api.model;

import android.os.Bundle;

public interface HOverlay {
    /**
     * Interface fields are implicitly public static final, so this single null value is shared by
     * every implementation rather than stored per overlay.
     */
    Bundle extraInfo = null;

    default float getRotateAngle() {
        return 0.0f;
    }

    /**
     * By default the angle is discarded, so getRotateAngle keeps returning 0 unless both methods
     * are overridden.
     */
    default void setRotateAngle(float rotate) {
    }

    Bundle getExtraInfo();

    boolean isVisible();

    int getZIndex();

    void remove();

    void setVisible(boolean visible);

    void setZIndex(int zIndex);

    HOverlay setExtraInfo(Bundle bundle);
}
