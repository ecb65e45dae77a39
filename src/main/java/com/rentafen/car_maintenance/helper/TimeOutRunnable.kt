/*
 * Runs check on the main thread timeOut milliseconds (45 000 by default) after start, unless stop
 * is called first. Calling start again restarts the countdown.
 */
package com.rentafen.car_maintenance.helper

import android.os.Handler
import android.os.Looper

abstract class TimeOutRunnable<T>(private val timeOut: Long = 45 *1000, val obj : T ?= null) : Runnable {

    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var needCheck = false

    override fun run() {
        // Keeps run from calling check after stop.
        if(needCheck){
            check()
        }
    }

    abstract fun check()

    fun start() {
        mHandler.removeCallbacks(this)
        mHandler.postDelayed(this,timeOut)
        needCheck = true
    }

    fun stop() {
        needCheck = false
        mHandler.removeCallbacks(this)
    }

}
