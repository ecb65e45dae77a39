package net.fennora.custom.home.palace_grid;

/** Told the page count and the current page after the pager lays its grid out again. */
public interface OnLayoutChangedListener {
    void onLayoutChanged(int pageCount, int currentItem);
}
