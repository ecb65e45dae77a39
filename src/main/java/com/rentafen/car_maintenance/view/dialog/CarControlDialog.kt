/*
 * Shows a half-dimmed bottom sheet listing car control items and reports the one the user taps.
 * The list arrives through the constructor, which newInstance only forwards to, and the caller
 * registers a callback with initSelectListener. After the base class builds the view, initListener
 * wires the close button and fills a vertical RecyclerView through CarAllControlAdapter. Tapping
 * an item passes it to the callback and then closes the dialog.
 */
package com.rentafen.car_maintenance.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.adapter.CarAllControlAdapter
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.databinding.ItemWidgetCarAllControlBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.adapter.CustomRecyclerViewAdapter

@StabilityInferred(parameters = 0)
class CarControlDialog(val data: List<CarControlItemType>) :
    BaseBottomDialogFragment() {
    /**
     * 添加伴生对象
     */
    companion object{
        fun newInstance(data: List<CarControlItemType>) = CarControlDialog(data)

    }

    /**
     * This stays null until initSelectListener is called; a tap before then still dismisses the
     * dialog but reports nothing.
     */
    private var mSelectCarControlListener: ((CarControlItemType)->Unit)?=null
    init {
        onCallDialog = object : OnCallDialogImpl() {
            override fun getLayoutResID(): Int {
                return R.layout.dialog_widget_car_control
            }
        }
    }

    private lateinit var mIvClose: ImageView
    private lateinit var mRvCarControl: RecyclerView

    fun initSelectListener(selectCarControlListener: (CarControlItemType)-> Unit){
        mSelectCarControlListener = selectCarControlListener
    }

    override fun setWindowParams() {
        super.setWindowParams()
        dialog?.window?.let {
            val lp = it.attributes
            // Dims the screen behind the sheet to half strength, unlike the undimmed send-position
            // sheet.
            lp.dimAmount = 0.5f
            it.attributes = lp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // initListener runs after the super call, so its view lookups happen on the layout that
        // call produced.
        initListener()
        return rootView
    }


    private fun initListener() {
        mIvClose = findViewById(R.id.iv_close)
        mIvClose.setOnClickListener {
            dismiss()
        }
        mRvCarControl = findViewById(R.id.rv_car_control)
        mRvCarControl.layoutManager = LinearLayoutManager(context)
        val adapter: CustomRecyclerViewAdapter<ItemWidgetCarAllControlBinding, CarControlItemType> = CarAllControlAdapter(object : CustomViewClickListener {
            override fun customViewClickEvent(data: Any) {
                // The adapter passes the tapped item as Any, so it is cast back to
                // CarControlItemType before the callback runs. The dialog closes afterwards
                // whether or not a callback was registered.
                mSelectCarControlListener?.invoke(data as CarControlItemType)
                dismiss()
            }
        })
        adapter.setData(data as MutableList<CarControlItemType>)
        mRvCarControl.adapter = adapter

    }




}
