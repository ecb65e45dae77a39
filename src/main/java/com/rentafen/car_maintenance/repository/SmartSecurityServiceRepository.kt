/*
 * Manages per-account biometric sign-in: it finds which verification types the device offers and
 * which it can use right now. It encrypts a credential string under a keystore key that a
 * fingerprint or face check unlocks, and later decrypts it behind the same check. saveCredentials
 * and authenticationCredentials both first call getPhoneWorkSecurity, which also clears the stored
 * on/off flag of any biometric type that is no longer usable. Ciphers come from
 * CryptographyManager, prompts from BiometricPromptUtils or FaceManager, and the encrypted result
 * is kept as one wrapper in shared preferences. Results reach callers only through callback
 * objects, and some early exits call no callback at all.
 */
package com.rentafen.car_maintenance.repository

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.CancellationSignal
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.qmui.uitl.QMUIDeviceHelper
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.biometric.BiometricPromptUtils
import com.rentafen.car_maintenance.biometric.CiphertextWrapper
import com.rentafen.car_maintenance.biometric.CryptographyManager
import com.rentafen.car_maintenance.listener.CredentialsResultCallback
import com.rentafen.car_maintenance.listener.SaveCredentialsResultCallback
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.storage.SPUtils
import com.huawei.facerecognition.FaceManager
import com.huawei.facerecognition.HwFaceManagerFactory
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

/**
 * Same text as the preferences file name passed as a literal in getCiphertextWrapper and
 * saveCredentials; those calls use the literal, not this constant, so a change here must be
 * repeated there.
 */
const val SHARED_PREFS_FILENAME = "dalviren_biometric_prefs"
/**
 * Same text as the literal wrapper key used when reading and persisting the wrapper; a change here
 * must be repeated in those calls.
 */
const val CIPHERTEXT_WRAPPER = "dalviren_ciphertext_wrapper"

class SmartSecurityServiceRepository {
    val TAG = SmartSecurityServiceRepository::class.java.simpleName
    /**
     * Read once, when the object is built; with the lazy singleton below, that is the first time
     * instance is read.
     */
    val applicationContext = BaseApplication.getInstance()
    /**
     * Key aliases and status flags include the user id, so each account signed in on the device
     * keeps separate keys and flags. The id is read each time a name is used.
     */
    val secretKeyName: String get() = applicationContext.getString(R.string.secret_key_name) + "_" + UserInfoManager.getInstance().userId
    /**
     * With secret_key_name resolving to "k" and user id 7, this is "k_7_face"; the same string
     * names both the keystore key and the SPUtils flag for face.
     */
    val secretKeyName_face: String get() = "${secretKeyName}_face"
    val secretKeyName_touch: String get() = "${secretKeyName}_touch"
    /**
     * Held only in memory on this object, so it is empty again after a process restart; the
     * private setter leaves saveAfterCheckingSecurityCode as the only writer.
     */
    var afterCheckingSecurityCode = ""
        private set
    /**
     * Replaced with a fresh instance before each fingerprint save; the face save and every
     * decryption use whichever instance is current at that moment.
     */
    var cryptographyManager = CryptographyManager()


    /**
     * 获取保存后的信息
     */
    fun getCiphertextWrapper(): CiphertextWrapper? {
        // Both TOUCH_ID and FACE_ID decryption read this one entry, and authenticationCredentials
        // treats a null result as nothing saved.
        return cryptographyManager.getCiphertextWrapperFromSharedPrefs(
            applicationContext,
            "dalviren_biometric_prefs", Context.MODE_PRIVATE, "dalviren_ciphertext_wrapper"
        )
    }


    /**
     * desc carries a display label per type; GESTURES_VERIFY has no key, flag or biometric flow in
     * this class.
     */
    enum class SmartSecurityServiceType(val desc: String) {
        FACE_ID("人脸验证"),
        TOUCH_ID("指纹验证"),
        GESTURES_VERIFY("手势密码"),
    }

    companion object {
        /**
         * lazy uses Kotlin's default synchronized mode, so the first read from any thread builds
         * the one shared instance.
         */
        @JvmStatic
        val instance: SmartSecurityServiceRepository by lazy { SmartSecurityServiceRepository() }
    }


    //获取设备支持的验证方式
    fun getPhoneSupportSecurity(): ArrayList<SmartSecurityServiceType> {
        // 检测是否支持指纹功能
        val list = ArrayList<SmartSecurityServiceType>()
        // Any result other than BIOMETRIC_ERROR_NO_HARDWARE counts as supported, so a device with
        // a sensor but nothing enrolled still lists TOUCH_ID; getPhoneWorkSecurity is the stricter
        // check.
        when (BiometricManager.from(applicationContext).canAuthenticate()) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
            }
            else -> list.add(SmartSecurityServiceType.TOUCH_ID)
        }

        // Face detection runs only when QMUIDeviceHelper.isHuaweiNoHonor() returns true; otherwise
        // FACE_ID is never listed here.
        if (QMUIDeviceHelper.isHuaweiNoHonor()) {
            // 检测人脸功能。
            var faceManager: FaceManager? = HwFaceManagerFactory.getFaceManager(applicationContext)
            if (faceManager != null) {
                // isSupport on the capability decides first; if reading the capability throws,
                // isHardwareDetected is the fallback test.
                try {
                    // 获取人脸模型。
                    val faceRecognitionCapability = faceManager.faceRecognitionCapability
                    if (faceRecognitionCapability != null) {
                        if (faceRecognitionCapability.isSupport) {
                            list.add(SmartSecurityServiceType.FACE_ID)
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    //不是所有手机都能跑通
                    if (faceManager.isHardwareDetected()) {
                        list.add(SmartSecurityServiceType.FACE_ID)
                    }
                }
            }
        }
        // GESTURES_VERIFY is always added last, so the list is never empty; entries keep the order
        // TOUCH_ID, FACE_ID, GESTURES_VERIFY for whichever are present.
        list.add(SmartSecurityServiceType.GESTURES_VERIFY)
        return list
    }


    /**
     * Lists only the types usable right now and, as a side effect, writes false to the flag of a
     * biometric type that fails its check, so a flag turned on earlier is cleared once enrolment
     * is gone.
     */
    fun getPhoneWorkSecurity(): ArrayList<SmartSecurityServiceType> {
        // 检测是否支持指纹功能
        val list = ArrayList<SmartSecurityServiceType>()
        when (BiometricManager.from(applicationContext).canAuthenticate()) {
            // Only BIOMETRIC_SUCCESS counts; nothing enrolled, hardware unavailable or no hardware
            // all clear the TOUCH_ID flag.
            BiometricManager.BIOMETRIC_SUCCESS -> list.add(SmartSecurityServiceType.TOUCH_ID)
            else -> saveSecurityServiceStatus(SmartSecurityServiceType.TOUCH_ID, false)
        }
        // When this check is false or getFaceManager returns null, FACE_ID is left out and its
        // flag is not touched.
        if (QMUIDeviceHelper.isHuaweiNoHonor()) {
            // 检测人脸功能。
            var faceManager: FaceManager? = HwFaceManagerFactory.getFaceManager(applicationContext)
            if (faceManager != null) {
                try {
                    // 获取人脸模型。
                    val faceRecognitionCapability = faceManager.faceRecognitionCapability
                    // Requires enrolment, not mere support; a null capability is handled like no
                    // enrolment and clears the face flag.
                    if (faceRecognitionCapability != null && faceRecognitionCapability.isEnrolled) {
                        list.add(SmartSecurityServiceType.FACE_ID)
                    } else {
                        saveSecurityServiceStatus(SmartSecurityServiceType.FACE_ID, false)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // hasEnrolledTemplates is the fallback test when reading the capability
                    // throws.
                    if (faceManager.hasEnrolledTemplates()) {
                        list.add(SmartSecurityServiceType.FACE_ID)
                    } else {
                        saveSecurityServiceStatus(SmartSecurityServiceType.FACE_ID, false)
                    }
                }
            }
        }
        list.add(SmartSecurityServiceType.GESTURES_VERIFY)
        return list
    }


    /**
     * 设置安全项需经过密码验证
     * @param type SmartSecurityServiceType
     * @param credentials String
     */
    fun saveCredentials(
        type: SmartSecurityServiceType,
        credentials: String,
        callback: SaveCredentialsResultCallback? = null
    ) {
        //判断本机支持验证方式列表
        if (!getPhoneWorkSecurity().contains(type)) {
            // Returns without calling callback when the type is not usable; the check above may
            // also have just cleared that type's flag.
            return
        }

        val activity = AppManager.getAppManager().currentActivity()
        // Prompts need a FragmentActivity on top; otherwise nothing happens and callback is not
        // called.
        if (activity !is FragmentActivity) return
        when (type) {
            // Gesture needs no stored secret here: success is reported at once and credentials are
            // not used.
            SmartSecurityServiceType.GESTURES_VERIFY -> callback?.success()
            SmartSecurityServiceType.TOUCH_ID -> {
                // Checked again, because the state reported by the earlier call can change before
                // this point.
                when (BiometricManager.from(applicationContext).canAuthenticate()) {
                    BiometricManager.BIOMETRIC_SUCCESS -> {
                        // A new CryptographyManager per save, then an encryption cipher under the
                        // per-user touch key; the prompt wraps that cipher in a CryptoObject, so
                        // it becomes usable only after the user passes the check.
                        cryptographyManager = CryptographyManager()
                        val cipher =
                            cryptographyManager.getInitializedCipherForEncryption(secretKeyName_touch)
                        BiometricPromptUtils.createBiometricPrompt(activity,
                            { result ->
                                result?.cryptoObject?.cipher?.let {
                                    // Encrypts with the cipher handed back in the result; if the
                                    // result carries no cipher, neither success nor failure is
                                    // reported.
                                    val wrapper =
                                        cryptographyManager.encryptData(credentials, it)
                                    // The wrapper goes under the single key
                                    // "dalviren_ciphertext_wrapper", whatever the biometric type, so
                                    // a later save of another type replaces it.
                                    cryptographyManager.persistCiphertextWrapperToSharedPrefs(
                                        wrapper,
                                        applicationContext,
                                        "dalviren_biometric_prefs",
                                        Context.MODE_PRIVATE,
                                        "dalviren_ciphertext_wrapper"
                                    )
                                    // The flag is set only after the wrapper is persisted, so for
                                    // this user a true flag always follows a write of the wrapper.
                                    saveSecurityServiceStatus(
                                        SmartSecurityServiceType.TOUCH_ID,
                                        true
                                    )
                                    callback?.success()
                                }
                            },
                            onFailed = { callback?.failure(it) })
                            .authenticate(
                                BiometricPromptUtils.createPromptInfo(),
                                BiometricPrompt.CryptoObject(cipher)
                            )
                    }
                    else ->
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            // Reached when the second canAuthenticate call does not return
                            // BIOMETRIC_SUCCESS; on SDK Q or lower with a secure lock screen the
                            // same flow runs, otherwise it returns without a callback.
                            val keyguardManager =
                                applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            // isDeviceSecure is true when a PIN, pattern or password is set; the
                            // empty branch lets the code go on, the else branch leaves.
                            if (keyguardManager.isDeviceSecure) {
                            } else {
                                return
                            }
                            // From here the steps match the BIOMETRIC_SUCCESS branch: new manager,
                            // touch-key cipher, prompt, then encrypt, persist, flag and success.
                            cryptographyManager = CryptographyManager()
                            val cipher =
                                cryptographyManager.getInitializedCipherForEncryption(
                                    secretKeyName_touch
                                )
                            BiometricPromptUtils.createBiometricPrompt(activity,
                                { result ->
                                    result?.cryptoObject?.cipher?.let {
                                        val wrapper =
                                            cryptographyManager.encryptData(credentials, it)
                                        cryptographyManager.persistCiphertextWrapperToSharedPrefs(
                                            wrapper,
                                            applicationContext,
                                            "dalviren_biometric_prefs",
                                            Context.MODE_PRIVATE,
                                            "dalviren_ciphertext_wrapper"
                                        )
                                        saveSecurityServiceStatus(
                                            SmartSecurityServiceType.TOUCH_ID,
                                            true
                                        )
                                        callback?.success()
                                    }
                                },
                                { callback?.failure(it) })
                                .authenticate(
                                    BiometricPromptUtils.createPromptInfo(),
                                    BiometricPrompt.CryptoObject(cipher)
                                )
                        } else {
                            return
                        }
                }

            }
            SmartSecurityServiceType.FACE_ID -> {
                // Unlike the fingerprint path, this keeps the current cryptographyManager and uses
                // the per-user face key.
                val cipher = cryptographyManager.getInitializedCipherForEncryption(secretKeyName_face)
                var mFaceManager: FaceManager? =
                    HwFaceManagerFactory.getFaceManager(applicationContext)
                var faceCancellationSignal: CancellationSignal = CancellationSignal()
                // The !! throws when getFaceManager returns null; flags 0 and a null handler are
                // passed, and faceCancellationSignal is local, so nothing outside this call can
                // cancel the scan.
                mFaceManager!!
                    .authenticate(FaceManager.CryptoObject(cipher),
                        faceCancellationSignal,
                        0,
                        object : FaceManager.AuthenticationCallback() {
                            // An error ends the attempt and passes errString to callback.failure.
                            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                                CommonSimpleLog.e(
                                    TAG,
                                    "onAuthenticationError: " + errMsgId + "," + errString,
                                    "flyme"
                                )
                                callback?.failure(errString.toString())
                            }

                            // Only logged; callback is not called, so the caller keeps waiting for
                            // one of the other outcomes.
                            override fun onAuthenticationHelp(
                                helpMsgId: Int,
                                helpString: CharSequence
                            ) {
                                CommonSimpleLog.d(
                                    TAG,
                                    "onAuthenticationHelp: " + helpMsgId + "," + helpString,
                                    "flyme"
                                )
                            }

                            override fun onAuthenticationSucceeded(result: FaceManager.AuthenticationResult) {
                                CommonSimpleLog.d(
                                    TAG,
                                    "onAuthenticationSucceeded: " + result.cryptoObject,
                                    "flyme"
                                )
                                // Same encrypt, persist and flag steps as the fingerprint path,
                                // but the cipher is tied to the face key.
                                result.cryptoObject?.cipher?.let {
                                    val wrapper =
                                        cryptographyManager.encryptData(credentials, it)
                                    cryptographyManager.persistCiphertextWrapperToSharedPrefs(
                                        wrapper,
                                        applicationContext,
                                        "dalviren_biometric_prefs",
                                        Context.MODE_PRIVATE,
                                        "dalviren_ciphertext_wrapper"
                                    )
                                    saveSecurityServiceStatus(
                                        SmartSecurityServiceType.FACE_ID,
                                        true
                                    )
                                    callback?.success()
                                }
                                // A success that carries no cipher is reported as a failure with
                                // no message.
                                if (result.cryptoObject?.cipher == null) {
                                    callback?.failure()
                                }
                            }


                            // A face that does not match reports a fixed message through
                            // callback.failure.
                            override fun onAuthenticationFailed() {
                                //返回：人脸认证失败。
                                callback?.failure("验证失败")
                                Log.e(TAG, "onAuthenticationFailed: ")
                            }
                        }, null)
            }
        }
    }


    /**
     * 验证凭证
     * @param type SmartSecurityServiceType
     * @param callBack CredentialsResultCallback
     */
    fun authenticationCredentials(type: SmartSecurityServiceType, callBack: CredentialsResultCallback) {

        //判断本机支持验证方式列表
        if (!getPhoneWorkSecurity().contains(type)) {
            // Code 2 means the type is not usable right now; further down, 0 means nothing saved
            // or a secret that no longer decrypts, and 1 means an unusable touch key or a face
            // that did not match.
            callBack.fail(2)
            return
        }

        // A null current activity throws NullPointerException; an activity that is not a
        // FragmentActivity returns with no callback.
        val activity = AppManager.getAppManager().currentActivity()
                ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
        if (activity !is FragmentActivity) return
        when (type) {
            SmartSecurityServiceType.GESTURES_VERIFY -> {
                // Gesture checks are outside this flow, so asking for one throws ApiException
                // instead of calling callBack.
                throw ApiException("手势验证不需要走智能验证流程")
            }
            SmartSecurityServiceType.TOUCH_ID -> {
                // The decryption cipher needs the IV kept in the saved wrapper, so without a
                // wrapper the check stops with fail(0) before any prompt is shown.
                if (getCiphertextWrapper() == null) {
                    callBack.fail(0)
                    return
                }
                try {
                    val cipher = cryptographyManager.getInitializedCipherForDecryption(
                        secretKeyName_touch,
                        getCiphertextWrapper()!!.initializationVector
                    )
                    BiometricPromptUtils.createBiometricPrompt(activity,
                        { authResult ->
                            authResult.cryptoObject?.cipher?.apply {
                                // Decrypts with the cipher unlocked by the prompt, reading the
                                // saved wrapper again at this point.
                                val plaintext = cryptographyManager.decryptData(
                                    getCiphertextWrapper()!!.ciphertext,
                                    this
                                )
                                // The string "error" from decryptData is handled as a stale
                                // secret: the flag is cleared and the touch key deleted, so the
                                // user has to save again.
                                if (plaintext == "error") {
                                    saveSecurityServiceStatus(
                                        SmartSecurityServiceType.TOUCH_ID,
                                        false
                                    )
                                    cryptographyManager.deleteKey(secretKeyName_touch)
                                    callBack.fail(0, "失效，请重新设置")
                                    return@apply
                                } else
                                    callBack.result(plaintext)
                            }
                        },
                        onFailed = { errorMsg -> callBack.fail(0, errorMsg) })
                        .authenticate(
                            BiometricPromptUtils.createPromptInfo(),
                            BiometricPrompt.CryptoObject(cipher)
                        )
                } catch (e: Exception) {
                    // Any exception while building the cipher or starting the prompt deletes the
                    // touch key, shows a toast and reports fail(1).
                    cryptographyManager.deleteKey(secretKeyName_touch)
                    ToastUtil.toastShortMessage("系统指纹库有变更，请重新验证")
                    callBack.fail(1)
                    return
                }


            }
            SmartSecurityServiceType.FACE_ID -> {
                if (getCiphertextWrapper() == null) {
                    callBack.fail(0)
                    return
                }
                // Unlike the fingerprint path, cipher setup here has no try block, so an exception
                // goes straight to the caller.
                val cipher = cryptographyManager.getInitializedCipherForDecryption(
                    secretKeyName_face,
                    getCiphertextWrapper()!!.initializationVector
                )
                var mFaceManager: FaceManager? =
                    HwFaceManagerFactory.getFaceManager(applicationContext)
                var faceCancellationSignal = CancellationSignal()

                // The !! throws when getFaceManager returns null; flags and handler are the same
                // as in the face save.
                mFaceManager!!.authenticate(FaceManager.CryptoObject(cipher),
                    faceCancellationSignal,
                    0,
                    object : FaceManager.AuthenticationCallback() {
                        override fun onAuthenticationError(
                            errMsgId: Int,
                            errString: CharSequence
                        ) {
                            CommonSimpleLog.e(
                                TAG,
                                "onAuthenticationError: $errMsgId,$errString",
                                "flyme"
                            )
                            // An error shows a toast with errString and passes errMsgId as the
                            // fail code.
                            ToastUtil.toastShortMessage("认证失败：$errString")
                            callBack.fail(errMsgId)
                        }

                        override fun onAuthenticationHelp(
                            helpMsgId: Int,
                            helpString: CharSequence
                        ) {
                            CommonSimpleLog.d(
                                TAG,
                                "onAuthenticationHelp: $helpMsgId,$helpString",
                                "flyme"
                            )
                        }

                        override fun onAuthenticationSucceeded(result: FaceManager.AuthenticationResult) {
                            CommonSimpleLog.d(
                                TAG,
                                "onAuthenticationSucceeded: ${result.cryptoObject},${result.cryptoObject.mac}",
                                "flyme"
                            )
                            // When cryptoObject is null, callBack receives no call at all.
                            if (result?.cryptoObject != null) {
                                val plaintext = cryptographyManager.decryptData(
                                    getCiphertextWrapper()!!.ciphertext,
                                    result.cryptoObject.cipher
                                )
                                // Same "error" handling as the fingerprint path, but it clears the
                                // face flag and deletes the face key.
                                if (plaintext == "error") {
                                    saveSecurityServiceStatus(
                                        SmartSecurityServiceType.FACE_ID,
                                        false
                                    )
                                    cryptographyManager.deleteKey(secretKeyName_face)
                                    callBack.fail(0, "失效，请重新设置")
                                } else
                                    callBack.result(plaintext)
                            }
                        }

                        override fun onAuthenticationFailed() {
                            Log.e(TAG, "onAuthenticationFailed: ")
                            // A face that does not match gives fail(1) with a fixed message.
                            callBack.fail(1, "验证失败")
                        }
                    }, null)


            }
        }

    }

    /**
     * 删除某个秘钥
     */
    fun deleteCredentials(
        type: SmartSecurityServiceType?
    ) {
        // Only the status flag is written; keys and the saved wrapper remain, and a null type
        // turns off both FACE_ID and TOUCH_ID.
        saveSecurityServiceStatus(type, false)

    }

    /**
     * Writes per-user flags through SPUtils under the same names used for the keystore keys. A
     * null type recurses once for FACE_ID and once for TOUCH_ID; GESTURES_VERIFY writes nothing.
     */
    fun saveSecurityServiceStatus(type: SmartSecurityServiceType?, status: Boolean) {
        when (type) {
            null -> {
                saveSecurityServiceStatus(SmartSecurityServiceType.FACE_ID, status)
                saveSecurityServiceStatus(SmartSecurityServiceType.TOUCH_ID, status)
            }
            SmartSecurityServiceType.GESTURES_VERIFY -> {
            }
            SmartSecurityServiceType.TOUCH_ID -> SPUtils.put(secretKeyName_touch, status)
            SmartSecurityServiceType.FACE_ID -> SPUtils.put(secretKeyName_face, status)
        }
    }

    /**
     * 获取安全项是否经过密码验证, false为默认无此设置
     */
    fun getDefaultSecurityServiceStatus(type: SmartSecurityServiceType): Boolean? {
        // Returns null for gestures, which have no flag; for a biometric type, false also covers a
        // flag never written, such as for a user id new on this device.
        return when (type) {
            SmartSecurityServiceType.GESTURES_VERIFY -> null
            SmartSecurityServiceType.TOUCH_ID -> SPUtils.getBoolean(secretKeyName_touch, false)
            SmartSecurityServiceType.FACE_ID -> SPUtils.getBoolean(secretKeyName_face, false)
        }
    }


    /**
     * 保存好 加密过的密码
     */
    fun saveAfterCheckingSecurityCode(rsaPwd: String) {
        // Stores the string exactly as passed, replacing any earlier value.
        this.afterCheckingSecurityCode = rsaPwd
    }

}
