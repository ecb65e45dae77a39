package net.fennora.sytaren.common.base.mirror;

/** The back button of a layer's title bar was tapped. */
public interface OnTitleBackClickListener {
    void onBackClick();
}
