/*
 * Hosts a map plus navigation overlays (HUD, lane diagram, speed/camera/satellite panel, road
 * name) in a constraint layout, choosing a landscape or portrait layout once at construction. A
 * SplitScreenMainPresenter created here drives the overlays through the ISplitScreenMain
 * callbacks, while the owner forwards lifecycle, display, theme and connection events that are
 * passed on to MainMap. The lane view is created lazily when navigation starts or info arrives and
 * is discarded when navigation finishes. The resumed and displayed flags let repeated lifecycle
 * calls be absorbed.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.view.MirrorDriverWayView

import net.fennora.sytaren.MobclickAgent
import net.fennora.sytaren.common.base.mirror.Layer
import net.fennora.sytaren.common.base.mirror.LayerManager
import net.fennora.sytaren.common.field.NewMotion
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.ISplitScreenMain
import net.fennora.sytaren.mirror.MirrorNaviCard
import net.fennora.sytaren.mirror.presenter.SplitScreenMainPresenter
import net.fennora.sytaren.navi.layer.view.MirrorNaviHudView
import net.fennora.sytaren.navi.layer.view.MirrorSpeedView
import net.fennora.sytaren.navi.main.MainMap
import net.fennora.sytaren.navi.presenter.NavigationInfo
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.utils.DimenUtil
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.OrientationManager
import net.fennora.sytaren.utils.ScreenUtils

class SplitMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ISplitScreenMain {
    private val mainMap: MainMap
    private val naviMapInfo: View
    private val naviHudView: MirrorNaviHudView//HUD信息
    private val driverWayContainer: FrameLayout
    /**
     * Null until navigation starts or info arrives, and reset to null on finish, so every use goes
     * through ensureDriverWayView or a safe call.
     */
    private var driverWayView: MirrorDriverWayView? = null//驾车顶部车道线图
    private val speedView: MirrorSpeedView//速度 摄像头 卫星信号
    private var roadNameView: TextView// 当前道路

    /**
     * Guards MainMap.onResume so repeated onResume calls resume the map only once.
     */
    private var resumed = false
    /**
     * Only deduplicates the log line; onDisplay and onHidden forward to MainMap on every call.
     */
    private var displayed = false
    private var presenter: SplitScreenMainPresenter

    override fun onNavigationFinish() {
        naviMapInfo.visibility = View.GONE
        if (driverWayView != null) {
            // Dropping the reference makes the next ensureDriverWayView build a fresh lane view
            // instead of reusing the detached one.
            driverWayView = null
            driverWayContainer.removeAllViews()
        }
    }

    private fun ensureDriverWayView () {
        if (driverWayView == null) {
            driverWayView = MirrorDriverWayView(context)
            // Clearing first keeps the container at a single child even if anything else was left
            // in it.
            driverWayContainer.removeAllViews()
            driverWayContainer.addView(driverWayView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }

    fun onDestroy() {
        L.d(TAG, "onDestroy()")
        presenter.destroy()
        mainMap.onDestroy()
    }

    fun onDisplay() {
        if (!displayed) {
            displayed = true
            L.d(TAG, "onDisplay()")
        }
        mainMap.onDisplay()
    }

    fun onHidden() {
        if (displayed) {
            displayed = false
            L.d(TAG, "onHidden()")
        }
        mainMap.onHidden()
    }

    override fun onHideLaneInfo() {
        // Does nothing when no lane view exists; onShowLaneInfo later makes the container visible
        // again.
        driverWayView?.run {
            removeAllViews()
            visibility = View.GONE
            driverWayContainer.visibility = View.GONE
        }
    }

    override fun onNaviInfoUpdate(info: NavigationInfo) {
        if (naviMapInfo.visibility == View.GONE) {
            naviMapInfo.visibility = View.VISIBLE
        }
        // Orientation is re-read on each update, so the HUD is shown and fed only in portrait.
        naviHudView.visibility = if (OrientationManager.get().isPort(context)) View.VISIBLE else View.GONE
        if (OrientationManager.get().isPort(context)) {
            naviHudView.onNaviInfoUpdate(info)
        }
        ensureDriverWayView()
        roadNameView.text = info.currentRoadName
    }

    override fun onNavigationStart() {
        naviMapInfo.visibility = View.VISIBLE
        naviHudView.visibility = if (OrientationManager.get().isPort(context)) View.VISIBLE else View.GONE
        ensureDriverWayView()
    }

    fun onPXCConnectStateChange(connected: Boolean) {
        L.d(TAG, "onPXCConnectStateChange() connected:$connected")
        mainMap.onPxcConnectStatusChanged(connected)
    }


    fun onPause() {
        L.d(TAG, "onPause() resume:$resumed")
        this.mainMap.onPhonePause()
        // The resumed flag is cleared even when MainMap.onPause is skipped, so a later onResume
        // still calls MainMap.onResume; onPhonePause runs on every call regardless.
        if (resumed) {
            resumed = false
            val top: Layer? = LayerManager.get().top
            // MainMap is paused only when a top layer exists and its goneTop() returns true.
            if (top != null && top.goneTop()) {
                this.mainMap.onPause()
            }
        }
    }

    fun onResume() {
        L.d(TAG, "onResume() resume:$resumed")
        if (!resumed) {
            resumed = true
            mainMap.onResume()
        }
    }

    override fun onShowLaneInfo(aMapLaneInfo: AMapLaneInfo) {
        driverWayContainer.visibility = View.VISIBLE
        // In landscape the container's laid-out width is the limit, which is 0 before layout; in
        // portrait the screen width less 48dp is used.
        val drivewayWidth = if (OrientationManager.get().isLand(context)) {
            driverWayContainer.width
        } else {
            ScreenUtils.getScreenWidth(context) - DimenUtil.dp2Pixel(context, 48f).toInt()
        }
        var height = DimenUtil.dp2Pixel(context, 54f).toInt()
        var width = DimenUtil.dp2Pixel(context, 36f).toInt()
        // Width the lanes need at the default 36dp per lane.
        val drivewaySize = width * aMapLaneInfo.laneCount
        L.d(TAG, "drivewayWidth:       需要的宽度: $drivewaySize   最大宽度:$drivewayWidth")
        // A laneCount of 0 makes drivewaySize 0, which never takes this branch, since it needs a
        // laid-out, positive width; before layout the default lane size is kept.
        if (drivewayWidth > 0 && drivewaySize >= drivewayWidth) {
            // Worked example assuming 2 pixels per dp: 8 lanes need 576 pixels; with a limit of
            // 500 the integer share is 62, minus 2 for the 1dp gap gives width 60 and height 90,
            // keeping the 2:3 ratio of the 36x54dp default.
            width = (drivewayWidth / aMapLaneInfo.laneCount - DimenUtil.dp2Pixel(context, 1f)).toInt()
            height = (width * 1.5f).toInt()
        }
        L.d(TAG, "drivewayWidth: $drivewayWidth  count = ${aMapLaneInfo.laneCount}, width = ${width}, height = ${height}")
        // Safe calls make this a no-op if lane info arrives before the lane view exists.
        driverWayView?.setDriverViewParams(width, height, aMapLaneInfo.laneCount)
        driverWayView?.loadDriveWayBitmap(aMapLaneInfo)
        driverWayView?.visibility = View.VISIBLE

    }

    fun onThemeChanged(theme: Theme) {
        mainMap.onThemeChanged(theme)
        // Restyles the road name with the new theme's text color and card background.
        roadNameView.setTextColor(theme.color(R.color.c_t1))
        roadNameView.background = theme.drawable(context, R.drawable.theme_ivi_map_bg_card7)
        //刷新当前引导view
        presenter.refreshNavigation()
    }

    override fun onUpdateIntervalCameraInfo(startCameraInfo: AMapNaviCameraInfo?,
            endCameraInfo: AMapNaviCameraInfo?, status: Int) {
        speedView.updateIntervalCameraInfo(startCameraInfo, endCameraInfo, status)
    }

    override fun onUpdateSatellites(satellites: Int) {
        speedView.updateSatellites(satellites)
    }

    override fun onUpdateSpeed(speed: Float) {
        speedView.updateSpeed(speed)
    }

    override fun onUpdateSpeedCamera(aMapNaviCameraInfos: Array<AMapNaviCameraInfo>?) {
        speedView.updateSpeedCamera(aMapNaviCameraInfos)
    }

    init {
        // Orientation is read only here, so the inflated layout stays fixed for this view's
        // lifetime even though later callbacks re-check orientation.
        val layoutId = if (OrientationManager.get().isLand(context)) {
            R.layout.split_screen_map_view
        } else {
            R.layout.split_screen_map_view_port
        }
        View.inflate(context, layoutId, this@SplitMapView)
        mainMap = findViewById(R.id.main_map)
        naviMapInfo = findViewById(R.id.navi_map_info)
        naviHudView = findViewById(R.id.navi_hud_view)
        driverWayContainer = findViewById(R.id.driver_way_container)
        speedView = findViewById(R.id.speed_view)

        roadNameView = findViewById(R.id.tv_current_road_name)
        // The presenter receives this view as its ISplitScreenMain target and is released in
        // onDestroy.
        presenter = SplitScreenMainPresenter(context, this)

        // Looked up with a safe call, so a layout may omit this click area.
        val mapClick = findViewById<View>(R.id.map_click)
        mapClick?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                MirrorNaviCard.performTopClick()
                // Reports the card click as an analytics action after forwarding the top click.
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "聚合-导航")
            }
        })
    }

    companion object {
        private const val TAG = "SplitMapView"
    }

}
