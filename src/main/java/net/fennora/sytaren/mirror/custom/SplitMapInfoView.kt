/*
 * A base card view for split-screen navigation. It inflates a layout chosen by the subclass, links
 * the shortcut icons (home, company, bookmarks, history, search, map) to MirrorNaviCard, and
 * switches between an idle map block and a live navigation HUD. Pixel sizes come from the
 * get…Dimen hooks, read once during construction. Colours come from the get…ColorRes hooks, cached
 * by onThemeChanged. onNaviInfoUpdate later passes both to SplitScreenMainPresenter to build
 * styled text. The home and company taps may first send a PSN function activation in SDK mode;
 * isPsnActivating and psnResponse carry state from the tap to that request's callbacks.
 */
package net.fennora.sytaren.mirror.custom

import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapNaviCameraInfo
import net.fennora.sytaren.MobclickAgent
import net.fennora.sytaren.bridge.HttpPsnResponseImpl
import net.fennora.sytaren.common.HttpResponseCallback
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.common.field.NewMotion
import net.fennora.sytaren.common.httpapi.HttpPsnActivateFunctionApi
import net.fennora.sytaren.common.httpapi.response.AcquireRightResponse
import net.fennora.sytaren.common.httpapi.response.GetDeviceFunctionResponse
import net.fennora.sytaren.common.httpapi.response.OrderListResponse
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.ec.EcManager
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.ISplitScreenMain
import net.fennora.sytaren.mirror.ISplitScreenMainNaviDimen
import net.fennora.sytaren.mirror.ISplitScreenMainNaviTheme
import net.fennora.sytaren.mirror.MirrorNaviCard
import net.fennora.sytaren.mirror.presenter.SplitScreenMainPresenter
import net.fennora.sytaren.navi.database.dao.UserDestinationsDao
import net.fennora.sytaren.navi.presenter.NaviDataManager
import net.fennora.sytaren.navi.presenter.NavigationInfo
import net.fennora.sytaren.navi.utils.MapUtil
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.Config
import net.fennora.sytaren.utils.DimenUtil
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.SpUtil
import net.fennora.sytaren.view.model.EcChargeFunctionEnum

/**
 * layoutId must name a layout that contains every id looked up in init. Views held in non-null
 * properties must exist there, while the HUD, navi block, divider and remaining-distance text may
 * be absent.
 */
abstract class SplitMapInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, layoutId: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ISplitScreenMain, ISplitScreenMainNaviTheme, ISplitScreenMainNaviDimen {

    /**
     * Set to true only when an activation request is sent while the stored CARBIT_MAP flag is
     * true. The callbacks plan the route only when it is true, so the false branch, which plans
     * before sending, does not plan a second time.
     */
    private var isPsnActivating = false
    /**
     * Replaced with the EcManager callback on each SDK-mode tap. Every result is forwarded to its
     * callback, and the safe calls skip forwarding when either one is null.
     */
    private var psnResponse: HttpPsnResponseImpl? = null

    /**
     * Pixel sizes filled once by loadDimens during construction. They are not reloaded when the
     * theme changes.
     */
    private var nextCrossDistancePx = 0
    private var nextCrossDistanceUnitPx = 0
    private var nextCrossDistanceEnterPx = 0
    private var surplusDistanceTimePx = 0
    private var surplusDistanceTimeUnitPx = 0

    /**
     * ARGB colours cached by onThemeChanged. They stay 0 until the first theme change, so text
     * built before then uses that value.
     */
    private var nextCrossDistanceColor = 0
    private var nextCrossDistanceEnterColor = 0
    private var surplusDistanceTimeColor = 0
    private var surplusDistanceTimeUnitColor = 0

    /**
     * Nullable because some layouts omit the HUD; every access goes through a safe call.
     */
    private val naviMapInfoHud: View?
    private val mapInfoBlock: View
    /**
     * Optional navigation block, shown during guidance. A tap on it opens the top card and records
     * an analytics action.
     */
    private var naviInfoBlock: View?

    private val nextCrossIcon: ImageView
    private val nextCrossDistanceText: TextView
    private val nextRoadNameText: TextView
    /**
     * Optional divider, tinted in onThemeChanged.
     */
    private var naviInfoLine: View?

    private var surplusDistanceTimeText: TextView?

    private val goHomeView: ImageView
    private val goCompanyView: ImageView
    private val collectView: ImageView
    private val historyView: ImageView
    private val searchView: ImageView

    private val mapText: TextView
    private val mapIcon: ImageView
    private val mapHalfBgView: ImageView

    /**
     * Builds the styled distance texts and reports navigation events back through the
     * ISplitScreenMain overrides below.
     */
    private val presenter: SplitScreenMainPresenter

    init {
        // Inflation must come first so the findViewById calls below find the children of this
        // layout.
        View.inflate(context, layoutId, this)
        naviMapInfoHud = findViewById(R.id.navi_map_info_hud)
        val infoBlockBackground = findViewById<Space>(R.id.info_block_background)
        mapInfoBlock = findViewById(R.id.map_info_block)
        naviInfoBlock = findViewById(R.id.navi_info_block)
        nextCrossIcon = findViewById(R.id.iv_next_cross_icon)
        nextCrossDistanceText = findViewById(R.id.tv_next_cross_distance)
        nextRoadNameText = findViewById(R.id.tv_next_road_name)
        naviInfoLine = findViewById(R.id.line_navi_info)
        surplusDistanceTimeText = findViewById(R.id.tv_surplus_distance_time)
        goHomeView = findViewById(R.id.v_go_home)
        goCompanyView = findViewById(R.id.v_go_company)
        collectView = findViewById(R.id.iv_collect)
        historyView = findViewById(R.id.iv_history)
        searchView = findViewById(R.id.iv_search)
        mapText = findViewById(R.id.tv_map)
        mapIcon = findViewById(R.id.iv_map)
        mapHalfBgView = findViewById(R.id.iv_map_half_bg)

        // Shared by naviInfoBlock only. mapInfoBlock gets a plain top click at the end of init,
        // without the analytics call.
        val onMapClickListener = object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                MirrorNaviCard.performTopClick()
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "聚合-导航")
            }
        }
        naviInfoBlock?.setOnClickListener(onMapClickListener)
        // Reads the stored home and company destinations as soon as the view is built.
        checkAddressName()

        // Decides whether a PSN activation must come before planning the route home (checkPlan
        // index 0). Every path plans exactly once here or in a callback, except the activation
        // branch: there planning waits for onAcquireRightResponse or onError.
        goHomeView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Forwards the PSN activation result to the host callback and plans the route home
                class HttpPsnResponse : HttpResponseCallback {
                    /**
                     * Forwards the result first, then resets the supported navi mode from
                     * KeyConfig. Planning happens only if this request was sent in the activating
                     * branch.
                     */
                    override fun onAcquireRightResponse(
                        acquireRightResponse: AcquireRightResponse?,
                        message: String?
                    ) {
                        psnResponse?.callback?.onAcquireRightResponse(acquireRightResponse, message)
                        NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                        if (isPsnActivating) {
                            MirrorNaviCard.checkPlan(context, 0)
                            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-回家")
                        }
                    }

                    /**
                     * An error still leads to route planning when activating, so a failed
                     * activation does not block navigation.
                     */
                    override fun onError(code: Int, message: String?) {
                        psnResponse?.callback?.onError(code, message)
                        NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                        if (isPsnActivating) {
                            MirrorNaviCard.checkPlan(context, 0)
                            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-回家")
                        }
                    }

                    override fun onGetDeviceFunctions(
                        getDeviceFunctionResponse: GetDeviceFunctionResponse?,
                        message: String?
                    ) {
                        TODO("Not yet implemented")
                    }

                    override fun onGetrequestOrderList(
                        getDeviceFunctionResponse: OrderListResponse?,
                        message: String?
                    ) {
                        TODO("Not yet implemented")
                    }

                    override fun onRequestAcquireRight(
                        acquireRightResponse: AcquireRightResponse?,
                        message: String?
                    ) {
                        TODO("Not yet implemented")
                    }

                    /**
                     * Only forwards; success alone does not plan the route.
                     */
                    override fun onSuccess(code: Int, message: String?) {
                        psnResponse?.callback?.onSuccess(code, message)
                    }
                }

                val sdk = Config.isSdk()
                // The PSN path runs only in SDK mode with the map PSN check supported; otherwise
                // control drops straight to the planning at the end.
                if (sdk && KeyConfig.sdkConfig().isSupportCheckMapPSN()) {
                    psnResponse = EcManager.getManager().httpResponseCallback
                    val response = HttpPsnResponse()
                    // A stored "token_psn" entry decides between sending an activation and
                    // reporting an error.
                    if (SpUtil.contains(MainApplication.getInstance(), "token_psn")) {
                        // The CARBIT_MAP flag defaults to true when it has never been stored.
                        if (SpUtil.getBoolean(
                                MainApplication.getInstance(),
                                EcChargeFunctionEnum.CARBIT_MAP.value,
                                true
                            )
                        ) {
                            // Planning is deferred to the callback, and the return skips the
                            // planning at the end of the handler.
                            isPsnActivating = true
                            val api = HttpPsnActivateFunctionApi(response)
                            api.activateFunction(Array(1) { EcChargeFunctionEnum.CARBIT_MAP.value })
                            return
                        }
                        // When the flag is off, the route is planned right away and activation is
                        // still sent. The cleared flag keeps its callback from planning again.
                        isPsnActivating = false
                        NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                        MirrorNaviCard.checkPlan(context, 0)
                        MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-回家")
                        val api = HttpPsnActivateFunctionApi(response)
                        api.activateFunction(Array(1) { EcChargeFunctionEnum.CARBIT_MAP.value })
                        return
                    }
                    // Without a token, error 1018 is reported to the host, then control falls
                    // through to plan the route below.
                    psnResponse?.callback?.onError(1018, "invalid device id")
                    NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                }
                // Reached in non-SDK mode, or in SDK mode after a missing token.
                MirrorNaviCard.checkPlan(context, 0)
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-回家")
            }
        })

        // Same decision tree as the home icon, but with if/else instead of early returns, and
        // checkPlan index 1.
        goCompanyView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Forwards the PSN activation result to the host callback and plans the route to the company
                class HttpPsnResponse : HttpResponseCallback {
                    /**
                     * Unlike the home callback, this plans before forwarding the result to the
                     * host.
                     */
                    override fun onAcquireRightResponse(
                        acquireRightResponse: AcquireRightResponse?,
                        message: String?
                    ) {
                        if (isPsnActivating) {
                            MirrorNaviCard.checkPlan(context, 1)
                            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-去公司")
                        }
                        NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                        psnResponse?.callback?.onAcquireRightResponse(acquireRightResponse, message)
                    }

                    override fun onError(code: Int, message: String?) {
                        psnResponse?.callback?.onError(code, message)
                        NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                        if (isPsnActivating) {
                            MirrorNaviCard.checkPlan(context, 1)
                            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-去公司")
                        }
                    }

                    override fun onGetDeviceFunctions(
                        getDeviceFunctionResponse: GetDeviceFunctionResponse?,
                        message: String?
                    ) {
                        TODO("Not yet implemented")
                    }

                    override fun onGetrequestOrderList(
                        getDeviceFunctionResponse: OrderListResponse?,
                        message: String?
                    ) {
                        TODO("Not yet implemented")
                    }

                    override fun onRequestAcquireRight(
                        acquireRightResponse: AcquireRightResponse?,
                        message: String?
                    ) {
                        TODO("Not yet implemented")
                    }

                    override fun onSuccess(code: Int, message: String?) {
                        psnResponse?.callback?.onSuccess(code, message)
                    }
                }

                if (Config.isSdk() && KeyConfig.sdkConfig().isSupportCheckMapPSN()) {
                    psnResponse = EcManager.getManager().httpResponseCallback
                    val response = HttpPsnResponse()
                    // No token: the route is planned first, then error 1018 is reported. The home
                    // handler does these in the opposite order.
                    if (!SpUtil.contains(MainApplication.getInstance(), "token_psn")) {
                        NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                        MirrorNaviCard.checkPlan(context, 1)
                        MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-去公司")
                        psnResponse?.callback?.onError(1018, "invalid device id")
                    } else {
                        if (SpUtil.getBoolean(
                                MainApplication.getInstance(),
                                EcChargeFunctionEnum.CARBIT_MAP.value,
                                true
                            )
                        ) {
                            // Planning is left to onAcquireRightResponse or onError, which see the
                            // flag set to true.
                            isPsnActivating = true
                            val api = HttpPsnActivateFunctionApi(response)
                            api.activateFunction(Array(1) { EcChargeFunctionEnum.CARBIT_MAP.value })
                        } else {
                            // Plans at once and still sends activation. Its callbacks skip
                            // planning because the flag is false.
                            isPsnActivating = false
                            NaviDataManager.get().setSupportNaviMode(KeyConfig.get().naviMode)
                            MirrorNaviCard.checkPlan(context, 1)
                            MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-去公司")
                            val api = HttpPsnActivateFunctionApi(response)
                            api.activateFunction(Array(1) { EcChargeFunctionEnum.CARBIT_MAP.value })
                        }
                    }
                } else {
                    // Outside SDK PSN mode the route is planned directly.
                    MirrorNaviCard.checkPlan(context, 1)
                    MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "gather_card_click", "导航-去公司")
                }
            }
        })

        collectView.setOnClickListener { MirrorNaviCard.setAMapLayerTo(10, 2) }
        historyView.setOnClickListener { MirrorNaviCard.setAMapLayerTo(10, 0) }
        searchView.setOnClickListener { MirrorNaviCard.setAMapLayerTo(7, -1) }
        // The idle map block only forwards a top click, with no analytics action.
        mapInfoBlock.setOnClickListener { MirrorNaviCard.performTopClick() }
        // Loaded during construction so the sizes are ready before the presenter can deliver any
        // navigation update.
        loadDimens()
        // Created last, once all views are bound, because it is given this view as the receiver of
        // its callbacks.
        presenter = SplitScreenMainPresenter(context, this)
    }

    /**
     * Background and icon drawables follow the given theme. Colours follow that theme, or the
     * forced dark theme when fixUseDark is true.
     */
    fun onThemeChanged(theme: Theme) {
        L.d("SplitMapInfoView", "主题变化 SplitMapInfo: ${theme.isDark}")
        val goHomeBackgroundRes = getGoHomeBackgroundRes()
        // A resource id of 0 or less means the subclass sets no background, so the current one is
        // kept.
        if (goHomeBackgroundRes > 0) {
            goHomeView.background = theme.drawable(context, goHomeBackgroundRes)
        }
        val goCompanyBackgroundRes = getGoCompanyBackgroundRes()
        if (goCompanyBackgroundRes > 0) {
            goCompanyView.background = theme.drawable(context, goCompanyBackgroundRes)
        }
        var _theme = theme
        if (fixUseDark()) {
            _theme = ThemeManager.get().forceGetDarkTheme()
        }
        // Inverts the turn icon only when the subclass enables it and the map is in day mode. For
        // example, a white arrow becomes black on a light map.
        val invertColorFilter: ColorMatrixColorFilter? =
            if (enabledNextCrossIconColorFilter() && !_theme.isMapNight) invertColorFilter else null
        nextCrossIcon.colorFilter = invertColorFilter
        // These cached colours take effect only when text is next built, so refreshNavigation is
        // called after they are all set.
        nextCrossDistanceColor = _theme.color(getNextCrossDistanceColorRes())
        nextCrossDistanceEnterColor = _theme.color(getNextCrossDistanceEnterColorRes())
        surplusDistanceTimeColor = _theme.color(getSurplusDistanceTimeColorRes())
        surplusDistanceTimeUnitColor = _theme.color(getSurplusDistanceTimeUnitColorRes())
        nextRoadNameText.setTextColor(_theme.color(R.color.c_t1))
        naviInfoLine?.setBackgroundColor(_theme.color(R.color.c_l5))
        // Called after the colours are cached, so any redraw it triggers uses the new theme.
        presenter.refreshNavigation()
        /**
         * 文字及按钮变色及切图
         */
        mapText.setTextColor(theme.color(R.color.c_t1))
        // Icons use theme, not _theme, so they follow the real theme even when colours are forced
        // dark.
        searchView.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_comp_ic_nav_srch_normal))
        goHomeView.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_comp_ic_nav_gh_normal))
        goCompanyView.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_comp_ic_nav_co_normal))
        collectView.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_comp_ic_nav_bkmk_normal))
        historyView.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_comp_ic_nav_hist_normal))
        mapIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_comp_ic_nav_map))
        mapHalfBgView.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_comp_bg_nav_map))
    }

    /**
     * Converts each dimension resource from the subclass hooks into whole pixels through
     * DimenUtil.
     */
    private fun loadDimens() {
        nextCrossDistancePx =
            DimenUtil.getDimensionPixelSize(context, getNextCrossDistanceDimen())
        nextCrossDistanceUnitPx =
            DimenUtil.getDimensionPixelSize(context, getNextCrossDistanceUnitDimen())
        nextCrossDistanceEnterPx =
            DimenUtil.getDimensionPixelSize(context, getNextCrossDistanceEnterDimen())
        surplusDistanceTimePx =
            DimenUtil.getDimensionPixelSize(context, getSurplusDistanceTimeDimen())
        surplusDistanceTimeUnitPx =
            DimenUtil.getDimensionPixelSize(context, getSurplusDistanceTimeUnitDimen())
    }

    /**
     * Called at construction, on display, on resume and after a PXC disconnect, so the home and
     * company entries are read again each time.
     */
    fun checkAddressName() {
        UserDestinationsDao.get().getHomeLocation(context)
        UserDestinationsDao.get().getCompanyLocation(context)
    }

    /**
     * Only releases the presenter. The owner must call it when the card is discarded, since
     * nothing in this view triggers it on detach.
     */
    fun onDestroy() {
        L.d("SplitMapInfoView", "onDestroy()")
        presenter.destroy()
    }

    fun onDisplay() {
        L.d("SplitMapInfoView", "onDisplay()")
        checkAddressName()
    }

    fun onHidden() {
        L.d("SplitMapInfoView", "onHidden()")
    }

    override fun onHideLaneInfo() {}
    /**
     * post runs the block on this view's UI thread, so the presenter may deliver updates from
     * another thread.
     */
    override fun onNaviInfoUpdate(info: NavigationInfo) {
        post {
            // Each visibility is changed only when needed, giving the same layout as
            // onNavigationStart even if that callback was missed.
            if (naviMapInfoHud?.visibility == View.GONE) {
                naviMapInfoHud?.visibility = View.VISIBLE
            }
            if (mapInfoBlock.visibility == View.VISIBLE) {
                mapInfoBlock.visibility = View.GONE
            }
            if (naviInfoBlock != null && naviInfoBlock?.visibility == View.GONE) {
                naviInfoBlock?.visibility = View.VISIBLE
            }
            // A null icon leaves the previous turn arrow in place.
            info.getRoadCrossIcon(context)?.also { bitmap -> nextCrossIcon.setImageBitmap(bitmap) }
            val curStepRetainDistance = info.curStepRetainDistance
            val retainDistance =
                MapUtil.getFormatNaviDistance(context, curStepRetainDistance)

            // The number and its unit both use nextCrossDistanceColor, while the suffix from
            // getNextCrossDistanceEnterText has its own size and colour. A null result keeps the
            // old text.
            presenter.buildCrossDistance(
                retainDistance,
                nextCrossDistancePx, nextCrossDistanceColor, nextCrossDistanceUnitPx,
                nextCrossDistanceColor, getNextCrossDistanceEnterText(), nextCrossDistanceEnterPx,
                nextCrossDistanceEnterColor
            )?.also {
                nextCrossDistanceText.text = it
            }
            val nextRoadName = info.nextRoadName
            // A null road name keeps the previously shown name instead of clearing it.
            if (nextRoadName != null) nextRoadNameText.text = nextRoadName
            // Skipped entirely when the layout has no remaining-distance text view.
            surplusDistanceTimeText?.apply {
                val surplusDistance =
                    MapUtil.getFormatNaviDistance(context, info.retainAllDistance)
                val surplusTime =
                    MapUtil.getCarNaviFormatTime(context, info.retainAllTime, true)
                presenter.buildSurplusDistanceTime(
                    surplusDistance,
                    surplusTime,
                    surplusDistanceTimePx, surplusDistanceTimeColor,
                    surplusDistanceTimeUnitPx, surplusDistanceTimeUnitColor
                )?.also {
                    text = it
                }
            }
        }
    }

    /**
     * Reverses onNavigationStart: hides the HUD and the navi block and shows the idle map block
     * again. It is posted so it runs after any updates already queued.
     */
    override fun onNavigationFinish() {
        post {
            naviMapInfoHud?.also { it.visibility = View.GONE }
            mapInfoBlock.visibility = View.VISIBLE
            naviInfoBlock?.also { it.visibility = View.GONE }
            L.d("SplitMapInfoView", "onNavigationFinish vMapInfoBlock = $mapInfoBlock , vNaviInfoBlock = $naviInfoBlock")
        }
    }

    /**
     * Posted like onNaviInfoUpdate, so it keeps its place in the queue relative to updates that
     * have already been posted.
     */
    override fun onNavigationStart() {
        post {
            mapInfoBlock.visibility = View.GONE
            naviMapInfoHud?.also { it.visibility = View.VISIBLE }
            naviInfoBlock?.also { it.visibility = View.VISIBLE }
        }
    }

    fun onPXCConnectStateChange(connected: Boolean) {
        L.d("SplitMapInfoView", "onPXCConnectStateChange() connected:$connected")
        // Only a disconnect reloads the destinations, and only when the view was built with an
        // Activity context.
        if (!connected && context is Activity) {
            post { checkAddressName() }
        }
    }

    fun onPause() {
        L.d("SplitMapInfoView", "onPause()")
    }

    /**
     * Re-reads the destinations whenever the host resumes.
     */
    fun onResume() {
        L.d("SplitMapInfoView", "onResume()")
        checkAddressName()
    }

    /**
     * Lane, camera, satellite and speed events reach this card but change nothing in it.
     */
    override fun onShowLaneInfo(info: AMapLaneInfo) {}
    override fun onUpdateIntervalCameraInfo(
        startCameraInfo: AMapNaviCameraInfo?,
        endCameraInfo: AMapNaviCameraInfo?,
        status: Int
    ) {
    }

    override fun onUpdateSatellites(satellites: Int) {}
    override fun onUpdateSpeed(speed: Float) {}

    override fun onUpdateSpeedCamera(aMapNaviCameraInfos: Array<AMapNaviCameraInfo>?) {}

    companion object {

        const val ACTION_MAP_SET_ADDRESS = "net.fennora.sytaren.action.set.map.address"

        /**
         * Each colour row computes 255 minus the channel, so red 200 becomes 55, and the last row
         * passes alpha through unchanged. One shared instance serves all views.
         */
        private val invertColorFilter: ColorMatrixColorFilter = ColorMatrixColorFilter(
            floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }
}
