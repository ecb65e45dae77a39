package com.rentafen.car_maintenance.biometric

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import org.json.JSONObject
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * 生物识别保护的凭据加解密：AES/GCM 密钥存于 AndroidKeyStore，每次使用都要通过生物识别认证；
 * 密文和初始向量存在 SharedPreferences。
 */
class CryptographyManager {
    private val keyStore: KeyStore by lazy { KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) } }

    fun getInitializedCipherForEncryption(keyName: String): Cipher =
        cipher().apply { init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName)) }

    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher =
        cipher().apply { init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(keyName), GCMParameterSpec(128, initializationVector)) }

    fun encryptData(plaintext: String, cipher: Cipher): CiphertextWrapper =
        CiphertextWrapper(cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)), cipher.iv)

    /** 解密失败（如密钥已因指纹变更失效）返回 "error" */
    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String = try {
        String(cipher.doFinal(ciphertext), Charsets.UTF_8)
    } catch (e: Exception) {
        "error"
    }

    fun deleteKey(keyName: String) {
        try {
            keyStore.deleteEntry(keyName)
        } catch (ignored: Exception) {
        }
    }

    fun persistCiphertextWrapperToSharedPrefs(
        wrapper: CiphertextWrapper, context: Context, filename: String, mode: Int, prefKey: String
    ) {
        val json = JSONObject()
            .put("ciphertext", Base64.encodeToString(wrapper.ciphertext, Base64.NO_WRAP))
            .put("iv", Base64.encodeToString(wrapper.initializationVector, Base64.NO_WRAP))
        context.getSharedPreferences(filename, mode).edit().putString(prefKey, json.toString()).apply()
    }

    fun getCiphertextWrapperFromSharedPrefs(context: Context, filename: String, mode: Int, prefKey: String): CiphertextWrapper? {
        val text = context.getSharedPreferences(filename, mode).getString(prefKey, null) ?: return null
        return try {
            val json = JSONObject(text)
            CiphertextWrapper(
                Base64.decode(json.getString("ciphertext"), Base64.NO_WRAP),
                Base64.decode(json.getString("iv"), Base64.NO_WRAP)
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun cipher(): Cipher = Cipher.getInstance("AES/GCM/NoPadding")

    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        (keyStore.getKey(keyName, null) as? SecretKey)?.let { return it }
        val spec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(true)
            .build()
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE).run {
            init(spec)
            generateKey()
        }
    }

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }
}
