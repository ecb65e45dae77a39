/*
 * Click handler that opens the electronic contract screen for an order. It passes the record
 * model's page URL, a title from a string resource, a download URL built from the order id, and a
 * true flag.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.ContractRecordModel
import com.rentafen.car.R
import com.rentafen.car.modularity.webview.DownloadService
import com.rentafen.car.modularity.webview.ElectronContractActivity

internal class ContractClickListener(
    private val orderId: String?,
    private val activity: CarZ03OrderDetailActivity,
    private val model: ContractRecordModel,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // orderId must be non-null by the time of the click, because the !! operator throws
        // otherwise.
        val contractUrl = DownloadService.getContractUrl(orderId!!)
        ElectronContractActivity.start(
            activity, model.pageUrl.orEmpty(), activity.getString(R.string.bug_car_pact), contractUrl, true
        )
    }
}
