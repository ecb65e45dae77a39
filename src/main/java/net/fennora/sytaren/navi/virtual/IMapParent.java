package net.fennora.sytaren.navi.virtual;

import android.content.Context;

/** The home view that hosts the small map contents of the car screen. */
public interface IMapParent {
    Context context();

    void showToast(String msg);
}
