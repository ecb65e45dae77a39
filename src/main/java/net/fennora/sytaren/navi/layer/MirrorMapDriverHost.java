/*
 * Abstract owner that drivers call back into for their containers, map view, follow overlay, IM
 * helper and context. Drivers reach it only through a weak reference. Map-loaded defaults to false
 * and onLayerResult to a no-op.
 */
package net.fennora.sytaren.navi.layer;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.navi.layer.helper.MirrorImHelper;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;

public abstract class MirrorMapDriverHost {

    /**
     * Must return a non-null group for the given id.
     */
    @NonNull
    public abstract ViewGroup getContainer(@IdRes int id);

    @Nullable
    public abstract MirrorMapView getMapView();

    public abstract FollowOverlayManager getFollowOverLay();

    @Nullable
    public abstract MirrorImHelper getImHelper();

    public abstract void onResume();

    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {

    }

    @NonNull
    public abstract Context getContext();

    /**
     * Drivers see the map as not loaded unless a host overrides this.
     */
    public boolean isMapLoaded() {
        return false;
    }

}
