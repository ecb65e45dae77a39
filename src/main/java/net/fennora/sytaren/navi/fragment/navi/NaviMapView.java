/*
 * Wraps the AMap navigation view so callers can learn when its GL surface first exists. create()
 * runs the platform onCreate, grabs the map and installs a renderer that only catches the first
 * surface creation, and that renderer then removes itself. The listener is notified on the UI
 * thread through post(). destroy() releases resources, runs the platform onDestroy and logs how
 * long it took, then detaches any renderer and clears the map. create() must come before anything
 * that needs the map, because the map field stays null until then.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CustomRenderer;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.reflect.AMapReflectUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.fennora.sytaren.utils.L;

public class NaviMapView extends AMapNaviView {

    public static final double ABSCentX = 0.5;
    public static final double ABSCentY = 0.5;

    // 合屏态，可见区域中心值
    public static final double LandscapeModeShowCentX = 0.7500000099999999;
    public static final double LandscapeModeShowCentY = 0.6666666;

    // 合屏态，道路中心值
    public static final double LandscapeCentX = 0.65;
    public static final double LandscapeCentY = 0.6666666;

    // 全屏态，可见区域中心值
    public static final double PortraitModeShowCentX = 0.5;
    public static final double PortraitModeShowCentY = 0.7666666;

    // 全屏态，道路中心值
    public static final double PortraitCentX = 0.5;
    public static final double PortraitCentY = 0.6666666;


    private AMap map;
    /**
     * The renderer callback writes this flag and destroy() reads it, possibly from another thread.
     * Using an AtomicBoolean makes the value written on the render thread visible to the thread
     * that reads it.
     */
    private final AtomicBoolean surfaceCreated = new AtomicBoolean(false);
    private OnActionListener actionListener;

    public NaviMapView(Context context) {
        this(context, null);
    }

    public NaviMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This must be called once before the view is used, since it both creates the underlying view
     * and sets the map field that destroy() checks.
     */
    public void create(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        L.d("NaviMapView", " create(@" + hashCode() + ")");
        map = getMap();
        map.setCustomRenderer(new CustomRenderer() {

            @Override
            public void OnMapReferencechanged() { }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                surfaceCreated.set(true);
                // the renderer is only needed to detect the first surface creation
                map.setCustomRenderer(null);

                L.d("NaviMapView", Thread.currentThread().getName() + " onSurfaceCreated(@" + hashCode() + ")");
                // The surface callback runs on the rendering thread, so the listener call is
                // posted to the view's UI thread. The listener field is read only when the
                // runnable runs, so a listener set after create() but before that moment is still
                // notified.
                post(() -> {
                    if (actionListener != null) {
                        actionListener.onSurfaceCreated();
                    }
                });
            }

            @Override
            public void onDrawFrame(GL10 gl) { }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) { }
        });
    }

    public void destroy() {
        AMapReflectUtil.releaseResources("NaviMapView destroy()");
        // The timing covers only super.onDestroy(); the resource release before it is not counted.
        long start = System.currentTimeMillis();
        super.onDestroy();
        long cost = System.currentTimeMillis() - start;
        L.d("NaviMapView", String.format("%s --> onDestroy(@%s) surfaceCreated:%s cost:%s", Thread.currentThread().getName(), hashCode(), surfaceCreated.get(), cost));
        // The map is null when create() was never called, and this check lets destroy() skip the
        // renderer and map cleanup in that case.
        if (map != null) {
            map.setCustomRenderer(null);
            map.clear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d("NaviMapView", " onDetachedFromWindow(@" + hashCode() + ")");
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public interface OnActionListener {

        void onSurfaceCreated();
    }
}
