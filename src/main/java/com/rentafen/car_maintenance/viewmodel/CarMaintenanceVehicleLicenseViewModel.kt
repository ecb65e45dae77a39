/*
 * Loads the people authorized to use the car each time the owning lifecycle resumes. It turns
 * every author in a successful query into a PersonsAuthorizedCar row and feeds the list into
 * personsAuthorizedCar through map2. Two derived lists split that list by status. A separate
 * show-more flag starts true in ready() and is flipped by clickShowMore.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map

import com.lanrifen.common.bean.defaultName
import com.lanrifen.common.http.NetSuccesses
import com.rentafen.car_maintenance.data.Author
import com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar
import com.rentafen.car_maintenance.observer.map2
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.VehicleLicenseRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceVehicleLicenseViewModel(val vehicleLicense: VehicleLicenseRepository) :
    BaseViewModel() {
    /**
     * Created as a MediatorLiveData but exposed as LiveData; the cast in resume() relies on this
     * concrete type.
     */
    val personsAuthorizedCar: LiveData<ArrayList<PersonsAuthorizedCar>> = MediatorLiveData()

    // Status 2 marks an expired authorization
    val personsAuthorizedCarNormal = personsAuthorizedCar.map {
        // A row whose data_user is null lands here, because null != 2.
        it.filterTo(ArrayList()) { it.data_user?.status != 2 }
    }

    val personsAuthorizedCarExpire = personsAuthorizedCar.map {
        // This is the exact complement of the normal filter, so each row appears in exactly one of
        // the two lists.
        it.filterTo(ArrayList()) { it.data_user?.status == 2 }
    }

    val showMoreView: MutableLiveData<Boolean> = MutableLiveData()
    val authorizationProfile: String =
        "${VCPCarCommonRepository.getInstance().car.defaultName()} 支持你和家人共同使用，每个账号都可以进行车辆控制和使用合创服务，并且拥有独立的智能座舱配置和偏好记忆。"


    override fun ready() {
        showMoreView.value = true
    }

    fun clickShowMore() {
        // The `!!` requires ready() to have set a value first. postValue applies the new value
        // asynchronously, so reading the value right after this call may still return the old one.
        showMoreView.postValue(!showMoreView.value!!)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {

        map2(vehicleLicense.queryVehicleLicenseUser(),
            { it ->
                ArrayList<PersonsAuthorizedCar>().apply {
                    // A failed result, or a success whose data or authors is null, yields an empty
                    // list, which also empties both derived lists.
                    if (it is NetSuccesses) {
                        it.data?.authors?.forEach { it ->
                            add(
                                PersonsAuthorizedCar(
                                    it.id,
                                    it.user.avatar,
                                    it.user.nickname,
                                    it.getPersonDescribe(),
                                    it,
                                    it.authorConfigId,
                                    it.status == 2
                                )
                            )
                        }
                    }

                }
            }, personsAuthorizedCar as MediatorLiveData<ArrayList<PersonsAuthorizedCar>>)
    }

    private fun Author.getPersonDescribe(): String {
        return when {
            // Status is checked before authorType, so an expired author with authorType 1 shows
            // the expired text ("已失效") rather than "长期有效".
            this.status == 2 -> "已失效"
            this.authorType == 1 -> "长期有效"
            else -> this.authorTimeDesc
        }

    }

}
