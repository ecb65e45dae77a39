/*
 * Shows a contact card for a car's guarantee user, with dial and chat buttons, over a maintenance
 * background image. initData asks the presenter for the maintenance config, and its success
 * callback loads the background. onDataGet fills the card and either stores the bean in data or
 * clears hasSafeguard. The click listeners use the guaranteUser's phone and chat details only when
 * hasSafeguard is true and data is set. Otherwise they fall back to the customer service phone and
 * screen.
 */
package com.rentafen.car.maintenance.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.imageloader.widget.CircleImageView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.common.communication.CustomServiceUtils
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASAppointSubmitBean
import com.rentafen.car.carpurchase.bean.select.ASMaintainBean
import com.rentafen.car.maintenance.iview.ASmaintenanceView
import com.rentafen.car.maintenance.model.MaintenanceCheckTakeCarModel
import com.rentafen.car.maintenance.presenter.ASMaintenancePresenter
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadWithDefault
import com.dalviren.chat.ChatUtils

class ASRepairAppointmentFragment : BaseKtFragment<ASMaintenancePresenter>(),
    ASmaintenanceView {
    /**
     * Starts true, and only onDataGet sets it false, when the bean or its guaranteUser is null.
     */
    private var hasSafeguard: Boolean = true

    /**
     * Required by ASmaintenanceView and does nothing in this fragment.
     */
    override fun onCheckServiceStatusSuccess(statusRequest: MaintenanceCheckTakeCarModel) {
    }

    override fun updateDefaultUi(carRelation: ASCarRelationBean) {
    }

    override fun showSubmitSuccess(it: ASAppointSubmitBean) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): ASRepairAppointmentFragment? {
            return ASRepairAppointmentFragment()
        }
    }

    override fun setContentViewToRoot(): View {
        val view = layoutInflater.inflate(R.layout.fragment_as_repair, null)
        return view
    }

    /**
     * Each view is looked up on first access, so none of them may be read before the content view
     * is in place.
     */
    val tvName by lazy { findViewById<TextView>(R.id.tv_name) }
    val tvJobName by lazy { findViewById<TextView>(R.id.tvJobName) }
    val ivPhoneCall by lazy { findViewById<ImageView>(R.id.ivPhoneCall) }
    val ivMessage by lazy { findViewById<ImageView>(R.id.ivMessage) }

    lateinit var data: ASCarRelationBean
    /**
     * A null bean and a bean without guaranteUser both take the else branch, which shows the
     * customer service avatar and labels instead.
     */
    fun onDataGet(it: ASCarRelationBean?) {
        val view = findViewById<CircleImageView>(R.id.iv_head)
        if (it?.guaranteUser != null) {
            data = it
            view.loadWithDefault(data.guaranteUser?.avatar, R.drawable.ic_default_avatar)
            tvName.text = data.guaranteUser?.nickName
        } else {
            hasSafeguard = false
            view.loadWithDefault(null, R.drawable.maintenance_icon)
            tvName.text = "在线客服"
            tvJobName.text = "24小时服务"
        }

    }

    override fun initData() {
        super.initData()
        presenter.getMaintenanceUpdateConfig()
    }

    override fun initListener() {
        super.initListener()
        ivPhoneCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            // Both checks are needed because data stays unset until onDataGet receives a
            // guaranteUser, and reading it earlier would throw.
            val uri: Uri = if (hasSafeguard && this::data.isInitialized) {
                Uri.parse("tel:" + data.guaranteUser?.phone)
            } else {
                // Takes the second entry of the call_kefu_phone array, so the array needs at least
                // two entries.
                Uri.parse("tel:" + resources.getStringArray(R.array.call_kefu_phone)[1])
            }
            intent.data = uri
            startActivity(intent)
        }
        ivMessage.setOnClickListener {
            if (hasSafeguard && this::data.isInitialized) {
                callCustomIM(
                    data.guaranteUser.nickName, data.guaranteUser.uflag
                )
            } else {
                CustomServiceUtils.getInstance().openCustomService(activity)
            }
        }
    }

    /**
     * Passes activity, uflag and nickname to ChatUtils.startC2CChat in that order, which differs
     * from this method's own parameter order.
     */
    fun callCustomIM(nickname: String?, uflag: String?) {
        ChatUtils.startC2CChat(activity, uflag, nickname)
    }

    override fun getMaintenanceUpdateConfigSuccess(bean: ASMaintainBean) {
        val view = findViewById<ImageView>(R.id.iv_maintain_bg)
        view.load(bean.imgUrl)
    }
}
