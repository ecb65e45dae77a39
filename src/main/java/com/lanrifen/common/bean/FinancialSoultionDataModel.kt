package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so a new field must be
 * a constructor val with a parcelable type. Amounts and rates stay as strings, and flags and types
 * are plain Int codes whose meanings live only in the field comments.
 */
@Parcelize
data class FinancialSoultionDataModel(
    val downPayment: String,                    //首付比例(%)
    val monthlyOffering: String,                //月供
    val approvedLoan: String,                   //核准贷款额
    val financialSolutionStatus: String,        //状态(数据返回成功一定是通过的)
    val staffType: Int,
    val period: String,                         //期数（月）
    val finType: Int,                           //金融类型(1-购买版，2-定金版，3-承租版)
    val finApplyType: Int,                      //金融产品类型 2-类金融
    val finName: String,                        //金融名称
    val tailPmtAmt: String,                     //尾付款
    val dctRate: String,                        //得实率：1% 金额：1元
    val dctAmt: String,
    val finUrl: String,
    val dctRateFlag: Int,                       // 0:不显示 1：显示
    val financialShowSwitch:Int,                //金融生态展示开关(0-默认展示类金融tab and 金融tab页 1-足融tab 2-金融tab页 3-即展示足融tab也展示金融tab页)
    val financialShowSwitchMsg:String           //金融提示备注
) : Parcelable
