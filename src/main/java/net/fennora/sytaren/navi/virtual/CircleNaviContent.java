/*
 * Drives a circular virtual navigation screen: it inflates a layout holding a map view and a
 * circle overlay view, then forwards guidance info, speed, speed cameras, theme and junction
 * images from the navigation callbacks to the circle view. Junction enlargements arrive either as
 * ready bitmaps or as 3D model crosses; a model cross is drawn by the inherited overlay into the
 * circle view's cross area, with the car marker hidden until the cross is removed again. When the
 * map finishes loading, the map center is placed at the height ratio reported by the circle view
 * and the circle view becomes visible. Nearly every handler checks circleNaviView for null first.
 */
package net.fennora.sytaren.navi.virtual;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.view.AMapModeCrossOverlay;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.NavigationInfo;
import net.fennora.sytaren.navi.presenter.NavigationPathData;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

public class CircleNaviContent extends NaviContent {
    private static final String TAG = "CircleNaviContent";

    /**
     * Vertical ratio for the map center, used with a horizontal 0.5; this default is kept only
     * when no circle view is present at map load.
     */
    private float mapCenterPointHeightRatio = 0.84f;

    public CircleNaviContent(@NonNull IMapParent parent, boolean night) {
        super(parent, night);
    }

    @Nullable
    private VirtualCircleNaviView circleNaviView;

    @Override
    public void onCreate(Bundle bundle) {
        // Both views are looked up before super.onCreate, so they are already assigned when the
        // base setup runs.
        circleNaviView = findViewById(R.id.navi_circle_view);
        vNaviMap = findViewById(R.id.navi_map);
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public AMap getVisibleNaviPageAMap() {
        if (vNaviMap != null && vNaviMap.isMapLoaded() && vNaviMap != null) {
            return vNaviMap.getMap();
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(circleNaviView!=null) {
            circleNaviView.hideTopContent();
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        if(circleNaviView!=null) {
            circleNaviView.onThemeChanged(theme);
        }
    }

    @Override
    public View createRootView() {
        // Inflated with no parent; the base constructor calls this, so only mContext may be relied
        // on here.
        return LayoutInflater.from(mContext).inflate(R.layout.virtual_navi_view_circle, null);
    }

    @Override
    public void onShowCross(@Nullable AMapNaviCross aMapNaviCross) {
        // A missing cross, or a bitmap that is absent or already recycled, hides the junction
        // image instead of drawing it.
        if (aMapNaviCross == null) {
            onHideCross();
        } else {
            Bitmap bitmap = aMapNaviCross.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                if(circleNaviView!=null) {
                    circleNaviView.onShowCross(bitmap);
                }
            } else {
                onHideCross();
            }
        }
        L.d(TAG, "onShowCross");
    }

    @Override
    public void onHideCross() {
        if(circleNaviView!=null) {
            circleNaviView.onHideCross();
        }
        L.d(TAG, "onHideCross");
    }

    @Override
    public void onShowModelCross(@Nullable AMapModelCross aMapModelCross) {
        // Without the inherited overlay a model cross cannot be rendered, so the event is dropped
        // and nothing is hidden either.
        if (mModelCrossOverLay == null) {
            L.w(TAG, "onShowModelCross() return because mModelCrossOverLay null");
            return;
        }
        if (aMapModelCross == null) {
            onHideModelCross();
        } else if (circleNaviView != null) {
            // Posted so drawModelCross runs on the UI thread through the view's message queue; the
            // checks above are what make its unguarded use of the view and overlay hold.
            circleNaviView.post(() -> drawModelCross(aMapModelCross));
        }
    }

    /**
     * Undoes drawModelCross: clears the cross image, removes the model overlay and shows the car
     * marker again.
     */
    @Override
    public void onHideModelCross() {
        if(circleNaviView!=null) {
            circleNaviView.onHideCross();
            onHideCross();
        }

        if (mModelCrossOverLay != null) {
            mModelCrossOverLay.removeModelCrossOverLay();
        }

        if (vNaviMap != null) {
            vNaviMap.setCarOverlayVisible(true);
        }

        L.d(TAG, "onHideModelCross");
    }

    @Override
    public void onMapLoaded() {
        if(circleNaviView!=null) {
            // Lets the layout decide where the car sits vertically inside the circle.
            mapCenterPointHeightRatio = circleNaviView.getMapCenterPointHeightRatio();
        }
        L.d(TAG, "mapCenterPointHeightRatio = " + mapCenterPointHeightRatio);
        setMapCenterPoint(0.5, mapCenterPointHeightRatio);
        if (vNaviMap != null) {
            // The circle view stays hidden until the map has loaded and the center point has been
            // set.
            circleNaviView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNaviInfoUpdate(NavigationPathData pathData, AMapNaviLocation ignore, @NonNull NavigationInfo navigationInfo) {
        if(circleNaviView!=null) {
            circleNaviView.onUpdateNaviInfo(navigationInfo);
        }
    }

    @Override
    public void onUpdateCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        if(circleNaviView!=null) {
            circleNaviView.updateSpeedCamera(aMapNaviCameraInfos);
        }
    }

    @Override
    public void onUpdateSpeed(float v) {
        if(circleNaviView!=null) {
            circleNaviView.onUpdateSpeed(v);
        }
    }

    /**
     * Hides the car marker while the model is shown, then renders the model into the circle view's
     * cross area; the result arrives asynchronously in the callback below.
     */
    private void drawModelCross(@NonNull AMapModelCross aMapModelCross) {
        circleNaviView.onShowModelCross();
        if (vNaviMap != null) {
            vNaviMap.setCarOverlayVisible(false);
        }

        mModelCrossOverLay.draw(aMapModelCross, circleNaviView.getCrossArea(), new AMapModeCrossOverlay.OnCreateBitmapFinish() {
            @Override
            public void onGenerateComplete(Bitmap bitmap, int errorCode) {
                // 0 means the model cross bitmap was generated successfully
                if (errorCode == 0) {
                    circleNaviView.onShowCross(bitmap);
                } else {
                    // On failure the full hide path runs, so the car marker and overlay are
                    // restored rather than left half drawn.
                    CircleNaviContent.this.onHideModelCross();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (circleNaviView != null) {
            circleNaviView.onResume();
        }
    }

    @Override
    public void onShowModelCross(Bitmap bitmap) {
        if(circleNaviView!=null) {
            circleNaviView.onShowCross(bitmap);
        }
    }
    @Override
    public void setLogoMargin(int logoLeftMargin){
        // Stores the margin in the inherited field, whereas the base class version ignores it.
        this.logoLeftMargin = logoLeftMargin;
    }
}
