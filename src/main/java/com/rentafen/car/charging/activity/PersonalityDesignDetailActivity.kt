/*
 * Shows the review state of a submitted personalized sign design and the time left before its
 * deadline, for a sign id and order id read from the launching intent. initData reads the extras
 * and asks the presenter for the design and the deadline. The view callbacks
 * showDesignStatusDetail and showDeadline then fill the binding. showDesignStatusDetail stores the
 * model in curModel, which the image tap handlers read, so taps before it arrives preview null
 * images.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.PersonalitySignDeadline
import com.lanrifen.business.common.model.PersonalitySignSchemeModel
import com.lanrifen.business.common.model.VerifyStatus
import com.rentafen.car.R
import com.rentafen.car.charging.iview.PersonalityDesignDetailView
import com.rentafen.car.charging.model.PicShowModel
import com.rentafen.car.charging.presenter.PersonalityDesignDetailPresenter
import com.rentafen.car.common.extension.gotoCarHome
import com.rentafen.car.databinding.ActivityPersonalityDesignDetailBinding
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.theme.DayNightManager
import com.rentafen.toolkit.time.TimeUtils
import com.rentafen.toolkit.utils.TimeAsyncManager

/**
 * <pre>
 *    desc: 个性化设计详情页
 * </pre>
 */
@Route(path = "/car/PersonalityDesignDetailActivity")
class PersonalityDesignDetailActivity :
    BaseKtActivity<PersonalityDesignDetailPresenter>(),
    PersonalityDesignDetailView {
    /**
     * Keys for the intent extras; the COME_FROM values decide where back navigation leads.
     */
    companion object {
        const val PERSONALITY_DESIGN = "PERSONALITY_DESIGN"
        const val HAS_DATA = "HAS_DATA"
        const val SIGN_ID = "SIGN_ID"
        const val DEADLINE_TIME = "DEADLINE_TIME"
        const val ORDER_ID = "order_id"
        const val COME_FROM = "COME_FROM"
        const val COME_FROM_MESSAGE = 1
        const val COME_FROM_FLOW = 2

        /**
         * JvmOverloads gives Java callers a version without comeFrom, which then defaults to
         * COME_FROM_FLOW, so back from that launch opens the car home screen.
         */
        @JvmOverloads
        @JvmStatic
        fun start(
            context: Context,
            signId: Int,
            orderId: String,
            comeFrom: Int = COME_FROM_FLOW
        ) {
            val intent = Intent(context, PersonalityDesignDetailActivity::class.java).apply {
                putExtra(SIGN_ID, signId)
                putExtra(ORDER_ID, orderId)
                putExtra(COME_FROM, comeFrom)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access; setContentViewToRoot hands its root to the base activity.
     */
    val binding: ActivityPersonalityDesignDetailBinding by lazy {
        ActivityPersonalityDesignDetailBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Stays -1 when no SIGN_ID extra was supplied, and that -1 is still sent to the presenter.
     */
    var signId: Int = -1
    var orderId: String? = ""
    /**
     * Only a starting value; initData always overwrites it.
     */
    var comeFrome: Int = COME_FROM_MESSAGE
    var curModel: PersonalitySignSchemeModel? = null

    override fun setToolbarTitle(): Int = R.string.design_scheme_detail

    override fun setContentViewToRoot(): LinearLayout = binding.root

    override fun initData() {
        super.initData()
        // The extras may arrive wrapped in an Intent stored under the route path
        val sourceIntent = intent.getParcelableExtra<Intent>("/car/PersonalityDesignDetailActivity") ?: intent
        signId = sourceIntent?.getIntExtra(SIGN_ID, -1) ?: -1
        orderId = sourceIntent?.getStringExtra(ORDER_ID) ?: ""
        // A missing extra gives COME_FROM_FLOW. The 0 fallback applies only when no intent exists,
        // and it matches neither constant, so back then opens the car home screen.
        comeFrome = sourceIntent?.getIntExtra(COME_FROM, COME_FROM_FLOW) ?: 0
        presenter.getPersonalityDesign(signId)
        // A missing ORDER_ID reaches the presenter as an empty string, not null.
        presenter.getDeadline(orderId)
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            // The left tap passes the left picture first, so the preview opens on it.
            includePersonalityDesignSignRound.ivLeft.setOnRxClick {
                val cacheLeft =
                    PicShowModel(curModel?.leftImage, true)
                val cacheRight =
                    PicShowModel(curModel?.rightImage, false)
                PreviewPictureActivity.start(
                    this@PersonalityDesignDetailActivity,
                    arrayListOf(cacheLeft, cacheRight)
                )
            }
            // The same two pictures in reverse order, so the preview opens on the right one; each
            // picture keeps its own flag.
            includePersonalityDesignSignRound.ivRight.setOnRxClick {
                val cacheLeft =
                    PicShowModel(curModel?.leftImage, true)
                val cacheRight =
                    PicShowModel(curModel?.rightImage, false)
                PreviewPictureActivity.start(
                    this@PersonalityDesignDetailActivity,
                    arrayListOf(
                        cacheRight,
                        cacheLeft
                    )
                )
            }
            // The non-null assertion holds after initData, because orderId is set with an
            // empty-string fallback.
            btnResetDesign.setOnRxClick {
                PersonalitySignActivity.start(
                    this@PersonalityDesignDetailActivity,
                    signId,
                    0,
                    orderId!!
                )
            }
        }
    }

    /**
     * Status 0 shows a live countdown and status 1 shows countdownName as plain text; any other
     * status leaves the layout unchanged.
     */
    override fun showDeadline(model: PersonalitySignDeadline) = binding.run {
        if (model.status == 0) {
            val currentDay = TimeAsyncManager.getCurrentTimeMillis()
            // For status 0, countdownName is parsed with toLong, so it must be numeric text. The
            // last argument picks which difference is computed, and the three results fill the
            // day, hour and minute fields.
            val diffDay = TimeUtils.getDifference(
                currentDay, model.countdownName.toLong(),
                3
            )
            val hours = TimeUtils.getDifference(
                currentDay,
                model.countdownName.toLong(),
                2
            )
            val minus = TimeUtils.getDifference(
                currentDay,
                model.countdownName.toLong(),
                1
            )
            includeDeadlineTime.tvDate.text = diffDay.toString()
            includeDeadlineTime.tvHour.text = hours.toString()
            includeDeadlineTime.tvMinus.text = minus.toString()
        } else if (model.status == 1) {
            // Hides the countdown labels and numbers so that only the text remains.
            includeDeadlineTime.tvDeadlineTimeInfo.text = model.countdownName
            includeDeadlineTime.tvDateName.gone()
            includeDeadlineTime.tvDateHour.gone()
            includeDeadlineTime.tvDateMinute.gone()
            includeDeadlineTime.tvDate.gone()
            includeDeadlineTime.tvHour.gone()
            includeDeadlineTime.tvMinus.gone()
        }
    }

    /**
     * The model is stored before any view work so that the tap handlers preview the pictures shown
     * here.
     */
    override fun showDesignStatusDetail(model: PersonalitySignSchemeModel) = binding.run {
        curModel = model
        // Submitted and approved designs show a status line. Every other status shows the failure
        // reason instead.
        if (model.status == VerifyStatus.HAS_COMMIT.code || model.status == VerifyStatus.VERIFY_THROUGH.code) {
            tvVerifyStatus.visibility = View.VISIBLE
            lineVerifyStatus.visibility = View.GONE
            if (model.status == VerifyStatus.HAS_COMMIT.code) {
                tvVerifyStatus.text = getString(R.string.has_commit_wait_verify)
            } else {
                // Only approval gets the green, bold style. A view reused for the submitted state
                // would keep it, since nothing here resets it.
                tvVerifyStatus.setTextColor(
                    DayNightManager.getModeColor(
                        this@PersonalityDesignDetailActivity,
                        R.color.color_46C33B
                    )
                )
                tvVerifyStatus.typeface = Typeface.DEFAULT_BOLD
                tvVerifyStatus.text = getString(R.string.has_verify_goto_production)
            }
        } else {
            tvVerifyStatus.visibility = View.GONE
            lineVerifyStatus.visibility = View.VISIBLE
            tvVerifyReason.text = model.checkFailReason
        }
        // Both images load whatever the status.
        includePersonalityDesignSignRound.ivLeft.load(model.leftImage, 10F)
        includePersonalityDesignSignRound.ivRight.load(model.rightImage, 10F)
    }

    /**
     * Routes the toolbar back button through the same origin check as the system back key.
     */
    override fun onTopBarBack(v: View?) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Super is not called: a launch from a message just closes, and any other origin goes to
        // the car home screen.
        if (comeFrome == COME_FROM_MESSAGE) finish() else {
            gotoCarHome()
        }
    }
}
