/*
 * Shows the guarantee user linked to a car, with avatar and nickname, and lets the user phone or
 * chat with that person. The host must call bindCarRelation before any click. carRelation is
 * lateinit, and both listeners set in initListener read it, so a click before binding throws
 * UninitializedPropertyAccessException. The RepairAppointmentView callbacks do nothing here.
 */
package com.rentafen.car.telematics.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.imageloader.widget.CircleImageView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.maintenance.iview.RepairAppointmentView
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.presenter.RepairAppointmentPresenter
import com.rentafen.toolkit.extension.loadUrlHead
import com.dalviren.chat.ChatLauncher

class ASRepairAppointmentFragment :
    BaseKtFragment<RepairAppointmentPresenter>(), RepairAppointmentView {

    /**
     * Set only by bindCarRelation. The phone and message click handlers read it.
     */
    lateinit var carRelation: ASCarRelationBean


    /**
     * 绑定车辆关系数据，展示头像和昵称
     * */
    fun bindCarRelation(bean: ASCarRelationBean) {
        this.carRelation = bean
        findViewById<CircleImageView>(R.id.iv_head)
            .loadUrlHead(carRelation.guaranteUser?.avatar)
        // If the guarantee user or the nickname is null, the TextView is set to null and shows no
        // text.
        requireView().findViewById<TextView>(R.id.tvName).text = carRelation?.guaranteUser?.nickName
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.ivPhoneCall).setOnClickListener {
            // The DIAL action opens the dialer with the number filled in; it does not place the
            // call.
            val intent = Intent("android.intent.action.DIAL").apply {
                data = Uri.parse("tel:${carRelation.guaranteUser?.phone}")
            }
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.ivMessage).setOnClickListener {
            // The nickname and user flag are passed straight from the bound relation. startChat
            // hands them to ChatLauncher with the user flag first.
            startChat(
                carRelation.guaranteUser.nickName,
                carRelation.guaranteUser.uflag
            )
        }
    }

    /**
     * 拉起 IM
     */
    private fun startChat(
        nickName: String,
        userFlag: String
    ) {
        // The arguments go in this order: host activity, user flag, nickname. This is the reverse
        // of startChat's own parameter order.
        ChatLauncher.launch(
            activity,
            userFlag,
            nickName
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createView(): View {
        return layoutInflater.inflate(R.layout.fragment_as_repair, null)
    }

    companion object {
        /**
         * No arguments are set on the new instance. All display data arrives later through
         * bindCarRelation.
         */
        @JvmStatic
        fun newInstance(): ASRepairAppointmentFragment =
            ASRepairAppointmentFragment().apply {
            }
    }

    override fun onTakeCarStatus(model: MaintenanceCheckTakeCarModel) {

    }

    override fun onAppointSubmitted(bean: ASAppointSubmitBean) {

    }


}
