/*
 * On click, opens the electronic contract screen for an order, passing the record's page URL and a
 * download URL built from the order id.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.ContractRecordModel
import com.rentafen.car.R
import com.rentafen.car.modularity.webview.DownloadService
import com.rentafen.car.modularity.webview.ElectronContractActivity

internal class ContractClickAction(
    private val orderId: String,
    private val activity: CarBigOrderDetailActivity,
    private val model: ContractRecordModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        val allPath = DownloadService.getContractUrl(orderId)
        // A null pageUrl is passed as an empty string; the title comes from a string resource.
        ElectronContractActivity.start(
            activity,
            model.pageUrl ?: "",
            activity.getString(R.string.bug_car_pact),
            allPath,
            true
        )
    }
}
