/*
 * Fetches the balance payment evidence images for an order and uploads new evidence images for it.
 * getBalanceEvidence sends the image URLs it gets to the view. uploadImage uploads each Uri as a
 * photo and gathers every result. Only if all uploads return code 0 does it send their filenames
 * in one createBalance request, then calls uploadSuccess.
 */
package com.rentafen.car.carpurchase.presenter

import android.net.Uri

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.UploadBalanceRequestModel
import com.lanrifen.common.bean.UploadPhotoBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.UploadBalanceEvidenceView
import com.rentafen.toolkit.app.AppInfoManager

import io.reactivex.Observable

class UploadBalanceEvidencePresenter : BaseKtPresenter<UploadBalanceEvidenceView>() {

    fun getBalanceEvidence(orderId: String) {
        val balanceEvidence = HttpServiceGenerator.create(CarSelService::class.java)
            .getBalanceEvidence(orderId)
        // filterNotNull drops null entries, but a null list reaches the view as null.
        balanceEvidence.request().response(onData = {
            view.showBalanceEvidence(it.balanceImgUrl?.filterNotNull())
        })
    }


    fun uploadImage(carOrderBaseId: String, uriList: List<Uri>) {

        val uploadObserable = Observable.fromIterable(uriList)
            .flatMap {
                HttpUtil.getPhotoObserableFromUri("community", it) as Observable<HttpResult<UploadPhotoBean>>
            }
            .map {
                // A failed upload is reported yet still passed on, so toList gathers it and the
                // check below skips createBalance.
                if (it.code != 0) {
                    view.onHttpError(it.code, it.msg)
                    view.onHttpCompleted()
                }
                it
            }
            .doOnError {
                // An error thrown by any upload ends the whole chain, so no balance record is
                // created.
                view.onHttpNetworkError(AppInfoManager.getInstance().context.getString(R.string.networkError))
                view.onHttpCompleted()
            }
            .toList()
            .flatMapObservable {
                // If any upload failed, no balance record is created.
                if (it.any { result -> result.code != 0 }) {
                    // Empty completes without emitting, so uploadSuccess is never called.
                    return@flatMapObservable Observable.empty()
                }
                // flatMap merges uploads as they finish, so filenames may not follow uriList
                // order.
                val list = ArrayList<String>()
                for (dataBean in it) {
                    list.add(dataBean.data.filename)
                }

                val model = UploadBalanceRequestModel(carOrderBaseId, list)
                HttpServiceGenerator.create(CarSelService::class.java)
                    .createBalance(model)
            }


        uploadObserable.request().response(false, onData = {
            view.uploadSuccess()
        })


    }


}
