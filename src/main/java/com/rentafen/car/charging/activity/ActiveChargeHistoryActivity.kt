/*
 * Shows a paged list of charge records for one exclusive charging pile. The static start helper
 * packs a charge id and a flag into an Intent. initData reads them back into the presenter and
 * asks it to load. The presenter hands each page to showHistory, which appends its records to
 * ChargeAdapter. The base list activity supplies the toolbar, recycler and adapter through the
 * overridden hooks.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtListBigTitleActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.model.ActiveChargeHistory
import com.rentafen.car.R
import com.rentafen.car.charging.iview.ActiveChargeHistoryView
import com.rentafen.car.charging.presenter.ActiveChargeHistoryPresenter

@Route(path = "/car/ActiveChargeHistoryActivity")
class ActiveChargeHistoryActivity : BaseKtListBigTitleActivity<ActiveChargeHistoryPresenter>(),
    ActiveChargeHistoryView {
    /**
     * Binds one record row: the title is fixed, the date comes from timeName, and totalPower is
     * formatted to two decimals, so a null item or power shows "0.00".
     */
    class ChargeAdapter :
        BaseQuickAdapter<ActiveChargeHistory, BaseViewHolder>(R.layout.item_active_history) {
        override fun convert(helper: BaseViewHolder?, item: ActiveChargeHistory?) {
            helper?.setText(R.id.tv_title, "专属桩充电")
            helper?.setText(R.id.tv_date_detail, item?.timeName)
            helper?.setText(
                R.id.tv_total_power,
                String.format("%.2f", item?.totalPower ?: 0.0)
            )
        }
    }

    companion object {
        const val CHARGE_ID = "CHARGE_ID"
        const val IS_DALVIREN_CHARGE = "IS_DALVIREN_CHARGE"
        fun start(context: Context, chargeId: Int, isDalvirenCharge: Boolean) {
            val intent = Intent()
            intent.setClass(context, ActiveChargeHistoryActivity::class.java)
            intent.putExtra(CHARGE_ID, chargeId)
            intent.putExtra(IS_DALVIREN_CHARGE, isDalvirenCharge)
            context.startActivity(intent)
        }
    }

    override fun setContentViewToRoot(): View =
        layoutInflater.inflate(R.layout.view_recycler_view, null)

    override fun setToolbarTitle() = R.string.charge_history

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? = ChargeAdapter()

    override fun initView() {
        // Assigned before calling the base initView, so the flag is already set while that code
        // runs.
        super.loadingMoreGone = false
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        // The adapter shows this layout when it has no rows.
        this.adapter?.setEmptyView(
            LayoutInflater.from(this).inflate(
                R.layout.empty_charge_history, null
            )
        )
    }

    override fun initData() {
        super.initData()
        // The extras may be nested in an Intent stored under the route path; if none is there, the
        // activity's own Intent is read. Missing extras give chargeId -1 and the flag false.
        val intent: Intent? = intent.getParcelableExtra<Intent>("/car/ActiveChargeHistoryActivity") ?: intent
        presenter.chargeId = intent?.getIntExtra(CHARGE_ID, -1) ?: -1
        presenter.isDalvirenCharge = intent?.getBooleanExtra(IS_DALVIREN_CHARGE, false) ?: false
        presenter.loadData()
    }

    /**
     * A page with null records returns without touching the list; otherwise the rows are appended
     * rather than replaced, so each page adds to the earlier ones.
     */
    override fun showHistory(list: ResponseList<ActiveChargeHistory>) {
        (this.adapter as ChargeAdapter).addData(list.records ?: return)
    }
}
