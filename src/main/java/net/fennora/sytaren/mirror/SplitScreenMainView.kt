/*
 * Split-screen home card that inflates the layout given by layoutId and wires a map, a block that
 * switches between plain map info and turn-by-turn navigation info, home and company shortcuts,
 * and a music block. SplitScreenMainPresenter drives the navigation callbacks declared by
 * ISplitScreenMain; each callback toggles block visibility and writes text built from sizes read
 * once at construction and colors refreshed on every theme change. Resource ids for those sizes,
 * colors and backgrounds come from getters of the implemented interfaces. The host must call
 * onDisplay/onHidden and onResume/onPause in pairs, and onDestroy to unregister the theme and
 * permission listeners added in init.
 */
package net.fennora.sytaren.mirror

import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.view.DriveWayView
import net.fennora.sytaren.MobclickAgent
import net.fennora.sytaren.common.base.mirror.LayerManager
import net.fennora.sytaren.common.field.NewMotion
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.ec.EcManager
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.presenter.SplitScreenMainPresenter
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao
import net.fennora.sytaren.navi.layer.view.MirrorSpeedView
import net.fennora.sytaren.navi.main.MainMap
import net.fennora.sytaren.navi.presenter.NavigationInfo
import net.fennora.sytaren.navi.utils.MapUtil
import net.fennora.sytaren.navi.utils.PSNChecker
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.DimenUtil
import net.fennora.sytaren.utils.DynamicPermissionManager
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider

abstract class SplitScreenMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val layoutId: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ISplitScreenMain, OnThemeChangedListener,
    ISplitScreenMainNaviTheme, ISplitScreenMainNaviDimen,
    DynamicPermissionManager.OnPermissionGrantCallBackListener {

    private val mainMap: MainMap
    private val naviMapInfo: View

    /**
     * Nullable views are looked up with findViewById and may be absent from a given layout;
     * infoBlockBackground is only checked for presence, and that decides whether the map and
     * navigation blocks get rounded clipping and the shared block background.
     */
    private var infoBlockBackground: Space? = null
    private val mapInfoBlock: View
    private var naviInfoBlock: View? = null

    private val nextCrossIcon: ImageView
    private val nextCrossDistance: TextView
    private val nextRoadName: TextView
    private var naviInfoLine: View? = null
    private var surplusDistanceTime: TextView? = null
    private val driveWayContainer: FrameLayout
    /**
     * Created lazily by ensureDriveWayView when navigation starts and set back to null on finish,
     * so lane callbacks are ignored outside navigation.
     */
    private var driveWayView: DriveWayView? = null
    private val speedView: MirrorSpeedView

    private val currentRoadName: TextView
    private val goHomeView: View
    private val goHomeText: TextView
    private val goCompanyView: View
    private val goCompanyText: TextView
    private val goHomeIcon: ImageView
    private val goCompanyIcon: ImageView

    /**
     * Pixel sizes are filled once by readDimensions; the color fields stay 0 until the first
     * onThemeChanged, which rereads them on every theme switch.
     */
    private var nextCrossDistanceSize = 0
    private var nextCrossDistanceColor = 0
    private var nextCrossDistanceUnitSize = 0
    private var nextCrossDistanceEnterColor = 0
    private var nextCrossDistanceEnterSize = 0

    private var surplusDistanceTimeSize = 0
    private var surplusDistanceTimeColor = 0
    private var surplusDistanceTimeUnitSize = 0
    private var surplusDistanceTimeUnitColor = 0

    private val musicBlock: MirrorMusicBlock

    /**
     * Assigned in init before the theme listener is registered, because onThemeChanged calls
     * presenter.refreshNavigation.
     */
    private lateinit var presenter: SplitScreenMainPresenter

    /**
     * Separate guards: displayed tracks onDisplay/onHidden and resumed tracks onResume/onPause, so
     * repeated calls in the same state do not send a second analytics page start or end.
     */
    private var displayed = false
    private var resumed = false

    /**
     * Used as the posted action in onPxcConnectStatusChanged; it simply refreshes the given view's
     * destination labels.
     */
    private fun postRefreshDestinations(mainView: SplitScreenMainView) {
        mainView.refreshDestinations()
    }

    /**
     * Rereads saved locations on each call, so a location set elsewhere shows up on the next
     * display, resume or disconnect; a null location switches the label to the setup prompt
     * instead of the go-to text.
     */
    private fun refreshDestinations() {
        val home = UserDestinationsDao.get().getHomeLocation(context)
        goHomeText.setText(if (home == null) R.string.setting_home else R.string.back_home)
        val company = UserDestinationsDao.get().getCompanyLocation(context)
        goCompanyText.setText(if (company == null) R.string.setting_company else R.string.go_company)
    }

    init {
        View.inflate(context, layoutId, this)

        mainMap = findViewById(R.id.main_map)

        naviMapInfo = findViewById(R.id.navi_map_info)

        infoBlockBackground = findViewById(R.id.info_block_background)
        mapInfoBlock = findViewById(R.id.map_info_block)
        naviInfoBlock = findViewById(R.id.navi_info_block)
        nextCrossIcon = findViewById(R.id.iv_next_cross_icon)
        nextCrossDistance = findViewById(R.id.tv_next_cross_distance)
        nextRoadName = findViewById(R.id.tv_next_road_name)
        naviInfoLine = findViewById(R.id.line_navi_info)
        surplusDistanceTime = findViewById(R.id.tv_surplus_distance_time)
        driveWayContainer = findViewById(R.id.driver_way_container)
        speedView = findViewById(R.id.speed_view)

        currentRoadName = findViewById(R.id.tv_current_road_name)
        goHomeView = findViewById(R.id.v_go_home)
        goHomeText = findViewById(R.id.tv_go_home)
        goCompanyView = findViewById(R.id.v_go_company)
        goCompanyText = findViewById(R.id.tv_go_company)

        goHomeIcon = findViewById(R.id.iv_go_home)
        goCompanyIcon = findViewById(R.id.iv_go_company)

        musicBlock = findViewById(R.id.music_block)

        // One listener is shared by the optional map_click area and the navigation info block, so
        // both open the navigation card and log the same analytics action.
        val onMapClickListener = object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                MirrorNaviCard.performTopClick()
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "聚合-导航")
            }
        }
        findViewById<View>(R.id.map_click)?.setOnClickListener(onMapClickListener)
        naviInfoBlock?.setOnClickListener(onMapClickListener)

        refreshDestinations()
        goHomeView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The plan is only started inside the PSNChecker callback; home passes 0 and
                // company passes 1 to checkPlan.
                PSNChecker.checkCarMotoPSN(EcManager.getManager().getHttpResponseCallback().getCallback()) {
                    MirrorNaviCard.checkPlan(context, 0)
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-回家")
                }
            }
        })
        goCompanyView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                PSNChecker.checkCarMotoPSN(EcManager.getManager().getHttpResponseCallback().getCallback()) {
                    MirrorNaviCard.checkPlan(context, 1)
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-去公司")
                }
            }
        })

        // The same radius is applied to the map, the music block and, only in layouts that contain
        // info_block_background, the info blocks.
        val radius = resources.getDimension(R.dimen.r_1)
        OutlineProvider.clipRoundRect(mainMap, radius)
        infoBlockBackground?.let {
            OutlineProvider.clipRoundRect(mapInfoBlock, radius)
            naviInfoBlock?.let { OutlineProvider.clipRoundRect(it, radius) }
        }
        OutlineProvider.clipRoundRect(musicBlock, radius)
        readDimensions()

        presenter = SplitScreenMainPresenter(context, this)

        // Only hides the block; it is still themed, resumed and destroyed like a visible one.
        if (!KeyConfig.sdkConfig().supportLocalMusic()) {
            musicBlock.visibility = View.GONE
        }
        ThemeManager.get().addThemeChangeListener(this)
        DynamicPermissionManager.getManager().addPermissionCallBackListener(this)
    }

    /**
     * Sizes are read once here, not on theme change, so a dimension getter that depends on the
     * theme will not be picked up later.
     */
    private fun readDimensions() {
        nextCrossDistanceSize = DimenUtil.getDimensionPixelSize(context, getNextCrossDistanceDimen())
        nextCrossDistanceUnitSize = DimenUtil.getDimensionPixelSize(context, getNextCrossDistanceUnitDimen())
        nextCrossDistanceEnterSize = DimenUtil.getDimensionPixelSize(context, getNextCrossDistanceEnterDimen())
        surplusDistanceTimeSize = DimenUtil.getDimensionPixelSize(context, getSurplusDistanceTimeDimen())
        surplusDistanceTimeUnitSize = DimenUtil.getDimensionPixelSize(context, getSurplusDistanceTimeUnitDimen())
    }

    /**
     * The portrait default layout uses a different shortcut icon set from other layouts. The
     * method finishes with refreshNavigation so the presenter can rebuild the navigation text with
     * the newly read colors.
     */
    override fun onThemeChanged(theme: Theme) {
        mainMap.onThemeChanged(theme)
        if (layoutId == R.layout.view_split_screen_default_port) {
            goHomeIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_gatherhome_map_ic_home_normal))
            goCompanyIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_gatherhome_map_ic_company_normal))
        } else {
            goHomeIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_home))
            goCompanyIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_gatherhome_ic_company))
        }

        currentRoadName.setTextColor(theme.color(R.color.c_t1))
        currentRoadName.background = theme.drawable(context, R.drawable.theme_ivi_map_bg_card7)

        // A resource id of 0 or less skips the assignment, leaving whatever background the layout
        // set.
        val goHomeBackgroundRes = getGoHomeBackgroundRes()
        if (goHomeBackgroundRes > 0) goHomeView.background = theme.drawable(context, goHomeBackgroundRes)
        goHomeText.setTextColor(theme.color(getGoHomeTextColorRes()))
        val goCompanyBackgroundRes = getGoCompanyBackgroundRes()
        if (goCompanyBackgroundRes > 0) goCompanyView.background = theme.drawable(context, goCompanyBackgroundRes)
        goCompanyText.setTextColor(theme.color(getGoCompanyTextColorRes()))

        // When fixUseDark() is true, the navigation-info colors come from the forced dark theme
        // whatever the current theme is, while block backgrounds below still follow the current
        // theme.
        val useTheme = if (fixUseDark()) ThemeManager.get().forceGetDarkTheme() else theme
        // Inversion is applied only when the subclass enables it and the effective theme is not
        // map-night; on a map-night theme the filter is cleared.
        nextCrossIcon.colorFilter = if (enabledNextCrossIconColorFilter() && !useTheme.isMapNight) invertColorFilter else null
        nextCrossDistanceColor = useTheme.color(getNextCrossDistanceColorRes())
        nextCrossDistanceEnterColor = useTheme.color(getNextCrossDistanceEnterColorRes())
        surplusDistanceTimeColor = useTheme.color(getSurplusDistanceTimeColorRes())
        surplusDistanceTimeUnitColor = useTheme.color(getSurplusDistanceTimeUnitColorRes())
        nextRoadName.setTextColor(useTheme.color(R.color.c_t1))
        naviInfoLine?.setBackgroundColor(useTheme.color(R.color.c_l5))
        infoBlockBackground?.let {
            mapInfoBlock.background = theme.drawable(context, R.drawable.theme_bg_split_screen_block)
            naviInfoBlock?.background = theme.drawable(context, R.drawable.theme_bg_split_screen_block)
        }
        musicBlock.background = theme.drawable(context, R.drawable.theme_bg_split_screen_block)
        musicBlock.onThemeChanged(theme)

        presenter.refreshNavigation()
    }

    /**
     * Only codes 6 and 16 are handled, re-triggering the map's location handling or resuming
     * music; any other code is ignored.
     */
    override fun callbackPermissionGrant(requestPermissionCode: Int) {
        when (requestPermissionCode) {
            6 -> {
                mainMap.onLbsLocationSuccess()
            }
            16 -> {
                musicBlock.onResume()
            }
        }
    }

    /**
     * Clearing the container first keeps at most one lane view in it; the same instance is reused
     * until onNavigationFinish nulls it.
     */
    private fun ensureDriveWayView() {
        if (driveWayView == null) {
            driveWayView = DriveWayView(context)
            driveWayContainer.removeAllViews()
            driveWayContainer.addView(driveWayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Speed, satellite and camera updates are forwarded unchanged to speedView.
     */
    override fun onUpdateSatellites(size: Int) {
        speedView.updateSatellites(size)
    }

    override fun onUpdateSpeed(speed: Float) {
        speedView.updateSpeed(speed)
    }

    override fun onUpdateSpeedCamera(aMapNaviCameraInfos: Array<AMapNaviCameraInfo>?) {
        speedView.updateSpeedCamera(aMapNaviCameraInfos)
    }

    override fun onUpdateIntervalCameraInfo(startCameraInfo: AMapNaviCameraInfo?, endCameraInfo: AMapNaviCameraInfo?, statusCode: Int) {
        speedView.updateIntervalCameraInfo(startCameraInfo, endCameraInfo, statusCode)
    }

    /**
     * Swaps the map-info block for the navigation blocks and prepares the lane view container.
     */
    override fun onNavigationStart() {
        mapInfoBlock.isGone = true
        naviMapInfo.isVisible = true
        naviInfoBlock?.isVisible = true
        ensureDriveWayView()
    }

    /**
     * Repeats the visibility swap and lane-view setup, so an update that arrives without a prior
     * onNavigationStart still shows the navigation layout.
     */
    override fun onNaviInfoUpdate(info: NavigationInfo) {
        if (mapInfoBlock.isVisible) {
            mapInfoBlock.isGone = true
        }
        if (naviMapInfo.isGone) {
            naviMapInfo.isVisible = true
        }
        naviInfoBlock?.let {
            if (it.isGone) {
                it.isVisible = true
            }
        }
        ensureDriveWayView()
        currentRoadName.text = info.currentRoadName
        // A null bitmap keeps the previous cross icon rather than clearing it.
        info.getRoadCrossIcon(context)?.let {
            nextCrossIcon.setImageBitmap(it)
        }
        // A null result from the presenter leaves the previous distance text in place; the same
        // null rule applies to the remaining distance and time below.
        presenter.buildCrossDistance(
            MapUtil.getFormatNaviDistance(context, info.curStepRetainDistance),
            nextCrossDistanceSize, nextCrossDistanceColor, nextCrossDistanceUnitSize, nextCrossDistanceColor,
            getNextCrossDistanceEnterText(), nextCrossDistanceEnterSize, nextCrossDistanceEnterColor
        )?.let { nextCrossDistance.text = it }
        info.nextRoadName?.let { nextRoadName.setText(it) }

        // Skipped in layouts without the remaining distance and time view.
        surplusDistanceTime?.let { tv ->
            presenter.buildSurplusDistanceTime(
                MapUtil.getFormatNaviDistance(tv.context, info.retainAllDistance),
                MapUtil.getCarNaviFormatTime(tv.context, info.retainAllTime, true),
                surplusDistanceTimeSize, surplusDistanceTimeColor, surplusDistanceTimeUnitSize, surplusDistanceTimeUnitColor
            )?.let { tv.text = it }
        }
    }

    /**
     * Reverses onNavigationStart and drops the lane view, so the next navigation builds a fresh
     * DriveWayView.
     */
    override fun onNavigationFinish() {
        mapInfoBlock.isVisible = true
        naviMapInfo.isGone = true
        naviInfoBlock?.isGone = true

        L.d("SplitScreenMainView", "onNavigationFinish vMapInfoBlock = ${mapInfoBlock}" +
                " ,vNaviMapInfo = $naviMapInfo, vNaviInfoBlock = $naviInfoBlock")
        driveWayView?.let {
            driveWayView = null
            driveWayContainer.removeAllViews()
        }
    }

    /**
     * Does nothing when no lane view exists, that is before navigation starts or after it
     * finishes.
     */
    override fun onShowLaneInfo(info: AMapLaneInfo) {
        driveWayView?.let {
            it.loadDriveWayBitmap(info)
            it.isVisible = true
        }
    }

    /**
     * Clears the lane view's children and hides it but keeps the instance, so a later
     * onShowLaneInfo can reuse it.
     */
    override fun onHideLaneInfo() {
        driveWayView?.let {
            it.removeAllViews()
            it.isGone = true
        }
    }

    /**
     * The analytics page start is sent only on the hidden-to-displayed transition, but map
     * display, music resume and destination refresh run on every call.
     */
    fun onDisplay() {
        if (!displayed) {
            displayed = true
            L.d("SplitScreenMainView", "onDisplay()")
            MobclickAgent.onPageStart("SplitScreenMainView")
        }
        mainMap.onDisplay()
        musicBlock.onResume()
        refreshDestinations()
    }

    fun onHidden() {
        if (displayed) {
            displayed = false
            L.d("SplitScreenMainView", "onHidden()")
            MobclickAgent.onPageEnd("SplitScreenMainView")
        }
        mainMap.onHidden()
    }

    /**
     * mainMap.onPhonePause runs on every call; the analytics page end and the map pause happen
     * only on a resumed-to-paused transition.
     */
    fun onPause() {
        L.d("SplitScreenMainView", "onPause() resume:$resumed")
        mainMap.onPhonePause()
        if (resumed) {
            resumed = false
            MobclickAgent.onPageEnd("SplitScreenMainView")
            val layer = LayerManager.get().getTop()
            if (layer == null || layer.goneTop()) {
                // 仅在没有顶层或顶层已隐藏时暂停地图
                mainMap.onPause()
            }
        }
    }

    /**
     * Unlike onDisplay, all work here is skipped when already resumed.
     */
    fun onResume() {
        L.d("SplitScreenMainView", "onResume() resume:$resumed")
        if (!resumed) {
            resumed = true
            MobclickAgent.onPageStart("SplitScreenMainView")
            mainMap.onResume()
            musicBlock.onResume()
            refreshDestinations()
        }
    }

    /**
     * Removes the listeners registered in init; after this the presenter, map and music block are
     * torn down and the view should not be reused.
     */
    fun onDestroy() {
        L.d("SplitScreenMainView", "onDestroy()")
        presenter.destroy()
        mainMap.onDestroy()
        musicBlock.onDestroy()
        ThemeManager.get().removeThemeChangeListener(this)
        DynamicPermissionManager.getManager().removePermissionCallBackListener(this)
    }

    /**
     * On disconnect, and only when the context is an Activity, the destination labels are
     * refreshed later through post instead of inside this callback.
     */
    fun onPxcConnectStatusChanged(connected: Boolean) {
        mainMap.onPxcConnectStatusChanged(connected)
        if (!connected && context is Activity) {
            post { postRefreshDestinations(this) }
        }
    }

    companion object {
        /**
         * Each of R, G and B becomes 255 minus itself while alpha is kept; for example a white
         * pixel (255, 255, 255) turns black (0, 0, 0) and a channel value of 200 becomes 55.
         */
        private val invertColorFilter = ColorMatrixColorFilter(floatArrayOf(
            -1F, 0F, 0F, 0F, 255F,
            0F, -1F, 0F, 0F, 255F,
            0F, 0F, -1F, 0F, 255F,
            0F, 0F, 0F, 1F, 0F))
    }
}
