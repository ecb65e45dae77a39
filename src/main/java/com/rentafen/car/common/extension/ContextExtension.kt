/*
 * Extension helpers that drive the number-picking flow and a few app-wide actions.
 * onlinePickSuccess handles a pick reply: when a result is ready it asks the presenter for the
 * user's selection, otherwise it opens PickNumberActivity or an alert. selectNumSuccess stores the
 * chosen number and routes by status. onShowSelecNum prompts the user and restarts picking through
 * the presenter, and the rest navigate home, find the downloads folder or open customer service.
 */
package com.rentafen.car.common.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.lanrifen.business.common.model.OnLinePickResult
import com.lanrifen.common.communication.CustomServiceUtils
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.activity.OnlinePickNumberActivity
import com.rentafen.car.carpurchase.activity.PickNumberActivity
import com.rentafen.car.charging.presenter.OnlineSelectNumPresenter
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.storage.AppStorage

fun Context.selectNumSuccess(orderId: String,result: OnLinePickResult){
    val leftTime = result.leftTime
    val selectNum = result.selectNum
    // Stored before the status check, so statuses other than 1 and 2 still save the number but
    // open no screen.
    AppStorage.setCarSelectNum(selectNum)
    if(result.status == 1){
        PickNumberActivity.start(this, selectNum,"", result.shareLink,leftTime,result.isCanGiveUp, orderId)
    }else if(result.status == 2){
        OnlinePickNumberActivity.start(this,leftTime, result.shareLink, orderId)
    }
}

fun AppCompatActivity.onlinePickSuccess(orderId: String,result: OnLinePickResult, presenter: OnlineSelectNumPresenter){
    if(result.isResult){
        presenter.getUserSelectNum(orderId)
    }else{
        if(!TextUtils.isEmpty(result.selectNum)){
            // Passes -1 as the time and false for give-up, with the server message where
            // selectNumSuccess sends an empty string.
            PickNumberActivity.start(this, result.selectNum,result.msg, result.shareLink,-1,false, orderId)
        }else{
            DialogUtil.showAlertDialog(this,result.msg
                ,"",resources.getString(R.string.iknow)) { b, i ->
            }
        }
    }
}

fun AppCompatActivity.onShowSelecNum(presenter: OnlineSelectNumPresenter){
    DialogUtil.showAlertDialog(this,"未选择个性化号码"
        ,"取消","去选号") { b, i ->
        if (i != 0) {
            presenter.onLinePick()
        }
    }
}

fun Context.gotoCarHome() {
    ARouterManager.getInstance().startActivityWithFlag(
        "/main/MainActivity",
        "main_index",
        102,
        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
    )
}

//获取下载目录
fun Context.getDownloadFolderPath(): String?{
    return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path
}

//呼叫在线客服
fun Activity.callOnlineService(){
    CustomServiceUtils.getInstance().openCustomService(this)
}
