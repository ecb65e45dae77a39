/*
 * Runs after a cancellation succeeds: shows a toast, then reloads the voucher detail for the
 * current order through the activity's presenter, passing longitude and latitude as strings.
 */
package com.rentafen.car.carpurchase.activity

import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.carpurchase.presenter.CarConfigBigBookDetailPresenter

internal open class CancelSuccessRefresh(private val activity: CarConfigBigBookDetailActivity) : () -> Unit {
    override fun invoke() {
        CustomToast.showToast(activity, "取消成功", true)
        (activity.presenter as CarConfigBigBookDetailPresenter).getVoucherDetail(
            activity.detailBean.orderId,
            activity.longitude.toString(),
            activity.latitude.toString()
        )
    }
}
