/*
 * Abstract base for overlay option objects: subclasses decide how the extra-info bundle is stored
 * and returned.
 */
package com.dalviren.map.api.model;

import android.os.Bundle;

/**
 * 覆盖物选项抽象类
 */
public abstract class HOverlayOptions {
    /**
     * Shared key string for storing a type entry inside an extra-info Bundle.
     */
    public final static String EXTRA_INFO_KEY_TYPE = "EXTRA_INFO_KEY_TYPE";
    public Bundle extraInfo = null;

    public abstract Bundle getExtraInfo();

    public abstract HOverlayOptions setExtraInfo(Bundle bundle);
}
