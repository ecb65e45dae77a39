/*
 * Maps an integer error code to a Chinese message string through one stateless lookup. Each code
 * listed in the `when` gets a fixed text that replaces any message the caller passed. An unlisted
 * code keeps the caller's message. If the caller passed none, it gets a generic fallback with the
 * code appended. No state is shared, so calls need no order.
 */
package com.rentafen.car_maintenance.utils

object YgErrorMsgUtils
{

    // The listed codes win over errorMsg, so getErrorMsg(10012, "x") returns the fixed 10012 text
    // rather than "x".
    fun getErrorMsg(errorCode: Int, errorMsg: String? = null): String {
        // Seeded with the caller's text so that the else branch can return it untouched for
        // unlisted codes.
        var msg = errorMsg
        when (errorCode) {
            //远驾告警码
            10004 -> msg = "全景系统故障"
            10005 -> msg = "请挂入p档或开启电子驻车制动系统epb"
            10006 -> msg = "遥控泊车功能已关闭"
            10007 -> msg = "车门未关闭 "
            10008 -> msg = "后尾门或前舱盖未关闭 "
            // Codes grouped in one branch share one message, so changing that text changes it for
            // all of them.
            10009, 10010, 10011 -> msg = "请将手机保持在离车2米外可视范围操作"
            10012 -> msg = "手机电量不足，请及时充电"
            10013 -> msg = "充电枪连接中，请拔掉充电枪再尝试"
            10019, 10031 -> msg = "车辆启动失败，请检查"
            10020 -> msg = "车辆启动失败，请稍后重试"
            10021 -> msg = "车辆遥控泊车功能配置未打开"
            10022 -> msg = "车辆启动失败，车辆起始电源未在off"
            10023 -> msg = "车辆启动失败，无钥匙系统未匹配"
            10024 -> msg = "车辆启动失败，遥控启动功能未打开"
            10025 -> msg = "车辆启动失败，远程模式不匹配"
            10026 -> msg = "车辆启动失败，车速检测异常"
            10027 -> msg = "车辆启动失败，刹车被踩下"
            10028 -> msg = "车辆启动失败，档位不在p档"
            10029 -> msg = "车辆启动失败，车辆未设防"
            10030 -> msg = "车辆启动失败，任意门未关闭"
            10032 -> msg = "遥控泊入条件满足"
            10033 -> msg = "遥控泊出条件满足"
            10034 -> msg = "请在屏幕按箭头方向继续画圆操作，可继续泊车"
            10035 -> msg = "有障碍物，请等待"
            10036 -> msg = "请将手机保持在高车2米外可视范围操作"
            10039 -> msg = "关联系统故障,请上车接管"
            10040 -> msg = "泊车系统故障，请上车接管 "
            10041 -> msg = "车速过高,请上车接管"
            10042 -> msg = "泊车超时,请上车接管"
            10043 -> msg = "泊车尝试次数过多,请上车接管"
            10044 -> msg = "泊车中断次数过多,请上车接管"
            10045 -> msg = "油门被踩下,请上车接管"
            10046, 10055 -> msg = "档位被干预,请上车接管"
            10047 -> msg = "关联系统激活,请上车接管"
            10048 -> msg = "泊车系统异常,请上车接管"
            10049 -> msg = "路径规划失败,请上车接管"
            10050 -> msg = "acc/aeb功能激活,请上车接管"
            10051 -> msg = "泊车空间受限,请上车接管"
            10052 -> msg = "车门已打开,请上车接管"
            10053 -> msg = "电子手刹已拉起，请上车接管"
            10054 -> msg = "车辆卡住,请上车接管"
            10056 -> msg = "后背门已打开,请上车接管"
            10057 -> msg = "方向盘被干预,请上车接管"
            10058 -> msg = "全景系统故障，请上车接管"
            10059 -> msg = "app取消遥控泊车,请上车接管"
            10060 -> msg = "车门上锁,请上车接管"
            10061 -> msg = "车辆通信异常,请上车接管"
            10062 -> msg = "手机设备异常，请上车接管"
            10063 -> msg = "驻车系统异常,请上车接管"
            10064 -> msg = "tja/hwa激活,请上车接管"
            10065 -> msg = "手机电量过低,请上车接管"
            10070 -> msg = "车端状态数据上传异常,退出泊车"
            10071 -> msg = "泊车系统繁忙,请稍后重试"
            10072 -> msg = "车辆连接已断开,请连接后重试"
            10073 -> msg = "车辆自检失败，车辆未上电到ready"
            10074 -> msg = "车辆自检失败，整车未解防"
            10075 -> msg = "车辆自检失败,整车电量小于10%"
            -1999 -> msg = "通信链路响应超时"
            -1998 -> msg = "请连接蓝牙后重试"
            else -> if (msg == null) {
                // Only reached when the code is unlisted and no message was given, so
                // getErrorMsg(12345) returns the fallback text ending in "(12345)".
                msg = "关联系统故障,请上车接管($errorCode)"
            }
        }
        // Every branch leaves msg non-null, which lets the local var smart-cast to the non-null
        // String return type.
        return msg
    }

}
