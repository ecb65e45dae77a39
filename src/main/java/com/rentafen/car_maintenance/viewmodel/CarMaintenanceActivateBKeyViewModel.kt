/*
 * Drives a car-activation screen through numbered view states exposed as LiveData. ready posts the
 * opening hint, activeCar moves to state 1 and sends the QR text and the VIN from qrData to the
 * activation repository, goActiveSucess moves to state 2, and goReadyNow moves to state 3. Display
 * names and animation files are chosen from vehicleSeries, so it should be set before ready runs,
 * or the name comes out empty. getH5Url fetches a URL once, caches it, and disables clicks while
 * the request is pending. executeTasks plays delayed runnables in order, and onCleared disposes
 * that sequence.
 */
package com.rentafen.car_maintenance.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.AuditH5Url
import com.rentafen.car_maintenance.data.RunnableTask
import com.rentafen.car_maintenance.data.SubQrCodeData
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarActiveStatusRepository
import com.rentafen.car_maintenance.repository.CarMachineActivationLoginRepository
import com.rentafen.car_maintenance.repository.SecurityServiceRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CarMaintenanceActivateBKeyViewModel(
    private val  activation: CarMachineActivationLoginRepository,
    private val  securityService: SecurityServiceRepository
) : BaseViewModel() {
    var carType = 0
    var qrData: SubQrCodeData? = null
    /**
     * Values are 0 before activation, 1 while the request runs, 2 after success and 3 when ready.
     */
    val activeViewStatus = MutableLiveData(0)
    val titleValue = MutableLiveData("Hello，"+UserInfoManager.getInstance().nickname)
    val hintValue = MutableLiveData("")
    val btnValue = MutableLiveData("开始激活")
    private var h5Url: String? = null
    val needClickEnable= MutableLiveData(true)
    val activateCopy = mutableListOf(
        "填装超劲动力中...",
        "打扫空气尘埃中...",
        "喷涂色彩中....",
        "车机系统注入中...",
        "行车状态检测中...",
        "超机械生命体苏醒中...",
        "车型扫描拟态启动中...",
        "机甲整备安全检测中...",
        "异次元能量填充中...",
        "四维空间定位中..."
    )
    var qrText = ""
    var vehicleSeries = ""
    private var disposable: Disposable? = null
    override fun ready() {
        // Clears the status held by the shared repository singleton before the hint is shown.
        CarActiveStatusRepository.instance.updateStatus("")
        hintValue.postValue("您的 ${carName()} 已蓄势待发，马上开始激活吧")
    }

    /**
     * The name keeps a trailing space so text can follow it directly; for example, G06-A gives
     * "A06 ", and an unknown series gives "".
     */
    fun carName() = when (vehicleSeries) {
        "G08" -> "V09 "
        "G06", "G06-A" -> "A06 "
        "G05", "G05-A" -> "Z03 "
        else -> ""
    }

    fun pre() = activation.getCarMsg(qrText)

    fun activeCar() : LiveData<NetResult<Any?, HttpResult<Any?>>> {
        titleValue.postValue("正在激活")
        activeViewStatus.postValue(1)
        // qrData must be set before this call, or the not-null assertion throws; the cast does not
        // check generic arguments.
        return activation.activeCar(qrText,qrData!!.vin) as LiveData<NetResult<Any?, HttpResult<Any?>>>
    }

    fun goActiveSucess() {
        titleValue.postValue("激活成功")
        hintValue.postValue("${carName()}已整装完成")
        btnValue.postValue("开启我的合创之旅")
        activeViewStatus.postValue(2)
        needClickEnable.postValue(true)
    }

    fun goReadyNow() {
        titleValue.postValue("准备完毕")
        hintValue.postValue("${carName()}即刻为您待命")
        btnValue.postValue("开启我的合创之旅")
        CommonSimpleLog.i(TAG, "goReadyNow: ------>>>>>", "flyme")
        // Unlike the other state changes, this sets the value synchronously, so it must run on the
        // main thread.
        activeViewStatus.value = 3
    }

    /**
     * Returns a new LiveData on each call; after the first success the cached URL is posted at
     * once without a request.
     */
    fun getH5Url(): LiveData<String?> {
        val result = MutableLiveData<String?>()
        needClickEnable.postValue(false)
        if (TextUtils.isEmpty(h5Url)) {
            // observeForever attaches the observer without a lifecycle owner; qrData must be
            // non-null here.
            securityService.queryH5Url(qrData!!.vin).observeForever(object : NetResultObserver<AuditH5Url>() {
                override fun successful(data: AuditH5Url?) {
                    // A null url leaves the cache empty, so the next call requests again.
                    h5Url = data?.url
                    needClickEnable.postValue(true)
                    result.postValue(h5Url)
                }

                override fun failureData(errorCode: Int, errorMsg: String, data: AuditH5Url?) {
                    // The cache stays untouched, so a retry fetches again.
                    result.postValue(null)
                    needClickEnable.postValue(true)
                }
            })
        } else {
            result.postValue(h5Url)
            needClickEnable.postValue(true)
        }
        return result
    }



    /**
     * Each task's delay is slept on an IO thread, then its runnable runs on the main thread, in
     * list order; with delays of 500 and 1000 ms, the second runnable runs about 1.5 s after
     * subscribing.
     */
    fun executeTasks(tasks: MutableList<RunnableTask>) {
        io.reactivex.Observable.fromIterable(tasks)
            .map { task ->
                try {
                    // If the sleep is interrupted, the trace is printed and the runnable still
                    // runs.
                    Thread.sleep(task.timeDetail)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                task.runnable
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Runnable> {
                override fun onSubscribe(d: Disposable) {
                    // Only the latest subscription is kept; a second call overwrites the earlier
                    // handle.
                    disposable = d
                }

                override fun onNext(runnable: Runnable) {
                    runnable.run()
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * G08 and G06-A share one animation file; an unknown series yields an empty file name.
     */
    fun getActivationJson() = when (vehicleSeries) {
        "G08", "G06-A" -> "motion_activate_a06a.json"
        "G06" -> "motion_activation_car_06.json"
        "G05", "G05-A" -> "motion_activation_car.json"
        else -> ""
    }

    /**
     * Disposing stops pending delayed runnables from running after the view model is cleared.
     */
    override fun onCleared() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
