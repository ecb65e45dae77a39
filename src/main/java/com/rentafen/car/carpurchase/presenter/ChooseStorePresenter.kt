/*
 * Loads the stores for an authorized city and switches the user to one of them, reporting each
 * outcome to a ChooseMyStoreView. The caller sets authorizeCityAdCode before calling
 * requestStoreList. The list path always ends in showMyStoreList, with an empty list whenever
 * there is no city code or the request fails. requestChooseStore updates selectedStoreNo only when
 * the server confirms the switch.
 */
package com.rentafen.car.carpurchase.presenter

import android.text.TextUtils
import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.carpurchase.iview.ChooseMyStoreView
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import androidx.appcompat.app.AppCompatActivity

class ChooseStorePresenter : BaseKtListPresenter<ChooseMyStoreView>() {
    var authorizeCityAdCode: String? = null
    /**
     * Holds the last store number the server confirmed. A failed or rejected switch leaves it
     * unchanged.
     */
    var selectedStoreNo: String? = null

    fun requestStoreList() {
        // With no city code, no request is sent, but the view still gets an empty list so it never
        // waits on a reply.
        if (TextUtils.isEmpty(authorizeCityAdCode)) {
            getView().showMyStoreList(emptyList())
            return
        }
        val observable = HttpServiceGenerator.create(CarSelService::class.java).queryMyStore(authorizeCityAdCode)
        // A successful page whose records field is null is also shown as an empty list.
        responsePageList(request(observable), false, true, onHttpError = { _, _ ->
            getView().showMyStoreList(emptyList())
        }, onHttpNetworkError = {
            getView().showMyStoreList(emptyList())
        }, onHttpSuccess = {
            getView().showMyStoreList(it.records ?: emptyList())
        })
    }

    fun requestChooseStore(storeNo: String?) {
        // A null or empty number is rejected locally with a toast, and nothing is sent.
        if (TextUtils.isEmpty(storeNo)) {
            ToastUtil.toastShortMessage("请选择门店")
            return
        }
        // The server expects the store number in the body under the key "number".
        val bodyParam = mutableMapOf("number" to storeNo)
        val observable =
            HttpServiceGenerator.create(CarSelService::class.java).chooseStore(bodyParam)
        // HTTP errors and network errors show different alert dialogs on the current activity. A
        // false result in a successful response only shows a toast.
        response(request(observable), needShowDialogLoading = false, needShowToast = true, loadingText = "切换中",
                onHttpError = { _, _ ->
                    val activity = AppManager.getAppManager().currentActivity() as AppCompatActivity
                    DialogUtil.showAlertDialog(activity, "切换失败，请重试。", "我知道了", "") { _, _ ->
                    }
                }, onHttpNetworkError = {
            val activity = AppManager.getAppManager().currentActivity() as AppCompatActivity
            DialogUtil.showAlertDialog(activity, "切换失败，请检查网络。", "我知道了", "") { _, _ ->
            }
        }, onHttpSuccess = {
            if (it) {
                ToastUtil.toastShortMessage("切换成功")

                // This is set before onChooseSuccess so the view can read the new store number in
                // that callback.
                selectedStoreNo = storeNo
                getView().onChooseSuccess()
            } else {
                ToastUtil.toastShortMessage("切换失败,请重试")
            }
        })
    }
}
