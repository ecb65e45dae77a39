package com.dalviren.map.api;

/**
 * Settings for the user interface of a {@link IMap}.
 */
public interface IUiSettings {

    /**
     * Sets whether compass widget should be enabled or not.
     */
    void setCompassEnabled(boolean enabled);

    /**
     * Sets whether a button for moving to the user's location should be available.
     */
    void setMyLocationButtonEnabled(boolean enabled);

    /**
     * Disables all gestures if enabled is false, and enables all gestures if enabled is true.
     *
     * @see #setScrollGesturesEnabled(boolean),
     * #setZoomGesturesEnabled(boolean),
     * #setOverlookingGesturesEnabled(boolean),
     * #setRotateGesturesEnabled(boolean)
     */
    void setAllGesturesEnabled(boolean enabled);

    /**
     * Sets whether the zoom controls should be enabled or not.
     */
    void setZoomControlsEnabled(boolean enabled);

    /**
     * Sets whether the scale controls should be enabled or not.
     */
    void setScaleControlsEnabled(boolean enabled);

    /**
     * Sets whether zoom gestures (such as double tap, pinch, etc) should be enabled.
     */
    void setZoomGesturesEnabled(boolean enabled);

    /**
     * Sets whether the scroll gestures (panning) should be enabled or not.
     */
    void setScrollGesturesEnabled(boolean enabled);

    /**
     * Sets whether the overlooking (tilt) gestures are enabled or not.
     */
    void setOverlookingGesturesEnabled(boolean enabled);

    /**
     * Sets whether rotate gestures should be enabled or not.
     */
    void setRotateGesturesEnabled(boolean enabled);
}
