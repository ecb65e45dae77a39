package com.rentafen.car.charging.presenter

import android.net.Uri
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.model.PersonalitySignSchemeModel
import com.lanrifen.business.common.service.ChargingService
import com.lanrifen.common.bean.UploadPhotoBean
import com.lanrifen.common.utils.HttpUtil
import com.rentafen.car.charging.iview.PersonalityDesignConfirmView
import com.rentafen.car.R
import com.rentafen.toolkit.app.AppInfoManager
import io.reactivex.Observable

class PersonalityDesignConfirmPresenter : BaseKtPresenter<PersonalityDesignConfirmView>() {

    /**
     * 提交个性化创意设计
     */
    fun submitDesign(model: PersonalitySignSchemeModel?) {
        // Null image names become empty strings and a null id becomes 0, so the request is built
        // even when model is null.
        val commit_model = PersonalitySignCommitModel(
                model?.leftImage ?: "",
                model?.rightImage ?: "",
                (model?.id ?: 0).toLong(),
                exportLeftImage = model?.exportLeftImage,
                exportRightImage = model?.exportRightImage)

        response(request(ChargingService.submitPersonalitySig(commit_model)),show_ex_toast = true, success = {
            view.submitSuccess()
        })

    }


    fun getPersonalityDesign(signId: Int) {
        response(request(ChargingService.getPersonalitySignRecord(signId)), success = {
            view.showPersonalityDesign(it)
        })
    }

    /**
     * 上传左右两张图片, 用返回的文件名作为sign_left/right_name
     * 并且提交
     */
    fun submitDefaultDesign(leftPath: String, rightPath: String, signId: Int) {
        // This is written inside the chain but never read afterwards.
        var curModel: PersonalitySignCommitModel? = null
        val uris = ArrayList<Uri>()
        uris.add(Uri.parse(leftPath))
        uris.add(Uri.parse(rightPath))
        // concatMap keeps input order, so the results come back left first, then right.
        val submit_design_observable = Observable.fromIterable(uris)
            .concatMap {
                HttpUtil.getPhotoObserableFromUri("community", it) as Observable<HttpResult<UploadPhotoBean>>
            }.filter {
                // A non-zero code reports the error and drops the item, so the submit step
                // is skipped.
                if (it.code != 0) {
                    view.onHttpError(it.code, it.msg)
                    view.onHttpCompleted()
                }
                return@filter it.code == 0
            }.doOnError {
                view.onHttpNetworkError(AppInfoManager.getInstance().context.getString(R.string.networkError))
                view.onHttpCompleted()
            }.toList()
            .flatMapObservable {
                // Index 0 is taken as the left image and index 1 as the right, in input order;
                // with a failed upload dropped above, fewer than two are left and nothing is sent.
                if (it.size < 2) return@flatMapObservable Observable.empty<Nothing>()
                val left_name = it[0].data.getFilename()
                val right_name = it[1].data.getFilename()

                    (PersonalitySignCommitModel(left_name, right_name, signId.toLong()).let {
                    curModel = it
                    return@flatMapObservable ChargingService.submitPersonalitySig(it)
                })
            }

        // An error on the network side is reported both by doOnError and by response().
        response(request(submit_design_observable), show_ex_toast = true, success = {
            view.submitSuccess()
        })

    }
}
