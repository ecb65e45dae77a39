/*
 * Uploads a set of local images one after another, then saves a personality design that names the
 * uploaded files, and reports progress and the outcome to an UploadImageView. Both methods build
 * the same RxJava chain. Each URI is uploaded in turn, any result with a non-zero code is reported
 * to the view, and all results are gathered into one list. Only when every upload succeeded are
 * the returned filenames put into a PersonalitySignCommitModel and sent to ChargingService. The
 * model is also kept in a local variable so that the success callback can hand it to the view.
 */
package com.rentafen.car.charging.presenter

import android.net.Uri
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.service.ChargingService
import com.lanrifen.common.bean.UploadPhotoBean
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car.R
import com.rentafen.car.charging.iview.UploadImageView
import com.rentafen.toolkit.app.AppInfoManager
import io.reactivex.Observable

class PersonalityDesignPreviewPresenter : BaseKtPresenter<UploadImageView>() {
    /**
     * Uploads two images and saves a design whose first two image fields hold the returned
     * filenames, tied to the given id.
     */
    fun uploadImage(leftPath: String, rightPath: String, id: Int, loadAnim: Boolean = false) {
        val uriList = ArrayList<Uri>()
        uriList.add(Uri.parse(leftPath))
        uriList.add(Uri.parse(rightPath))
        // Assigned only inside flatMapObservable, so it stays null whenever the save step is
        // skipped.
        var curModel: PersonalitySignCommitModel? = null
        // concatMap keeps source order, so index 0 and 1 below are the left and right uploads.
        val observable = Observable.fromIterable(uriList)
                .concatMap { uri -> HttpUtil.getPhotoObserableFromUri("community", uri) as Observable<HttpResult<UploadPhotoBean>> }
                .map {
                    // A non-zero code reports the error and passes the result on; the filter
                    // below then skips the save step.
                    if (it.code != 0) {
                        // Each failed result reports its own error and completion, so two failures
                        // produce two reports.
                        view.onHttpError(it.code, it.msg)
                        view.onHttpCompleted()
                    }
                    it
                }
                .doOnError {
                    view.onHttpNetworkError(
                            AppInfoManager.getInstance().context.getString(R.string.networkError))
                    // doOnError only observes the error. The error still propagates downstream
                    // after the view is told.
                    view.onHttpCompleted()
                }
                .toList()
                .filter { it.all { r -> r.code == 0 } }
                .flatMapObservable {

                    // Two URIs are uploaded, so the list holds two successful results here.
                    val image01 = it[0].data.filename
                    val image02 = it[1].data.filename

                    // id is widened to Long, so 7 becomes 7L.
                    val model = PersonalitySignCommitModel(image01, image02, id.toLong())
                    curModel = model
                    ChargingService.savePersonlaityDesiing(model)
                }

        // The success lambda reads curModel, which the save step has set by the time it runs.
        response(request(observable), loadAnim) {
            view.uploadSuccess(curModel)
        }
    }


    /**
     * Uploads the two preview images and the two export images, then saves the design.
     */
    fun uploadImage(leftPath: String,
                    rightPath: String,
                    leftExportPath: String,
                    rightExportPath: String,
                    id: Int,
                    loadAnim: Boolean = false) {
        val uriList = ArrayList<Uri>()
        uriList.add(Uri.parse(leftPath))
        uriList.add(Uri.parse(rightPath))
        uriList.add(Uri.parse(leftExportPath))
        uriList.add(Uri.parse(rightExportPath))
        // As in the two-image version, this stays null unless all four uploads return code 0.
        var curModel: PersonalitySignCommitModel? = null

        val observable = Observable.fromIterable(uriList)
                .concatMap { uri -> HttpUtil.getPhotoObserableFromUri("community", uri) as Observable<HttpResult<UploadPhotoBean>> }
                .map {
                    if (it.code != 0) {
                        view.onHttpError(it.code, it.msg)
                        view.onHttpCompleted()
                    }
                    it
                }
                .doOnError {
                    view.onHttpNetworkError(AppInfoManager.getInstance().context.getString(R.string.networkError))
                    view.onHttpCompleted()
                }
                .toList()
                .filter { it.all { r -> r.code == 0 } }
                .flatMapObservable {

                    // Four results are expected; as above, concatMap delivers them in upload
                    // order.
                    val image01 = it[0].data.filename
                    val image02 = it[1].data.filename
                    val image03 = it[2].data.filename
                    val image04 = it[3].data.filename


                    // The argument order is the two preview filenames, then the id, then null,
                    // then the two export filenames.
                    val model = PersonalitySignCommitModel(image01,
                            image02,
                            id.toLong(),
                            null,
                            image03,
                            image04)
                    curModel = model
                    ChargingService.savePersonlaityDesiing(model)
                }

        // Unlike the two-image version, this call passes a third argument, true, to response.
        response(request(observable), loadAnim, true) {
            view.uploadSuccess(curModel)
        }
    }

}
