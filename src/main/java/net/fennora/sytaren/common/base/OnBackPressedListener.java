package net.fennora.sytaren.common.base;

/** A view that handles the back key itself; answers whether it did. */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
