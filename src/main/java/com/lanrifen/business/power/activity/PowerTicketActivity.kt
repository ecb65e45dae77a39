/*
 * Shows a list of power tickets. The base list activity inflates the layout and takes a
 * TicketAdapter, and this activity asks the presenter to load data once the base setup has run.
 * Results come back through showTicket, which appends the records to the adapter. The nested
 * adapter binds each ticket's text, then picks a status tag image and text colours from
 * ticketStatus, taking the colours from DayNightManager.
 */
package com.lanrifen.business.power.activity

import android.annotation.SuppressLint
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
import com.lanrifen.business.common.R
import com.lanrifen.business.power.iview.PowerTicketView
import com.lanrifen.business.power.presenter.PowerTicketPresenter
import com.lanrifen.common.bean.PowerTicketModel
import com.rentafen.toolkit.theme.DayNightManager

/**
 * The screen is registered under this route path, so it can be opened by path as well as through
 * start.
 */
@Route(path = "/car_public/PowerTicketActivity")
class PowerTicketActivity : BaseKtListActivity<PowerTicketPresenter>(), PowerTicketView {

    companion object {
        /**
         * The intent carries no extras, so the screen loads its own data.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PowerTicketActivity::class.java))
        }
    }


    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_power_ticket, null)
    }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? {
        return TicketAdapter()
    }

    override fun setToolbarTitle(): Int? {
        return R.string.power_ticket
    }

    override fun initView() {
        // This is called before super.initView so the flag is already set when the base class
        // builds its views.
        setEnviewGone(true)
        super.initView()
    }

    override fun initData() {
        super.initData()
        // This runs after super.initData so the base list setup is done before the presenter asks
        // for tickets.
        presenter.loadData()
    }

    /**
     * A null list or null records returns early and leaves the list unchanged. Otherwise the
     * records are appended, not swapped in. The cast holds because getCurrentAdapter returns a
     * TicketAdapter.
     */
    override fun showTicket(list: ResponseList<PowerTicketModel>?) {
        (adapter as TicketAdapter).addData(list?.records ?: return)
    }

    class TicketAdapter: BaseQuickAdapter<PowerTicketModel, BaseViewHolder>(R.layout.item_power_ticket) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder?, item: PowerTicketModel?) {
            helper?.run {
                val root = getView<ConstraintLayout>(R.id.root)
                val tvTitle = getView<TextView>(R.id.tv_title)
                setText(R.id.tv_title, item?.title)
                // Content and message are joined by a newline, and a null field prints as the text
                // "null".
                setText(R.id.tv_content, "${item?.content}\n${item?.ticketMsg}")
                setText(R.id.tv_effective_time, item?.effectiveTime)
                // status 5 shows the "about to expire" tag, 15 the "expired" tag
                when {
                    item?.ticketStatus == 5 -> {
                        setVisible(R.id.iv_tag, true)
                        setImageResource(R.id.iv_tag, R.drawable.label_pic_willexpire)
                    }
                    // Status 9, and any other status not listed, hides the tag as GONE so it takes
                    // no space. A null item also falls to else.
                    item?.ticketStatus == 9 -> {
                        setGone(R.id.iv_tag, false)
                    }
                    item?.ticketStatus == 15 -> {
                        setVisible(R.id.iv_tag, true)
                        setImageResource(R.id.iv_tag, R.drawable.label_pic_expire)
                    }
                    else -> {
                        setGone(R.id.iv_tag, false)
                    }
                }
                when {
                    // Status 15 draws all three texts in contentLight, and every other status uses
                    // separate title, describe and sub colours. Both branches set every colour, so
                    // a recycled row never keeps the last row's colours.
                    item?.ticketStatus == 15 -> {
                        tvTitle.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentLight))
                        setTextColor(R.id.tv_content, DayNightManager.getModeColor(mContext, R.color.contentLight))
                        setTextColor(R.id.tv_effective_time, DayNightManager.getModeColor(mContext, R.color.contentLight))
                    }
                    else -> {
                        setTextColor(R.id.tv_content, DayNightManager.getModeColor(mContext, R.color.contentDescribe))
                        tvTitle.setTextColor(DayNightManager.getModeColor(mContext, R.color.contentTitle))
                        setTextColor(R.id.tv_effective_time, DayNightManager.getModeColor(mContext, R.color.contentSub))
                    }
                }
            }
        }

    }
}
