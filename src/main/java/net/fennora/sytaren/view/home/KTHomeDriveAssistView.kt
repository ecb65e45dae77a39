/*
 * A fixed home-screen card for the drive-assist feature. It inflates the landscape normal-card
 * layout, sets its fixed label and logo, and on tap broadcasts the shared drive action with
 * driveAction 0. Edit mode only turns the top view's clickability off and back on.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IHomeView
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.ec.R

class KTHomeDriveAssistView : ConstraintLayout, IHomeView {
    private var topView: View? = null
    private var nameText: TextView? = null
    private var logoView: ImageView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initViews()
    }

    override fun getIHomeType(): IHomeType {
        return IHomeType.DRIVE_ASSIST
    }

    /**
     * All three constructors call this. removeAllViews clears any existing children before
     * inflating, and the broadcast is sent from the application context.
     */
    private fun initViews() {
        removeAllViews()
        inflate(context, R.layout.view_home_kt_normal_land, this)
        topView = findViewById(R.id.rl_top)
        nameText = findViewById(R.id.tv_name)
        logoView = findViewById(R.id.iv_logo)
        nameText?.text = "驾驶辅助"
        logoView?.setImageResource(R.drawable.home_card_drive_assist)
        KTUtils.ktClick(topView) {
            val intent = Intent("com.jimu.action.KABIT_ACTION_DRIVE")
            intent.putExtra("driveAction",0)
            context.applicationContext.sendBroadcast(intent)
        }

    }

    override fun getItemView(): View {
        return this
    }

    /**
     * Only the top view's clickable flag changes here; this card has no delete icon or other edit
     * state.
     */
    override fun enterEditStatus() {
        topView?.isClickable = false
    }

    /**
     * This restores clickability and nothing else, with no styling to reset.
     */
    override fun cancelEditStatus() {
        topView?.isClickable = true
    }

}
