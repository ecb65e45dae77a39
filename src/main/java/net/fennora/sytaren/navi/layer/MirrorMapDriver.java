/*
 * Base for a map layer that a MirrorMapDriverManager stacks. It holds the container, a weak host
 * reference, arguments and result fields. The map view, AMap, follow overlay, IM helper and
 * map-loaded state are all reached through the host, so each returns null or false once the host
 * is gone. Camera moves go through AMap and become no-ops without a map. setResult stores a result
 * for the requester, finish asks the manager to pop, and onDestroy marks the driver destroyed and
 * drops the manager.
 */
package net.fennora.sytaren.navi.layer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;

import java.lang.ref.WeakReference;

import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.navi.MapContants;
import net.fennora.sytaren.navi.layer.helper.MirrorImHelper;
import net.fennora.sytaren.navi.presenter.FollowOverlayManager;

public abstract class MirrorMapDriver implements MapContants {

    @Nullable
    public ViewGroup container;

    /**
     * Weak so a driver does not keep its host alive; every accessor re-reads it and handles a
     * cleared reference.
     */
    @Nullable
    public WeakReference<MirrorMapDriverHost> host;
    @NonNull
    public Bundle arguments = new Bundle();
    private boolean destroyed = false;
    /**
     * Both codes start at Integer.MAX_VALUE; only setResult writes resultCode here, while
     * requestCode is left for callers to set.
     */
    public int requestCode = Integer.MAX_VALUE;
    public int resultCode = Integer.MAX_VALUE;
    @Nullable
    public Bundle resultExtras;
    public View view;

    @Nullable
    public MirrorMapView getMapView() {
        MirrorMapDriverHost host = this.host != null ? this.host.get() : null;
        if (host != null) {
            return host.getMapView();
        }
        return null;
    }

    @Nullable
    public FollowOverlayManager getFollowOverLay() {
        MirrorMapDriverHost host = this.host != null ? this.host.get() : null;
        if (host != null) {
            return host.getFollowOverLay();
        }
        return null;
    }

    public boolean isMapLoaded() {
        MirrorMapDriverHost host = this.host != null ? this.host.get() : null;
        if (host != null) {
            return host.isMapLoaded();
        }
        return false;
    }

    /**
     * Recenters without changing zoom over duration milliseconds, with no completion callback;
     * nothing happens if no map is available.
     */
    public void animateToPoint(@NonNull LatLng latLng, long duration) {
        AMap map = getAMap();
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.changeLatLng(latLng), duration, null);
        }
    }

    /**
     * Clearing driverManager makes a later finish() a no-op; subclasses must call super to keep
     * isDestroyed accurate.
     */
    @CallSuper
    public void onDestroy() {
        destroyed = true;
        driverManager = null;
    }

    public void moveToPoint(@NonNull LatLng latLng) {
        AMap map = getAMap();
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    /**
     * Unlike the one-argument overload, this also sets zoom and moves instantly.
     */
    public void moveToPoint(@NonNull LatLng latLng, float zoom) {
        AMap map = getAMap();
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Taken from the container, so it is null until a container is assigned.
     */
    @Nullable
    public Context getContext() {
        ViewGroup container = this.container;
        return container != null ? container.getContext() : null;
    }

    @Nullable
    public Resources getResources() {
        ViewGroup container = this.container;
        return container != null ? container.getResources() : null;
    }

    @Nullable
    public String getString(@StringRes int resId) {
        Resources resources = getResources();
        return resources != null ? resources.getString(resId) : null;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returning false means the result was not consumed by this driver.
     */
    public boolean onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        return false;
    }

    @NonNull
    public Bundle getArguments() {
        return arguments;
    }

    @Nullable
    public View getView() {
        return view;
    }

    @Nullable
    public abstract Anim getExitAnim();

    @Nullable
    public abstract Anim getEnterAnim();

    /**
     * Two hops, host then map view; null if either is missing.
     */
    @Nullable
    public AMap getAMap() {
        TextureMapView mapView = getMapView();
        return mapView != null ? mapView.getMap() : null;
    }

    @Nullable
    public MirrorImHelper getImHelper() {
        MirrorMapDriverHost host = this.host != null ? this.host.get() : null;
        if (host != null) {
            return host.getImHelper();
        }
        return null;
    }

    @Nullable
    public MirrorMapDriverManager getDriverManager() {
        return this.driverManager;
    }


    @Nullable
    public MirrorMapDriverManager driverManager;

    public final void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    /**
     * Overwrites any earlier result; the one-argument form clears extras to null.
     */
    public final void setResult(int resultCode, @Nullable Bundle result) {
        this.resultCode = resultCode;
        this.resultExtras = result;
    }

    /**
     * Does nothing when there is no manager, for example after onDestroy.
     */
    public void finish() {
        if (driverManager != null) {
            driverManager.popDriver();
        }
    }

    @NonNull
    public abstract View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);
}
