/*
 * Floating connect-status button that is either expanded, showing a status icon and text, or
 * collapsed to a thin line. A ConnectCardPresenter created in init reports the connection status
 * through onStatusChanged. That method picks the icon and text for the status and re-expands the
 * button when the status group changes. Clicks toggle between the two states, and the chosen state
 * is saved under KEY_CONNECT_BUTTON_STATUS and restored when the view is built. The host forwards
 * lifecycle and connection events to the presenter and must call onDestroy to release it.
 */
package net.fennora.sytaren.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.DimenUtil
import net.fennora.sytaren.utils.KeyboardStatus
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.sytaren.utils.SpUtil
import net.fennora.sytaren.view.home2.ConnectCardPresenter
import net.fennora.sytaren.view.home2.IConnectCardUI

class ConnectStatusFloatLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnThemeChangedListener, IConnectCardUI {

    private var presenter: ConnectCardPresenter? = null

    private val clickArea: View
    private val statusIcon: ImageView
    private val statusText: TextView
    private val collapseLine: View

    /**
     * 1 means expanded and 2 means collapsed. Any other value leaves both views as they are in
     * updateVisibility.
     */
    private var buttonStatus = 1

    init {
        View.inflate(context, R.layout.layout_connect_status_float, this)
        isClickable = false
        isFocusable = false
        clickArea = findViewById(R.id.cl_status_click)
        statusIcon = findViewById(R.id.iv_status_icon)
        statusText = findViewById(R.id.tv_status)
        collapseLine = findViewById(R.id.v_collapse_line)
        OutlineProvider.clipRoundRect(collapseLine, DimenUtil.dp2Pixel(context, 2f))

        presenter = ConnectCardPresenter(context, this)
        presenter?.checkedConnectState("ConnectStatusFloatLayout - init")

        // Collapsing also calls presenter.onClick, while expanding only restores the view. Both
        // paths save the new state and then hide the soft keyboard.
        clickArea.setOnClickListener(object : OnSingleClickListener(200) {
            override fun onSingleClick(v: View?) {
                when (buttonStatus) {
                    1 -> {
                        buttonStatus = 2
                        updateVisibility()
                        SpUtil.put(this@ConnectStatusFloatLayout.context, KEY_CONNECT_BUTTON_STATUS, buttonStatus)
                        presenter?.onClick()
                    }
                    2 -> {
                        buttonStatus = 1
                        updateVisibility()
                        SpUtil.put(this@ConnectStatusFloatLayout.context, KEY_CONNECT_BUTTON_STATUS, buttonStatus)
                    }
                }
                KeyboardStatus.hideKeyboard(this@ConnectStatusFloatLayout.context)
            }
        })

        // The saved state is applied last in init, so it sets the initial look; 1 is used when
        // nothing is saved.
        buttonStatus = SpUtil.getInt(context, KEY_CONNECT_BUTTON_STATUS, 1)
        updateVisibility()
    }

    /**
     * Collapses the button and saves that state from outside, without going through the click
     * handler or the presenter.
     */
    fun collapseView() {
        L.d(TAG, "collapseView")
        buttonStatus = 2
        updateVisibility()
        SpUtil.put(context, KEY_CONNECT_BUTTON_STATUS, buttonStatus)
    }

    private fun updateVisibility() {
        when (buttonStatus) {
            1 -> {
                statusIcon.visibility = View.VISIBLE
                statusText.visibility = View.VISIBLE
                collapseLine.visibility = View.GONE
            }
            2 -> {
                statusIcon.visibility = View.GONE
                statusText.visibility = View.GONE
                collapseLine.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The last status group seen by changeIconDrawable. It starts at 20, the group for statuses 1
     * to 5.
     */
    private var lastIconLevel = 20
    /**
     * A new group forces the expanded state. For example, a collapsed button that receives status
     * 9 moves from group 20 to 50 and re-expands. This expansion is not saved to preferences, and
     * repeats of the same group leave a collapsed button alone.
     */
    private fun changeIconDrawable(iconLevel: Int) {
        if (iconLevel != lastIconLevel) {
            lastIconLevel = iconLevel
            buttonStatus = 1
            updateVisibility()
        }
    }

    /**
     * Statuses 6, 7 and 10 share group 40, so switching between them updates the icon and text
     * without re-expanding. Statuses outside 1 to 10 return before any view changes.
     */
    private fun updateStatusView(status: Int, theme: Theme) {
        val statusResId: Int
        when (status) {
            1, 2, 3, 4, 5 -> {
                changeIconDrawable(20)
                statusIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_navhome_ic_notconnect))
                statusResId = R.string.start_connect
            }
            6, 7 -> {
                changeIconDrawable(40)
                statusIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_navhome_ic_mirroring))
                statusResId = R.string.screen_mirror
            }
            8 -> {
                changeIconDrawable(30)
                statusIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_navhome_ic_notconnect))
                statusResId = R.string.again_connect
            }
            9 -> {
                changeIconDrawable(50)
                statusIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_navhome_ic_notconnect))
                statusResId = R.string.fennora_connected
            }
            10 -> {
                changeIconDrawable(40)
                statusIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_navhome_ic_notconnect))
                statusResId = R.string.disconnect
            }
            else -> {
                return
            }
        }
        statusText.setText(statusResId)
    }

    fun isExpandState(): Boolean {
        return buttonStatus == 1
    }

    /**
     * The x and y point is tested against the clickable area only, not the whole layout.
     */
    fun isInClickField(x: Int, y: Int): Boolean {
        return DimenUtil.isTouchPointInView(clickArea, x, y)
    }

    /**
     * Once the presenter is nulled, later calls that go through it do nothing.
     */
    fun onDestroy() {
        presenter?.destroy()
        presenter = null
    }

    fun onPXCConnectStateChange() {
        presenter?.onPXCConnectStatusChanged("ConnectStatusFloatLayout - onPXCConnectStateChange()")
    }

    fun onProjectionStatusChanged(connected: Boolean) {
        presenter?.onProjectionStatusChanged("ConnectStatusFloatLayout - onProjectionStatusChanged()")
    }

    fun onResume() {
        presenter?.checkedConnectState("ConnectStatusFloatLayout - onResume()")
    }

    /**
     * Reapplies the colors and redraws the presenter's current status so that the icon drawables
     * come from the new theme.
     */
    override fun onThemeChanged(theme: Theme) {
        clickArea.background = theme.drawable(context, R.drawable.theme_ivi_home_connect_bt_bg)
        statusText.setTextColor(theme.color(R.color.c_t14))
        collapseLine.setBackgroundColor(theme.color(R.color.c_t16))
        presenter?.let {
            updateStatusView(it.getStatus(), theme)
        }
    }

    /**
     * Drawables come from the theme that ThemeManager currently holds.
     */
    override fun onStatusChanged(status: Int) {
        updateStatusView(status, ThemeManager.get().theme)
    }

    fun refreshConnectState() {
        presenter?.checkedConnectState("ConnectStatusFloatLayout - refreshConnectState()")
    }

    companion object {
        private const val TAG = "ConnectStatusFloatLayout"
        private const val KEY_CONNECT_BUTTON_STATUS = "KEY_CONNECT_BUTTON_STATUS"
    }
}
