package com.rentafen.car_maintenance.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.lanrifen.common.bean.isG06
import com.lanrifen.common.bean.isG08
import com.lanrifen.commonui.growingio.GrowingIOHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.toolkit.storage.SharePreferenceUtil
import org.json.JSONObject

class SpaInterruptParkingFragment constructor() :AppCompatDialogFragment() {

    private lateinit var radioButton: CheckBox
    companion object{
        private const val TAG_KEY = "SpaInterruptParkingFragment"
        /**
         * Shared by every instance: needShowSpaView sets this key and the click handler writes
         * under it, so the write goes to the key computed most recently.
         */
        private var finalKEY= ""

        fun needShowSpaView (context: Context, key:String = "1.0"):Boolean{
            // With the default key "1.0" this yields "SpaInterruptParkingFragment_1.0"; passing a
            // different key reads a separate flag, so the dialog can show again.
            finalKEY = "$TAG_KEY" +"_"+ key
            // Defaults to true, so the dialog counts as needed until false has been stored under
            // this key.
            return SharePreferenceUtil.get(context,"${finalKEY}",true) as Boolean
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_spa_interrupt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        radioButton = view.findViewById(R.id.rb_dialog_notAgain)
        view.findViewById<ImageView>(R.id.img_dialog_content).apply {
            // Only two car checks pick an image; for any other car, the ImageView keeps what the
            // layout gives it.
            VCPCarCommonRepository.instance.getCar().run {
                when {
                    this.isG06() -> {
                        setImageResource(R.drawable.pic_zhongduanboche_06)
                    }
                    this.isG08() -> {
                        setImageResource(R.drawable.pic_zhongduanboche_09)
                    }
                }
            }
        }
        view.findViewById<TextView>(R.id.tv_dialog_i_know).setOnClickListener {
            // Only a checked box stores false; leaving it unchecked writes nothing, so the flag
            // stays as it was.
            if (radioButton.isChecked)  SharePreferenceUtil.put(requireContext(), finalKEY, false)
            // The event is sent with 1 when the box is checked and 0 otherwise, before the dialog
            // closes.
            buriedPointNoLongerRemind(if (radioButton.isChecked) 1 else 0)
            dismiss()
        }
        // The page variable is recorded each time the view is created.
        buriedPointPage()


    }

    /**
     * 埋点-页面
     */
    fun buriedPointPage() {
        GrowingIOHelper.setPageVariable(
            this,
            "interruptSpaPopupView",
            ""
        )
    }
    /**
     * 埋点-不再提醒
     * @param eventType
     */
    fun buriedPointNoLongerRemind(eventType: Int) {
        // The payload carries the 0 or 1 choice under selectNever_popupview.
        val jsonObject = JSONObject()
        jsonObject.put("selectNever_popupview",eventType)
        GrowingIOHelper.track("confirmInterruptSpaPopupViewClick", jsonObject)
    }
}
