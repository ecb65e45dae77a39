/*
 * Shows the user's referral bonus in one of two modes chosen by a boolean intent extra: bonus
 * already received or bonus still pending. startActivity writes the extra, initData reads it and
 * asks the presenter for the amounts, and the presenter's onGetAmount callback fills the binding's
 * title, price and description. The same flag also selects the toolbar title string.
 */
package com.dalviren.community.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.community.R
import com.dalviren.community.bean.DalvirenStarAmountBean
import com.dalviren.community.databinding.ActivityMyinviteBonusBinding
import com.dalviren.community.iview.MyInviteBonusView
import com.dalviren.community.presenter.MyInviteBonusPresenter

/**
 * 我的推广奖金
 *
 */
class MyInviteBonusActivity : BaseKtActivity<MyInviteBonusPresenter>(), MyInviteBonusView {

    /**
     * Inflated on first access, which happens when setContentViewToRoot hands its root to the base
     * activity.
     */
    val binding: ActivityMyinviteBonusBinding by lazy {
        ActivityMyinviteBonusBinding.inflate(layoutInflater)
    }

    /**
     * Stays false until initData reads the extra, so a title requested before that uses the
     * pending-bonus string.
     */
    var isShowGainPrice = false

    /**
     * 标题
     */
    public override fun setToolbarTitle() = if (isShowGainPrice) R.string.myinvite_gain_bonus_title
    else R.string.myinvite_pre_bonus_title

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        isShowGainPrice = intent.getBooleanExtra(IS_SHOWGAINPRICE, false)
        presenter.getAmount()
    }

    override fun initView() {
    }


    /**
     * 获取奖金数量回调
     */
    @SuppressLint("SetTextI18n")
    override fun onGetAmount(result: DalvirenStarAmountBean?) {

        binding.run {
            if (isShowGainPrice) {
                tvTitle.text = "已获奖金"
                // A null result or a missing hadGetMoney leaves the price text empty.
                tvPrice.text = result?.hadGetMoney?.toString().orEmpty()
                // Only the middle segment is tinted; getModeColor resolves the primary colour for
                // the current day/night mode.
                val spanny = Spanny().apply {
                    append("已成功推荐")
                    append("X", ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().context,
                        R.color.primary)))
                    append("人购车")
                }
                tvDesc.text = spanny
            } else {
                // In pending mode the title itself becomes a tinted span instead of plain text.
                val spanny1 = Spanny().apply {
                    append("待入账", ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().context,
                        R.color.error_col_tib_EC5042)))
                }
                tvTitle.text = spanny1
                // The same handling applies to pendMoney in this pending branch.
                tvPrice.text = result?.pendMoney?.toString().orEmpty()
                val spanny2 = Spanny().apply {
                    append("已成功推荐")
                    append("X", ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().context,
                        R.color.primary)))
                    append("人支付意向金，",)
                    append("需对方转为大定后可提现", ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().context,
                        R.color.error_col_tib_EC5042)))
                }

                tvDesc.text = spanny2
                // tvHow is hidden only in this pending branch; the received branch never touches
                // it, so there it keeps its layout visibility.
                tvHow.visibility = View.GONE
            }
        }

    }

    companion object {
        /**
         * Extra key shared by startActivity, which writes it, and initData, which reads it with
         * false as default.
         */
        const val IS_SHOWGAINPRICE = "isShowGainPrice"

        @JvmStatic
        fun startActivity(context: Context, isShow: Boolean) {
            val intent = Intent(context, MyInviteBonusActivity::class.java)
            intent.putExtra(IS_SHOWGAINPRICE, isShow)
            context.startActivity(intent)
        }
    }
}
