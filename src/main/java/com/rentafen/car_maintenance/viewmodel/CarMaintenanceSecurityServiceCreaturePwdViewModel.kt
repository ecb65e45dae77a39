/*
 * Backs a security-settings screen that turns face, fingerprint and gesture verification on and
 * off and runs the matching check when a secure action needs it. Three on/off StateFlows, one per
 * type, start from the local repository's saved status; ready() then corrects the gesture flag
 * from the server list and records gesturesId. changeStatus turns a type off through the server or
 * local storage, or starts enrolment, and enabling a gesture opens the gesture screen so that
 * submitGesture can finish the job. biometric() tries fingerprint, then face, then gesture, and
 * authentication() turns the repository's callback into a suspend call. _curScreen picks the
 * visible screen, and beingValidated blocks overlapping toggles.
 */
package com.rentafen.car_maintenance.viewmodel

import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.widget.CustomUiHelper
import com.rentafen.car_maintenance.data.request.RequestGestures
import com.rentafen.car_maintenance.data.request.RequestUpdateVehiclePasswordConfig
import com.rentafen.car_maintenance.data.request.RequestVpc
import com.rentafen.car_maintenance.listener.CredentialsResultCallback
import com.rentafen.car_maintenance.listener.SaveCredentialsResultCallback
import com.rentafen.car_maintenance.repository.RemotelyCarControlG06Repository
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository.SmartSecurityServiceType
import com.rentafen.car_maintenance.utils.RsaUtil
import com.rentafen.car_maintenance.view.activity.compose.SecurityServiceCreatureScreen
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.launch
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The server-side config calls go through the injected remoteRepository, while local credential
 * storage and phone-capability lookups go through the ssR singleton.
 */
class CarMaintenanceSecurityServiceCreaturePwdViewModel(
    private val remoteRepository: RemotelyCarControlG06Repository
) : BaseViewModel() {
    /**
     * ssR also supplies afterCheckingSecurityCode, which is sent as the password with every add
     * request in this class.
     */
    private val ssR =
        SmartSecurityServiceRepository.instance


    /**
     * Starts as null, so collectors see no screen until ready(), a toggle or a verification sets
     * one.
     */
    private val _curScreen = MutableStateFlow<SecurityServiceCreatureScreen?>(null)

    /**
     * 使界面切换生物安全选择界面
     */
    val drawerShouldBeOpened: Flow<SecurityServiceCreatureScreen?> = _curScreen


    // 未设置生物验证
    private val _notSetBiometric = MutableStateFlow(false)

    /**
     * changeStatus resets this to false at the start of every call and sets it true 200 ms later,
     * so repeated taps on an unusable type emit a fresh true each time.
     */
    val notSetBiometric: Flow<Boolean> = _notSetBiometric

    private var index = 0

    //是否正在验证 true：正在验证
    private var beingValidated = false

    /**
     * true: 当前数据已准备好
     * false： 当前数据尚未准备好
     */
    var isReadyData = false
    /**
     * Only gesturesValidationException writes to this, always with error code 5002.
     */
    private val _apiException = MutableStateFlow<ApiException?>(null)
    val apiException: Flow<ApiException?> = _apiException

    /**
     * Stays -1 until ready() finds a GESTURE entry. submitGesture skips its server enable update
     * while the value is -1.
     */
    private var gesturesId: Int = -1

    /**
     * Any non-zero value makes ready() return at once, with no screen change and no loading.
     */
    var type = 0

    /**
     * isRead becomes true when ready() either finishes or fails, but requestListVehicleSuccessful
     * becomes true only on success. changeStatus uses the pair to tell "still loading" (toast)
     * apart from "load failed" (toast and retry ready()).
     */
    private var isRead = false
    private var requestListVehicleSuccessful = false

    /**
     * Loads the server's password-config list and maps its GESTURE entry onto the gesture flag.
     * Both flags are reset to false before the request, so gesture toggles are blocked while it
     * runs.
     */
    override fun ready() {
        launch(onError = {
            isRead = true
            true
        }, block = {
            if (type != 0){
                return@launch
            }
            _curScreen.value = SecurityServiceCreatureScreen.ScreenMain
            isRead = false
            requestListVehicleSuccessful = false
            val result = remoteRepository.listVehiclePasswordConfig()
            if (result.code != 0)
                throw ApiException(result.msg ?: "智能验证列表请求失败")
            result.data.firstOrNull {
                it.type == "GESTURE"
            }.also {
                if (it == null)
                    status(SmartSecurityServiceType.GESTURES_VERIFY).value = false
                else {
                    gesturesId = it.id
                    if (it.enable == 0) {
                        isReadyData = true
                        status(SmartSecurityServiceType.GESTURES_VERIFY).value = true
                    } else
                        status(SmartSecurityServiceType.GESTURES_VERIFY).value = false
                }
            }
            isRead = true
            requestListVehicleSuccessful = true
        })
    }


    /**
     * 手机支持的安全设置
     */
    val phoneSupportSecurity
        get() = ssR.getPhoneSupportSecurity()

    val updateHintText = MutableStateFlow(-1)

    /**
     * Set only in biometric's face branch: -1 while the check is pending, 0 when the server
     * accepts it, 1 when it rejects it.
     */
    val faceIdCertification = MutableStateFlow(-1)


    /**
     * Toggles one type. A type that is currently on is turned off. A type that is off is enrolled:
     * a gesture opens the gesture screen, and face or fingerprint registers with the server and
     * then stores the returned key locally.
     */
    fun changeStatus(type: SmartSecurityServiceType) =
        launch(onError = {
            beingValidated = false
            false
        }, block = {
            if (type == SmartSecurityServiceType.GESTURES_VERIFY) {
                if (isRead.not()) {
                    ToastUtil.toastShortMessage("数据更新中请稍后！")
                    return@launch
                }
                if (requestListVehicleSuccessful.not()) {
                    ToastUtil.toastShortMessage("请稍后再试！")
                    ready()
                    return@launch
                }
            }
            _notSetBiometric.value = false
            if (status(type).value == false && type !in ssR.getPhoneWorkSecurity()) {
                delay(200)
                _notSetBiometric.value = true
                return@launch
            }

            if (beingValidated) {
                ToastUtil.toastShortMessage("验证中，请稍后")
                return@launch
            }
            beingValidated = true
            if (status(type).value != false) {
                //手势密码特殊处理
                if (type == SmartSecurityServiceType.GESTURES_VERIFY) {
                    val result = remoteRepository.updateVehiclePasswordConfig(
                        RequestUpdateVehiclePasswordConfig(
                            id = gesturesId,
                            enable = 1
                        )
                    )
                    if (result.code != 0) {
                        beingValidated = false
                        throw ApiException(result.msg, result.code)
                    }
                    beingValidated = false
                    status(type).value = false
                    return@launch
                }
                ssR.deleteCredentials(type)
                beingValidated = false
                status(type).value = false
                return@launch
            }

            if (type == SmartSecurityServiceType.GESTURES_VERIFY) {
                beingValidated = false
                changeGesture()
                return@launch
            }

            if (type == SmartSecurityServiceType.FACE_ID) {
                ToastUtil.toastShortMessage("请认证人脸")
            }


            val vehicleType = if (type == SmartSecurityServiceType.FACE_ID) {
                "FACE"
            } else "FINGERPRINT"

            val result = remoteRepository.addVehiclePasswordConfig(
                RequestVpc(
                    type = vehicleType,
                    password = ssR.afterCheckingSecurityCode
                )
            )
            if (result.code != 0) {
                beingValidated = false
                throw ApiException(result.msg ?: "设置失败")
            }
            // 调用接口成功，调用本地的生物验证来保存秘钥
            ssR.saveCredentials(type,
                credentials = result.data.smartPassword,

                callback = object : SaveCredentialsResultCallback {
                override fun success() {
                    status(type).value = true
                    beingValidated = false
                }

                override fun failure(msg: String) {
                    beingValidated = false
                    ToastUtil.toastShortMessage(msg)
                }
            })
        })


    /**
     * 获取指定类型的生物验证的状态
     */
    fun status(type: SmartSecurityServiceType): MutableStateFlow<Boolean> {
        // The index order here must match the order in which _ssrStatus is built, or toggling one
        // type would change another type's flag.
        return when (type) {
            SmartSecurityServiceType.FACE_ID -> {
                _ssrStatus[0]
            }
            SmartSecurityServiceType.TOUCH_ID -> {
                _ssrStatus[1]
            }
            SmartSecurityServiceType.GESTURES_VERIFY -> {
                _ssrStatus[2]
            }

        }
    }

    /**
     * Read once at construction. The comparison == true turns a null default into false.
     */
    private val _ssrStatus =
        listOf(
            MutableStateFlow(
                ssR.getDefaultSecurityServiceStatus(SmartSecurityServiceType.FACE_ID) == true
            ),

            MutableStateFlow(
                ssR.getDefaultSecurityServiceStatus(SmartSecurityServiceType.TOUCH_ID) == true
            ),
            MutableStateFlow(
                ssR.getDefaultSecurityServiceStatus(SmartSecurityServiceType.GESTURES_VERIFY) == true
            )
        )

    /**
     *  调用后台设置手势密码的接口，成功后保存秘钥
     *  若失败提示错误
     */
    fun submitGesture(pwd: String) = launch(onError = {
        status(SmartSecurityServiceType.GESTURES_VERIFY).value = false
        false
    }, block = {
        _curScreen.value = SecurityServiceCreatureScreen.ScreenMain
        if (false == status(SmartSecurityServiceType.GESTURES_VERIFY).value)
            CustomUiHelper.getInstance().postToastMsg("设置成功")
        status(SmartSecurityServiceType.GESTURES_VERIFY).value = true
        val rsaPwd = RsaUtil.encrypt(pwd)
        val result = remoteRepository.addGesturePassword(
            RequestGestures(
                gesturePassword = rsaPwd,
                password = ssR.afterCheckingSecurityCode
            )
        )
        if (result.code != 0) {
            status(SmartSecurityServiceType.GESTURES_VERIFY).value = false
            throw ApiException(result.msg ?: "设置失败，请稍后再试")
        }
        ssR.saveCredentials(SmartSecurityServiceType.GESTURES_VERIFY, rsaPwd)
        if (gesturesId == -1) {
            beingValidated = false
            return@launch
        }
        val updateResult = remoteRepository.updateVehiclePasswordConfig(
            RequestUpdateVehiclePasswordConfig(
                id = gesturesId,
                enable = 0
            )
        )
        if (updateResult.code != 0)
            throw ApiException(updateResult.msg, updateResult.code)
        beingValidated = false
    })

    /**
     * 切换到手势密码设置界面
     */
    fun changeGesture() {
        _curScreen.value = SecurityServiceCreatureScreen.ScreenGestures
    }

    /**
     * 返回主界面
     */
    fun goBackMain() {
        _curScreen.value = SecurityServiceCreatureScreen.ScreenMain
    }


    /**
     * 返回生物安全验证结果，认证失败则抛出异常
     * 若返回null，说明没有设置生物安全密码，转入手势密码验证。
     * @return 当前的秘钥
     */
    suspend fun biometric(): String? {
        _curScreen.value = SecurityServiceCreatureScreen.ScreenDefault
        val phoneWorkSecurity = ssR.getPhoneWorkSecurity()
        //若已经使用，同时手机获取生物识别权限的通道已经打开，则跳转生物识别验证流程，验证通过后获取秘钥
        when {
            // 指纹
            phoneWorkSecurity.contains(SmartSecurityServiceType.TOUCH_ID) &&
                    ssR.getDefaultSecurityServiceStatus(SmartSecurityServiceType.TOUCH_ID) == true -> {
                // The key read from local storage after the biometric prompt is checked with the
                // server, and it is returned only when the response code is 0.
                authentication(ssR, SmartSecurityServiceType.TOUCH_ID).also { _vpc ->
                    val result = remoteRepository.authSmartPassword(
                        type = "FINGERPRINT",
                        smartPassword = _vpc
                    )
                    if (result.code != 0)
                        throw ApiException(result.msg ?: "安全密码校验失败", result.code)
                    return _vpc
                }
            }
            // faceId
            phoneWorkSecurity.contains(SmartSecurityServiceType.FACE_ID) &&
                    ssR.getDefaultSecurityServiceStatus(SmartSecurityServiceType.FACE_ID) == true -> {
                // faceIdCertification is reset to -1 before the prompt. The 2.5 s delays hold the
                // 0 or 1 result before the toast and the return or throw.
                faceIdCertification.value = -1
                _curScreen.value = SecurityServiceCreatureScreen.ScreenFaceIdAuthentication
                ToastUtil.toastLongMessage("请认证人脸")
                authentication(ssR, SmartSecurityServiceType.FACE_ID).also { _vpc ->
                    val result = remoteRepository.authSmartPassword(
                        type = "FACE",
                        smartPassword = _vpc
                    )
                    if (result.code == 0) {
                        faceIdCertification.value = 0
                        delay(2500)
                        ToastUtil.toastLongMessage("认证成功")
                        return _vpc
                    }
                    faceIdCertification.value = 1
                    delay(2500)
                    ToastUtil.toastLongMessage("认证失败")
                    throw ApiException(result.msg ?: "安全密码校验失败", result.code)
                }
            }
            // 手势密码
            else -> {
                // Gesture fallback: this needs a server GESTURE entry with enable 0, and then it
                // switches to the validation screen; the caller receives null.
                val result = remoteRepository.listVehiclePasswordConfig()
                if (result.code != 0)
                    throw ApiException(result.msg ?: "智能验证列表请求失败")
                val gesturesStatus = result.data
                    .firstOrNull {
                        it.type == "GESTURE"
                    }
                if (gesturesStatus == null || gesturesStatus.enable != 0)
                    throw ApiException("未设置任何智能验证")
                else
                    _curScreen.value = SecurityServiceCreatureScreen.ScreenGesturesValidation
            }
        }
        return null
    }

    /**
     * faceId，TouchId专用
     * @param securityServiceType 生物验证的类型
     */
    @Throws(
        ApiException::class,
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        NoSuchPaddingException::class
    )
    /**
     * Suspends until the repository reports the biometric result. On success it resumes with the
     * token; on failure it resumes with an empty string instead of throwing, and the caller passes
     * that on to the server check.
     */
    suspend fun authentication(
        ssr: SmartSecurityServiceRepository,
        securityServiceType: SmartSecurityServiceType
    ): String =
        suspendCoroutine { coroutine ->
            //保证只能执行一次回调
            var hasSet = false
            ssr.authenticationCredentials(securityServiceType, object : CredentialsResultCallback {
                // 1.生物行为验证成功
                override fun result(token: String) {
                    when (hasSet) {
                        true -> {
                            CommonSimpleLog.e(TAG, "authentication: 异常回调", "flyme")
                        }

                        else -> {
                            hasSet = true
                            coroutine.resume(token)
                            CommonSimpleLog.i(TAG, "result: ", "flyme")
                        }
                    }

                }

                // 2.生物验证失败
                override fun fail(code: Int, errorMSg: String) {
                    when (hasSet) {
                        true -> {
                            CommonSimpleLog.e(
                                TAG,
                                "authentication: 异常回调$code,$errorMSg",
                                "flyme"
                            )
                        }
                        else -> {
                            hasSet = true
                            CommonSimpleLog.i(TAG, "fail: $code,$errorMSg", "flyme")
                            coroutine.resume("")

                        }
                    }

                }

            })
        }

    /**
     * 校验手势密码，成功时回调接口返回的code，失败时回调-1
     */
    fun gesturesValidation(
        convert2String: String,
        callback: (Int, String) -> Unit
    ) = launch(onError = {
        callback(-1, "异常")
        true
    }, block = {
        remoteRepository.authGesturePassword(RsaUtil.encrypt(convert2String)).run {
            if (code != 0 || data.not())
                callback(-1, msg)
            else callback(code, msg)
        }

    })

    /**
     * Pushes an ApiException with errorCode 5002 to apiException for collectors to react to.
     */
    fun gesturesValidationException() {
        _apiException.value = ApiException("手势密码验证，失败次数过多", errorCode = 5002)
    }
}
