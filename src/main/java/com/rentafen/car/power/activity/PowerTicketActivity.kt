/*
 * Shows a pull-to-refresh list of the user's power tickets. initData asks the presenter for
 * tickets, and the presenter hands each page back through showTickets. showTickets appends the
 * records to the TicketAdapter built by createAdapter. The adapter binds title, content and
 * effective time for each row, and picks the tag image and text colours from ticketStatus. The
 * screen is registered under an ARouter path and can also be opened directly with start.
 */
package com.rentafen.car.power.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.ColorRes
import com.rentafen.car.R
import com.rentafen.car.power.iview.PowerTicketView
import com.rentafen.car.power.model.PowerTicketModel
import com.rentafen.car.power.presenter.PowerTicketPresenter
import com.rentafen.toolkit.theme.ThemeUtils

@Route(path = "/car/PowerTicketActivity")
class PowerTicketActivity : BaseKtListActivity<PowerTicketPresenter>(), PowerTicketView {
    override fun setContentViewToRoot(): View =
            layoutInflater.inflate(R.layout.activity_power_ticket, null)

    override fun setToolbarTitle(): Int? =
            R.string.power_ticket

    override fun initView() {
        setRefreshable(true)
        super.initView()
    }

    override fun initData() {
        super.initData()
        presenter.loadTickets()
    }

    override fun showTickets(list: ResponseList<PowerTicketModel>?) {
        (getListAdapter() as TicketAdapter).apply {
            // addData appends rather than replaces. A null response or null records adds nothing.
            list?.records?.let { addData(it) }
        }
    }

    override fun createAdapter(): BaseQuickAdapter<*, out BaseViewHolder> {
        return TicketAdapter()
    }

    /**
     * Binds one PowerTicketModel to an item_power_ticket row. Rows are recycled, so every bind has
     * to set both tag visibility and all text colours.
     */
    class TicketAdapter : BaseQuickAdapter<PowerTicketModel, BaseViewHolder>(R.layout.item_power_ticket) {
        override fun convert(holder: BaseViewHolder?, model: PowerTicketModel?) {
            holder?.run {
                val root = getView<ConstraintLayout>(R.id.root)
                val title = getView<TextView>(R.id.tv_title)

                setText(R.id.tv_title, model?.title)
                // Content and ticketMsg are joined with a newline. A string template prints a null
                // value as "null", so a ticket with content "A" and no message shows "A" then
                // "null".
                setText(R.id.tv_content, """${model?.content}${"\n"}${model?.ticketMsg}""")
                setText(R.id.tv_effective_time, model?.effectiveTime)


                // Status 5 shows the will-expire tag and 15 shows the expired tag. Status 9, any
                // other value, or a null model hides the tag, because setGone with false makes it
                // GONE.
                when {
                    model != null && model.ticketStatus == 5 -> {
                        setVisible(R.id.iv_tag, true)
                        setImageResource(R.id.iv_tag, R.mipmap.label_pic_willexpire)
                    }
                    model != null && model.ticketStatus == 9 -> {
                        setGone(R.id.iv_tag, false)
                    }
                    model != null && model.ticketStatus == 15 /*已过期*/ -> {
                        setVisible(R.id.iv_tag, true)
                        setImageResource(R.id.iv_tag, R.mipmap.label_pic_expire)

                    }
                    else -> {
                        setGone(R.id.iv_tag, false)
                    }
                }
                // Both branches set all three colours so that a recycled row from an expired
                // ticket does not keep its grey text. Status 15 uses contentLight throughout.
                // Every other status uses the title, describe and sub colours.
                if (model != null && model.ticketStatus == 15) {
                    title.setTextColor(ThemeUtils.getThemeColor(mContext, ColorRes.contentLight))
                    setTextColor(R.id.tv_content, ThemeUtils.getThemeColor(mContext, ColorRes.contentLight))
                    setTextColor(R.id.tv_effective_time, ThemeUtils.getThemeColor(mContext, ColorRes.contentLight))
                } else {
                    setTextColor(R.id.tv_content, ThemeUtils.getThemeColor(mContext, ColorRes.contentDescribe))
                    title.setTextColor(ThemeUtils.getThemeColor(mContext, ColorRes.contentTitle))
                    setTextColor(R.id.tv_effective_time, ThemeUtils.getThemeColor(mContext, ColorRes.contentSub))
                }
            }
        }

    }

    companion object {
        /**
         * 启动我的优惠券
         *
         * @param context   上下文信息
         */
        fun start(context: Context) {
            val intent = Intent(context, PowerTicketActivity::class.java)
            context.startActivity(intent)
        }
    }
}
