/*
 * Draws a road-junction model onto a map in one of two ways. The boolean draw renders the model
 * directly in a lazily created CrossOverlay with its own attribute set. The callback draw builds
 * an AMapModeCrossOverlay and either shows it at the given rect or, for non-HUD use, renders the
 * model into a bitmap. That bitmap comes from a temporary image-mode CrossOverlay whose attributes
 * are read by reflection from the mode overlay. The bitmap reaches OnCreateBitmapListener, which
 * removes the temporary overlay and hands the result to the stored callback on the main thread.
 * Once onDestroy clears map and context, neither draw method creates anything new.
 */
package net.fennora.sytaren.navi.presenter.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.view.AMapModeCrossOverlay;
import com.amap.api.reflect.AMapReflectUtil;
import com.autonavi.base.ae.gmap.gloverlay.AVectorCrossAttr;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.utils.L;

public class NaviModelCrossOverLay {

    public static final String TAG = "NaviModelCrossOverLay";

    /**
     * Created once by the boolean draw and reused by later calls until removeModelCrossOverLay
     * drops it.
     */
    @Nullable
    private CrossOverlay crossOverlay;
    @Nullable
    private AMap map;
    @Nullable
    private Context context;
    /**
     * Built on first successful draw; afterwards only the area rect and day mode are refreshed per
     * call.
     */
    @Nullable
    private AVectorCrossAttr vectorAttr;

    private AMapModeCrossOverlay modeOverlay;
    /**
     * Replaced by each callback draw that passes its null and empty-buffer checks, so only the
     * latest caller is notified.
     */
    private AMapModeCrossOverlay.OnCreateBitmapFinish finishCallback;
    private OnCreateBitmapListener bitmapListener;

    /**
     * Temporary image-mode overlay that lives from a non-HUD callback draw until its bitmap is
     * generated.
     */
    public CrossOverlay tempCo;

    public NaviModelCrossOverLay(@NonNull Context context, @NonNull AMap amap) {
        this.context = context;
        this.map = amap;
        bitmapListener = new OnCreateBitmapListener(this);
    }

    /**
     * Clearing the listener's weak reference means a bitmap finishing after this point is dropped
     * instead of reaching a callback.
     */
    public void onDestroy() {
        removeModelCrossOverLay();
        this.map = null;
        this.context = null;
        this.finishCallback = null;
        bitmapListener.clearRef();
    }


    /**
     * The mode overlay is only hidden and its reference kept, so the next callback draw hides it
     * again before replacing it.
     */
    public void removeModelCrossOverLay() {
        if (modeOverlay != null) {
            modeOverlay.hideCrossOverlay();
        }
        if (crossOverlay != null) {
            crossOverlay.remove();
            crossOverlay = null;
        }
        if (tempCo != null) {
            tempCo.remove();
            tempCo = null;
        }
    }


    /**
     * 绘制模型图
     */
    public boolean draw(@NonNull AMapModelCross cross, @NonNull Rect stAreaRect) {
        // For example, a rect with zero width returns false before any overlay is created.
        if (stAreaRect.isEmpty()) {
            L.w(TAG, "draw() return because area empty");
            return false;
        }
        // If the asset cannot be opened, crossOverlay stays null, this call returns false, and the
        // next call tries again.
        if (crossOverlay == null && map != null && context != null) {
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().getAssets().open("ec_vector3d_arrow_in.png");
                crossOverlay = map.addCrossOverlay(new CrossOverlayOptions().
                        setRes(BitmapFactory.decodeStream(inputStream)));
            } catch (IOException e) {
                L.e(TAG, e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        L.e(TAG, e);
                    }
                }
            }
        }
        L.d(TAG, "draw() mAMap.addCrossOverlay() " + crossOverlay);
        if (crossOverlay != null) {
            if (vectorAttr == null) {
                vectorAttr = new AVectorCrossAttr();
                vectorAttr.stAreaColor = Color.argb(217, 95, 95, 95);
                vectorAttr.stArrowBorderColor = Color.argb(0, 0, 50, 20);
                vectorAttr.stArrowLineColor = Color.argb(255, 255, 253, 65);
                vectorAttr.stArrowLineColor = Color.argb(255, 255, 253, 65);
                // Dip values become pixels truncated to int; at density 2.0, 22 dp gives 44 px.
                // Without a context the widths are left unset here.
                if (context != null) {
                    final DisplayMetrics metric = context.getResources().getDisplayMetrics();
                    vectorAttr.fArrowBorderWidth = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 22, metric);
                    vectorAttr.fArrowLineWidth = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 18, metric);
                }
            }
            // Rect and day mode can change between calls, so they are written every time while the
            // colours and widths are kept.
            vectorAttr.stAreaRect = stAreaRect;
            if (map != null) {
                // Day mode is true only for MAP_TYPE_NAVI; if the map is gone the previous value
                // is kept.
                vectorAttr.dayMode = map.getMapType() == AMap.MAP_TYPE_NAVI;
            }
            crossOverlay.setAttribute(vectorAttr);
            // A return of 0 counts as success and makes the overlay visible; any other value
            // returns false and leaves visibility unchanged.
            int i = crossOverlay.setData(cross.getPicBuf1());
            L.d(TAG, "draw() mCrossOverLay.setData() ret: " + i);
            if (i == 0) {
                crossOverlay.setVisible(true);
                return true;
            }
        }

        return false;
    }



    public void draw(@NonNull AMapModelCross cross, @NonNull Rect rect,
                     AMapModeCrossOverlay.OnCreateBitmapFinish callback) {
        this.draw(cross, rect, false, callback);
    }

    public void draw(@NonNull AMapModelCross cross, @NonNull Rect rect, boolean isDrawToHudScene,
                     AMapModeCrossOverlay.OnCreateBitmapFinish callback) {
        L.d(TAG, "draw showCrossOverlay = " + isDrawToHudScene);
        // Returns without calling the callback. An empty buffer also leaves the previously stored
        // callback in place.
        if (map == null || context == null) {
            return;
        }
        byte[] picBuffer = cross.getPicBuf1();
        if (picBuffer == null || picBuffer.length <= 0) {
            return;
        }
        this.finishCallback = callback;
        if (modeOverlay != null) {
            modeOverlay.hideCrossOverlay();
        }
        modeOverlay = new AMapModeCrossOverlay(context, map);
        // Here any map type other than MAP_TYPE_NIGHT counts as day, a wider test than the one in
        // the boolean draw.
        modeOverlay.setDayMode(map.getMapType() != AMap.MAP_TYPE_NIGHT);
        if (isDrawToHudScene) {
            modeOverlay.setWidth(rect.width());
            modeOverlay.setHeight(rect.height());
            modeOverlay.setCrossOverlayLocation(rect);
            modeOverlay.showCrossOverlay(picBuffer);
        } else {
            // The rect is moved to the origin with its size kept, so (100,200,500,500) becomes
            // (0,0,400,300).
            Rect tempRect = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
            L.d(TAG, "draw  rect = " + tempRect);
            modeOverlay.setWidth(tempRect.width());
            modeOverlay.setHeight(tempRect.height());
            modeOverlay.setCrossOverlayLocation(tempRect);
            // Removes the previous temporary overlay so only one generation is pending at a time.
            if (tempCo != null) {
                tempCo.remove();
            }
            try {
                // reuse the attributes configured inside AMapModeCrossOverlay
                Field field = AMapModeCrossOverlay.class.getDeclaredField("attr");
                field.setAccessible(true);
                AVectorCrossAttr attr = (AVectorCrossAttr) field.get(modeOverlay);
                // 2130837836: arrow drawable resource id
                tempCo = map.addCrossOverlay(new CrossOverlayOptions().
                        setAttribute(attr).
                        setRes(BitmapFactory.decodeResource(AMapReflectUtil.getResources(context), 2130837836)));
                // Image mode is set before the data, and the listener receives the generated
                // bitmap.
                tempCo.setImageMode(true);
                tempCo.setData(picBuffer);
                tempCo.setGenerateCrossImageListener(bitmapListener);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }

    /**
     * Holds the overlay weakly for the posted callback, but reads tempCo of its enclosing instance
     * directly.
     */
    public class OnCreateBitmapListener implements CrossOverlay.GenerateCrossImageListener {

        @NonNull
        private final WeakReference<NaviModelCrossOverLay> overlayRef;

        public OnCreateBitmapListener(NaviModelCrossOverLay overlay) {
            overlayRef = new WeakReference<>(overlay);
        }

        public void clearRef() {
            overlayRef.clear();
        }

        @Override
        public void onGenerateComplete(final Bitmap bitmap, final int i) {
            L.d(TAG, "onGenerateComplete bitmap = " + bitmap.getWidth() + "  " + bitmap.getHeight());
            // Once the bitmap exists, the temporary overlay is no longer needed and is removed on
            // the calling thread.
            if (tempCo != null) {
                tempCo.remove();
                tempCo = null;
            }
            // Delivery moves to the main thread and is skipped if the overlay has been destroyed
            // by then.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                NaviModelCrossOverLay l = overlayRef.get();
                if (l != null) {
                    notifyBitmapReady(l, bitmap, i);
                }
            });
        }
    }

    /**
     * Does nothing when no callback is stored, for example after onDestroy.
     */
    public static void notifyBitmapReady(NaviModelCrossOverLay overLay, Bitmap bitmap, int type) {
        if (overLay.finishCallback != null) {
            overLay.finishCallback.onGenerateComplete(bitmap, type);
        }
    }
}
