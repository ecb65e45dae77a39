/*
 * Shows four tappable views for the top, left and right windows and the trunk. A tap asks
 * CarWindowsManager's setting to flip that part, and each view's selected state is set only from
 * values the manager reports back. Those values arrive through a DefICarWindListener that is
 * created and registered on onDisplay or onResume, then unregistered and dropped on onHidden,
 * onPause or onDestroy, so the widget holds at most one listener. The listener passes every value
 * through a WeakHandler built on the looper of the thread that creates it.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import net.fennora.sytaren.automobile.carwind.CarWindowsManager
import net.fennora.sytaren.automobile.carwind.ICarWindListener
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.sytaren.utils.WeakHandler
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.base.BaseWidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "car_control", title = "手机控车", sizeTypes = [WidgetSizeType.S3_6])
class WidgetCarControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView(context, attrs, defStyleAttr), View.OnClickListener {
    private var topWindView: TextView? = null
    private var leftWindView: TextView? = null
    private var rightWindView: TextView? = null
    private var backTruckWindView: TextView? = null
    /**
     * Non-null exactly while a listener is registered with CarWindowsManager; the lifecycle
     * methods check it so they never add the listener twice or remove it twice.
     */
    private var carWindListener: DefICarWindListener? = null
    override fun getLayoutRes(): Int = R.layout.widget_car_control_layout

    override fun getSnapshotRes(): Int = R.drawable.widget_car_control_icon

    override fun initView() {
        super.initView()
        this.topWindView = findViewById(R.id.win_top)
        this.leftWindView = findViewById(R.id.win_lf)
        this.rightWindView = findViewById(R.id.win_rf)
        this.backTruckWindView = findViewById(R.id.win_back_truck)
        setBackgroundResource(R.drawable.theme_bg_split_screen_block)
        OutlineProvider.clipRoundRect(this, resources.getDimension(R.dimen.r_2))
        topWindView?.setOnClickListener(this)
        leftWindView?.setOnClickListener(this)
        rightWindView?.setOnClickListener(this)
        backTruckWindView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        Log.d(TAG, "onClickListener : $v")
        // The request is the opposite of what the view shows: an unselected view sends 1 and a
        // selected one sends 0. The view itself is not changed here; it changes only when the
        // manager reports the new value to the listener.
        val isOpen = !v.isSelected
        if (v == topWindView) {
            CarWindowsManager.getInstance().setting.setTopWindType(if (isOpen) 1 else 0)
        } else if (v == leftWindView) {
            CarWindowsManager.getInstance().setting.setLeftWindType(if (isOpen) 1 else 0)
        } else if (v == rightWindView) {
            CarWindowsManager.getInstance().setting.setRightWindType(if (isOpen) 1 else 0)
        } else if (v == backTruckWindView) {
            CarWindowsManager.getInstance().setting.setCarTrunkType(if (isOpen) 1 else 0)
        }
    }

    override fun onDestroy() {
        L.d(TAG, "onDestroy()")
        // Removing and nulling the listener lets a later onDisplay or onResume register a fresh
        // one; onHidden and onPause repeat this block.
        carWindListener?.apply {
            CarWindowsManager.getInstance().removeListener(this)
            carWindListener = null
        }
    }

    override fun onDisplay() {
        L.d(TAG, "onDisplay()")
        // If both onDisplay and onResume run, the second call finds a listener already set and
        // does nothing.
        if (carWindListener == null) {
            carWindListener = DefICarWindListener(this).also {
                CarWindowsManager.getInstance().addListener(it)
                // Runs after addListener so the views start from the manager's current values
                // rather than waiting for the next change.
                it.initViewData()
            }
        }
    }

    override fun onHidden() {
        L.d(TAG, "onHidden()")
        carWindListener?.apply {
            CarWindowsManager.getInstance().removeListener(this)
            carWindListener = null
        }
    }

    override fun onPause() {
        L.d(TAG, "onPause()")
        carWindListener?.apply {
            CarWindowsManager.getInstance().removeListener(this)
            carWindListener = null
        }
    }

    override fun onResume() {
        L.d(TAG, "onResume()")
        if (carWindListener == null) {
            carWindListener = DefICarWindListener(this).also {
                CarWindowsManager.getInstance().addListener(it)
                it.initViewData()
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    class DefICarWindListener(view: WidgetCarControl) : ICarWindListener {
        /**
         * Looper.myLooper() is null on a thread without a looper, and the !! then throws, so the
         * listener must be constructed on a looper thread.
         */
        val handler = Handler(Looper.myLooper()!!)
        private val weakHandler: WeakHandler<WidgetCarControl> = WeakHandler(handler, view)

        companion object {
            // Each update selects the view only when the value is exactly 1; 0 or any other number
            // clears it, and a null control or missing view makes it a no-op.
            private fun updateTopState(control: WidgetCarControl?, integer: Int?) {
                control?.topWindView?.apply {
                    isSelected = integer == 1
                }
            }

            private fun updateLeftState(control: WidgetCarControl?, integer: Int?) {
                control?.leftWindView?.apply {
                    isSelected = integer == 1
                }
            }

            private fun updateRightState(control: WidgetCarControl?, integer: Int?) {
                control?.rightWindView?.apply {
                    isSelected = integer == 1
                }
            }

            private fun updateTrunkState(control: WidgetCarControl?, integer: Int?) {
                control?.backTruckWindView?.apply {
                    isSelected = integer == 1
                }
            }
        }


        /**
         * Feeds the manager's four current values through the same callbacks the manager calls, so
         * initial and later states take one path.
         */
        fun initViewData() {
            val manager = CarWindowsManager.getInstance()
            onTopType(manager.topType)
            onLeftType(manager.leftType)
            onRightType(manager.rightType)
            onCarTrunkType(manager.carTrunkType)
        }

        override fun onTopType(topType: Int) {
            weakHandler.execute(topType, ::updateTopState)
        }

        override fun onLeftType(leftType: Int) {
            weakHandler.execute(leftType, ::updateLeftState)
        }

        override fun onRightType(rightType: Int) {
            weakHandler.execute(rightType, ::updateRightState)
        }

        override fun onCarTrunkType(carTrunkType: Int) {
            weakHandler.execute(carTrunkType, ::updateTrunkState)
        }

    }
}
