/*
 * Turns a numeric error code into a Chinese message for display through one stateless function.
 * Codes not listed return a generic message that includes the code, so every input gets a string.
 */
package com.rentafen.car_maintenance.utils

object YfErrorMsgUtils {
    /**
     * The first branch whose constant matches wins, and no constant repeats, so branch order does
     * not change the result. For example, 60213 returns the "not in P gear" text, while 99 falls
     * to else and returns the undefined-exception text ending in 99.
     */
    fun getErrorMsg(errorCode: Int): String {
        return when (errorCode) {
            1003 -> "非自有车辆，无法进行此操作"
            2000 -> "用户未开通数字钥匙服务"
            2002 -> "钥匙已过期"
            5000 -> "服务不可用"
            2501 -> "无效的蓝牙钥匙设备"
            2502 -> "无效个人化数据"
            10086 -> "与车端通讯失败"
            10087 -> "车端返回错误"
            1006 -> "车辆不存在"
            1007 -> "无效的人车关系"
            1008 -> "发送个性设置给车端失败"
            1009 -> "发送个性设置给车端成功，车端设置失败"
            2302 -> "车端激活数据验证失败"
            2303 -> "激活超时，请重新发起激活流程"
            2304 -> "数字钥匙功能已激活"
            10000 -> "蓝牙连接配对失败"
            10001 -> "无法获取车辆状态"
            10002 -> "人不在车内"
            10003 -> "电源未上电"
            10004 -> "人不在车内且电源未上电"
            10005 -> "未获取到激活密文"
            // The 602xx codes are vehicle conditions not met for a command.
            60200 -> "条件不满足"
            60201 -> "蓄电池电压不正常"
            60202 -> "电源处于未退电状态"
            60203 -> "车辆不处于设防状态"
            60204 -> "PEPS不处于远程控制模式下"
            60205 -> "发动机未启动"
            60206 -> "车门未关闭"
            60207 -> "车钥匙不在车内"
            60208 -> "车钥匙不能在车内"
            60209 -> "无钥匙系统未匹配"
            60210 -> "远程模式不匹配"
            60211 -> "车速不符合条件"
            60212 -> "刹车被踩下了"
            60213 -> "档位不在P档"
            60214 -> "车辆未下ready"
            // The 603xx codes are command failures such as timeout, CAN communication or
            // permission errors.
            60300 -> "失败"
            60301 -> "指令错误"
            60302 -> "执行失败（超时）"
            60303 -> "CAN通讯异常"
            60304 -> "权限不满足"
            60306 -> "等待执行中断"
            60308 -> "指令太频率"
            // The 605xx codes mean the requested state already holds. The 606xx codes below mean
            // an action is still in progress.
            60500 -> "车状态已存在"
            60501 -> "车门已上锁"
            60502 -> "天窗已关闭"
            60503 -> "天窗已打开"
            60504 -> "双闪灯已打开"
            60505 -> "左前门车窗已关闭"
            60506 -> "四门车窗已关闭"
            60507 -> "四门车窗已打开"
            60508 -> "尾门已关闭"
            60509 -> "尾门已打开"
            60510 -> "发动机已启动"
            60511 -> "发动机已打开"
            60512 -> "空调已打开"
            60513 -> "空调已关闭"
            60600 -> "正在执行中"
            60601 -> "车窗正在关闭"
            60602 -> "车窗正在打开"
            60603 -> "天窗正在关闭"
            60604 -> "天窗正在打开"
            60605 -> "尾门正在关闭"
            60606 -> "尾门正在打开"
            // Two separate codes share the authentication-failure message.
            60305, 60307 -> "认证失败"
            else -> "未定义异常:$errorCode"
        }
    }
}
