/*
 * Shows a pair of left and right design images for one sign, lets the user preview or submit them,
 * and then hands off to the detail screen. The images come from one of three sources, chosen by
 * the ACTION_FROM extra: a parcelled scheme model, a presenter fetch by signId, or two local paths
 * passed in the intent. The leftImage, rightImage and model fields hold whichever source was used,
 * and the preview and submit listeners read them later. The presenter reports back through
 * showPersonalityDesign, uploadSuccess and submitSuccess.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.model.PersonalitySignSchemeModel
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.charging.iview.PersonalityDesignConfirmView
import com.rentafen.car.charging.iview.UploadImageView
import com.rentafen.car.charging.model.PicShowModel
import com.rentafen.car.charging.presenter.PersonalityDesignConfirmPresenter
import com.rentafen.car.databinding.ActivityPersonalityDesignConfirmBinding
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadLocal
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * Description:个性化设计确认
 */
class PersonalityDesignConfirmActivity : BaseKtActivity<PersonalityDesignConfirmPresenter>(),
    PersonalityDesignConfirmView, UploadImageView {

    /**
     * Read from the intent with -1 when absent, then passed to the presenter fetch, the default
     * submit and the detail screen.
     */
    var signId = -1
    var orderId = ""
    var model: PersonalitySignSchemeModel? = null
    /**
     * Overwritten in initData, where a missing extra gives 3, not this field's 2.
     */
    private var actionFrom = 2
    private var leftImage: String? = null
    private var rightImage: String? = null

    /**
     * Inflated on first access, which setContentViewToRoot triggers, so the views exist before
     * initData and initListener use them.
     */
    private val binding: ActivityPersonalityDesignConfirmBinding by lazy {
        ActivityPersonalityDesignConfirmBinding.inflate(layoutInflater)
    }

    override fun setToolbarTitle(): Int = R.string.mine_design_scheme

    override fun setContentViewToRoot(): ConstraintLayout {
        return binding.root
    }

    override fun initData() {
        super.initData()
        binding.apply {
            model =  intent.getParcelableExtra<PersonalitySignSchemeModel>(MODEL)
            signId = intent.getIntExtra(SIGN_ID, -1)
            orderId = intent?.getStringExtra(ORDER_ID)?: ""
            // With no ACTION_FROM extra the screen falls back to mode 3 and expects the MODEL
            // extra.
            actionFrom = intent.getIntExtra(ACTION_FROM, 3)

            // In mode 3 the fields are copied from the model; if the model is null, both stay null
            // and the views are loaded with null.
            if (actionFrom == 3) {
                leftImage = model?.leftImage
                rightImage = model?.rightImage
                lineDesignSign.ivLeft.load(model?.leftImage, 10f)
                lineDesignSign.ivRight.load(model?.rightImage, 10f)
            } else if (actionFrom == 1) {
                // Nothing is shown until showPersonalityDesign runs, so leftImage, rightImage and
                // model stay null until then.
                presenter.getPersonalityDesign(signId)
            } else if (actionFrom == 2) {
                // Both path extras must be present in mode 2; a missing one makes the !! below
                // throw.
                leftImage = intent.getStringExtra(LEFT_IMAGE)
                rightImage = intent.getStringExtra(RIGHT_IMAGE)
                lineDesignSign.ivLeft.loadLocal(leftImage!!, 10f)
                lineDesignSign.ivRight.loadLocal(rightImage!!, 10f)
            }
        }
    }

    /**
     * Redraws only the two views from the returned commit model; leftImage, rightImage and model
     * are left unchanged.
     */
    override fun uploadSuccess(model: PersonalitySignCommitModel?) {
        binding.lineDesignSign.apply {
            ivLeft.load(model?.leftImage, 10f)
            ivRight.load(model?.rightImage, 10f)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            btnSubmit.setOnRxClick {
                DialogUtil.showAlertDialog(
                    this@PersonalityDesignConfirmActivity, R.string.personality_design_confirm,
                    R.string.cancel, R.string.submit
                ) { _, which ->
                    if (which == 0) {
                        // A which of 0 only closes the dialog; any other value submits.
                        DialogUtil.dismissAlertDialog(this@PersonalityDesignConfirmActivity)
                    } else {
                        //提交设计
                        if (actionFrom == 2) {
                            // Mode 2 submits the two stored paths with signId; the !! throws if
                            // either was never set.
                            presenter.submitDefaultDesign(leftImage!!, rightImage!!, signId)
                        } else {
                            // Modes 1 and 3 submit the whole scheme model, which in mode 1 is
                            // still null if the fetch has not returned.
                            presenter.submitDesign(model)
                        }
                    }
                }
            }

            // The tapped image goes first in the preview list, so tapping left sends left then
            // right.
            lineDesignSign.ivLeft.setOnRxClick {
                val left = PicShowModel(leftImage, true)
                val right = PicShowModel(rightImage, false)
                val list = arrayListOf(left, right)

                PreviewPictureActivity.start(this@PersonalityDesignConfirmActivity, list)
            }
            lineDesignSign.ivRight.setOnRxClick {
                val left = PicShowModel(leftImage, true)
                val right = PicShowModel(rightImage, false)
                // Same two entries in reverse order, each still flagged true for left and false
                // for right.
                val list = arrayListOf(right, left)

                PreviewPictureActivity.start(this@PersonalityDesignConfirmActivity, list)
            }

        }
    }

    /**
     * Stores the fetched scheme so that a later submit and the previews use it, then draws both
     * images.
     */
    override fun showPersonalityDesign(model: PersonalitySignSchemeModel) {
        this.model = model
        leftImage = model.leftImage
        rightImage = model.rightImage

        binding.lineDesignSign.apply {
            ivLeft.load(model.leftImage, 10f)
            ivRight.load(model.rightImage, 10f)
        }
    }

    /**
     * Finishing after the hand-off keeps this screen out of the back stack.
     */
    override fun submitSuccess() {
        PersonalityDesignDetailActivity.start(this, signId, orderId)
        finish()
    }

    companion object {
        const val SIGN_ID = "SIGN_ID"
        const val ORDER_ID = "ORDER_ID"
        const val ACTION_FROM = "ACTION_FROM"
        const val ACTION_FROM_HOME = 1
        const val ACTION_FROM_DEFAULT = 2
        const val ACTION_FROM_PREVIEW = 3
        const val LEFT_IMAGE = "LEFT_IMAGE"
        const val RIGHT_IMAGE = "RIGHT_IMAGE"
        const val MODEL = "MODEL"

        /**
         * Opens in mode 1, so the images are fetched by signId.
         */
        @JvmStatic
        fun start(context: Context, signId: Int, orderId: String) {
            val intent = Intent(context, PersonalityDesignConfirmActivity::class.java)
            intent.putExtra(SIGN_ID, signId)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(ACTION_FROM, ACTION_FROM_HOME)
            context.startActivity(intent)
        }

        /**
         * Opens in mode 2 with the two image paths that submitDefaultDesign later sends.
         */
        @JvmStatic
        fun start(context: Context, signId: Int, orderId: String, leftImage: String, rightImage: String) {
            val intent = Intent(context, PersonalityDesignConfirmActivity::class.java)
            intent.putExtra(SIGN_ID, signId)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(LEFT_IMAGE, leftImage)
            intent.putExtra(RIGHT_IMAGE, rightImage)
            intent.putExtra(ACTION_FROM, ACTION_FROM_DEFAULT)
            context.startActivity(intent)
        }

    }

}
