/*
 * A charge and discharge card fragment. Its only behavior is giving its two QMUILinearLayout
 * containers the same shadow when the view is built, through initView calling setupShadows. Clicks
 * and data loading do nothing.
 */
package com.rentafen.car.telematics.fragment

import android.view.View
import com.bigkoo.katafoundation.fragment.BaseLazyFragment
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout
import com.rentafen.car.R
import com.rentafen.toolkit.screen.ScreenUtils

/**
 * 充放电卡片
 */

class ChargeDisChargeFragment : BaseLazyFragment(), View.OnClickListener {

    override fun onClick(v: View?) {

    }

    override fun initView() {
        setupShadows()
    }

    override fun initData() {
    }

    override fun getLayoutResID(): Int =
        R.layout.main_charge_discharge_view


    private fun setupShadows() {
        // 给第一个 QMUILinearLayout 设置阴影
        val shadowLayout = findViewById<QMUILinearLayout>(R.id.shasowLayout)
        // The safe call skips styling if the layout does not contain this view.
        shadowLayout?.apply {
            // The literal exceeds Int.MAX_VALUE, so Kotlin types it as Long. toInt() keeps the low
            // 32 bits, giving an ARGB int with alpha 0xff.
            setShadowColor(0xff195B4C.toInt())
            val radius = ScreenUtils.dp2px(4f)
            val offsetY = ScreenUtils.dp2px(5f)
            // 4dp and 5dp are converted to pixels so the shadow scales with screen density. 0.3f
            // is passed as the third argument to both layouts.
            setRadiusAndShadow(radius, offsetY, 0.3f)
        }

        // 给第二个 QMUILinearLayout 设置阴影
        val shadowLayout2 = findViewById<QMUILinearLayout>(R.id.shasowLayout2)
        shadowLayout2?.apply {
            setShadowColor(0xff195B4C.toInt())
            val radius = ScreenUtils.dp2px(4f)
            val offsetY = ScreenUtils.dp2px(5f)
            setRadiusAndShadow(radius, offsetY, 0.3f)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
