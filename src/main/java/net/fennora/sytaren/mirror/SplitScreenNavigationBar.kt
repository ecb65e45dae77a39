/*
 * Implements a dock-style bar whose subclass supplies the layout, styles its image buttons, and
 * forwards their clicks to one OnActionListener. Two buttons are slots that hold an Item in the
 * view tag: the navi slot and the "other" (music) slot. Each slot shows either a built-in local
 * type or an app started through mirroring (MENU_TYPE_MAIN_CARD) or twin space
 * (MENU_TYPE_MAIN_GATHER). Outside an Activity, slot contents are saved as JSON through SpUtil and
 * restored by refreshButton. Launch and uninstall callbacks swap slot contents, theme changes
 * repaint icons, and a touch while voice is active closes the voice UI instead.
 */
package net.fennora.sytaren.mirror

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import net.fennora.sytaren.bridge.OpenMirrorAppBridgeInterface
import net.fennora.sytaren.bridge.VMBridge
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.common.base.SplitMirrorManager
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.speech.engine.EngineManager
import net.fennora.sytaren.speech.presenter.VoicePresenter
import net.fennora.sytaren.speech.presenter.VoiceStateProxy
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.AppIconCacheContainer
import net.fennora.sytaren.utils.Config
import net.fennora.sytaren.utils.DimenUtil
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.NetUtils
import net.fennora.sytaren.utils.SpUtil
import net.fennora.custom.home.palace_grid.OnPalaceGridClickListener
import net.fennora.custom.home.palace_grid.PalaceGrid
import org.json.JSONObject

/**
 * The subclass passes a layout id that should contain the iv_* ids used in initView. Any id the
 * layout lacks leaves its field null, and every later access is null-safe, so that button is
 * simply skipped.
 */
abstract class SplitScreenNavigationBar constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, @LayoutRes layoutId: Int
) : ConstraintLayout(context, attrs, defStyleAttr), OnThemeChangedListener, OnPalaceGridClickListener, OpenMirrorAppBridgeInterface.OnAppStatusCallback {

    private var speechView: ShapeableImageView? = null
    private var naviView: ShapeableImageView? = null
    /**
     * Small badge over the navi icon that marks a mirrored or twin-space app. It is cleared to a
     * transparent drawable for local types.
     */
    private var naviSubscriptView: ShapeableImageView? = null
    private var musicView: ShapeableImageView? = null
    private var musicSubscriptView: ShapeableImageView? = null
    private var twinSpaceView: ShapeableImageView? = null
    private var mirrorView: ShapeableImageView? = null
    private var menuView: ShapeableImageView? = null


    /**
     * Stays null until setActionListener is called, and until then every click handler does
     * nothing.
     */
    private var actionListener: OnActionListener? = null
    /**
     * Time of the last ACTION_DOWN seen by onInterceptTouchEvent. It is updated on every down, not
     * only on intercepted ones.
     */
    private var lastTouchTime: Long = 0
    /**
     * Passed unchanged to onMirrorClick, and it picks the mirror icon when split mirroring is
     * supported.
     */
    private var mirrorStatus = MIRROR_STATUS_CLOSE
    /**
     * STATUS_SWITCH makes the menu button call onSwitchPageClick; any other value makes it call
     * onHomeClick.
     */
    private var menuStatus = STATUS_SWITCH
    /**
     * When false, resumeType shows the palace icon whatever menuIconType holds.
     */
    private var polymerize = true
    private var menuIconType = MENU_TYPE_MAIN_CARD

    /**
     * type holds either one of the local TYPE_* constants or
     * MENU_TYPE_MAIN_CARD/MENU_TYPE_MAIN_GATHER. packageName matters only for those last two.
     */
    inner class Item {
        override fun toString(): String {
            return "Item(type=" + type +
                    ", packageName=" + packageName +
                    ")"
        }

        val type: Int
        val packageName: String?

        constructor(type: Int, packageName: String?) {
            this.type = type
            this.packageName = packageName
        }

        /**
         * Android's JSONObject.put drops the key when the value is null, so a local item
         * serializes as {"type":9}. When parseItemRecord reads it back, optString gives "" rather
         * than null for packageName.
         */
        fun item2Json(): JSONObject {
            val json = JSONObject()
            json.put("type", type)
            json.put("packageName", packageName)
            return json
        }
    }

    /**
     * The order matters because refreshButton reads the views that initView looks up. This runs
     * inside the base constructor, so any override of refreshTwinSpaceVisible runs before the
     * subclass's own property initializers.
     */
    init {
        View.inflate(context, layoutId, this)
        initView()
        refreshButton()
    }

    @SuppressLint("UseCompatLoadingForDrawables", "Recycle")
    fun initView() {
        val cornerSize = DimenUtil.getDimension(context, R.dimen.r_3)
        val cornerStyle = ShapeAppearanceModel.Builder().setAllCorners(CornerFamily.ROUNDED, cornerSize).build()
        // RelativeCornerSize(0.5f) makes the corner radius half the view's size, so a square badge
        // is drawn as a circle.
        val circleCornerStyle =  ShapeAppearanceModel.Builder().setAllCorners(RoundedCornerTreatment()).setAllCornerSizes(RelativeCornerSize(0.5f)).build()
        // While pressed, the icon is tinted with ripple_pressed in SRC_ATOP mode, which colours
        // only the icon's opaque pixels. When not pressed, the tint is transparent, and SRC_ATOP
        // then leaves the icon as drawn.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_pressed))
        val colors = intArrayOf(context.resources.getColor(R.color.ripple_pressed), Color.TRANSPARENT)
        val colorStateList = ColorStateList(states, colors)
        speechView = findViewById<ShapeableImageView?>(R.id.iv_speech).apply {
            this?.shapeAppearanceModel = cornerStyle
            this?.imageTintList = colorStateList
            this?.imageTintMode = PorterDuff.Mode.SRC_ATOP
        }
        naviView = findViewById<ShapeableImageView?>(R.id.iv_navi).apply {
            this?.shapeAppearanceModel = cornerStyle
            this?.imageTintList = colorStateList
            this?.imageTintMode = PorterDuff.Mode.SRC_ATOP
        }
        musicView = findViewById<ShapeableImageView?>(R.id.iv_music).apply {
            this?.shapeAppearanceModel = cornerStyle
            this?.imageTintList = colorStateList
            this?.imageTintMode = PorterDuff.Mode.SRC_ATOP
        }
        twinSpaceView = findViewById<ShapeableImageView?>(R.id.iv_twin_space).apply {
            this?.shapeAppearanceModel = cornerStyle
            this?.imageTintList = colorStateList
            this?.imageTintMode = PorterDuff.Mode.SRC_ATOP
        }
        mirrorView = findViewById<ShapeableImageView?>(R.id.iv_mirror).apply {
            this?.shapeAppearanceModel = cornerStyle
            this?.imageTintList = colorStateList
            this?.imageTintMode = PorterDuff.Mode.SRC_ATOP
        }
        menuView = findViewById<ShapeableImageView?>(R.id.iv_menu).apply {
            this?.shapeAppearanceModel = cornerStyle
            this?.imageTintList = colorStateList
            this?.imageTintMode = PorterDuff.Mode.SRC_ATOP
        }

        // The badges get only the circle shape and no pressed tint, because they have no click
        // listener.
        naviSubscriptView = findViewById<ShapeableImageView?>(R.id.iv_navi_subscript).apply {
            this?.shapeAppearanceModel = circleCornerStyle
        }
        musicSubscriptView = findViewById<ShapeableImageView?>(R.id.iv_music_subscript).apply {
            this?.shapeAppearanceModel = circleCornerStyle
        }

        // The speech and mirror buttons pass a key and 600 to OnSingleClickListener. The other
        // buttons use its no-argument constructor.
        speechView?.setOnClickListener(object : OnSingleClickListener("speechAction", 600) {
            override fun onSingleClick(v: View?) {
                actionListener?.onSpeechClick()
            }
        })
        // Routing is by the Item that refreshNaviItem2 put in the tag. CARD goes to
        // onMirrorAppClick, GATHER to onTwinSpaceAppClick, and a local type or a missing tag goes
        // to onNaviClick.
        naviView?.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v : View?) {
                val item = naviView!!.tag
                if (item is Item) {
                    if (item.type == MENU_TYPE_MAIN_CARD) {
                        actionListener ?: return
                        actionListener!!.onMirrorAppClick(item.packageName!!)
                    } else if (item.type == MENU_TYPE_MAIN_GATHER) {
                        actionListener ?: return
                        actionListener!!.onTwinSpaceAppClick(item.packageName!!)
                    } else {
                        actionListener ?: return
                        actionListener!!.onNaviClick()
                    }
                } else {
                    actionListener ?: return
                    actionListener!!.onNaviClick()
                }
            }
        })
        // Local types are passed through as item.type, for example TYPE_OTHER_WEATHER (14) goes to
        // onLocalTypeClick(14). If no Item is tagged, TYPE_OTHER_MUSIC_LOCAL is used.
        musicView?.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v : View?) {
                val item = musicView!!.tag
                if (item is Item) {
                    if (item.type == MENU_TYPE_MAIN_CARD) {
                        actionListener?.onMirrorAppClick(item.packageName!!)
                    } else if (item.type == MENU_TYPE_MAIN_GATHER) {
                        actionListener?.onTwinSpaceAppClick(item.packageName!!)
                    } else {
                        actionListener?.onLocalTypeClick(item.type)
                    }
                } else {
                    actionListener?.onLocalTypeClick(TYPE_OTHER_MUSIC_LOCAL)
                }
            }
        })
        twinSpaceView?.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                actionListener?.onTwinSpaceClick()
            }
        })
        mirrorView?.setOnClickListener(object : OnSingleClickListener("splitMirror", 600) {
            override fun onSingleClick(v: View?) {
                actionListener?.onMirrorClick(mirrorStatus)
            }
        })
        // Reads menuStatus at click time, so setMenuStatus takes effect on the next click without
        // any redraw.
        menuView?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                actionListener ?: return
                if (menuStatus == STATUS_SWITCH) {
                    actionListener!!.onSwitchPageClick()
                } else {
                    actionListener!!.onHomeClick()
                }
            }
        })
    }

    /**
     * Visible only when the VM is supported and one more check passes. In an Activity that check
     * is isAllowUseVmPhoneOnly; elsewhere it is Config.supportVirtualLauncher(). Example:
     * supportVM true with supportVirtualLauncher false outside an Activity gives GONE.
     */
    open fun refreshTwinSpaceVisible() {
        val supportVM = VMBridge.getImpl().supportVM()
        val allowUseVM = supportVM && if (context is Activity) {
            VMBridge.getImpl().isAllowUseVmPhoneOnly
        } else {
            Config.supportVirtualLauncher()
        }
        val twinSpaceVisibility = if (allowUseVM) VISIBLE else GONE
        L.d(TAG, "refreshTwinSpaceVisible() visibility:$twinSpaceVisibility")
        twinSpaceView?.visibility = twinSpaceVisibility
    }

    /**
     * Sets button visibility first and then restores both slots. Mirror visibility must be decided
     * before the slots, because a restored CARD item is dropped when mirrorView is not VISIBLE.
     */
    fun refreshButton() {
        if (KeyConfig.sdkConfig().supportMotoHome()) {
            musicView?.visibility = GONE
        } else {
            val supportLocalMusic = KeyConfig.sdkConfig().supportLocalMusic()
            musicView?.visibility = if (supportLocalMusic) VISIBLE else GONE
        }
        refreshTwinSpaceVisible()

        var navMirrorSupport = PXCService.getInstance(MainApplication.getInstance()).pxcForCar.supportScreenMirroring()
        // Inside an Activity, the mirror button is always hidden whatever the car service reports.
        if (context is Activity) navMirrorSupport = false
        mirrorView?.visibility = if (navMirrorSupport) VISIBLE else GONE

        // 导航模块
        var item = Item(TYPE_NAVI_LOCAL, null)
        // Records are read only outside an Activity; an Activity always starts with the local navi
        // item.
        if (context !is Activity) {
            val recordJson = SpUtil.getString(context, KEY_NAVI_RECORD, "")
            val naviItem = parseItemRecord(recordJson)
            naviItem?.let {
                item = naviItem
                // A stored CARD item falls back to TYPE_NAVI_LOCAL when the mirror button is
                // hidden, and a GATHER item does so when the VM is not supported. Because
                // refreshNaviItem2 saves whatever it shows, the fallback also overwrites the
                // stored record.
                when (item.type) {
                    MENU_TYPE_MAIN_CARD -> {
                        if (mirrorView?.visibility != VISIBLE) {
                            item = Item(TYPE_NAVI_LOCAL, null)
                        }
                    }
                    MENU_TYPE_MAIN_GATHER -> {
                        if (!VMBridge.getImpl().supportVM()) {
                            item = Item(TYPE_NAVI_LOCAL, null)
                        }
                    }
                }
            }
        }
        refreshNaviItem2(item)

        // 其它模块
        var item2 = Item(TYPE_OTHER_MUSIC_LOCAL, null)
        if (context !is Activity) {
            val recordJson = SpUtil.getString(context, KEY_OTHER_RECORD, "")
            val otherItem = parseItemRecord(recordJson)
            otherItem?.let {
                // The stored other-slot record is used only when supportVM() is true. Otherwise
                // the slot stays on local music even for a CARD record.
                if (VMBridge.getImpl().supportVM()) {
                    item2 = otherItem
                    when (item2.type) {
                        MENU_TYPE_MAIN_CARD -> {
                            if (mirrorView?.visibility != VISIBLE) {
                                item2 = Item(TYPE_OTHER_MUSIC_LOCAL, null)
                            }
                        }
                        MENU_TYPE_MAIN_GATHER -> {
                            if (!VMBridge.getImpl().supportVM()) {
                                item2 = Item(TYPE_OTHER_MUSIC_LOCAL, null)
                            }
                        }
                    }
                }
            }
        }
        refreshOtherItem2(item2)
    }

    /**
     * Null or empty input gives null. Text that is not valid JSON makes the JSONObject constructor
     * throw JSONException. A missing "type" reads as 0, which matches no branch in
     * refreshOtherItem2 or refreshNaviItem2.
     */
    private fun parseItemRecord(str: String?): Item? {
        if (str.isNullOrEmpty()) {
            return null
        }
        val json = JSONObject(str)
        val type = json.optInt("type")
        val packageName = json.optString("packageName")
        return Item(type, packageName)
    }

    /**
     * Shows and, outside an Activity, saves the local navi item in place of any app item.
     */
    fun setNaviLocalType() {
        refreshNaviItem2(Item(TYPE_NAVI_LOCAL, null))
    }

    /**
     * When Config.isFord() is true, any requested type is replaced by TYPE_OTHER_MUSIC_LOCAL;
     * otherwise the type is shown and saved as a local item.
     */
    fun setOtherLocalType(type: Int) {
        L.d(TAG, "setOtherLocalType() type = $type")
        if (Config.isFord()) {
            refreshOtherItem2(Item(TYPE_OTHER_MUSIC_LOCAL, null))
        } else {
            refreshOtherItem2(Item(type, null))
        }
    }

    /**
     * Only stores the value; the icon is not changed here.
     */
    fun setMenuStatus(status: Int) {
        menuStatus = status
    }

    /**
     * Stores the status and redraws the mirror icon straight away.
     */
    fun setMirrorStatus(status: Int) {
        mirrorStatus = status
        refreshMirrorIcon()
    }

    fun setMotoMenuChecked(enabled: Boolean) {
    }

    @SuppressLint("Recycle")
    private fun refreshMirrorIcon() {
        mirrorView?.apply {
            val context = this@SplitScreenNavigationBar.context
            val theme = ThemeManager.get().theme
            val resId = if (SplitMirrorManager.getInstance().supportSplitMirror()) {
                when (mirrorStatus) {
                    MIRROR_STATUS_CLOSE -> R.drawable.theme_ivi_home_img_overlay_mirror
                    MIRROR_STATUS_OPEN -> R.drawable.theme_ivi_home_img_overlay_mirror2
                    else -> return
                }
            } else {
                R.drawable.theme_ivi_home_ic_phone_mirror
            }
            setImageDrawable(theme.drawable(context, resId))
        }
    }

    /**
     * Sets the tag before drawing, so a click afterwards always sees the new item. CARD and GATHER
     * icons come from AppIconCacheContainer by package name through the bitmap callback. An
     * unknown type keeps the old image but still replaces the tag and record.
     */
    private fun refreshNaviItem2(item: Item) {
        L.d(TAG, "refreshNaviItem() item = $item")
        naviView?.apply {
            val context = this@SplitScreenNavigationBar.context
            tag = item
            val theme = ThemeManager.get().theme
            when (item.type) {
                TYPE_NAVI_LOCAL -> {
                    naviSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_nav))
                }
                MENU_TYPE_MAIN_CARD -> {
                    naviSubscriptView?.setImageResource(R.drawable.theme_ivi_home_ic_mirror_subscript)
                    AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, item.packageName, { bitmap -> setImageBitmap(bitmap) }, false, null)
                }
                MENU_TYPE_MAIN_GATHER -> {
                    naviSubscriptView?.setImageResource(R.drawable.theme_ivi_home_ic_virhome_subscript)
                    AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, item.packageName, { bitmap ->
                        setImageBitmap(bitmap)
                    }, true, null)
                }
                else -> {}
            }

            // Only the saving is skipped inside an Activity; the tag and icon above are still
            // updated.
            if (context is Activity) return@apply

            val recordJson = item.item2Json().toString()
            SpUtil.put(context, KEY_NAVI_RECORD, recordJson)
        }
    }

    /**
     * Same flow as refreshNaviItem2 for the music slot. The eight local TYPE_OTHER_* values each
     * map to one themed icon with the badge cleared.
     */
    private fun refreshOtherItem2(item: Item) {
        L.d(TAG, "refreshOtherItem() item = $item")
        musicView?.apply {
            val context = this@SplitScreenNavigationBar.context
            tag = item
            val theme = ThemeManager.get().theme
            when (item.type) {
                TYPE_OTHER_MUSIC_LOCAL -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_localmusic))
                }

                TYPE_OTHER_MUSIC_QQ -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_qqmusic))
                }

                TYPE_OTHER_MUSIC_XMLY -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_himalaya))
                }

                TYPE_OTHER_MUSIC_XMLY_RADIO -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_radio))
                }

                TYPE_OTHER_WEATHER -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_weather))
                }

                TYPE_OTHER_SETTINGS -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_personal))
                }

                TYPE_OTHER_PHONE -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_tel))
                }

                TYPE_OTHER_BROWSER -> {
                    musicSubscriptView?.setImageResource(R.drawable.transparent)
                    setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_web))
                }

                MENU_TYPE_MAIN_CARD -> {
                    musicSubscriptView?.setImageResource(R.drawable.theme_ivi_home_ic_mirror_subscript)
                    AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, item.packageName, { bitmap ->
                        setImageBitmap(bitmap)
                    }, false, null)
                }

                MENU_TYPE_MAIN_GATHER -> {
                    musicSubscriptView?.setImageResource(R.drawable.theme_ivi_home_ic_virhome_subscript)
                    AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, item.packageName, { bitmap ->
                        setImageBitmap(bitmap)
                    }, true, null)
                }

                else -> {}
            }

            if (context is Activity) return@apply

            val recordJson = item.item2Json().toString()
            SpUtil.put(context, KEY_OTHER_RECORD, recordJson)
        }
    }

    /**
     * Resets the navi slot to local and re-enables twin space. The navi view's own selected state
     * is not changed.
     */
    fun setNaviChecked() {
        refreshNaviItem2(Item(TYPE_NAVI_LOCAL, null))
        twinSpaceView?.apply {
            isSelected = false
            isEnabled = true
        }
    }

    fun setMusicChecked() {
        twinSpaceView?.apply {
            isSelected = false
            isEnabled = true
        }
    }

    /**
     * Selected and disabled, so the twin-space button cannot be clicked again until another check
     * method or resetChecked re-enables it.
     */
    fun setTwinSpaceChecked() {
        twinSpaceView?.apply {
            isSelected = true
            isEnabled = false
        }
    }

    open fun resetChecked() {
        twinSpaceView?.apply {
            isSelected = false
            isEnabled = true
        }
        naviView?.apply {
            isSelected = false
            isEnabled = true
        }
        musicView?.apply {
            isSelected = false
            isEnabled = true
        }
    }

    /**
     * The slot is chosen by NAVI_APP membership, and it resets only if it holds a GATHER item for
     * the same package. Example: an uninstalled navi package that the navi slot shows as CARD is
     * left in place; onMirrorAppUninstall handles that case.
     */
    fun onTwinSpaceAppUninstall(packageName: String) {
        if (NAVI_APP.contains(packageName)) {
            naviView?.apply {
                val item = tag
                if (item is Item) {
                    if (item.type == MENU_TYPE_MAIN_GATHER && packageName == item.packageName) {
                        refreshNaviItem2(Item(TYPE_NAVI_LOCAL, null))
                    }
                }
            }
        } else {
            musicView?.apply {
                val item = tag
                if (item is Item) {
                    if (item.type == MENU_TYPE_MAIN_GATHER && packageName == item.packageName) {
                        refreshOtherItem2(Item(TYPE_OTHER_MUSIC_LOCAL, null))
                    }
                }
            }
        }
    }

    /**
     * Mirror counterpart of onTwinSpaceAppUninstall, matching only CARD items.
     */
    fun onMirrorAppUninstall(packageName: String) {
        if (NAVI_APP.contains(packageName)) {
            naviView?.apply {
                val item = tag
                if (item is Item) {
                    if (item.type == MENU_TYPE_MAIN_CARD && packageName == item.packageName) {
                        refreshNaviItem2(Item(TYPE_NAVI_LOCAL, null))
                    }
                }
            }
        } else {
            musicView?.apply {
                val item = tag
                if (item is Item) {
                    if (item.type == MENU_TYPE_MAIN_CARD && packageName == item.packageName) {
                        refreshOtherItem2(Item(TYPE_OTHER_MUSIC_LOCAL, null))
                    }
                }
            }
        }
    }

    @SuppressLint("Recycle")
    @CallSuper
    override fun onThemeChanged(theme: Theme) {
        setBackgroundColor(theme.color(R.color.c_dock))
        speechView?.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_voice))
        if (context is Activity) {
            naviView?.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_nav))
            musicView?.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_localmusic))
        }
        twinSpaceView?.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_virhome))
        refreshMirrorIcon()
        resumeType(theme)
    }

    /**
     * Packages in FILTER_TWIN_SPACE_APP never take over a slot. Navi apps go to the navi slot and
     * every other package goes to the music slot, saved outside an Activity.
     */
    override fun onTwinSpaceAppLaunch(packageName: String) {
        L.d(TAG, "onTwinSpaceAppLaunch() packageName = $packageName")
        if (FILTER_TWIN_SPACE_APP.contains(packageName)) return
        if (NAVI_APP.contains(packageName)) {
            refreshNaviItem2(Item(MENU_TYPE_MAIN_GATHER, packageName))
        } else {
            refreshOtherItem2(Item(MENU_TYPE_MAIN_GATHER, packageName))
        }
    }

    /**
     * Unlike the twin-space callback, no package is filtered here.
     */
    override fun onMirrorAppLaunch(packageName: String) {
        L.d(TAG, "onMirrorAppLaunch() packageName = $packageName")
        if (NAVI_APP.contains(packageName)) {
            refreshNaviItem2(Item(MENU_TYPE_MAIN_CARD, packageName))
        } else {
            refreshOtherItem2(Item(MENU_TYPE_MAIN_CARD, packageName))
        }
    }

    /**
     * Uses the context argument, not the view's own. Starts from the VR-disabled flag. Only for an
     * Activity with Config.isSdk() does it also hide the button when supportMotoHome is true or
     * supportPhoneSpeech is false. The network state is only logged.
     */
    fun getSpeechVisibility(context: Context): Int {
        var visibility = if (EngineManager.isDisableVR()) GONE else VISIBLE
        if (context is Activity && Config.isSdk()) {
            val config = KeyConfig.sdkConfig()
            val goneSpeech = config.supportMotoHome() || !config.supportPhoneSpeech()
            L.d(TAG, "goneSpeech = ${goneSpeech} ,net open = ${NetUtils.isOpenNetWork(context)}")
            if (goneSpeech) {
                visibility = GONE
            }
        }
        return visibility
    }

    open fun refreshSpeechVisible() {
        speechView?.visibility = getSpeechVisibility(context)
    }

    /**
     * The branches are checked in order. Example: polymerize false with menuIconType GATHER still
     * shows the palace icon. Any type other than CARD or GATHER leaves the current drawable.
     */
    open fun resumeType(theme: Theme) {
        L.d(TAG, "resumeType mType->$menuIconType")
        when {
            polymerize == false -> menuView?.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_palace))
            menuIconType == MENU_TYPE_MAIN_CARD -> menuView?.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_palace))
            menuIconType == MENU_TYPE_MAIN_GATHER -> menuView?.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_home_ic_hp))
            else -> return
        }
    }

    /**
     * On ACTION_DOWN while the voice presenter is alive and more than 600 ms have passed since the
     * last down, the voice UI is closed and the gesture is intercepted, so children get none of
     * it. Example: downs at 1000 and 1400 with last at 0; the first is intercepted, and the second
     * (400 ms later) reaches the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val curTime = System.currentTimeMillis()
            if (VoicePresenter.getPresenter().isAlive && curTime - lastTouchTime > 600) {
                VoiceStateProxy.get().dismissMyDialog()
                VoiceStateProxy.get().destroyVoice()
                lastTouchTime = curTime
                return true
            }
            lastTouchTime = curTime
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setActionListener(listener: OnActionListener) {
        actionListener = listener
    }

    /**
     * The log shows the old value, because it runs before menuIconType is replaced.
     */
    fun setMenuIconType(type: Int) {
        L.d(TAG, "setMenuIconType mType->$menuIconType")

        menuIconType = type
        resumeType(ThemeManager.get().theme)
    }

    fun showNavi(show: Boolean) {
        naviView?.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Stores the flag and redraws the menu icon straight away.
     */
    fun showPolymerize(show: Boolean) {
        this.polymerize = show
        resumeType(ThemeManager.get().theme)
    }


    // 导航栏添加一些点击事件回调
    interface OnActionListener {
        fun onSpeechClick()
        /**
         * Receives the current mirrorStatus, either MIRROR_STATUS_OPEN or MIRROR_STATUS_CLOSE
         * unless setMirrorStatus stored another value.
         */
        fun onMirrorClick(status: Int)
        fun onSwitchPageClick()
        fun onHomeClick()
        fun onTwinSpaceClick()
        /**
         * The package name comes from the CARD item shown in the clicked slot.
         */
        fun onMirrorAppClick(packageName: String)
        fun onTwinSpaceAppClick(packageName: String)
        fun onNaviClick()
        /**
         * Receives a local TYPE_OTHER_* value from the music slot.
         */
        fun onLocalTypeClick(type: Int)
    }


    override fun onPalaceGridClick(palaceGrid: PalaceGrid) {}

    /**
     * Item.type holds both the MENU_TYPE_* values (3, 4) and the local TYPE_* values (9–17), so
     * these must stay distinct. The MIRROR_STATUS_* and STATUS_* values are compared only with
     * their own fields.
     */
    companion object {
        const val TAG = "SplitScreenNavigationBar"
        const val MIRROR_STATUS_OPEN = 10
        const val MIRROR_STATUS_CLOSE = 11
        const val STATUS_SWITCH = 1
        const val STATUS_HOME = 2
        const val MENU_TYPE_MAIN_CARD = 3
        const val MENU_TYPE_MAIN_GATHER = 4
        const val KEY_NAVI_RECORD = "KEY_NAVI_RECORD"
        const val KEY_OTHER_RECORD = "KEY_OTHER_RECORD"

        const val TYPE_NAVI_LOCAL = 9
        const val TYPE_OTHER_MUSIC_LOCAL = 10
        const val TYPE_OTHER_MUSIC_QQ = 11
        const val TYPE_OTHER_MUSIC_XMLY = 12
        const val TYPE_OTHER_MUSIC_XMLY_RADIO = 13
        const val TYPE_OTHER_WEATHER = 14
        const val TYPE_OTHER_SETTINGS = 15
        const val TYPE_OTHER_PHONE = 16
        const val TYPE_OTHER_BROWSER = 17


        /**
         * Membership decides whether a launched or uninstalled package belongs to the navi slot or
         * the music slot.
         */
        val NAVI_APP = listOf(
                "com.autonavi.minimap",
                "com.baidu.BaiduMap",
                "com.tencent.map",
                "com.google.android.apps.maps",
                "com.ovital.ovitalMap",
                "com.aowei.maptools",
                "cld.navi.mainframe")

        /**
         * Checked only by onTwinSpaceAppLaunch; these packages never replace a slot.
         */
        val FILTER_TWIN_SPACE_APP = listOf(
            "com.android.launcher3",
            "com.iflytek.inputmethod",
            "com.iflytek.inputmethod.oem",
            "org.fcitx.fcitx5.android"
        )

    }
}
