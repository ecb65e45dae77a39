package net.fennora.custom.home.palace_grid;

/** A click on a grid item's icon. */
public interface OnIconClickListener {
    void onClick();
}
