/*
 * Shows one app shortcut as a home card and switches it between normal and edit modes. The
 * constructor inflates the card layout and wires the tap and delete handlers, but fills in the
 * name, background and orientation style only after a layout pass. A tap opens the app picker for
 * the "blank" placeholder; for a real app it hands a safety tip to OpenAndSafeDriveAppState, with
 * runnables that launch the app or flip its saved orientation. Edit mode is read back from the
 * delete icon's visibility, so that icon also acts as state.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import net.fennora.sytaren.MobclickAgent
import net.fennora.sytaren.bridge.ActivityBridge
import net.fennora.sytaren.common.base.BaseActivity
import net.fennora.sytaren.common.field.NewMotion
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IHomeView
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.thirdapp.entity.AppInfo
import net.fennora.sytaren.thirdapp.present.AppInfoManager
import net.fennora.sytaren.thirdapp.present.LandScapeHolder
import net.fennora.sytaren.thirdapp.ui.fragment.AppListNewFragment
import net.fennora.sytaren.thirdapp.util.AppCommonUtils
import net.fennora.sytaren.utils.DialogTips
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState

/**
 * The context must be a BaseActivity, because init casts it and throws ClassCastException
 * otherwise.
 */
class KTHomeAppView(context: Context, internal var appInfo: AppInfo) : RelativeLayout(context), IHomeView {

    /**
     * Set to true in init, but toggleLandscape recomputes it from appInfo before reading it.
     */
    private var isLandscape = false // true landscape

    private var nameText: TextView? = null
    private var landText: TextView? = null

    private val activity: BaseActivity
    private var iconView: ImageView? = null
    private var bgView: ImageView? = null
    private var landIcon: ImageView? = null
    internal var deleteIcon: ImageView? = null
    private var topAppLayout: RelativeLayout? = null
    private var landLayout: RelativeLayout? = null


    override fun getIHomeType(): IHomeType {
        return IHomeType.APP
    }

    override fun getRecordedString(): String {
        // Throws NullPointerException if the AppInfo has no package name.
        return appInfo.package_name!!
    }

    init {
        isLandscape = true
        this.activity = context as BaseActivity
        initViews()
    }

    private fun setData() {
        // The "blank" placeholder keeps the layout's defaults, with no name, background or
        // orientation style.
        if (appInfo.package_name == "blank") {
            return
        }
        nameText?.text = appInfo.name
        bgView?.setImageResource(R.drawable.home_card_icon_app_bg)
        applyLandscapeStyle()
    }

    fun setAppUserActionListener(appUserAction: Main2AppUserAction) {

    }

    /**
     * Two cards are equal when their AppInfo objects are equal, and hashCode uses only appInfo so
     * it stays consistent with this.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false
        val that = o as KTHomeAppView
        if (appInfo != that.appInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return appInfo.hashCode()
    }

    override fun isSupportEdit(): Boolean {
        return appInfo.package_name != "blank"
    }

    private fun addAppClick() {
        val fragmentNew = AppListNewFragment()
        val bundle = Bundle()
        // Passes the index of the "blank" slot so that the picker knows which placeholder it is
        // filling.
        bundle.putInt("position", AppInfoManager.getInstance().getPosition("blank"))
        ActivityBridge.getImpl().addFragment(fragmentNew, bundle)
    }

    override fun getItemView(): View {
        return this
    }

    private fun initViews() {
        // Clears any earlier children before inflating the layout into this view.
        removeAllViews()
        inflate(context, R.layout.view_home_app_kt_land, this)
        topAppLayout = findViewById(R.id.rl_top_app)
        val bottomAppLayout = findViewById<RelativeLayout>(R.id.rl_bottom_app)
        landIcon = findViewById(R.id.iv_app_land)
        iconView = findViewById(R.id.iv_app_icon)
        bgView = findViewById(R.id.iv_app_bg)
        landText = findViewById(R.id.tv_app_land)
        nameText = findViewById(R.id.tv_app_name)
        landLayout = findViewById(R.id.rl_app_land)
        deleteIcon = findViewById(R.id.iv_delete)
        KTUtils.ktClick(topAppLayout) {
            // Taps are ignored while the delete icon is visible, that is, while the card is in
            // edit mode.
            if (deleteIcon?.visibility != View.VISIBLE) {
                if (appInfo.package_name == "blank") {
                    addAppClick()
                } else {
                    openWithSafeCheck()
                }
            }
        }
        KTUtils.ktClick(deleteIcon) {
            clearAnimation()
            (getParent() as ViewGroup).removeView(this)
            AppInfoManager.getInstance().onDeleteAction(appInfo.position, appInfo, null)
            // Tells the home screen to leave edit mode once the app has been removed.
            IKTHomeCallBackmanager.getInstance().ikthOmeCallBack?.refreshHomeCardEditStatus(false)
        }
        if(iconView != null) {
            // setData needs the views to be laid out, so it is deferred until a global layout
            // pass.
            iconView?.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //移除监听（避免重复）
                    this@KTHomeAppView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setData()
                }
            })
        }
    }

    override fun enterEditStatus() {
        // Only real apps get the delete icon and the orientation row; the placeholder hides its
        // delete icon.
        if (appInfo.package_name != "blank") {
            if(deleteIcon != null) {
                deleteIcon?.visibility = View.VISIBLE
            }
            if(landLayout != null) {
                landLayout?.visibility = View.VISIBLE
            }
            applyLandscapeStyle()
        } else {
            if(deleteIcon != null) {
                deleteIcon?.visibility = INVISIBLE
            }
        }
        // Runs in both branches, so the card cannot be tapped in edit mode, placeholder included.
        disableClicks()
    }

    override fun cancelEditStatus() {
        restoreNormalState()
    }

    override fun reArrangeFinish() {
        restoreNormalState()
    }

    override fun resetDefaultStatus() {
        restoreNormalState()
    }

    override fun getItemEditStatus(): Boolean {
        // A placeholder in edit mode reports false, because its delete icon stays invisible.
        return deleteIcon?.visibility == View.VISIBLE
    }

    private fun toggleLandscape() {
        val holder = LandScapeHolder.getInstance()
        // Flips the stored value: when is_landscape_srceen is 2 the holder gets 1 and the
        // unselected style, and any other value (for example 1) gets 2 and the selected style.
        isLandscape = appInfo.is_landscape_srceen == 2
        if (isLandscape) {
            landText?.setTextColor(Color.parseColor("#77ffffff"))
        } else {
            landText?.setTextColor(Color.parseColor("#1ea0ff"))
        }
        landIcon?.setImageResource(if (isLandscape) R.drawable.home_card_app_unselected else R.drawable.home_card_app_selected)
        if (isLandscape) {
            holder.updateAppLandScape(appInfo, 1)
        } else {
            holder.updateAppLandScape(appInfo, 2)
        }
    }

    internal fun openWithSafeCheck() {
        val packageName = appInfo.package_name
        // The package name is read now, so the launch uses the name the card had when it was
        // tapped.
        val onSureRunnable = Runnable { launchApp(packageName, this@KTHomeAppView) }
        val onCancelRunnable = Runnable { noOp() }
        // The deny action flips the app's orientation instead of opening the app.
        val onDenyRunnable = Runnable { toggleLandscape() }
        val openSafeTip = DialogTips()
        openSafeTip.setCancelRunnable(onCancelRunnable)
        openSafeTip.setDenyRunnable(onDenyRunnable)
        openSafeTip.setSureRunnable(onSureRunnable)
        openSafeTip.setOpenApp(true)
        // Tells the tip whether the app is currently set to landscape, meaning a value of 2.
        openSafeTip.setLand(appInfo.is_landscape_srceen == 2)
        openSafeTip.setOpenSource(1)
        OpenAndSafeDriveAppState.getInstance().openSafe(activity, openSafeTip)
    }

    private fun launchApp(packageName: String?, view: KTHomeAppView) {
        if (packageName != null) {
            AppCommonUtils.openApp(view.activity, packageName)
        }
        // The open event is recorded even when packageName is null and nothing was launched.
        MobclickAgent.onAction(NewMotion.GLOBAL_OPEN_APP, packageName)
    }

    private fun noOp() {}

    private fun disableClicks() {
        // Also clears any pressed highlight left over from a touch that was in progress.
        topAppLayout?.setPressed(false)
        topAppLayout?.setClickable(false)
        topAppLayout?.setLongClickable(false)
    }


    /**
     * Shared by cancel, rearrange finish and reset, so all three leave the card the same way.
     */
    private fun restoreNormalState() {
        if(deleteIcon != null) {
            deleteIcon?.visibility = INVISIBLE
        }
        if(landLayout != null) {
            // The orientation row is hidden on leaving edit mode; entering edit mode shows it
            // again.
            landLayout?.visibility = INVISIBLE
        }
        topAppLayout?.setClickable(true)
        topAppLayout?.setLongClickable(true)
    }

    private fun applyLandscapeStyle() {
        val textColor: Int
        val icon: Int
        // A value of 2 means landscape and gets the blue selected style; any other value gets the
        // dimmed unselected style.
        if (appInfo.is_landscape_srceen == 2) {
            textColor = Color.parseColor("#1ea0ff")
            icon = R.drawable.home_card_app_selected
        } else {
            textColor = Color.parseColor("#77ffffff")
            icon = R.drawable.home_card_app_unselected
        }
        landText?.setTextColor(textColor)
        landIcon?.setImageResource(icon)
    }


}
