/*
 * Shows a notice that the vehicle software cannot be upgraded for now. It highlights a "contact a
 * technical expert" phrase, offers a button that starts communication, and has a link back to the
 * software version screen. initData resolves the vehicle id, builds the styled message and wires
 * both click handlers. The id is kept in a field so the later click can pass it on.
 */
package com.rentafen.car.telematics.activity

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.activity.BaseActivity
import com.lanrifen.common.communication.CommunicationRouter
import com.rentafen.car.R
import com.rentafen.toolkit.extension.click

/**
 * @description 软件版本升级提示页面
 */

@Route(path = "/car/VehicleSwUpdateNoticesActivity")
class VehicleSwUpdateNoticesActivity : BaseActivity() {

    var vehicleId : String = ""

    override fun getLayoutResID(): Int =  R.layout.activity_vehicle_sw_update_notices

    override fun initView() {

    }

    override fun initData() {
        // The id is read from an Intent parcelled under the key "/car/CarSoftwareVersionActivity".
        // If that Intent or its "vehicle_id" is missing, the result is an empty string rather than
        // null.
        vehicleId = intent.getParcelableExtra<Intent>("/car/CarSoftwareVersionActivity")
            ?.getStringExtra("vehicle_id") ?:""
        // This fallback runs only when the nested lookup gave nothing. If "id" is also absent,
        // vehicleId stays empty and is still passed to CarSoftwareVersionActivity.launch.
        if (vehicleId.isEmpty()){
            vehicleId = intent.getStringExtra("id") ?:""
        }
        val moon: SpannableStringBuilder = SpannableStringBuilder("***")
        moon.setSpan(ForegroundColorSpan(0x000000), 0, moon.length, SPAN_INCLUSIVE_EXCLUSIVE)
        val activity: SpannableStringBuilder =
            SpannableStringBuilder("「联系技术专家」")
        // The span runs from 0 to the label's length, so it covers all 8 characters: the two
        // brackets plus the six inside.
        activity.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.contentTitle)),
            0,
            "「联系技术专家」".length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The parts are appended in order: prefix, first sentence, highlighted label, closing
        // sentence. Appending a Spanned keeps its spans, so the colors carry into the combined
        // text.
        val label: SpannableStringBuilder = SpannableStringBuilder()
        label.append(moon)
        label.append("您的 ACME 示例汽车软件暂时无法升级到最新版本，不过这并不影响您当前正常开车。您可点击")
        label.append(activity)
        label.append("按钮，我们的技术专家会第一时间帮您排查问题并电话联系您。")
        val errMessage = findViewById<TextView>(R.id.errMessage)
        errMessage.text = label
        val errButtom = findViewById<TextView>(R.id.errButtom)
        // Hands the current activity to the shared CommunicationRouter instance.
        errButtom.click {
            CommunicationRouter.getInstance().communicate(currActivity)
        }
        val errNotices = findViewById<TextView>(R.id.errNotices)
        errNotices.click {
            CarSoftwareVersionActivity.launch(this,vehicleId)
        }
    }


}
