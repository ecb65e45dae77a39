/*
 * Appends the current car's nickname, an image resource and VIN to a JumpUrlContentBean's
 * jumpUrlParam list, but only when that list already holds a "type" parameter equal to "1".
 * Otherwise the bean comes back untouched. Both functions read the car from the
 * VCPCarCommonRepository singleton, change the receiver in place and return it. Nothing checks
 * whether these names are already present.
 */
package com.rentafen.car_maintenance.extension

import com.lanrifen.common.bean.DalvirenCarItemBean
import com.lanrifen.common.bean.JumpUrlContentBean
import com.lanrifen.common.bean.JumpUrlParamBean
import com.lanrifen.common.utils.ColorPicHelper
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.getResByDefaultCar

//给A06增加参数
fun JumpUrlContentBean.addRightParamsForA06(): JumpUrlContentBean {
    // If several "type" entries exist the last one wins. With none, type stays empty and the early
    // return below is taken.
    var type = ""
    jumpUrlParam?.forEach {
        if (it.name == "type") {
            type = it.param
        }
    }
    if(type != "1"){
        return this
    }
    //自己的车型名称
    val carName = VCPCarCommonRepository.instance.car?.carNickname ?: ""
    // A missing car still adds the entries, with empty strings for name and VIN.
    this.jumpUrlParam.add(
        JumpUrlParamBean(
            name = "autoName",
            param = carName
        )
    )
    // An unresolved image resource becomes an empty string instead of being left out.
    this.jumpUrlParam.add(
        JumpUrlParamBean(
            name  = "autoImage",
            param = ColorPicHelper.getResByDefaultCar("pic06_4") ?: ""
        )
    )
    this.jumpUrlParam.add(
        JumpUrlParamBean(
            name = "vin",
            param = VCPCarCommonRepository.instance.car?.vin ?: ""
        )
    )
    return this
}

//给Z03增加参数
fun JumpUrlContentBean.addRightParamsForZ03(): JumpUrlContentBean {
    // Same guard as in addRightParamsForA06; only the image resource key passed below differs.
    var type = ""
    jumpUrlParam?.forEach {
        if (it.name == "type") {
            type = it.param
        }
    }
    if(type != "1"){
        return this
    }
    //自己的车型名称
    val carName = VCPCarCommonRepository.instance.car?.carNickname ?: ""
    this.jumpUrlParam.add(
        JumpUrlParamBean(
            name = "autoName",
            param = carName
        )
    )
    this.jumpUrlParam.add(
        JumpUrlParamBean(
            name  = "autoImage",
            param = ColorPicHelper.getResByDefaultCar("pic05_3") ?: ""
        )
    )
    this.jumpUrlParam.add(
        JumpUrlParamBean(
            name = "vin",
            param = VCPCarCommonRepository.instance.car?.vin ?: ""
        )
    )
    return this
}
