package net.fennora.sytaren.thirdapp.inter;

/** The default screen orientation for the phone's apps changed. */
public interface OnLocalAppDefaultOrientationChangeListener {
    void onOrientationChange(int orientation);
}
