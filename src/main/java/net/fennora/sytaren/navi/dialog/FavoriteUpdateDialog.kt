/*
 * A bottom-anchored popup of actions for one saved favorite address: toggle pinning, rename and
 * delete. Callers set a listener and call setAddress with the item and its list position. The
 * click handlers then read that stored address and position and pass them to the listener. The
 * rename row is hidden when the views are bound, and it is also disabled while a projection
 * connection is active. Showing slides the content up from below the container, while dismissing
 * clears the shade and finishes at once.
 */
package net.fennora.sytaren.navi.dialog

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import net.fennora.sytaren.common.base.MediaProjectService
import net.fennora.sytaren.common.dialog.VirtualBaseDialog
import net.fennora.sytaren.common.dialog.VirtualDialogLayer
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.navi.R
import net.fennora.sytaren.navi.database.model.SearchAddress
import net.fennora.sytaren.navi.driver.view.FavoriteDriverView
import net.fennora.sytaren.theme.Theme

/**
 * The layer must be non-null; the !! throws otherwise.
 */
class FavoriteUpdateDialog(dialogLayer: VirtualDialogLayer?) : VirtualBaseDialog(dialogLayer!!) {

    private lateinit var vRoot: View
    private lateinit var vLine1: View
    private lateinit var vLine2: View
    private lateinit var vLine3: View
    private var tvName: TextView ?= null
    private var tvStick: TextView ?= null
    private lateinit var tvRename: TextView
    private lateinit var tvDelete: TextView
    private var llStick: LinearLayout ?= null
    private var llRename: LinearLayout ?= null
    private var llDelete: LinearLayout ?= null
    private var address: SearchAddress ?= null
    /**
     * List index of the address, handed back unchanged to the stick and rename callbacks; stays 0
     * until setAddress runs.
     */
    private var position: Int = 0

    /**
     * Must be set before the pin row can be clicked, because that handler dereferences it with !!.
     */
    private var actionListener: FavoriteDriverView.OnActionListener? = null

    fun setActionListener(actionListener: FavoriteDriverView.OnActionListener) {
        this.actionListener = actionListener
    }

    override fun onCreate() {
        super.onCreate()
        // Full width and content height, pinned to the bottom of the layer.
        val lp = FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight())
        lp.gravity = Gravity.BOTTOM
        setContentView(R.layout.driver_favorite_item_update_view, lp)
        // Runs after setContentView so every findViewById resolves inside the inflated layout.
        initView()
    }

    fun initView() {
        vRoot = findViewById(R.id.v_root)
        vLine1 = findViewById(R.id.v_line1)
        vLine2 = findViewById(R.id.v_line2)
        vLine3 = findViewById(R.id.v_line3)
        tvName = findViewById(R.id.tv_name)
        tvStick = findViewById(R.id.tv_stick)
        tvRename = findViewById(R.id.tv_rename)
        tvDelete = findViewById(R.id.tv_delete)
        llStick = findViewById(R.id.ll_stick)
        llRename = findViewById(R.id.ll_rename)
        llRename?.visibility = View.GONE
        llDelete = findViewById(R.id.ll_delete)

        // Brings the ktClick extension into scope for the three rows.
        with(KTUtils) {
            llStick.ktClick {
                address?.let {
                    // Flips the flag on the shared address object itself. For example, 1 becomes 0
                    // and stickTime resets to 0L, while 0 becomes 1 and stickTime takes the
                    // current clock time.
                    it.isStick = if (it.isStick == 1) 0 else 1
                    val isStick = it.isStick == 1
                    it.stickTime = if (isStick) System.currentTimeMillis() else 0L
                    actionListener!!.onFavoriteStickClick(it, isStick, position)
                }
                // The listener is told before dismissing here, and the dialog dismisses even when
                // no address was set.
                dismiss()
            }

            llRename.ktClick {
                // Unlike the pin row, this row dismisses first and notifies afterwards.
                dismiss()
                address?.let { it1 -> actionListener?.onFavoriteShowRenameView(it1, position) }
            }

            llDelete.ktClick {
                dismiss()
                address?.let { it1 -> actionListener?.onFavoriteDeleteClick(it1) }
            }
        }

        // Reads the current projection state from the service singleton so the rename row starts
        // in step with it; later changes arrive through onEasyConnected.
        onEasyConnected(MediaProjectService.getInstance().isProjectionConnected)
    }

    fun onEasyConnected(connected: Boolean) {
        llRename?.isEnabled = !connected
    }

    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        // Reapplies every themed background and colour; the lateinit views must already be bound
        // by initView or these accesses throw.
        vRoot.background = theme.drawable(context, R.drawable.theme_phone_dialog_base_bg)
        vLine1.setBackgroundColor(theme.color(R.color.C_Pop_Line))
        vLine2.setBackgroundColor(theme.color(R.color.C_Pop_Line))
        vLine3.setBackgroundColor(theme.color(R.color.C_Pop_Line))
        tvName?.setTextColor(theme.color(R.color.C_Pop_Text_Title))
        tvRename.setTextColor(theme.color(R.color.C_Pop_Text_Main))
        tvStick?.setTextColor(theme.color(R.color.C_Pop_Text_Main))
        tvDelete.setTextColor(theme.color(R.color.C_Pop_Text_Main))
        llRename?.background = theme.drawable(context, R.drawable.theme_phone_selector_list_item_bg)
        llStick?.background = theme.drawable(context, R.drawable.theme_phone_selector_list_item_bg)
        llDelete?.background = theme.drawable(context, R.drawable.theme_phone_selector_list_item_bg)
    }

    override fun runDismissAnimator(runnable: Runnable) {
        // No exit animation: the shade clears and the completion runnable runs synchronously.
        vShade.setBackgroundColor(0)
        runnable.run()
    }

    override fun runShowAnimator() {
        vShade.setBackgroundColor(backgroundShaderColor)
        val containerSize = containerSize
        // With an empty container size the slide is skipped and the content keeps its current
        // translation.
        if (!containerSize.isEmpty) {
            val animator =
                ValueAnimator.ofObject(FloatEvaluator(), containerSize.height(), 0)
            animator.duration = 200
            animator.addUpdateListener { animation -> updateTranslationY(animation) }
            animator.start()
        }
    }

    private fun updateTranslationY(animation: ValueAnimator) {
        contentView().translationY = animation.animatedValue as Float
    }

    /**
     * Call after onCreate, since tvStick is written with !!; the label picks one of two strings
     * depending on whether isStick equals 1.
     */
    fun setAddress(address: SearchAddress, position: Int) {
        this.address = address
        this.position = position

        address?.let {
            tvName?.text = it.getName()
            if (it.isStick == 1)
                tvStick!!.text = "取消置顶"
            else
                tvStick!!.text = "置顶"
        }
    }

    /**
     * Width and height are fixed layout constants consumed by onCreate's layout params.
     */
    fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
