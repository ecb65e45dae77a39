package net.fennora.custom.home.palace_grid;

/** Life of a grid item's view, from its creation by the pager's adapter to its removal. */
public interface PalaceGridLifecycle {
    void onCreate();

    void onDestroy();
}
