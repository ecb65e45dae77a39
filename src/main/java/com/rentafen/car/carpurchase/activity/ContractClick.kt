/*
 * Opens the order's electronic contract when clicked, building the contract URL from the order id
 * and passing the record's page URL and a title string to the contract screen.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.ContractRecordModel
import com.rentafen.car.R
import com.rentafen.car.modularity.webview.DownloadService
import com.rentafen.car.modularity.webview.ElectronContractActivity

internal open class ContractClick(private val orderId: String?,
                                  private val activity: CarConfigBigBookDetailActivity,
                                  private val model: ContractRecordModel) : (View) -> Unit {
    override fun invoke(it: View) {
        // orderId must be non-null by the time of the click, since the !! throws
        // NullPointerException otherwise.
        val contractUrl = DownloadService.getContractUrl(orderId!!)
        ElectronContractActivity.start(
            activity,
            model.pageUrl ?: "",
            activity.getString(R.string.bug_car_pact),
            contractUrl,
            true
        )
    }
}
