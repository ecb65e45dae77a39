/*
 * Serves a car widget with car lists, drive data, vehicle condition, available controls and button
 * images, putting a one-second in-memory cache and a per-key coroutine mutex in front of every
 * remote fetch. Each request method locks the mutex for its key, returns a cached value that is
 * still fresh, and otherwise fetches, stores the result and returns it, so callers that overlap on
 * one key share a single request. freshCarVehicleCondition locks by hand and unlocks inside a
 * listener callback, so its lock lasts across the asynchronous refresh rather than the suspending
 * call. getImageResource and getClickBtnBgResource only map control type, status and night mode to
 * drawable ids. Creating the singleton refreshes color pictures and starts the widget service.
 */
package com.rentafen.car_maintenance.repository.widget

import android.text.TextUtils
import android.util.Log

import androidx.annotation.DrawableRes

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.service.WidgetNo007Service
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.utils.TimeAsyncManager

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CarWidgetRepository private constructor() {
    // 引入缓存，复用请求数据
    val TAG = "CarWidgetRepository"
    /**
     * Set to true before the token restore, so the restore runs only on the first loginStatus call
     * of this instance.
     */
    private var hasInit = false
    private val carApi = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)
    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
        // build a single instance and run its init block once.
        private val instance: Lazy<CarWidgetRepository> = lazy {
            CarWidgetRepository()
        }
        @JvmStatic
        fun getInstance(): CarWidgetRepository {
            return instance.value
        }
    }

    /**
     * 是否已登录
     */
    fun loginStatus(): Boolean {
        // Logged in means the refresh token is non-empty after the stored token has been restored;
        // a null or empty token gives false.
        if (hasInit.not()) {
            hasInit = true
            UserInfoManager.getInstance().reStoreToken()
        }
        return !TextUtils.isEmpty(UserInfoManager.getInstance().refreshToken)
    }

    /**
     * One Mutex per cache key, created on first use and never removed, so calls for the same key
     * run one after another while different keys run in parallel.
     */
    private val mutexs = HashMap<String, Mutex>()
    private fun getMutex(key: String):Mutex{
        if (mutexs[key] == null) {
            mutexs[key] = Mutex()
        }
        return mutexs[key]!!
    }

    /**
     * 获取车辆列表
     */
    suspend fun getWidgetCarList(): HttpResult<List<DalvirenCarItemBean>> {
        val key = "carList"
        // The lock covers check, fetch and save together, so a second caller that arrives during
        // the fetch waits, then finds the fresh entry and skips its own network call if it reads
        // within the cache lifetime.
        getMutex(key).withLock {
            // 检查缓存
            val cachedData = cache.getCache<HttpResult<List<DalvirenCarItemBean>>>(key)
            if (cachedData != null) {
                return cachedData
            }

            // 缓存不存在或已过期，调用API获取数据
            val result = carApi.getCarList()

            // 更新缓存
            if (result.code == 0) {
                // Only responses with code 0 are stored; a failed response is returned but not
                // cached, so the next call tries the network again.
                cache.saveCache(key, result)
            }

            return result
        }
    }

    suspend fun getCarDriveData(vin: String): HttpResult<CarDriveDataBean> {
        // The VIN is part of the key, so each car gets its own entry and mutex, e.g. VIN "ABC"
        // uses key "getCarDriveDataABC".
        val key = "getCarDriveData$vin"
        getMutex(key).withLock {
            // 检查缓存
            val cachedData = cache.getCache<HttpResult<CarDriveDataBean>>(key)
            if (cachedData != null) {
                return cachedData
            }

            // 缓存不存在或已过期，调用API获取数据
            val result = carApi.getCarDriveData(vin)

            // 更新缓存
            if (result.code == 0) {
                cache.saveCache(key, result)
            }

            return result
        }
    }

    /**
     * 更新车辆车况，G05 与 G06 分别处理
     */
    private val g06RemotelyCarControl = WidgetG06ControlImpl()
    /**
     * getCarCapability calls vehicleCondition on one of these helpers before it asks that same
     * helper haveAbility4Capability for each candidate item.
     */
    private val g05RemotelyCarControl = WidgetG05ControlImpl()
    suspend fun freshCarVehicleCondition(
        vin: String,
        vehicleSeries: String,
        listener: WidgetListener
    ) {
        // Both cached parts of one refresh hang off this key with the suffixes "controlData" and
        // "vehicleCondition", and both share the one mutex of this key.
        val key = "freshCarVehicleCondition$vin$vehicleSeries"
        // Only the exact string "G05" takes this branch; any other series value goes to the G06
        // path.
        if (vehicleSeries == "G05") {
            val mutex = getMutex(key)
            // A plain lock is used rather than withLock because the release happens in the
            // listener callback; this function can return before that callback fires, and the next
            // refresh for the same key suspends here until it does.
            mutex.lock()

            val cachedControlData = cache.getCache<Map<CarControlItemType, CarControlStatus>?>("${key}controlData")
            // The condition entry is read only when control data is cached, and both must be
            // present for the cached path to be taken.
            val cachedVehicleCondition = if (cachedControlData != null) cache.getCache<CarConditionModel?>("${key}vehicleCondition") else null

            if (cachedControlData != null && cachedVehicleCondition != null) {
                // 如果两个缓存都没有过期，直接返回缓存数据
                listener.controlCallback(cachedControlData, vin)
                listener.vehicleConditionCallback05(cachedVehicleCondition, vin)
                // This path has to release the lock itself before returning, since no refresh
                // callback will run to release it.
                mutex.unlock()
                return
            }

            // On this path control data is forwarded first and cached second, while vehicle
            // condition is cached first and forwarded second.
            g05RemotelyCarControl.freshCarMessage(vin, object : WidgetListener {
                override fun controlCallback(controlData: Map<CarControlItemType, CarControlStatus>?, vin: String) {
                    listener.controlCallback(controlData, vin)
                    if (controlData != null) {
                        cache.saveCache("${key}controlData", controlData)
                    }
                    // The lock is released only here, so the next refresh for this key waits until
                    // control data has been delivered; a vehicle condition that arrives later is
                    // still cached and forwarded but does not touch the lock.
                    mutex.unlock()
                }

                override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {
                    // 更新缓存
                    if (data != null){
                        cache.saveCache("${key}vehicleCondition", data)
                    }
                    listener.vehicleConditionCallback05(data, vin)
                }

                // G06 condition data is ignored on the G05 path.
                override fun vehicleConditionCallback06(data: CarConditionModelG06?, vin: String) {}
            })
        } else {
            // G06车的车况更新
            val mutex = getMutex(key)
            mutex.lock()
            // Same cache check as the G05 branch, with the G06 condition type.
            val cachedControlData = cache.getCache<Map<CarControlItemType, CarControlStatus>>("${key}controlData")
            val cachedVehicleCondition = if (cachedControlData != null) cache.getCache<CarConditionModelG06>("${key}vehicleCondition") else null
            if (cachedControlData != null && cachedVehicleCondition != null) {
                // 如果两个缓存都没有过期，直接返回缓存数据
                listener.controlCallback(cachedControlData, vin)
                listener.vehicleConditionCallback06(cachedVehicleCondition, vin)
                mutex.unlock()
                return
            }
            // 缓存过期，重新请求数据
            g06RemotelyCarControl.freshCarMessage(vin, object : WidgetListener {
                override fun controlCallback(controlData: Map<CarControlItemType, CarControlStatus>?, vin: String) {
                    if (controlData != null) {
                        cache.saveCache("${key}controlData", controlData)
                    }
                    listener.controlCallback(controlData, vin)
                    // The isLocked check lets a repeated controlCallback pass without calling
                    // unlock on an unlocked Mutex, which would throw IllegalStateException.
                    if (mutex.isLocked) {
                        mutex.unlock()
                    }
                }

                // G05 condition data is ignored on the G06 path.
                override fun vehicleConditionCallback05(data: CarConditionModel?, vin: String) {}


                override fun vehicleConditionCallback06(data: CarConditionModelG06?, vin: String) {
                    if (data != null) {
                            cache.saveCache("${key}vehicleCondition", data)
                        }
                        listener.vehicleConditionCallback06(data, vin)
                    }
            })
        }
    }

    suspend fun getCarCapability(vin: String, vehicleSeries: String, isCarOwner: Boolean): List<CarControlItemType> {
        // isCarOwner is part of the key, so owner and non-owner results for one car are cached
        // apart.
        val key = "getCarCapability$vin$vehicleSeries$isCarOwner"
        getMutex(key).withLock {
            // 检查缓存
            val cachedData = cache.getCache<List<CarControlItemType>>(key)
            if (cachedData != null) {
                return cachedData
            }

            // The result is a fixed candidate list filtered through the helper's ability check,
            // with order kept: if only the door lock and flash pass, the result is [T1_DOOR_LOCK,
            // T0_FLASH].
            val result = if (vehicleSeries == "G05") {
                g05RemotelyCarControl.vehicleCondition(vin, isCarOwner)

                ArrayList<CarControlItemType>().apply {
                    listOf(
                        CarControlItemType.T1_DOOR_LOCK,
                        CarControlItemType.T2_AIR_CONDITIONING_CONTROL,
                        CarControlItemType.T1_CAR_WINDOW,
                        CarControlItemType.T4_SKY_WINDOW,
                        CarControlItemType.T1_TAIL_GATE,
                        CarControlItemType.T1_HONKING,
                        CarControlItemType.T0_FLASH,
                        CarControlItemType.T2_SEAT_BODY_FEELING,
                        CarControlItemType.T2_DISINFECTION_PURIFICATION,
                        CarControlItemType.T2_BATTERY_MANAGEMENT,
                        CarControlItemType.T2_SPA_PARKING,
                        CarControlItemType.T4_VENTILATION_MODE,
                        CarControlItemType.T0_CHARGING_GUN,
                    ).forEach {
                        canAddG05(this, it)
                    }
                }
            } else {
                g06RemotelyCarControl.vehicleCondition(vin, isCarOwner)

                ArrayList<CarControlItemType>().apply {
                    // The G06 candidates add sunshade, steering wheel heating, warm and ice modes,
                    // refrigerator and send-destination to the G05 set.
                    listOf(
                        CarControlItemType.T1_DOOR_LOCK,
                        CarControlItemType.T2_AIR_CONDITIONING_CONTROL,
                        CarControlItemType.T1_CAR_WINDOW,
                        CarControlItemType.T1_SUNSHADE,
                        CarControlItemType.T4_SKY_WINDOW,
                        CarControlItemType.T1_TAIL_GATE,
                        CarControlItemType.T1_HONKING,
                        CarControlItemType.T0_FLASH,
                        CarControlItemType.T2_SEAT_BODY_FEELING,
                        CarControlItemType.T2_STEERING_WHEEL_HEATING,
                        CarControlItemType.T4_WARM_MODE,
                        CarControlItemType.T4_ICE_MODE,
                        CarControlItemType.T2_CAR_REFRIGERATOR,
                        CarControlItemType.T2_DISINFECTION_PURIFICATION,
                        CarControlItemType.T2_SEND_DESTINATION_TO_CAR,
                        CarControlItemType.T2_BATTERY_MANAGEMENT,
                        CarControlItemType.T2_SPA_PARKING,
                        CarControlItemType.T4_VENTILATION_MODE,
                        CarControlItemType.T0_CHARGING_GUN,
                    ).forEach {
                        canAddG06(this, it)
                    }
                }
            }
            // Unlike the HTTP methods, the list is cached whatever it holds, an empty one
            // included.
            cache.saveCache(key, result)
            return result
        }
    }

    /**
     * Appends the item to the given list in place when the G06 helper reports the ability.
     */
    private fun canAddG06(list: ArrayList<CarControlItemType>, item: CarControlItemType) {
        if (g06RemotelyCarControl.haveAbility4Capability(item)) {
            list.add(item)
        }
    }

    private fun canAddG05(list: ArrayList<CarControlItemType>, item: CarControlItemType) {
        if (g05RemotelyCarControl.haveAbility4Capability(item)) {
            list.add(item)
        }
    }

    /**
     * 获取控制按钮图片
     */
    @DrawableRes
    fun getImageResource(isNightMode: Boolean, item: CarControlItemType?, status: CarControlStatus?,vehicleSeries: String?): Int {
        // Stays -1 for a null item or for types with no branch (the else case); -1 is not a valid
        // drawable id.
        var result = -1
        when (item) {
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                // Each branch follows one rule: day mode with a status other than OPEN gives the
                // first icon, anything else gives the second. E.g. day with CLOSE gives
                // icon_air_off_30, while night mode gives icon_air_on_30 whatever the status; a
                // null status counts as not OPEN.
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_air_off_30
                } else {
                    R.mipmap.icon_air_on_30
                }
            }

            CarControlItemType.T1_DOOR_LOCK -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_lock_off_30
                } else {
                    R.mipmap.icon_lock_on_30
                }
            }

            CarControlItemType.T1_HONKING -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_bugle_30
                } else {
                    R.mipmap.icon_bugle_dark_30
                }
            }

            CarControlItemType.T0_FLASH -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_light_30
                } else {
                    R.mipmap.icon_light_dark_30
                }
            }

            CarControlItemType.T2_CAR_REFRIGERATOR -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_bingxiang_30
                } else {
                    R.mipmap.icon_bingxiang_w
                }
            }

            CarControlItemType.T2_SEAT_BODY_FEELING -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_seat_off_30
                } else {
                    R.mipmap.icon_seat_on_30
                }
            }

            CarControlItemType.T0_CHARGING_GUN -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_powergun_30
                } else {
                    R.mipmap.icon_powergun_dark_30
                }
            }

            CarControlItemType.T2_SPA_PARKING -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_spa_30
                } else {
                    R.mipmap.icon_spa_dark_30
                }
            }

            CarControlItemType.T2_DISINFECTION_PURIFICATION -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_clean_off_30
                } else {
                    R.mipmap.icon_clean_on_30
                }
            }

            CarControlItemType.T1_SUNSHADE -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_sunshade_black
                } else {
                    R.mipmap.icon_sunshade_white
                }
            }

            CarControlItemType.T4_SKY_WINDOW -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_sunroof_off_30
                } else {
                    R.mipmap.icon_sunroof_on_30
                }
            }

            CarControlItemType.T1_CAR_WINDOW -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_window_off_30
                } else {
                    R.mipmap.icon_window_on_30
                }
            }

            CarControlItemType.T4_ICE_MODE -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_icy_30
                } else {
                    R.mipmap.icon_icy_dark_30
                }
            }

            CarControlItemType.T4_WARM_MODE -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_warm_30
                } else {
                    R.mipmap.icon_warm_dark_30
                }
            }

            CarControlItemType.T1_TAIL_GATE -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    // The tail gate also depends on series: exactly "G06" picks the a06 images,
                    // and any other value, null included, picks the z03 images.
                    if(vehicleSeries == "G06") R.mipmap.icon_tailgate_a06_off_30 else R.mipmap.icon_tailgate_z03_off_30
                } else {
                    if(vehicleSeries == "G06") R.mipmap.icon_tailgate_a06_on_30 else R.mipmap.icon_tailgate_z03_on_30
                }
            }

            CarControlItemType.T2_STEERING_WHEEL_HEATING -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_fangxiangpan_30
                } else {
                    R.mipmap.icon_fangxiangpan_w
                }
            }

            CarControlItemType.T4_VENTILATION_MODE -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_changeair_30
                } else {
                    R.mipmap.icon_changeair_dark_30
                }
            }
            CarControlItemType.T2_BATTERY_MANAGEMENT -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_battery_30
                } else {
                    R.mipmap.icon_battery_dark_30
                }
            }

            CarControlItemType.T2_SEND_DESTINATION_TO_CAR -> {
                result = if (!isNightMode && CarControlStatus.OPEN != status) {
                    R.mipmap.icon_location_30
                } else {
                    R.mipmap.icon_location_dark_30
                }
            }

            else ->  {}
        }
        return result
    }

    /**
     * 获取控制按钮背景
     */
    @DrawableRes
    fun getClickBtnBgResource(position: Int, isNightMode: Boolean, status: CarControlStatus?): Int {
        // Stays -1 for any position outside 0 to 3.
        var bgResource = -1
        // 组合控制操作，显示质感背景图。4个部分：左、中、中、右
        if (status == CarControlStatus.OPEN) {
            when (position) {
                // Position 0 is the left end and 3 the right end, while 1 and 2 share the middle
                // shape.
                0 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_open_left
                    else R.drawable.bg_car_ability_shape_open_left_night
                }
                1 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_open_middle
                    else R.drawable.bg_car_ability_shape_open_middle_night
                }
                2 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_open_middle
                    else R.drawable.bg_car_ability_shape_open_middle_night
                }
                3 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_open_right
                    else R.drawable.bg_car_ability_shape_open_right_night
                }
            }
        } else {
            when (position) {
                0 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_close_left
                    else R.drawable.bg_car_ability_shape_close_left_night
                }
                1 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_close_middle
                    else R.drawable.bg_car_ability_shape_close_middle_night
                }
                2 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_close_middle
                    else R.drawable.bg_car_ability_shape_close_middle_night
                }
                3 -> {
                    bgResource = if (!isNightMode) R.drawable.bg_car_ability_shape_close_right
                    else R.drawable.bg_car_ability_shape_close_right_night
                }
            }
        }
        return bgResource
    }

    //车辆状态、控制能力、快速控制 缓存 有效期：1秒
    private val cache = Cache(1000)

    /**
     * Runs once, when getInstance first builds the singleton, after every property above has been
     * initialized.
     */
    init {
        ColorPicHelper.updatePics(null)
        WidgetNo007Service.startSeavice(BaseApplication.getInstance())
    }

    /**
     * Declared inner so its logging can use the outer TAG.
     */
    inner class Cache(private val effectiveTime: Long) {
        private val cacheTimeStamp = HashMap<String, Long>()
        /**
         * Timestamps and data sit in two maps under the same key; saveCache writes both while
         * holding obj.
         */
        private val cacheData = HashMap<String, Any>()
        private val obj = Any()
        fun <T : Any> saveCache(key: String, data: T){
            synchronized(obj){
                // The timestamp comes from the same TimeAsyncManager clock that getCache reads, so
                // the age is measured on a single clock.
                cacheTimeStamp[key] = TimeAsyncManager.getCurrentTimeMillis()
                Log.d(TAG, "updateCache: $key,${cacheTimeStamp[key]}")
                cacheData[key] = data
            }
        }

        /**
         * An entry is stale when now minus its save time is greater than defaultTimeStamp, which
         * defaults to effectiveTime. A key never saved uses 0 as its save time, so its age is the
         * whole clock value and it reads as stale. Saved at 10000: a read at 11000 (age 1000)
         * still hits, while a read at 11001 misses. Stale entries stay in the maps until the key
         * is saved again.
         */
        fun <T>getCache(key: String, defaultTimeStamp: Long = effectiveTime): T? {
            if(TimeAsyncManager.getCurrentTimeMillis() - (cacheTimeStamp[key] ?: 0) > defaultTimeStamp){
                Log.w(TAG, "cache lost:$key,${cacheData[key]}: ${TimeAsyncManager.getCurrentTimeMillis() - (cacheTimeStamp[key] ?: 0)}")
                return null
            }
            if (cacheData[key] == null) {
                return null
            }
            Log.i(TAG, "useCache:$key")
            // The cast to T is unchecked, so the caller's type argument decides the type and a
            // mismatch shows up only where the value is used.
            return cacheData[key]!! as T
        }
    }
}
