package com.rentafen.car_maintenance.biometric

/** 加密后的凭据和解密时需要的初始向量 */
data class CiphertextWrapper(val ciphertext: ByteArray, val initializationVector: ByteArray)
