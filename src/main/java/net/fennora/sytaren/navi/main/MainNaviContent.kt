/*
 * Shows the navigation page map through a MirrorNaviMap. onViewCreate sets view options for the
 * current theme and a load listener, creates the map, and disables zoom controls, indoor switch
 * and gestures. When loading finishes, onNaviMapLoaded sets auto zoom and the car anchor,
 * refreshes navigation data, and joins the room with false for NiProduct and true otherwise.
 * onResume reapplies the stored navigation traffic setting. onUpdateNaviSetting applies head-up
 * mode and traffic changes. The AMap is exposed through getVisibleNaviPageAMap only after loading.
 */
package net.fennora.sytaren.navi.main

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.reflect.AMapReflectUtil
import net.fennora.sytaren.CBThreadPoolExecutor
import net.fennora.sytaren.common.database.dao.SettingsDao
import net.fennora.sytaren.navi.R
import net.fennora.sytaren.navi.layer.MirrorNaviMap
import net.fennora.sytaren.navi.presenter.NaviDataManager
import net.fennora.sytaren.navi.presenter.NavigationSetting
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.L

/**
 * 导航页面的地图视图
 *
 */

class MainNaviContent(context: Context) : AbsMainMapContent(context) {

    private lateinit var mapShadowView: View
    private lateinit var naviMap: MirrorNaviMap
    private lateinit var aMap: AMap
    /**
     * Set only in onNaviMapLoaded; gates getAMap and the destroy thread.
     */
    private var naviMapLoaded = false

    override fun onCreateView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_main_navi_content, null)
        return contentView
    }

    private fun onNaviMapLoaded() {
        this.naviMapLoaded = true
        val viewOptions = naviMap.viewOptions
        viewOptions.isAutoChangeZoom = true
        // 设置车标中心点在view的百分比位置，x,y取值为0-1
        viewOptions.setPointToCenter(0.5, 0.72)
        // The options are written back so the changes take effect.
        naviMap.viewOptions = viewOptions
        NaviDataManager.get().refreshNavigationData()
        val isNiProduct = PXCService.getInstance(context).pxcForCar.isNiProduct
        if (isNiProduct) naviMap.joinRoom(false) else naviMap.joinRoom(true)
    }

    override fun onViewCreate(view: View) {
        super.onViewCreate(view)
        mapShadowView = view.findViewById(R.id.v_map_shadow)
        mapShadowView.setBackgroundColor(AMapReflectUtil.getMapShadowColor(ThemeManager.get().theme.isMapNight))
        naviMap = view.findViewById(R.id.virtual_navi)
        // Unlike the main map, this listener stays registered until onDestroy clears it.
        naviMap.setActionListener {
            mapShadowView.visibility = View.GONE
            L.d("MainNaviContent","onSurfaceCreated()")
        }
        naviMap.initViewOptions(ThemeManager.get().theme.isMapNight)
        // Registered before create so the load callback is already in place.
        naviMap.setOnMapLoadedListener { onNaviMapLoaded() }
        naviMap.create(null)
        aMap = naviMap.map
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
    }

    override fun onDisplay() {
        onResume()
    }

    override fun onHidden() {
        onPause()
    }

    override fun onPause() {
        L.d("MainNaviContent", "onPause")
        naviMap.onPause()
    }

    override fun onResume() {
        naviMap.onResume()
        val viewOptions = naviMap.viewOptions
        // 从DB获取实时路况设置
        val isNaviTraffic = SettingsDao.getInstance(context).queryCurrentNaviTraffic(context)
        // Each resume sets the traffic line from the database, whatever the map's traffic layer
        // shows.
        viewOptions.isTrafficLine = isNaviTraffic
        naviMap.viewOptions = viewOptions
    }

    override fun onThemeChanged(theme: Theme) {
        naviMap.onThemeChanged(theme)
    }

    override fun onUpdateNaviSetting(setting: NavigationSetting) {
        val aMap = naviMap.map
        // Head-up selects mode 0, any other orientation mode 1.
        naviMap.setNaviMode(if (setting.isHeadUp) 0 else 1)
        val naviTrafficOpen = setting.isNaviTrafficOpen
        // The comparison uses the map's traffic flag, and the traffic line and the flag are
        // updated together. Example: setting true and map false turn both on, while setting true
        // and map true change nothing.
        if (naviTrafficOpen != aMap.isTrafficEnabled) {
            val viewOptions = naviMap.viewOptions
            viewOptions.isTrafficLine = naviTrafficOpen
            naviMap.viewOptions = viewOptions
            aMap.isTrafficEnabled = naviTrafficOpen
        }
    }

    override fun onPhonePause() {
        if (context is Activity) naviMap.onPause()
    }

    fun changeNaviOverlayResources(from: String) {
        AMapReflectUtil.changeNaviOverlayResources(naviMap, from)
    }

    override fun onDestroy() {
        // Listeners are cleared before destruction so no load or action callback runs on a map
        // being destroyed.
        AMapReflectUtil.releaseResources("MainNaviContent onDestroy()")
        naviMap.setOnMapLoadedListener(null)
        naviMap.setActionListener(null)
        // An unloaded map is destroyed on a sub thread instead of the calling thread.
        if (naviMapLoaded) {
            naviMap.destroy()
        } else {
            CBThreadPoolExecutor.runOnSubThread { naviMap.destroy() }
        }
    }

    override fun getVisibleNaviPageAMap(): AMap? {
        return getAMap()
    }

    /**
     * Returns null until the navi map has loaded, even though aMap is assigned earlier in
     * onViewCreate.
     */
    private fun getAMap(): AMap? {
        return if (naviMapLoaded) aMap else null
    }
}
