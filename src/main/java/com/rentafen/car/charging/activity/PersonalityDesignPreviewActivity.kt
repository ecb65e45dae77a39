/*
 * Shows two design images passed in by intent as a left and right preview and submits them for
 * upload. startForResult writes every extra that initView reads back into fields. Tapping either
 * image opens PreviewPictureActivity with the tapped image first. The submit button hands all four
 * paths and signId to the presenter. uploadSuccess then posts an event, sets RESULT_OK, calls
 * PersonalitySignActivity.startClearStack and finishes.
 */
package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.rentafen.car.R
import com.rentafen.car.charging.iview.UploadImageView
import com.rentafen.car.charging.model.PicShowModel
import com.rentafen.car.charging.presenter.PersonalityDesignPreviewPresenter
import com.rentafen.car.databinding.ActivityPersonalityDesignPreviewBinding
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.tencent.mars.xlog.Log

/**
 * description：个性化设计的预览界面
 */
class PersonalityDesignPreviewActivity :
    BaseKtActivity<PersonalityDesignPreviewPresenter>(), UploadImageView {

    /**
     * Inflated on first access, which happens when setContentViewToRoot returns its root.
     */
    private val binding by lazy { ActivityPersonalityDesignPreviewBinding.inflate(layoutInflater) }

    private val btnSubmit by lazy { binding.btnSubmit }

    private var leftPath: String? = null

    private var rightPath: String? = null

    private var leftExportPath: String? = null

    private var rightExportPath: String? = null

    /**
     * Stays -1 when the launching intent has no SIGN_ID extra, and is then sent to the presenter
     * as is.
     */
    var signId: Int = -1

    private var orderId: String? = null

    /**
     * Read once in initView; only the values 10 and 11 change behaviour, by hiding the submit
     * button.
     */
    private var status: Int = -1


    override fun setContentViewToRoot(): ConstraintLayout = binding.root

    override fun setToolbarTitle(): Int? = R.string.design_preview

    override fun initView() {
        super.initView()
        leftPath = intent.getStringExtra(LEFT_IMAGE)
        rightPath = intent.getStringExtra(RIGHT_IMAGE)
        leftExportPath = intent.getStringExtra(LEFT_EXPORT_IMAGE)
        rightExportPath = intent.getStringExtra(RIGHT_EXPORT_IMAGE)
        signId = intent.getIntExtra(SIGN_ID, -1)
        orderId = intent.getStringExtra(ORDER_ID)
        status = intent.getIntExtra(STATUS, -1)

        Log.d(TAG, "当前加载图片 + $leftPath \n $rightPath")
        binding.includePersonalityDesignPreview.apply {
            ivLeft.load(leftPath, 0f)
            ivRight.load(rightPath, 0f)
            // Both models are built once and shared by the two click handlers; only the boolean
            // argument differs, true for the left image.
            val leftData = PicShowModel(leftPath, true)
            val rightData = PicShowModel(rightPath, false)
            ivLeft.setOnRxClick {
                PreviewPictureActivity.start(this@PersonalityDesignPreviewActivity,
                    arrayListOf(leftData, rightData))
            }
            ivRight.setOnRxClick {
                // The order is reversed so the right image, the one tapped, is first in the list.
                PreviewPictureActivity.start(this@PersonalityDesignPreviewActivity,
                    arrayListOf(rightData, leftData))
            }
        }
        if (status == 10 || status == 11) {
            // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
            btnSubmit.visibility = View.INVISIBLE
        }
    }

    override fun initListener() {
        super.initListener()
        btnSubmit.setOnRxClick {
            // Each `!!` throws NullPointerException if its extra was missing. startForResult only
            // takes non-null paths, so this can only happen when the activity is started some
            // other way.
            presenter.uploadImage(leftPath!!, rightPath!!, leftExportPath!!,
                rightExportPath!!, signId, false)
        }
    }

    override fun uploadSuccess(model: PersonalitySignCommitModel?) {
        showToast("保存成功")
        // Posted before the result is set and the sign screen is started.
        presenter.post("event_personality_sign_success")
        setResult(Activity.RESULT_OK)
        // startForResult accepts a nullable orderId. A launch without an order passes an empty
        // one, as the sign screen itself falls back to.
        PersonalitySignActivity.startClearStack(this@PersonalityDesignPreviewActivity,
            signId,
            1,
            orderId ?: "")
        // Called after the sign screen starts, so this preview leaves the back stack.
        finish()
    }

    companion object {

        const val LEFT_IMAGE = "LEFT_IMAGE"

        const val RIGHT_IMAGE = "RIGHT_IMAGE"

        const val LEFT_EXPORT_IMAGE = "LEFT_EXPORT_IMAGE"

        const val RIGHT_EXPORT_IMAGE = "RIGHT_EXPORT_IMAGE"

        const val SIGN_ID = "SIGN_ID"

        const val ORDER_ID = "ORDER_ID"

        const val STATUS = "STATUS"

        fun startForResult(activity: Activity,
            leftImagePath: String,
            rightImagePath: String,
            leftImageExportPath: String,
            rightImageExportPath: String,
            signId: Int,
            orderId: String?,
            status: Int) {
            val intent =
                Intent(activity, PersonalityDesignPreviewActivity::class.java)
            intent.putExtra(LEFT_IMAGE, leftImagePath)
            intent.putExtra(RIGHT_IMAGE, rightImagePath)
            intent.putExtra(LEFT_EXPORT_IMAGE, leftImageExportPath)
            intent.putExtra(RIGHT_EXPORT_IMAGE, rightImageExportPath)
            intent.putExtra(SIGN_ID, signId)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(STATUS, status)
            // Request code 1; the caller receives RESULT_OK only after uploadSuccess runs.
            activity.startActivityForResult(intent, 1)
        }
    }
}
