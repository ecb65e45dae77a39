/*
 * Exception carrying an API error message and a nullable code that defaults to -1.
 */
package com.rentafen.kt_framework2021.mvvm.helper

class ApiException(val errorMsg: String, val errorCode: Int? = -1) : Exception(errorMsg)
