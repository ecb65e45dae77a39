/*
 * Shows a notice that the vehicle's software cannot be upgraded right now, with a button to reach
 * customer service and a link to the software version screen. initData resolves the vehicle id,
 * first from an Intent nested as a parcelable extra and then from a plain "id" extra. It then
 * builds the colored message text and wires both clicks; initView does nothing.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.common.communication.CustomServiceUtils
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.extension.setOnRxClick

@Route(path = "/car_maintenance/VehicleSwUpdateNoticesActivity")
class VehicleSwUpdateNoticesActivity : BaseActivity() {
    /**
     * Stays empty when neither extra supplies an id, and is passed unchanged to
     * CarSoftwareVersionActivity.start.
     */
    var vehicle_id: String = ""

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, VehicleSwUpdateNoticesActivity::class.java))
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_vehicle_sw_update_notices
    }

    override fun initView() {

    }

    override fun initData() {
        // The extra's key is the version screen's route path; a missing extra yields null, which
        // the safe call below turns into an empty id.
        val intent = intent.getParcelableExtra<Intent>("/car_maintenance/CarSoftwareVersionActivity")
        vehicle_id = intent?.getStringExtra("vehicle_id") ?: ""
        if (vehicle_id.isEmpty()) {
            vehicle_id = this.intent.getStringExtra("id") ?: ""
        }
        // Three asterisks painted transparent act as leading indentation: they take up width but
        // cannot be seen.
        val span1 = SpannableStringBuilder("***")
        span1.setSpan(ForegroundColorSpan(Color.TRANSPARENT),0,span1.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val span2 = SpannableStringBuilder("「联系技术专家」")
        // End index 8 equals the length of span2's text (the two corner brackets plus six
        // characters), so the whole label gets the contentTitle color.
        span2.setSpan(ForegroundColorSpan(resources.getColor(R.color.contentTitle)),0,8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        SpannableStringBuilder().let {
            it.append(span1)
            it.append("您的 DALVIREN 合创汽车软件暂时无法升级到最新版本，不过这并不影响您当前正常开车。您可点击")
            it.append(span2)
            it.append("按钮，我们的技术专家会第一时间帮您排查问题并电话联系您。")
            fvT(R.id.errMessage).text = it
        }
        // Customer service is opened from currActivity, a member supplied by the base activity.
        fvT(R.id.errButtom).setOnRxClick {
            CustomServiceUtils.getInstance().openCustomService(this@VehicleSwUpdateNoticesActivity.currActivity)
        }
        fvT(R.id.errNotices).setOnRxClick {
            CarSoftwareVersionActivity.start(this, vehicle_id)
        }
    }
}
