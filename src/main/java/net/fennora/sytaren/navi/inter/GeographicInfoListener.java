package net.fennora.sytaren.navi.inter;

/**
 * Geographic changes of the phone, reported to the map: the compass heading in degrees (one
 * decimal).
 */
public interface GeographicInfoListener {
    void onCompassChange(float degree);
}
