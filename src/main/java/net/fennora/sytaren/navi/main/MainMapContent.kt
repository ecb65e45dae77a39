/*
 * Shows the main page map and keeps a car marker on it at the current position. onViewCreate
 * inflates the map, sets night or normal type, a 15 fps render cap, no gestures and the stored
 * traffic setting, then centres the camera at zoom 16 on the last provider location if one exists.
 * While resumed, followLocationListener takes locations from NaviDataManager and redraws the car
 * through FollowOverlayManager; onPause and onHidden stop this and pause the overlay. onMapLoaded
 * sets mapLoaded, which decides whether onDestroy destroys the map on the calling thread or on a
 * sub thread.
 */
package net.fennora.sytaren.navi.main

import android.app.Activity
import android.content.Context
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.reflect.AMapReflectUtil
import net.fennora.sytaren.CBThreadPoolExecutor
import net.fennora.sytaren.common.database.dao.SettingsDao
import net.fennora.sytaren.navi.R
import net.fennora.sytaren.navi.location.LocationProviderProxy
import net.fennora.sytaren.navi.presenter.FollowOverlayManager
import net.fennora.sytaren.navi.presenter.NaviDataManager
import net.fennora.sytaren.navi.presenter.NavigationSetting
import net.fennora.sytaren.navi.presenter.inter.listener.IFollowLocationListener
import net.fennora.sytaren.navi.virtual.VirtualMap
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager

/**
 * 主页面的地图视图
 *
 */

class MainMapContent(context: Context) : AbsMainMapContent(context), AMap.OnMapLoadedListener {
    /**
     * Covers the map until mapView reports its first action, then is hidden for good.
     */
    private lateinit var mapShadowView: View
    private lateinit var mapView: VirtualMap
    private lateinit var aMap: AMap
    /**
     * Set only in onMapLoaded; read by onDestroy to pick the destroy thread.
     */
    private var mapLoaded = false

    /**
     * Null until onViewCreate, so the safe-call draws and releases before then do nothing.
     */
    private var followOverlayManager: FollowOverlayManager? = null

    /**
     * Registered in onResume and removed in onPause; a location without coord is ignored rather
     * than moving the car.
     */
    private var followLocationListener: IFollowLocationListener = object : IFollowLocationListener() {
        override fun onGpsLocationProvider(location: AMapNaviLocation?) {
            location?.let { loc ->
                loc.coord?.let {
                    followOverlayManager?.drawCarOverlay(it.latitude, it.longitude, loc.bearing)
                }
            }
        }
    }

    /**
     * 应用地图实时路况设置
     */
    private fun applyTrafficSetting() {
        // Runs on create and on every resume, so the stored setting overrides any earlier
        // onUpdateNaviSetting value.
        aMap.isTrafficEnabled = SettingsDao.getInstance(context).queryCurrentTraffic(context)
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_main_map_content, null)
        return view
    }

    /**
     * Registered in onViewCreate; the overlay manager is told first, then the map joins the room
     * with true.
     */
    override fun onMapLoaded() {
        this.mapLoaded = true
        followOverlayManager?.onMapLoaded()
        joinRoom()
    }

    override fun onViewCreate(view: View) {
        super.onViewCreate(view)
        mapShadowView = view.findViewById(R.id.v_map_shadow)
        mapShadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor(ThemeManager.get().theme.isMapNight))
        mapView = view.findViewById(R.id.virtual_map)
        // One-shot: the listener unregisters itself after hiding the shadow.
        mapView.setActionListener {
            mapShadowView.visibility = View.GONE
            mapView.setActionListener(null)
        }
        mapView.create(null)
        aMap = mapView.map
        onThemeChanged(ThemeManager.get().theme)
        aMap.setRenderFps(15)
        val uiSettings = aMap.uiSettings
        if (uiSettings != null) {
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isIndoorSwitchEnabled = false
            //是否显示比例尺控件
            uiSettings.isScaleControlsEnabled = true
            //是否允许所有手势
            uiSettings.setAllGesturesEnabled(false)
        }
        // Without a known provider location the camera keeps the map's default position.
        val locationInfo = LocationProviderProxy.get().currentLocation
        if (locationInfo != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationInfo.point, 16f))
        }
        aMap.addOnMapLoadedListener(this)
        // Built after aMap is set up; the first car draw is posted so it runs after this setup
        // finishes.
        followOverlayManager = FollowOverlayManager(mapView, mapView.resources)
        postResumeFollow()
        applyTrafficSetting()
    }

    override fun onUpdateNaviSetting(setting: NavigationSetting) {
        // 大地图是否显示实时路况
        val isTrafficOpen = setting.isCurrentTrafficOpen
        // Writes only when the value differs from what the map already shows.
        if (isTrafficOpen != aMap.isTrafficEnabled) {
            aMap.isTrafficEnabled = isTrafficOpen
        }
    }

    override fun onDisplay() {
        onResume()
    }

    private fun resumeFollow() {
        val location = currentLocation
        Log.i("TAG", "大地图 resumeFollow: 22")
        if (location != null) {
            Log.i("TAG", "大地图 resumeFollow: 33")
            followOverlayManager?.drawCarOverlay(location.latitude, location.longitude, location.bearing)
        }
    }

    /**
     * 获取当前位置
     */
    val currentLocation: Location?
        get() {
            val location = NaviDataManager.get().currentLocation
            if (location != null && location.coord != null) {
                val systemLocation = Location("gps")
                systemLocation.latitude = location.coord.latitude
                systemLocation.longitude = location.coord.longitude
                systemLocation.bearing = location.bearing
                return systemLocation
            }
            val point = LocationProviderProxy.get().currentLocation
            if (point != null) {
                val systemLocation = Location("gps")
                systemLocation.latitude = point.latitude
                systemLocation.longitude = point.longitude
                systemLocation.bearing = point.angle
                return systemLocation
            }
            return null
        }

    override fun onDestroy() {
        // Stops location following before the overlay is released, so no draw reaches a released
        // manager.
        onPause()
        followOverlayManager?.release()
        aMap.removeOnMapLoadedListener(this)
        // A map that never finished loading is destroyed off the calling thread.
        if (mapLoaded) {
            mapView.destroy()
        } else {
            CBThreadPoolExecutor.runOnSubThread { mapView.destroy() }
        }
    }

    override fun onHidden() {
        onPause()
    }

    override fun onPause() {
        NaviDataManager.get().stopFollow(followLocationListener)
        followOverlayManager?.pauseOverLay(true)
    }

    override fun onPhonePause() {
        // Forwards the pause to the map only when the context is an Activity.
        if (context is Activity) mapView.onPause()
    }

    override fun onResume() {
        mapView.onResume()
        // Draws the car once from the known position, then starts live updates.
        postResumeFollow()
        NaviDataManager.get().startFollow(followLocationListener)
        applyTrafficSetting()
    }

    override fun onThemeChanged(theme: Theme) {
        aMap.mapType = if (theme.isMapNight) AMap.MAP_TYPE_NIGHT else AMap.MAP_TYPE_NORMAL
    }

    fun joinRoom() {
        mapView.joinRoom(true)
    }

    private fun postResumeFollow() {
        // Queued on the view's message queue rather than drawn immediately.
        mapView.post {
            resumeFollow()
        }
    }

}
