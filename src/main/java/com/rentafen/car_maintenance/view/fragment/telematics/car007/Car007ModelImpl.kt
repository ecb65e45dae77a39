/*
 * Connects a vehicle telematics SDK to the app's ICarModel interface, so the vehicles it reports
 * appear as CarModelItemBean entries for the signed-in user. refreshData suspends while an access
 * token is fetched over HTTP, then syncs the account into the SDK, then loads the vehicle list
 * into controlCarList. The list is saved to a database cache per user, and when the SDK load fails
 * the cached list is read back instead. canYouShow, controllableCarList and logOut all work on
 * that shared list and SDK state, so they rely on init and then refreshData having run first.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.car007

import android.app.Application
import android.content.Context
import android.text.TextUtils

import cn.rentafen.it.database.daohelper.CommonEntityDaoHelper

import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CarSPUtil
import com.lanrifen.common.utils.ColorPicUtils
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.common.utils.json.JsonUtils
import com.lanrifen.commonservice.car.model.CarModelItemBean
import com.lanrifen.commonservice.car.page.ICarModel
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.callback.DalvirenVehicleListCallback
import com.rentafen.car_maintenance.telematics007.model.TelematicsAccessInfoBean
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api
import com.rentafen.toolkit.AppConstant
import com.rentafen.toolkit.rx.MainThread
import com.google.auto.service.AutoService
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.pribenia.megasdk.api.account.entity.MegaAccountInfo
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The annotation registers this class as an ICarModel implementation so it can be found through a
 * ServiceLoader lookup rather than constructed directly.
 */
@AutoService(ICarModel::class)
class Car007ModelImpl : ICarModel {
    /**
     * Set only in init; the vehicle-name lookup in initVehicleList reads it, so refreshData must
     * not run before init.
     */
    lateinit var mContext: Context
    private val mDatabaseCache = CommonEntityDaoHelper.get()
    /**
     * Holds the last raw list returned by the SDK; written on a successful load and cleared by
     * logOut.
     */
    private var megaVehicles: List<MegaVehicleInfo>? = null
    /**
     * Combined with the user id when saving and reading, so each user gets a separate cached list.
     */
    private val CACHE_KEY = "007_CARLIST"
    override val carType: String
        get() = "007"
    /**
     * One shared instance: controllableCarList returns this same object, so callers see it emptied
     * at the start of refreshData and refilled when loading finishes.
     */
    private val controlCarList = ArrayList<CarModelItemBean>()
    private val TAG =  carType +"_hyf"
    override fun containsCar(vin: String): Boolean {
        return super.containsCar(vin)
    }
    /**
     * The SDK itself is initialised before its vehicle manager, and the context is kept for
     * building car names later.
     */
    override fun init(context: Application) {
        MegaApiManagerKit.getInstance().initMegaSdk(context)
        MegaApiManagerKit.getInstance().initMegaVehicleManager()
        mContext = context
    }

    /**
     * The result goes back through nested SDK callbacks; a null status, for whatever reason, is
     * reported as coordinates 0.0, 0.0.
     */
    override fun getCarPosition(vinCode: String, callBack: ICarModel.CarPositionCallBack) {
        MegaApiManagerKit.getMegaApi().getVehicleManager { vehicleManager, _ ->
            vehicleManager.getVehicleStatus(vinCode) { vehicleStatus, _ ->
                if (vehicleStatus != null) {
                    // run makes positionStatus the receiver, so latitude and longitude below are
                    // its fields.
                    vehicleStatus.positionStatus.run {
                        callBack.location(
                            latitude,
                            longitude,
                            carType
                        )
                    }

                } else {
                    callBack.location(0.0, 0.0, carType)
                }
            }
        }
    }

    /**
     * Returns true when the list came from the SDK or from the cache, and false only when both
     * fail; a missing token does not stop the list load.
     */
    override suspend fun refreshData():Boolean {
        controlCarList.clear()
        MegaApiManagerKit.getInstance().initMegaVehicleManager()
        // Elapsed milliseconds are divided by 1000.0 for the log, e.g. 1500 ms is logged as 1.5 s.
        var startTime = System.currentTimeMillis()
        val accountInfo = refreshUserToken()
        CommonSimpleLog.i(
            TAG,
            "刷新token耗时: " + (System.currentTimeMillis() - startTime) / 1000.0 + " s",
            "flyme"
        )
        // The vehicle list is loaded after the account sync finishes, or right away when no token was obtained
        return suspendCoroutine { conf ->
            if (accountInfo != null) {
                CommonSimpleLog.e(
                    TAG,
                    "开始同步账户信息",
                    "flyme", CommonSimpleLog.getLABEL_MEGA()
                )

                // The callback runs whether or not the sync fails; both branches only log, and the
                // list is loaded either way.
                MegaApiManagerKit.getInstance().megaUserAccountManager.syncAccountInfo(
                    accountInfo
                ) { megaException ->
                    if (megaException != null) {
                        CommonSimpleLog.e(
                            TAG,
                            "同步账户信息异常: " + JsonUtils.toJson(megaException),
                            "flyme", CommonSimpleLog.getLABEL_MEGA()
                        )
                    } else{
                        CommonSimpleLog.e(
                            TAG,
                            "同步账户信息异常: null",
                            "flyme", CommonSimpleLog.getLABEL_MEGA()
                        )
                    }
                    // The continuation is handed on so that initVehicleList resumes the suspended
                    // refreshData exactly once, from whichever callback fires.
                    initVehicleList(conf)
                }
            }else {
                CommonSimpleLog.e(
                    TAG,
                    "refreshUserToken: Error!",
                    "flyme",CommonSimpleLog.getLABEL_MEGA()
                )
                initVehicleList(conf)
            }
        }
    }

    override val controllableCarList: ArrayList<CarModelItemBean>
        get() = controlCarList
    private fun initVehicleList(conf: Continuation<Boolean>) {

        CommonSimpleLog.e(TAG, "initVehicleList: -------", "flyme", CommonSimpleLog.getLABEL_MEGA())
        // Each SDK response ends in one resume of conf: true on success or after a cache fallback,
        // false when neither gives data.
        MegaApiManagerKit.getInstance()
            .initVehicleList(object : DalvirenVehicleListCallback() {
                override fun onSuccess(megaVehicleInfos: List<MegaVehicleInfo>) {
                    megaVehicles = megaVehicleInfos
                    CommonSimpleLog.e(
                        TAG,
                        "获取车辆列表:" + megaVehicles?.size, "flyme",
                        CommonSimpleLog.getLABEL_MEGA()
                    )
                    // Clearing here means the list holds only this response's vehicles, with no
                    // duplicates from earlier entries.
                    controlCarList.clear()
                    controlCarList.addAll(megaVehicleInfos.map { megaVehicleInfo ->
                        CarModelItemBean().apply {
                            id = megaVehicleInfo.vin
                            carType = this@Car007ModelImpl.carType
                            name = MegaApiManagerKit.getInstance().getCarName(mContext,megaVehicleInfo)
                            // The plate is shown when present; an empty or null plate falls back
                            // to the VIN, so the subtitle is never blank when the VIN is set.
                            subTitle = if (TextUtils.isEmpty(megaVehicleInfo.plateNumber)) {
                                megaVehicleInfo.vin
                            } else {
                                megaVehicleInfo.plateNumber
                            }
                            // The list image uses the pic_0 variant of the colour picture, while
                            // getDefaultCarImg uses pic_1.
                            imgUrl =
                                ColorPicUtils.getColoPicByMtco(megaVehicleInfo.color).pic_0
                            // Keeps the full SDK object; after a round trip through the JSON cache
                            // this field may come back as a Gson LinkedTreeMap, which is why
                            // canYouShow checks for both types.
                            data = megaVehicleInfo
                            carOwner = megaVehicleInfo.isOwner
                        }
                    })

                   // The fresh list overwrites the cached one for this user, so the cache always
                   // reflects the last successful load.
                   mDatabaseCache.saveCommonData(
                        CACHE_KEY,
                        UserInfoManager.getInstance().userId,
                        controlCarList
                    )
                    conf.resume(true)
                }

                override fun onFailure(e: MegaException?) {
                    controlCarList.clear()
                    // The TypeToken gives Gson the generic list type, so entries come back as
                    // CarModelItemBean rather than plain maps; a missing cache entry yields null.
                    val readData = mDatabaseCache.getCommonData(
                        CACHE_KEY, UserInfoManager.getInstance().userId,
                        object : TypeToken<ArrayList<CarModelItemBean?>?>() {}.getType()
                    ) as ArrayList<CarModelItemBean>?
                    if (readData == null) {
                        if (e != null) {
                            CommonSimpleLog.e(
                                TAG,
                                "获取车辆列表异常:" + e, "flyme",
                                CommonSimpleLog.getLABEL_MEGA()
                            )
                        } else {
                            CommonSimpleLog.e(
                                TAG,
                                "获取车辆列表异常:e=null", "flyme",
                                CommonSimpleLog.getLABEL_MEGA()
                            )
                        }
                        conf.resume(false)
                    } else {
                        CommonSimpleLog.e(
                            TAG,
                            "获取车辆列表异常:数据源于缓存", "flyme",
                            CommonSimpleLog.getLABEL_MEGA()
                        )
                        controlCarList.addAll(
                            readData
                        )
                        conf.resume(true)
                    }
                }
            })
    }

    /**
     * Only the SDK session and the raw list are reset here; controlCarList keeps its entries until
     * the next refresh.
     */
    override fun logOut() {
        megaVehicles = null
        MegaApiManagerKit.getInstance().logout()
    }

    override fun getShowFragment(vinCode: String?): TelematicsMainFragment {
        return TelematicsMainFragment.newInstance()
    }

    /**
     * Resolves which VIN to show and stores it in preferences; an empty input falls back to the
     * interface's default choice.
     */
    override fun canYouShow(vinCode: String?): String? {
        var vinCodes: String? = vinCode
        if (TextUtils.isEmpty(vinCodes)) {
            vinCodes = super.canYouShow(vinCodes)
        }
        if (!TextUtils.isEmpty(vinCodes)) {
            CarSPUtil.putCurVin(vinCodes)
            // A VIN not found in the loaded list is still returned and stored as current, but the
            // stored vehicle id is left unchanged.
            val firstOrNull = controlCarList.firstOrNull { it.id == vinCodes }
            if (firstOrNull == null) return vinCodes
            val data = firstOrNull.data
            if (data != null) {
                if (data is MegaVehicleInfo) {
                    CarSPUtil.putCurVehicleId(data.vehicleId)
                } else if (data is LinkedTreeMap<*, *>) {
                    // A cached entry without vehicleId stores the VIN as the vehicle id instead.
                    val value = data["vehicleId"]
                    CarSPUtil.putCurVehicleId(value?.toString() ?: vinCodes)
                }
            }
        }
        return vinCodes
    }

    /**
     * Turns the Rx HTTP call into a suspend call; each of the three observer callbacks resumes
     * once, and null means no token could be obtained.
     */
    private suspend fun refreshUserToken(): MegaAccountInfo? = suspendCoroutine { continuation ->
        val apiServe = HttpServiceGenerator.create(Telematics007Api::class.java)
        // MainThread.io() is applied to the Rx chain before subscribing, so the threads used for
        // the request and callbacks are set there.
        apiServe.getTelematicsAccessToken(AppConstant.MEGA_APPID)
            .compose(MainThread.io())
            .subscribe(object : HttpResultObserver<TelematicsAccessInfoBean>() {
                override fun onHttpSuccess(info: TelematicsAccessInfoBean, msg: String) {
                    // The response fields are mapped by position into the SDK account object, with
                    // two slots passed as null.
                    continuation.resume(
                        MegaAccountInfo(
                            info.accessToken,
                            info.refreshToken,
                            info.accessExpiresAt,
                            info.refreshExpiresAt,
                            info.accountId,
                            info.tokenType,
                            null,
                            info.createTime,
                            null
                        )
                    )
                }

                override fun onNetWorkError(msg: String) {
                    CommonSimpleLog.e(
                        TAG,
                        "token获取失败: " + msg, "flyme", CommonSimpleLog.getLABEL_MEGA()
                    )
                    continuation.resume(null)
                }

                override fun onHttpFail(code: Int, msg: String?) {
                    CommonSimpleLog.e(
                        TAG,
                        "token获取失败: " + code + "," + msg, "flyme", CommonSimpleLog.getLABEL_MEGA()
                    )
                    continuation.resume(null)
                }
            })
    }

    /**
     * Runs a full refreshData in a new main-thread scope each time it is called; its Boolean
     * result is not used, and exceptions are only logged.
     */
    fun updateToken(){
        MainScope().launch {
            CommonSimpleLog.i(TAG, "updateToken: ---updateToken--->","flyme",CommonSimpleLog.getLABEL_MEGA())
            try {
                refreshData()
            } catch (e:Exception) {
                CommonSimpleLog.e(TAG, "updateToken: error:${e.message}","flyme",CommonSimpleLog.getLABEL_MEGA())
            }

        }



    }

    /**
     * The picture comes from the SDK's current vehicle, not from vinCode, and uses the pic_1
     * colour variant.
     */
    override fun getDefaultCarImg(vinCode: String): String? {
        val megaVehicleManager = MegaApiManagerKit.getInstance().vehicleManager
        return ColorPicUtils.getColoPicByMtco(megaVehicleManager.currentVehicleInfo.color).pic_1
    }
}
