/*
 * Bottom dialog that hosts the take-car time wheel and reports the chosen slot to a listener.
 * newInstance supplies the layout through an OnCallDialogImpl and stores the listener. After the
 * base class creates the view, init builds a fresh TakeCarTimeProvider, binds it to the wheel and
 * wires the two buttons. Confirming puts the selected epoch milliseconds in a Bundle under
 * RESULT_SELECT_TIME and passes it to onDialogHandle with code 0.
 */
package com.rentafen.car.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.rentafen.car.R
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout

class TakeCarTimeWheelDialog : BaseBottomDialogFragment() {

    companion object {
        const val RESULT_SELECT_TIME = "selectTime"

        fun newInstance(onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener?)
                : TakeCarTimeWheelDialog {
            val fragment = TakeCarTimeWheelDialog()
            fragment.onCallDialog = object : OnCallDialogImpl() {
                override fun getLayoutResID(): Int {
                    return R.layout.dialog_take_car_time_wheel
                }
            }
            fragment.onDialogHandleListener = onDialogHandleListener
            return fragment
        }
    }

    lateinit var takeCarTimeWheelView: LinkageWheelLayout
    lateinit var provider: TakeCarTimeProvider

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // init runs only after the base class has produced the view, so the wheel and buttons are
        // looked up in the inflated layout.
        init()
        return view
    }

    fun init() {
        initView()
        initListener()
    }

    fun initView() {
        // A new provider is built each time the view is created, so the date range is recomputed
        // from the current clock.
        provider = TakeCarTimeProvider()
        takeCarTimeWheelView = findViewById(R.id.wheel_take_time)
        takeCarTimeWheelView.setData(provider)
        provider.format(takeCarTimeWheelView)
    }

    fun initListener() {
        findViewById<View>(R.id.cancel).setOnClickListener {
            this.dismiss()
            // Cancel dismisses first and then calls onCancel with the dialog; the !! requires the
            // dialog to still be set at that moment.
            this.onCancel(this.dialog!!)
        }
        findViewById<View>(R.id.sure).setOnClickListener {
            // With no listener, the sure button does nothing, not even dismiss.
            onDialogHandleListener?.also {
                val bundle = Bundle()
                bundle.putLong(RESULT_SELECT_TIME, provider.getSelectTime(takeCarTimeWheelView))
                it.onDialogHandle(bundle, 0)
                this.dismiss()
            }
        }
    }

}
