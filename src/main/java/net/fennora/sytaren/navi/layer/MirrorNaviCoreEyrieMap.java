/*
 * Hosts a navigation map view, built through a reflection helper, that fills this layout, and
 * forwards lifecycle, option and mode calls to it. The constructor picks the day or night map type
 * from the current theme. initViewOptions applies a fixed set of display options and route
 * textures and then sets navi mode 1. create passes saved state to the view and centres the camera
 * on the car. onLayout stores the laid-out size and pushes it to the view, and setMapViewPadding
 * reuses that stored size.
 */
package net.fennora.sytaren.navi.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.reflect.AMapReflectUtil;
import com.autonavi.ae.maps.CoreMapViewPadding;

import net.fennora.sytaren.navi.MapContextWrapper;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public class MirrorNaviCoreEyrieMap extends FrameLayout implements OnThemeChangedListener{
    /**
     * Set once in the constructor, which throws if the helper returns null, so every later call
     * can use it without a null check.
     */
    @NonNull
    private AbstractNaviView naviView;
    private AMap map;
    /**
     * Width and height from the most recent onLayout that changed size; both stay 0 until the
     * first layout.
     */
    private int viewWidth;
    private int viewHeight;
    private OnActionListener actionListener;
    public interface OnActionListener {
       void onSurfaceCreated();
    }

    public MirrorNaviCoreEyrieMap(Context context) {
        this(context, null);
    }

    public MirrorNaviCoreEyrieMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorNaviCoreEyrieMap(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass gets a MapContextWrapper, so getContext() returns the wrapper and the map
        // view below is created with it.
        super(new MapContextWrapper(context), attrs, defStyleAttr);
        naviView = AMapReflectUtil.createAMapNaviCoreEyrieView(getContext());
        if(naviView == null) {
            throw  new RuntimeException("create AMapNaviCoreEyrieView null");
        }
        // The theme's night flag is applied to the view and also picks the map type, 3 for night
        // and 4 for day.
        boolean isNight = ThemeManager.get().getMapTheme().isMapNight();
        AMapReflectUtil.updateMapViewIsNight(naviView, isNight);
        map = naviView.getMap();
        if(isNight) {
            map.setMapType(3);
        } else {
            map.setMapType(4);
        }
        // The map view is the only child added here and stretches to this layout's full size.
        addView(naviView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initViewOptions() {
        // Uses the current theme's night flag, so the map style matches whatever theme is active
        // when this is called.
        boolean night = ThemeManager.get().getMapTheme().isMapNight();
        initViewOptions(night);
    }
    public void create(@Nullable Bundle savedInstanceState) {
        L.d("MirrorNaviCoreEyrieMap", Thread.currentThread().getName() + " onCreate(@" + this.hashCode() + ")");
        naviView.onCreate(savedInstanceState);
        // These view settings come after naviView.onCreate, so they are applied to a view that has
        // already received its create call.
        AMapReflectUtil.setWidgetSpeedEffective(naviView, false);
        AMapReflectUtil.setShowCameraDistance(naviView, true);
        // The radius is 192 divided by screen density and then truncated, e.g. density 2.0 gives
        // 96 and density 1.5 gives 128.
        AMapReflectUtil.setCarCompassRadius(naviView, (int) (192.0 / getContext().getResources().getDisplayMetrics().density));
        LatLng carPoint = NaviDataManager.get().getCurrentPoint();
        // If there is no current car point, the path start is used instead. If both are null, the
        // camera is left where it is.
        if(carPoint == null) {
            carPoint = NaviDataManager.get().getPathStartPoint();
        }
        if(carPoint != null) {
            // Zoom 18 matches the zoom set in initViewOptions.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(carPoint, 18));
        }
    }

    public void destroy(){
        long t = System.currentTimeMillis();
        // Only the time spent in the view's onDestroy is measured and logged.
        naviView.onDestroy();
        L.d("MirrorNaviCoreEyrieMap", String.format("%s --> onDestroy(@%s), cost:%s", Thread.currentThread().getName(), this.hashCode(), System.currentTimeMillis()- t));
    }

    public AMap getMap(){
        return naviView.getMap();
    }

    public AMapNaviViewOptions getViewOptions(){
        return naviView.getViewOptions();
    }

    public boolean isRouteOverviewNow(){
        // Show mode 2 counts as route overview, the same value setShowMode passes to
        // updateMapShowMode.
        return naviView.getMapShowMode() == 2;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d("MirrorNaviCoreEyrieMap", Thread.currentThread().getName() + " onDetachedFromWindow(@" + this.hashCode() + ")");
    }

    public void initViewOptions(boolean isMapNight){
        // The view's current options object is edited in place and written back with
        // setViewOptions, so options not set here keep their earlier values.
        AMapNaviViewOptions viewOptions = naviView.getViewOptions();
        viewOptions.setAutoNaviViewNightMode(false);
        viewOptions.setNaviArrowVisible(true);
        viewOptions.setAutoDrawRoute(true);
        viewOptions.setLayoutVisible(false);
        viewOptions.setTrafficBarEnabled(false);
        viewOptions.setAutoChangeZoom(false);
        viewOptions.setModeCrossDisplayShow(false);
        viewOptions.setRealCrossDisplayShow(false);
        viewOptions.setEyrieCrossDisplay(true);
        viewOptions.setTrafficLine(true);
        viewOptions.setAfterRouteAutoGray(true);
        viewOptions.setAutoLockCar(true);
        viewOptions.setDrawBackUpOverlay(false);
        viewOptions.setLockMapDelayed(7000);
        viewOptions.setLeaderLineEnabled(Color.RED);
        // The style is chosen from the argument, not read again from the theme.
        viewOptions.setMapStyle(isMapNight ? MapStyle.NIGHT : MapStyle.DAY, null);
        viewOptions.setStartPointBitmap(MapUtil.createTransparentStartPointBitmap(getContext()));
        viewOptions.setFourCornersBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_direction));
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_img_end));
        viewOptions.setWayPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.theme_ivi_map_img_after));
        viewOptions.setTilt(35);
        viewOptions.setZoom(18);
        // The overlay takes one texture per traffic state plus one for the passed route. Each
        // bitmap is decoded again every time this method runs.
        RouteOverlayOptions ro = new RouteOverlayOptions();
        Bitmap unKnown = BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture);
        ro.setUnknownTraffic(unKnown);
        Bitmap smooth = BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_green);
        ro.setSmoothTraffic(smooth);
        Bitmap slow = BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_slow);
        ro.setSlowTraffic(slow);
        Bitmap bad = BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_bad);
        ro.setJamTraffic(bad);
        Bitmap grayRed = BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_custtexture_grayred);
        ro.setVeryJamTraffic(grayRed);
        Bitmap pass = BitmapFactory.decodeResource(getResources(), R.drawable.ec_amap_navi_lbs_pass_custtexture);
        ro.setPassRoute(pass);
        // The route line width comes from MapUtil using the app's resources.
        ro.setLineWidth(MapUtil.getMapRouteWidth(getResources()));
        ro.setOnRouteCameShow(true);
        viewOptions.setRouteOverlayOptions(ro);
        naviView.setViewOptions(viewOptions);
        // Navi mode 1 is set after the options have been applied.
        setNaviMode(1);
    }

    public void pause() {
        naviView.onPause();
    }

    public void resume() {
        naviView.onResume();
    }

    public void setAMapNaviViewListener(AMapNaviViewListener aMapNaviViewListener) {
        naviView.addAMapNaviViewListener(aMapNaviViewListener);
    }

    public void setMapViewPadding(Rect rect) {
        // Padding is sent with the size from the last size-changing onLayout, so a call made
        // before the first layout passes 0 for both width and height.
        naviView.setMapViewPadding(rect,viewWidth, viewHeight);
    }

    public void setNaviMode(int mode) {
        naviView.setNaviMode(mode);
    }

    public void setOrientation(boolean isLandSpace) {
        naviView.setIsLandscapeScreen(isLandSpace);
    }

    public void setShowMode(int loadingNaviFlag) {
        // The flag goes straight to updateMapShowMode. Passing 2 makes isRouteOverviewNow return
        // true.
        naviView.updateMapShowMode(loadingNaviFlag);
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        naviView.setViewOptions(options);
    }

    public void zoomIn() {
        naviView.zoomIn();
    }

    public void zoomOut() {
        naviView.zoomOut();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Only the map style is changed; the other options are read back from the view and written
        // again unchanged.
        AMapNaviViewOptions viewOptions = naviView.getViewOptions();
        viewOptions.setMapStyle(theme.isMapNight() ? MapStyle.NIGHT : MapStyle.DAY, null);
        naviView.setViewOptions(viewOptions);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view is updated only when the size changes, e.g. a first layout at 1920x720 sets the
        // size and padding, and a later layout at the same size skips this block.
        if(viewWidth != getWidth() || viewHeight != getHeight()) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            CoreMapViewPadding rec = new CoreMapViewPadding();
            rec.screenWidth = viewWidth;
            rec.screenHeight = viewHeight;
            // The padding object carries only the screen size; its other fields are left at their
            // defaults.
            AMapReflectUtil.setPagePadding(naviView, rec);
            AMapReflectUtil.setEaglePosition(naviView, viewWidth, viewHeight);
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        // The listener is only stored here.
        this.actionListener = actionListener;
    }

    /***
     * 自定义锁车中心点坐标（锁车状态下需要）
     * @param lat
     * @param lon
     */
    public void setCustomizedLockCenter(final double lat, double lon){
        // The coordinates are forwarded unchanged to the map view.
        naviView.setCustomizedLockCenter(lat, lon);
    }
}
