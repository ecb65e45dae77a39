/*
 * Displays two texts and an image from a DriverTestModel passed through start(), and makes the
 * image a link to the model's jump target. A missing model leaves both texts empty and the image
 * click inert.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.DriverTestModel
import com.lanrifen.common.extension.navigation
import com.rentafen.car.databinding.ActivityDrivingTestSuccessBinding
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * 描述 试驾成功页面
 */
class DrivingTestSuccessActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    /**
     * Inflated on first use, which is when setContentViewToRoot returns its root.
     */
    private val binding by lazy { ActivityDrivingTestSuccessBinding.inflate(layoutInflater) }

    override fun setContentViewToRoot(): ConstraintLayout = binding.root


    override fun initData() {
        super.initData()
        val model = intent.getParcelableExtra<DriverTestModel>(MODEL)
        binding.tvInfo.text = model?.copyWritingForDrive ?: ""
        binding.tvTag.text = model?.copyWriting ?: ""
        binding.ivLogo.load(model?.picture ?: "", 6f)
        binding.ivLogo.setOnRxClick {
            // Without a model the click does nothing. With one, it forwards the jump type, URL and
            // parameters, any of which may be null.
            if(model != null) {
                val jumpContent = model.jumpContent
                navigation(this, jumpContent?.type, jumpContent?.url, jumpContent?.jumpUrlParam)
            }
        }
    }

    companion object {
        const val MODEL = "MODEL"

        @JvmStatic
        fun start(context: Context, model: DriverTestModel) {
            val intent = Intent(context, DrivingTestSuccessActivity::class.java)
            intent.putExtra(MODEL, model)
            context.startActivity(intent)
        }
    }
}
