/*
 * Lets the user type an 11-character phone number, looks up the matching user through the
 * presenter, and, after a confirmation dialog, asks the presenter to grant that user the pile
 * whose id came in the launching intent. Every edit of the field resets the share button and any
 * shown result. The presenter answers through showUserInfo or showUserError. Both replies are
 * dropped unless their phone still matches the field, so only the latest lookup is shown. A
 * successful grant returns RESULT_OK and closes the screen.
 */
package com.rentafen.car.charging.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.AuthorPileRequestModel
import com.lanrifen.business.common.model.QueryChargeUserModel
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.charging.iview.ActiveChargeInviteShareView
import com.rentafen.car.charging.presenter.ActiveChargeInviteSharePresenter
import com.rentafen.car.databinding.ActivityActiveChareInviteBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.loadCircle
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible

/**
 * 邀请共享
 */
class ActiveChargeInviteShareActivity : BaseKtActivity<ActiveChargeInviteSharePresenter>(),
    ActiveChargeInviteShareView {

    companion object {
        const val CHARGE_ID = "CHARGE_ID"
        const val REQUEST_CODE_CHARGE_SHARE_NAME = "REQUEST_CODE_CHARGE_SHARE"
        const val REQUEST_CODE_CHARGE_SHARE = 1

        /**
         * Launches for a result, sending requestCode both as the request code and as an extra,
         * with the pile id under CHARGE_ID.
         */
        @JvmStatic
        fun start(context: Activity, requestCode: Int, chargeId: Int) =
            context.startActivityForResult(
                Intent(
                    context,
                    ActiveChargeInviteShareActivity::class.java
                ).apply {
                    putExtra(REQUEST_CODE_CHARGE_SHARE_NAME, requestCode)
                    putExtra(CHARGE_ID, chargeId)
                }, requestCode
            )

    }

    val binding: ActivityActiveChareInviteBinding by lazy {
        ActivityActiveChareInviteBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): ConstraintLayout = binding.root

    /**
     * Last user accepted by showUserInfo, read when the share is confirmed; while null, the
     * request gets an empty user id.
     */
    var model: QueryChargeUserModel? = null

    override fun initView() {
        binding.run {
            super.initView()
            topBarView.setTitleText("邀请共享")
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs on each edit: the button is disabled and old results hidden first, so a
                    // user found for an earlier number cannot be shared. A query is sent only at
                    // exactly 11 characters; 10 sends nothing.
                    tvActiveShare.isEnabled = false
                    ivAvatar.gone()
                    tvDetail.gone()
                    tvError.gone()
                    if (s != null && s.length == 11) {
                        val phone: String = s.toString()
                        presenter.queryUser(phone)
                    }

                }

            })
            // Falls back to 0 when the launching intent has no CHARGE_ID.
            val chargeID = intent.getIntExtra(CHARGE_ID, 0)
            Log.e(TAG, " 充电桩id $chargeID")

            tvActiveShare.setOnRxClick {
                // Read at click time. The button is enabled only after a matching reply, and any
                // edit disables it again, so this text matches the number for which model was
                // loaded.
                val name = etContent.text.toString()
                DialogUtil.show2LineAlertDialog(
                    this@ActiveChargeInviteShareActivity,
                    "确认共享专属桩",
                    0,
                    "是否确认将专属桩共享给手机号是${name} 的用户?",
                    "取消",
                    "确认"
                ) { _, which ->
                    if (which == 0) {
                        DialogUtil.dismissAlertDialog(this@ActiveChargeInviteShareActivity)
                    } else {
                        Log.e(TAG, " 充电桩id $chargeID")
                        DialogUtil.dismissAlertDialog(this@ActiveChargeInviteShareActivity)
                        // The request carries the pile id, the fixed value 1 and the looked-up
                        // user's id.
                        val authorPileModel = AuthorPileRequestModel(
                            chargeID,
                            1,
                            model?.userId ?: ""
                        )
                        presenter.authorPile(authorPileModel)
                    }

                }

            }

        }


    }

    override fun showAuthorPile() {
        CustomToast.showToast(this, "共享成功")
        // Tells the activity that called start that the share went through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showUserInfo(phone: String, userModel: QueryChargeUserModel) {
        // A late reply for a number no longer in the field is dropped.
        if (phone != binding.etContent.text.toString()) return
        model = userModel
        binding.run {
            tvDetail.visible()
            ivAvatar.visible()
            ivAvatar.loadCircle(userModel.avatar)
            tvDetail.text = userModel.nickname
            tvActiveShare.isEnabled = true

        }


    }

    override fun showUserError(phone: String, msg: String?) {
        binding.run {
            // Drops errors for a number no longer in the field. An empty or null message leaves
            // the error view hidden.
            if (phone != etContent.text.toString()) return
            if (!TextUtils.isEmpty(msg)) {
                tvError.visible()
                tvError.text = msg
            }
        }
    }


}
