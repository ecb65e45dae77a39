package com.rentafen.car_maintenance.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.rentafen.car_maintenance.R

/**
 * The dialog takes its state and callback as constructor arguments, so they are not kept in a
 * Bundle and a system re-creation of the fragment cannot supply them: a recreated dialog closes.
 */
class WidgetCarColorDialog(val isNight:Boolean,val colorListener: ((Int) -> Unit)) : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(isNight:Boolean,carColorListener: (Int) -> Unit) = WidgetCarColorDialog(isNight,carColorListener)
    }
    constructor() : this(false, {})

    init {
        onCallDialog = object : OnCallDialogImpl() {

            override fun getLayoutResID(): Int {
                return R.layout.dialog_widget_car_color
            }
        }
    }

    override fun setWindowParams() {
        super.setWindowParams()
        dialog?.window?.apply {
            val windowParams = attributes
            windowParams.dimAmount = 0.5f
            attributes = windowParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, parent, savedInstanceState)
        // Recreated by the system (a rotation), it has lost the mode and the callback, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return view
        }
        // Listeners are wired right after the base class inflates the layout, since findViewById
        // needs that view to exist.
        initListener()
        return view
    }

    fun initListener() {
        val close = findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener {
            dismiss()
        }
        val cl_light = findViewById<View>(R.id.cl_light)
        cl_light.setOnClickListener {
            // Light picks 0 and dark picks 1; the dialog closes after reporting the choice.
            colorListener.invoke(0)
            dismiss()
        }
        val cl_dark = findViewById<View>(R.id.cl_dark)
        cl_dark.setOnClickListener {
            colorListener.invoke(1)
            dismiss()
        }
        val cb_light = findViewById<CheckBox>(R.id.cb_light)
        val cb_dark = findViewById<CheckBox>(R.id.cb_dark)
        // The check mark shows the current mode: night checks dark, otherwise light.
        if (isNight){
            cb_dark.isChecked = true
        }else{
            cb_light.isChecked = true
        }
    }
}
