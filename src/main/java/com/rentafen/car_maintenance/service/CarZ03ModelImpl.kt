/*
 * Implements ICarModel for one car type, and AutoService registers it as a service provider.
 * refreshData fetches the user's cars through the coroutine API and converts each one into a
 * CarModelItemBean in controlCarList. controllableCarList exposes that list and getShowFragment
 * reads it, so fragment choice depends on an earlier refreshData. getCarPosition works separately,
 * through the LiveData-based repository, and reports 0.0, 0.0 whenever no position comes back.
 * logOut empties the list and logs out both Bluetooth repositories.
 */
package com.rentafen.car_maintenance.service

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.http.livedata.LiveDataRetrofitManager
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.commonservice.car.model.CarModelItemBean
import com.lanrifen.commonservice.car.page.ICarModel
import com.rentafen.car_maintenance.api.CarControlApi
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.Result
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.enum_.VehicleAccessUnitEnum
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.CarControlRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.fragment.telematics.g06.TelematicsMainG06Fragment
import com.rentafen.car_maintenance.view.fragment.telematics.z03.TelematicsMainG05Fragment
import com.google.auto.service.AutoService

@AutoService(ICarModel::class)
class CarZ03ModelImpl : ICarModel {

    /**
     * carType is a getter returning a constant, so this evaluates to "Z03G06_hyf".
     */
    val TAG = carType + "_hyf"
    val controlCarList: ArrayList<CarModelItemBean> = ArrayList()

    private val carControlRepository: CarControlRepository =
        CarControlRepository(LiveDataRetrofitManager.create(CarControlApi::class.java))


    /**
     * 刷新数据
     */
    override suspend fun refreshData(): Boolean {


        // Clearing first means a failed or rejected request leaves no stale cars, and
        // getShowFragment then falls back to the G05 fragment.
        controlCarList.clear()
        var httpResult: HttpResult<List<DalvirenCarItemBean>>? = null
        // Network or parse failures leave the list empty and make the method return false.
        try {
            val carControlApi: CarControlCoroutineApi =
                CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)
            httpResult = carControlApi.getCarList()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // A non-zero code skips conversion but still returns true, so only a thrown exception
        // yields false.
        if (httpResult != null && httpResult.code == 0) {
            // Null data also counts as success and leaves the list empty.
            val dalvirenCarList: List<DalvirenCarItemBean> = httpResult.data ?: return true
            //转换成统一的数据格式
            val itemBeans: List<CarModelItemBean> = dalvirenCarList.map { dalvirenCarItemBean ->
                val itemBean = CarModelItemBean()
                // The id is the vin, which is what getShowFragment later matches vinCode against.
                itemBean.setId(dalvirenCarItemBean.vin)
                itemBean.setCarType(carType)
                itemBean.setName(dalvirenCarItemBean.carNickname)
                // TextUtils.isEmpty treats null and "" alike, so a car without a plate shows its
                // vin instead.
                itemBean.setSubTitle(if (TextUtils.isEmpty(dalvirenCarItemBean.plateNumber)) dalvirenCarItemBean.vin else dalvirenCarItemBean.plateNumber)
                itemBean.setCarOwner(dalvirenCarItemBean.isCarOwner())
                itemBean.setImgUrl(ColorPicHelper.getResByCar(dalvirenCarItemBean, "pic06_4"))
                itemBean.setData(dalvirenCarItemBean)
                itemBean
            }
            controlCarList.addAll(itemBeans)
        }
        return true
    }

    /**
     * Returns the live list itself, so callers see later clears and refreshes.
     */
    override val controllableCarList: ArrayList<CarModelItemBean> get() {
        return controlCarList
    }

    override fun logOut() {
        controlCarList.clear()
        // 退出登录
        val instance = BluetoothCarControlRepository.instance
        instance.logout()
        // Both Bluetooth repositories are logged out, whichever series the user's cars belong to.
        BluetoothCarControlG06Repository.instance.logout()
    }

    /**
     * Reading the instance property creates the Bluetooth repository singleton up front; the
     * Application argument is not used.
     */
    override fun init(context: Application) {
        // 初始化
        BluetoothCarControlRepository.instance
    }

    override fun getShowFragment(vinCode: String?): Fragment {
        // With no cars, no car is recorded in VCPCarCommonRepository before the fragment is
        // returned.
        if (controlCarList.isNullOrEmpty()) {
            return TelematicsMainG05Fragment()
        } else {
            // A non-empty vinCode must equal one listed vin; the !! makes an unmatched vinCode
            // throw.
            val item: DalvirenCarItemBean? = if (!vinCode.isNullOrEmpty()) {
                controlCarList.find { item -> item.id == vinCode }!!
                    .data as DalvirenCarItemBean
            } else {
                // A null or empty vinCode selects the first car, which the non-empty check above
                // guarantees exists.
                controlCarList.first().data as DalvirenCarItemBean
            }
            // Records the chosen car in the shared repository before the fragment is created.
            VCPCarCommonRepository.getInstance().updateSelectCar(item!!)
            // Only the exact series "G05" gets the G05 fragment; "G06", "G08", "G05-A" and any
            // other value all get the G06 fragment.
            when (item.vehicleSeries) {
                "G05" -> {
                    return TelematicsMainG05Fragment()
                }
                "G06" -> {
                    return TelematicsMainG06Fragment()
                }
                "G08" -> {
                    return TelematicsMainG06Fragment()
                }
                "G05-A" -> {
                    return TelematicsMainG06Fragment()
                }
                else -> {
                    return TelematicsMainG06Fragment()
                }
            }

        }
    }


    override val carType: String get() {
        // The same "Z03G06" value is stamped on every item and passed back with each location.
        return "Z03" + "G06"
    }

    override fun getCarPosition(vinCode: String, callBack: ICarModel.CarPositionCallBack) {
        // Asks for the POSITION stats only, for the given vin.
        val requestBean = SelectedItemCollectionRequest(
            vinCode,
            0,
            listOf(VehicleAccessUnitEnum.POSITION.stats)
        )

        carControlRepository.getCarCondition(requestBean)
            .observeForever(object : NetResultObserver<CarConditionModel>() {
                override fun successful(carConditionModel: CarConditionModel?) {
                    var result: Result?
                    var positionAccessors: List<*>?
                    if (carConditionModel != null
                        && (carConditionModel.results != null) && (carConditionModel.results.isNotEmpty())
                    ) {
                        // Only the first result and its first position accessor are read.
                        result = carConditionModel.results[0]
                        positionAccessors = result.positionAccessors
                        if ((positionAccessors != null) && (positionAccessors.isNotEmpty())) {
                            callBack.location(
                                positionAccessors[0].latitude,
                                positionAccessors[0].longitude,
                                carType
                            )
                            return
                        }
                    }
                    // Reached when the model, its results or the accessors are null or empty.
                    callBack.location(0.0, 0.0, carType)
                }

                override fun failure(errorCode: Int, errorMsg: String) {
                    super.failure(errorCode, errorMsg)
                    // A failure reports 0.0, 0.0 as well, so the caller cannot tell it apart from
                    // a missing position.
                    callBack.location(0.0, 0.0, carType)
                }
            })
    }
}
