/*
 * Turns touches on a clickable view into press and release reports for one SPA command. Down
 * reports true; up or cancel reports false.
 */
package com.rentafen.car_maintenance.listener

import android.view.MotionEvent
import android.view.View
import com.rentafen.car_maintenance.repository.IBletoothSpa

class SpaCarControlPressListener(val listener: SpaViewPressListener,val cmd : IBletoothSpa.SpaCommand) :View.OnTouchListener{
    private val TAG ="SpaCarControlPressListener"

    interface SpaViewPressListener {
        fun isPress(cmd :IBletoothSpa.SpaCommand, state : Boolean)
    }

    /**
     * Returning true consumes the gesture, so the view's own click handling does not run.
     * Non-clickable views return false and send no reports.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if(v.isClickable){
            when (event.action) {
                MotionEvent.ACTION_DOWN -> listener.isPress(cmd, true)
                MotionEvent.ACTION_UP -> listener.isPress(cmd, false)
                MotionEvent.ACTION_CANCEL -> listener.isPress(cmd, false)
            }
            return true
        }else{
            return false
        }
    }
}
