/*
 * Checks and requests one fixed set of phone-state, location and storage permissions through
 * RxPermissions. requestPermissions first calls isGranted and, when all of them are held, makes no
 * request; otherwise it asks for the whole set and posts the combined outcome to the LiveData it
 * returns.
 */
package com.rentafen.car_maintenance.helper

import android.Manifest
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.utils.PermissionTipRxTransformer
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object PermissionCheckHelper {

    private val NECESSARY_PERMISSION = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun isGranted(activity: Activity): Boolean {
        val rxPermissions = RxPermissions(activity)
        var isGranted = true
        // The loop does not stop at the first miss; the result is true only if every entry is
        // granted.
        NECESSARY_PERMISSION.forEach {
            if (!rxPermissions.isGranted(it)) isGranted = false
        }
        return isGranted
    }

    fun requestPermissions(activity: Activity): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        if(!isGranted(activity)) {
            val rxPermissions = RxPermissions(activity)
            // For several permissions RxPermissions emits one Boolean, which is true only when all
            // are granted; onNext posts that value.
            rxPermissions.request(*NECESSARY_PERMISSION)
                .compose(PermissionTipRxTransformer.tips("我们需要此权限以便为您推荐附近的相关信息、活动或服务等。", *NECESSARY_PERMISSION))
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: Boolean) {
                        // postValue is used because results are observed on the io scheduler.
                        liveData.postValue(result)
                    }

                    override fun onError(e: Throwable) {
                        liveData.postValue(false)
                        e.printStackTrace()
                    }
                })
        } else {
            // Observers still get true when no request is made.
            liveData.postValue(true)
        }
        return liveData
    }
}
