/*
 * Top-level helpers that open external map navigation. navigation checks the coordinates, lists
 * installed map apps through MapUtils, and shows a bottom list dialog on the current activity.
 * onMapSelected then launches the app that matches the tapped item's button text. Empty
 * coordinates or too short an app list end with a toast instead of a dialog.
 */
package com.lanrifen.nioapp.command

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.utils.TextUtils
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.nioapp.application.NIOApplication
import com.rentafen.car.carpurchase.util.MapUtils
import com.dalviren.map.api.model.HLatLng

/**
 * 跳转地图
 */
fun navigation(lng: String?, lat: String?, address: String?) {
    val context: Context = NIOApplication.getContext()
    if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
        val nameList = MapUtils.getInstallMapListWithCancle(context)
        // A list of one or fewer entries is treated as having no usable map app, so the toast is
        // shown and no dialog opens.
        if (nameList.size <= 1) {
            CustomToast.showToast(context, "请先安装地图软件")
            return
        }
        // HLatLng takes latitude first; both strings must parse as Double, for example "31.2" and
        // "121.4".
        val position = HLatLng(lat!!.toDouble(), lng!!.toDouble())
        val activity = AppManager.getAppManager().currentActivity() as FragmentActivity?
        DialogUtil.showBottomDialog(activity!!, nameList.toTypedArray(), BottomListDialog.ItemClickListener { option, position1 ->
            onMapSelected(position, address, option, position1)
        }, true)
    } else {
        CustomToast.showToast(context, "位置信息有误")
    }
}

private fun onMapSelected(position: HLatLng, address: String?, option: Bundle?, position1: Int ) {
    val activity = AppManager.getAppManager().currentActivity() as FragmentActivity?
    if (position1 == -1) {
        DialogUtil.dismissBottomDialog(activity!!)
        return
    }
    // The tapped item's label is read from its Bundle under BTN_TEXT and compared by exact string
    // equality.
    val btn = option?.getString(BottomListDialog.BTN_TEXT)
    if ("百度地图" == btn) {
        MapUtils.openBaiduMap(activity!!, position, address)
    } else if ("高德地图" == btn) {
        MapUtils.openGaodeMap(activity!!, position, address)
    } else if ("腾讯地图" == btn) {
        MapUtils.openTentcentMap(activity!!, position, address)
    } else {
        DialogUtil.dismissBottomDialog(activity!!)
    }
}
