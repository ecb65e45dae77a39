/*
 * Shows the charging installation progress as a timeline built from a StatusProcess passed in the
 * launch intent. initData creates the adapter, attaches it to the list, and appends steps four
 * down to one, keeping only steps whose time is non-empty. Each kept step gets a code from 3 down
 * to 0, and the last row added is marked as the finish node. Refresh is turned off, so the list is
 * filled only once.
 */
package com.rentafen.car.charging.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.bigkoo.katafoundation.kt.BaseKtListView
import com.lanrifen.business.common.model.StatusProcess
import com.rentafen.car.R
import com.rentafen.car.charging.adapter.SetupChargingProgressAdapter

class SetupChargingProgressActivity :
    BaseKtListActivity<BaseKtListPresenter<BaseKtListView>>() {
    companion object {
        const val STATUS = "STATUS"

        /**
         * StatusProcess goes in as a Parcelable and is read back with getParcelableExtra under
         * STATUS.
         */
        fun startActivity(context: Context, status: StatusProcess) {
            val intent = Intent(context, SetupChargingProgressActivity::class.java)
            intent.putExtra(STATUS, status)
            context.startActivity(intent)
        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_setup_charging_progress, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.setup_charging_progress
    }

    override fun initView() {
        // Pull-to-refresh is disabled here because the rows come only from the intent extra.
        setRefreshable(false)
        super.initView()
    }

    override fun initData() {
        super.initData()
        // A missing extra makes status null, so the run block below is skipped and the list stays
        // empty.
        val status = intent.getParcelableExtra<StatusProcess>(STATUS)
        adapter = getCurrentAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter?.bindToRecyclerView(recyclerView)
        status?.run {
            //状态4
            if (status.statusFour != null && status.statusFour?.time?.isNotEmpty() == true) {
                status.statusFour?.code = 3
                (adapter as SetupChargingProgressAdapter).addData(status.statusFour!!)
            }
            if (status.statusThree != null && status.statusThree?.time?.isNotEmpty() == true) {
                status.statusThree?.code = 2
                (adapter as SetupChargingProgressAdapter).addData(status.statusThree!!)
            }
            if (status.statusTwo != null && status.statusTwo?.time?.isNotEmpty() == true) {
                status.statusTwo?.code = 1
                (adapter as SetupChargingProgressAdapter).addData(status.statusTwo!!)
            }
            if (null != status.statusOne && status.statusOne?.time?.isNotEmpty() == true) {
                status.statusOne?.code = 0
                (adapter as SetupChargingProgressAdapter).addData(status.statusOne!!)
            }
            (adapter as SetupChargingProgressAdapter).setFinishNode(adapter!!.data.size - 1)
            // Redraws the rows after the finish node has been set.
            adapter?.notifyDataSetChanged()
        }

    }

    override fun getCurrentAdapter(): SetupChargingProgressAdapter? {
        return SetupChargingProgressAdapter()
    }
}
