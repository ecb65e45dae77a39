/*
 * Shows the invite bonus amount in one of two modes, gained or pending, chosen by a boolean intent
 * extra. initData reads the flag and then asks the presenter for the amount. renderBonus, the
 * MyInviteBonusView callback, then fills the title, price and description for the chosen mode.
 * setToolbarTitle reads the same flag, so it returns the gained title only if it runs after
 * initData has set it.
 */
package com.lanrifen.nioapp.activity

import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.textview.MediumBoldTextView
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.DalvirenStarAmountBean
import shared.app.module.contract.MyInviteBonusView
import shared.app.module.presenter.MyInviteBonusPresenter
import shared.app.widget.span.SpanBuilder
import shared.util.info.AppContextHolder

class MyInviteBonusActivity:BaseKtActivity<MyInviteBonusPresenter>(),MyInviteBonusView {

    /**
     * Stays false unless the launching intent carries isShowGainPrice set to true. False selects
     * the pending mode.
     */
    private var showGainPrice = false// 是否显示已获奖金

    companion object{

    }

    override fun initView() {


    }

    override fun initData() {
        // A missing extra defaults to false, so the screen falls back to the pending mode.
        showGainPrice = intent.getBooleanExtra("isShowGainPrice",false)

        presenter.requestBonusAmount()
    }

    override fun initListener() {
        super.initListener()

        findViewById<TextView>(R.id.tv_how).setOnClickListener(HowClickListener)
    }

    override fun setToolbarTitle(): Int? {
        return if(showGainPrice){
            R.string.myinvite_gain_bonus_title
        }else{
            R.string.myinvite_pre_bonus_title

        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_myinvite_bonus,null)
    }

    /**
     * A null bean makes both ?.toString() calls yield null, so the price view is left empty.
     */
    override fun renderBonus(bean: DalvirenStarAmountBean?) {
        if(showGainPrice){
            findViewById<TextView>(R.id.tv_title).text = "已获奖金"
            findViewById<MediumBoldTextView>(R.id.tv_price).text = bean?.hadGetMoney?.toString()
            var sb = SpanBuilder().apply {
                append("已成功推荐")
                // Colours are resolved through the application context from AppContextHolder, not
                // through this activity.
                append("X", ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.colorAccent_2CCCD3)))
                append("人购车")
            }
            findViewById<TextView>(R.id.tv_desc).text = sb
        }else{
           var sb = SpanBuilder().apply {
               append("待入账",ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().context,R.color.error_col_tib_EC5042)))
           }
            findViewById<TextView>(R.id.tv_title).text = sb
            findViewById<MediumBoldTextView>(R.id.tv_price).text = bean?.pendMoney?.toString()
            var sb2 = SpanBuilder().apply {
                append("已成功推荐")
                append("X",ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().context,R.color.colorAccent_2CCCD3)))
                append("人支付意向金，")
                append("需对方转为大定后可提现",ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().context,R.color.error_col_tib_EC5042)))
            }
            findViewById<TextView>(R.id.tv_desc).text =sb2
            var tvHow = findViewById<TextView>(R.id.tv_how)
            // The how-to link is hidden only in pending mode. In gained mode it keeps the
            // visibility the layout gives it.
            tvHow.visibility = View.GONE
        }
    }

    /**
     * A single stateless object serves as the listener, so every bind reuses the same instance.
     */
    private object HowClickListener:View.OnClickListener{

        override fun onClick(v: View?) {
            // No action on click
        }
    }
}
