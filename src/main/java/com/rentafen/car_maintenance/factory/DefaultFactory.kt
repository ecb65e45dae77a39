/*
 * Supplies ViewModels for the car maintenance screens through the ViewModelProvider.Factory
 * contract, giving each one the repositories it needs. The provide methods either build a fresh
 * repository around a service interface or return a repository's shared instance. create() matches
 * the requested class exactly and calls the right providers, so repositories of the first kind are
 * new for each ViewModel while the second kind is common to all of them. Service interfaces come
 * from LiveDataRetrofitManager through provideNetService, from HttpServiceGenerator for
 * Telematics007Api, and from CoroutinesRetrofitManager for CarControlCoroutineApi. Unlisted
 * classes fall back to reflective construction with no arguments.
 */
package com.rentafen.car_maintenance.factory

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.http.livedata.LiveDataRetrofitManager
import com.rentafen.car_maintenance.api.AccountAuthorizationService
import com.rentafen.car_maintenance.api.CarControlApi
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.api.CarMachineActivationLoginService
import com.rentafen.car_maintenance.api.CarMachineWallpaperApi
import com.rentafen.car_maintenance.api.CarSentryModelApi
import com.rentafen.car_maintenance.api.CarThermostaticCockpitApi
import com.rentafen.car_maintenance.api.SecurityServicePasswordService
import com.rentafen.car_maintenance.repository.BletoothSpaParkingG06Repository
import com.rentafen.car_maintenance.repository.BletoothSpaParkingZ03Repository
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.rentafen.car_maintenance.repository.BluetoothCarParkingRepository
import com.rentafen.car_maintenance.repository.CarControlRepository
import com.rentafen.car_maintenance.repository.CarMachineActivationLoginRepository
import com.rentafen.car_maintenance.repository.CarMachineWallpaperRepository
import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.repository.CarThermostaticCockpitRepository
import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository
import com.rentafen.car_maintenance.repository.RemotelyCarControlG05Repository
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.RemotelyCarControlRepository
import com.rentafen.car_maintenance.repository.RemotelyPublicRepository
import com.rentafen.car_maintenance.repository.SecurityServiceRepository
import com.rentafen.car_maintenance.repository.TelematicRepository
import com.rentafen.car_maintenance.repository.Telematics007Repository
import com.rentafen.car_maintenance.repository.VehicleLicenseRepository
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateEditNickNameViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationDetailsViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAirReserveListViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAppointmentTimeViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceBookHeatedCabinViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeManagementViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMapG06ViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMapViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServiceCreaturePwdViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServicePasswordViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainG05ViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainG06ViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainZ03ViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceUnbindingViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceVehicleLicenseViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceDisplayVideoViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceMonitoringRecordViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceMoreViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceRealTimeMonitoringViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceSentinelAlarmViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceSentinelModelViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel
import com.rentafen.car_maintenance.viewmodel.CarWidgetViewModel

/**
 * The private constructor means the only factory is the one reached through instance. The factory
 * keeps no fields of its own, so sharing it between screens does not change what create() returns.
 */
@StabilityInferred(parameters = 0)
class DefaultFactory private constructor() : ViewModelProvider.Factory {

    companion object {
        /**
         * SYNCHRONIZED lazy initialization builds the object on first access, and concurrent first
         * calls from different threads still receive the same object.
         */
        val instance: DefaultFactory by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DefaultFactory()
        }
    }

    /**
     * Whatever LiveDataRetrofitManager.create returns for the class token is handed back unchanged
     * as T. The coroutine-based providers near the end do not use this method and call
     * CoroutinesRetrofitManager directly.
     */
    fun <T> provideNetService(clazz: Class<T>): T {
        // 通过Livedata请求方式获取
        return LiveDataRetrofitManager.create(clazz)
    }

    // 行驶证管理数据层
    fun provideVehicleLicenseRepository(): VehicleLicenseRepository {
        // Each call creates a new VehicleLicenseRepository, so the ViewModels that take it never
        // share one instance.
        val api = provideNetService(AccountAuthorizationService::class.java)
        return VehicleLicenseRepository(api)
    }

    // 远程控车数据层
    fun provideCarControlRepository(): CarControlRepository {
        // Also a new instance per call. The charge management, air reserve, map, Z03 main and More
        // ViewModels each receive their own CarControlRepository.
        val api = provideNetService(CarControlApi::class.java)
        return CarControlRepository(api)
    }

    // z03远程控制
    fun provideRemotelyCarControlRepository(): RemotelyCarControlRepository {
        // Unlike the providers above, this returns the repository's shared instance, so every
        // ViewModel that receives it sees the same object and whatever it holds.
        return RemotelyCarControlRepository.instance
    }

    // 安防服务密码
    fun provideSecurityServiceRepository(): SecurityServiceRepository {
        // A fresh SecurityServiceRepository per call. The password, password check, More, B-key
        // activation and unbinding ViewModels each get their own.
        val api = provideNetService(SecurityServicePasswordService::class.java)
        return SecurityServiceRepository(api)
    }

    // 哨兵模式
    fun provideCarSentryModelRepository(): CarSentryModelRepository {
        // The sentinel, monitoring record, real-time monitoring, alarm, video and More ViewModels
        // each receive a separate CarSentryModelRepository.
        val api = provideNetService(CarSentryModelApi::class.java)
        return CarSentryModelRepository(api)
    }

    // 车机壁纸
    fun provideCarMachineWallpaperRepository(): CarMachineWallpaperRepository {
        val api = provideNetService(CarMachineWallpaperApi::class.java)
        return CarMachineWallpaperRepository(api)
    }

    // 恒温座舱
    fun provideCarThermostaticCockpitRepository(): CarThermostaticCockpitRepository {
        // The thermostatic cockpit and heated cabin booking ViewModels get separate instances from
        // this method.
        val api = provideNetService(CarThermostaticCockpitApi::class.java)
        return CarThermostaticCockpitRepository(api)
    }

    // z03微消服查询数据层
    fun provideTelematics007Repository(): Telematics007Repository {

        // The service comes from HttpServiceGenerator rather than provideNetService, so this
        // repository's service is not created by LiveDataRetrofitManager.
        val tClazz: Class<Telematics007Api> = Telematics007Api::class.java
        val api = HttpServiceGenerator.create(tClazz)
        return Telematics007Repository(api)
    }

    // z03微消服查询参数构建
    fun provideTelematicsApi(): Telematics007Api{
        // Hands out the same service type as provideTelematics007Repository, without a repository
        // around it.
        return HttpServiceGenerator.create(Telematics007Api::class.java)
    }

    // 车机激活登陆
    fun provideCarMachineActivationLoginRepository(): CarMachineActivationLoginRepository {
        val api = provideNetService(CarMachineActivationLoginService::class.java)
        return CarMachineActivationLoginRepository(api)
    }
    // 蓝牙寻车
    fun provideBluetoothCarParkingRepository(): BluetoothCarParkingRepository {
        // Shared instance obtained through getInstance(). The Z03 main and parking ViewModels
        // therefore work on one and the same parking repository.
        return BluetoothCarParkingRepository.getInstance()
    }
    // 蓝牙空调
    fun provideBluetoothCarSpaParkingRepository(): BletoothSpaParkingZ03Repository {
        return BletoothSpaParkingZ03Repository.instance
    }

    /**
     * Shared instance. CarMaintenanceSpaParkingViewModel receives it together with the Z03 one
     * above, and CarMaintenanceSpaParking06ViewModel receives only this one, so both see the same
     * object.
     */
    fun provideBluetoothCarSpaParkingG06Repository(): BletoothSpaParkingG06Repository {
        return BletoothSpaParkingG06Repository.instance
    }

    /**
     * Shared instance, which create() passes only to CarMaintenanceSpaParking062d0ViewModel.
     */
    fun provideMqttCarSpaParkingG06Repository(): MqttSpaParkingG06Repository {
        return MqttSpaParkingG06Repository.getInstance()
    }

    /**
     * Not shared: the G06 and G05 main ViewModels each get their own TelematicRepository from this
     * constructor with no arguments.
     */
    fun provideTelematicsG06Repository(): TelematicRepository {
        return TelematicRepository()
    }

    //蓝牙通用使用，蓝牙连接等
    fun provideBluetoothCarControlRepository(): BluetoothCarControlRepository{
        // Shared instance given to both the Z03 main and parking ViewModels, so anything it holds
        // is common to both screens.
        return BluetoothCarControlRepository.instance
    }
    //970远控z03，g06等
    fun provideRemotelyCarControlG06Repository(): RemotelyCarControlG06Repository{
        // New repository per call, built on a CarControlCoroutineApi from
        // CoroutinesRetrofitManager. The Z03 main, More, G06 main, G06 map, password creation and
        // appointment time ViewModels each get their own.
        return  RemotelyCarControlG06Repository(CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java))
    }
    //原车
    fun provideRemotelyCarControlG05Repository(): RemotelyCarControlG05Repository{
        // Built the same way as the G06 repository, from the same service type, but wrapped in
        // RemotelyCarControlG05Repository. It is used by the G05 main and G06 map ViewModels.
        return  RemotelyCarControlG05Repository(CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java))
    }

    //搜索车辆信息
    fun provideRemotelyPublicRepository():RemotelyPublicRepository{
        // Also created per call, so the G06 and G05 main ViewModels receive separate
        // RemotelyPublicRepository instances.
        return RemotelyPublicRepository(CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java))
    }
    /**
     * The unchecked casts hold because each branch runs only when modelClass is exactly the class
     * it builds, which makes T that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches compare Class objects with ==, so only exact matches are handled here. A
        // subclass of a listed ViewModel falls through to the reflective path below. Because the
        // listed classes are distinct, at most one branch can match, and it returns at once.
        when {
            modelClass == CarMaintenanceVehicleLicenseViewModel::class.java -> {
                return CarMaintenanceVehicleLicenseViewModel(provideVehicleLicenseRepository()) as T
            }
            modelClass == CarMaintenanceAddAuthorizationViewModel::class.java -> {
                return CarMaintenanceAddAuthorizationViewModel(provideVehicleLicenseRepository()) as T
            }
            modelClass == CarMaintenanceAddAuthorizationDetailsViewModel::class.java -> {
                return CarMaintenanceAddAuthorizationDetailsViewModel(provideVehicleLicenseRepository()) as T
            }
            modelClass == CarMaintenanceChargeManagementViewModel::class.java -> {
                return CarMaintenanceChargeManagementViewModel(provideCarControlRepository()) as T
            }
            // Arguments follow the constructor's parameter order: a new CarControlRepository,
            // three shared repositories (remote, bluetooth control, bluetooth parking), then a
            // fresh G06 remote repository. This ViewModel therefore mixes per-instance and
            // process-wide state.
            modelClass == CarMaintenanceTelematicsMainZ03ViewModel::class.java -> {
                return CarMaintenanceTelematicsMainZ03ViewModel(
                    provideCarControlRepository(),
                    provideRemotelyCarControlRepository(),
                    provideBluetoothCarControlRepository(),
                    provideBluetoothCarParkingRepository(),
                    provideRemotelyCarControlG06Repository()
                ) as T
            }
            modelClass == CarMaintenanceSecurityServicePasswordViewModel::class.java -> {
                return CarMaintenanceSecurityServicePasswordViewModel(provideSecurityServiceRepository()) as T
            }
            modelClass == CarMaintenanceMoreServicePasswordCheckViewModel::class.java -> {
                return CarMaintenanceMoreServicePasswordCheckViewModel(provideSecurityServiceRepository()) as T
            }
            // All five repositories are built fresh for this ViewModel, so it shares no repository
            // object with other screens that use the same types.
            modelClass == CarMaontenanceMoreViewModel::class.java -> {
                return CarMaontenanceMoreViewModel(
                    provideSecurityServiceRepository(),
                    provideVehicleLicenseRepository(),
                    provideCarControlRepository(),
                    provideCarSentryModelRepository(),
                    provideRemotelyCarControlG06Repository()
                ) as T
            }
            modelClass == CarMaontenanceSentinelModelViewModel::class.java -> {
                return CarMaontenanceSentinelModelViewModel(provideCarSentryModelRepository()) as T
            }
            modelClass == CarMaontenanceMonitoringRecordViewModel::class.java -> {
                return CarMaontenanceMonitoringRecordViewModel(provideCarSentryModelRepository()) as T
            }
            modelClass == CarMaontenanceRealTimeMonitoringViewModel::class.java -> {
                return CarMaontenanceRealTimeMonitoringViewModel(provideCarSentryModelRepository()) as T
            }
            modelClass == CarMaontenanceSentinelAlarmViewModel::class.java -> {
                return CarMaontenanceSentinelAlarmViewModel(provideCarSentryModelRepository()) as T
            }
            modelClass == CarMaontenanceDisplayVideoViewModel::class.java -> {
                return CarMaontenanceDisplayVideoViewModel(provideCarSentryModelRepository()) as T
            }
            modelClass == CarMaontenanceHandleMachineWallpaperViewModel::class.java -> {
                return CarMaontenanceHandleMachineWallpaperViewModel(provideCarMachineWallpaperRepository()) as T
            }
            modelClass == CarMaontenanceThermostaticCockpitViewModel::class.java -> {
                return CarMaontenanceThermostaticCockpitViewModel(provideCarThermostaticCockpitRepository()) as T
            }
            modelClass == CarMaintenanceBookHeatedCabinViewModel::class.java -> {
                return CarMaintenanceBookHeatedCabinViewModel(provideCarThermostaticCockpitRepository()) as T
            }
            modelClass == CarMaintenanceActivateBKeyViewModel::class.java -> {
                return CarMaintenanceActivateBKeyViewModel(provideCarMachineActivationLoginRepository(),provideSecurityServiceRepository()) as T
            }
            modelClass == CarMaintenanceAirReserveListViewModel::class.java -> {
                return CarMaintenanceAirReserveListViewModel(provideCarControlRepository()) as T
            }
            modelClass == CarMaintenanceParkingViewModel::class.java -> {
                return CarMaintenanceParkingViewModel(provideBluetoothCarParkingRepository(),provideBluetoothCarControlRepository()) as T
            }
            modelClass == CarMaintenanceSpaParkingViewModel::class.java -> {
                return CarMaintenanceSpaParkingViewModel(provideBluetoothCarSpaParkingRepository(),provideBluetoothCarSpaParkingG06Repository()) as T
            }
            modelClass == CarMaintenanceSpaParking06ViewModel::class.java -> {
                return CarMaintenanceSpaParking06ViewModel(provideBluetoothCarSpaParkingG06Repository()) as T
            }

            modelClass == CarMaintenanceSpaParking062d0ViewModel::class.java -> {
                return CarMaintenanceSpaParking062d0ViewModel(provideMqttCarSpaParkingG06Repository()) as T
            }
            modelClass == CarMaintenanceActivateEditNickNameViewModel::class.java -> {
                return CarMaintenanceActivateEditNickNameViewModel(provideVehicleLicenseRepository()) as T
            }
            modelClass == CarMaintenanceMapViewModel::class.java ->{
                return CarMaintenanceMapViewModel(provideCarControlRepository()) as T
            }
            modelClass == CarMaintenanceTelematicsMainG06ViewModel::class.java ->{
                // The G06 and G05 main screens take the same TelematicRepository and
                // RemotelyPublicRepository types. They differ only in the remote control
                // repository, G06 or G05.
                return CarMaintenanceTelematicsMainG06ViewModel(provideTelematicsG06Repository(),provideRemotelyCarControlG06Repository(),provideRemotelyPublicRepository()) as T
            }
            modelClass == CarMaintenanceTelematicsMainG05ViewModel::class.java ->{
                return CarMaintenanceTelematicsMainG05ViewModel(provideTelematicsG06Repository(),provideRemotelyCarControlG05Repository(),provideRemotelyPublicRepository()) as T
            }
            modelClass == CarMaintenanceMapG06ViewModel::class.java ->{
                // The map receives both remote control repositories, each newly created for it.
                return CarMaintenanceMapG06ViewModel(provideRemotelyCarControlG06Repository(),provideRemotelyCarControlG05Repository()) as T
            }
            modelClass == CarMaintenanceSecurityServiceCreaturePwdViewModel::class.java ->{
                return CarMaintenanceSecurityServiceCreaturePwdViewModel(provideRemotelyCarControlG06Repository()) as T
            }
            modelClass == CarMaintenanceUnbindingViewModel::class.java ->{
                return CarMaintenanceUnbindingViewModel(provideSecurityServiceRepository()) as T
            }
            modelClass == CarMaintenanceAppointmentTimeViewModel::class.java ->{
                return CarMaintenanceAppointmentTimeViewModel(provideRemotelyCarControlG06Repository()) as T
            }
            modelClass == CarWidgetViewModel::class.java ->{
                // Needs no dependencies; this branch builds it with a direct constructor call
                // instead of reflection.
                return CarWidgetViewModel() as T
            }

        }

        // Reached only when no branch matched. Class.newInstance calls the public constructor that
        // takes no arguments, so a ViewModel that needs constructor arguments and is not listed
        // above fails here.
        return try {
            modelClass.newInstance()
        } catch (e: InstantiationException) {
            // Abstract classes, interfaces and classes without a no-argument constructor end here,
            // surfacing as a RuntimeException that names the class.
            throw RuntimeException("无法创建： $modelClass", e)
        } catch (e: IllegalAccessException) {
            // A no-argument constructor that exists but is not accessible ends here. Exceptions
            // thrown inside the constructor itself are not caught by either clause.
            throw RuntimeException("无法创建： $modelClass", e)
        }
    }
}
