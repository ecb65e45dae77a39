package com.rentafen.car_maintenance.repository

/**
 * Preferences file name; changing it loses previously saved biometric data.
 */
const val SHARED_PREFS_FILENAME = "dalviren_biometric_prefs"
/**
 * Key for the stored ciphertext wrapper inside that preferences file.
 */
const val CIPHERTEXT_WRAPPER = "dalviren_ciphertext_wrapper"
