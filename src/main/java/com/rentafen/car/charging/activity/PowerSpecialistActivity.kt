/*
 * Shows a screen listing four regional energy experts, each with a tap-to-call action. initData
 * asks the presenter for the expert list, and the presenter answers through showExpertInfo, which
 * fills four fixed rows. Rows are matched to list items by position only.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.PowerSpeciallistModel
import com.rentafen.car.charging.iview.PowerSpecialistView
import com.rentafen.car.charging.presenter.PowerSpecialistPresenter
import com.rentafen.car.databinding.ActivityPowerSpecialistBinding
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.setOnRxClick

class PowerSpecialistActivity : BaseKtActivity<PowerSpecialistPresenter>(), PowerSpecialistView {

    /**
     * Inflated lazily on first access, so the layout exists once setContentViewToRoot hands its
     * root over.
     */
    val binding: ActivityPowerSpecialistBinding by lazy {
        ActivityPowerSpecialistBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initData() {
        super.initData()
        // The answer comes back asynchronously through showExpertInfo; nothing is drawn into the
        // rows until then.
        presenter.getChargingExpertInfoList()
    }

    override fun initView() {
        super.initView()
        // The back arrow is hidden, so the right-hand text button is the on-screen way out, and it
        // finishes the activity.
        topBarView.apply {
            setTitleText("联系能源专家")
            setRightText("取消")
            setShowBack(false)
            rightTextView.setOnRxClick { finish() }
        }
    }

    /**
     * Item order decides placement: index 0 fills the north row, 1 and 2 the two east rows, and 3
     * the south row. Items beyond the fourth are ignored.
     */
    override fun showExpertInfo(list: List<PowerSpeciallistModel>) {
        with(binding) {
            list[0].let { northModel ->
                tvNorth.text = northModel?.expertProvince
                tvCallNorth.setOnRxClick {
                    // Each click handler captures its own row's model, so tapping a row dials that
                    // row's expertPhone.
                    callToDial(this@PowerSpecialistActivity, northModel?.expertPhone)
                }
            }
            list[1].let { eastModel ->
                tvEast.text = eastModel?.expertProvince
                tvCallEast.setOnRxClick {
                    callToDial(this@PowerSpecialistActivity, eastModel?.expertPhone)
                }
            }
            list[2].let { eastModel2 ->
                tvEast2.text = eastModel2?.expertProvince
                tvCallEast2.setOnRxClick {
                    callToDial(this@PowerSpecialistActivity, eastModel2?.expertPhone)
                }
            }
            list[3].let { southModel ->
                tvSouth.text = southModel?.expertProvince
                tvSouthCall.setOnRxClick {
                    callToDial(this@PowerSpecialistActivity, southModel?.expertPhone)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, PowerSpecialistActivity::class.java)
            )
        }

    }

}
