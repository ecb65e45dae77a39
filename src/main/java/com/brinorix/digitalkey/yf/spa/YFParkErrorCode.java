/*
 * Maps parking outcomes to int codes, declared in an annotation so they can be grouped under one
 * name. Success is 0 and interruption is -1, and every other code lies between 10004 and 10075.
 * Declaration order does not follow the values, and some numbers are never used: 10014 to 10018,
 * 10037, 10038 and 10066 to 10069. Each value is unique, so a code maps back to one name.
 */
package com.brinorix.digitalkey.yf.spa;

/**
 * No retention is given, so the default CLASS retention applies; the constants are inlined at each
 * use site.
 */
public @interface YFParkErrorCode {
    /**
     * The only codes outside the 100xx range.
     */
    int ErrorCodeBreakOff = -1;  //中断

    int CodeSucceed = 0; //成功

    /**
     * This first group covers 10004 to 10013 but is declared out of numeric order.
     */
    int ErrorCodeShouldLeaveCar = 10009; //应该下车

    int ErrorCodeTrunkNotClosed = 10008; //后备箱未关闭

    int ErrorCodeDoorNotClosed = 10007; //车门未关闭

    int ErrorCodeFunctionOff = 10006; //功能未打开

    int ErrorCodeGearPAndEpbApplied = 10005; //车未进入P挡和手刹

    int ErrorCodeCameraFail = 10004; //摄像头失效

    int ErrorCodeRangeTooClose = 10010; //距离太近

    int ErrorCodeRangeTooFar = 10011; //距离太远

    int ErrorCodeMobileLowPower = 10012; //手机电池电量不足

    int ErrorCodeChargePlugLocked = 10013; //充电接口锁定

    /**
     * 10020 is declared before 10019.
     */
    int ErrorCodeStartFailed = 10020; //启动失败

    int ErrorCodeReadyFailed = 10019; //无法进入整车Ready状态

    int ErrorCodeRemoteParkingDisabled = 10021; //远程泊车功能未使能

    /**
     * 10022 to 10031 are engine start failure reasons.
     */
    int ErrorCodeEngineStartFailPowerNotOff = 10022; //启动失败，动力系统未关闭

    int ErrorCodeEngineStartFailPepsNotLearnt = 10023; //启动失败，PEPS数据库未学习完

    int ErrorCodeEngineStartFailTeleNotEnabled = 10024; //启动失败，远程泊车功能未开启

    int ErrorCodeEngineStartFailInvalidTeleModel = 10025; //启动失败，远程模式不一致

    int ErrorCodeEngineStartFailSpeedInvalid = 10026; //启动失败，车速无效

    int ErrorCodeEngineStartFailBrakePressed = 10027; //启动失败，车辆制动

    int ErrorCodeEngineStartFailGearNotInP = 10028; //启动失败，车辆未进入P挡

    int ErrorCodeEngineStartFailAtwsNotArm = 10029; //启动失败，ATWS未设防

    int ErrorCodeEngineStartFailAnyDoorOpened = 10030; //启动失败，车门开启

    int ErrorCodeEngineStartFailOtherReason = 10031; //启动失败，其他原因

    int ErrorCodeInSatisfied = 10032; //泊车条件不满足

    int ErrorCodeOutSatisfy = 10033; //泊出条件不满足

    int ErrorCodePressParkingSwitch = 10034; //按下泊车开关

    int ErrorCodeFoundObstacleInTrajectory = 10035; //规划路径发现障碍物

    int ErrorCodeMobileOutOfRange = 10036; //手机超出范围

    /**
     * 10039 to 10065 are reasons for quitting a parking run that has already started.
     */
    int ErrorCodeQuitExternalEcuFailure = 10039; //退出--外部ECU失效

    int ErrorCodeQuitPasFailure = 10040; //退出--PAS失效

    int ErrorCodeQuitSpeedHigh = 10041; //退出--车速过高

    int ErrorCodeQuitTimingOverFlow = 10042; //退出--泊车时序超时

    int ErrorCodeQuitMoveTimesOverflow = 10043; //退出--超出移动次数

    int ErrorCodeQuitRecoverIntTimesOverflow = 10044; //退出--超出干预次数

    int ErrorCodeQuitGasPedal = 10045; //退出--车主踩油门

    int ErrorCodeQuitGearIntervention = 10046; //退出--车主换挡

    int ErrorCodeQuitExternalEcuActive = 10047; //退出--接收外部ECU请求

    int ErrorCodeQuitOtherReason = 10048; //退出--其他原因

    int ErrorCodeQuitTrajectory = 10049; //退出--规划路径中发现障碍物

    int ErrorCodeQuitAccAebActive = 10050; //退出--ACC/AEB激活

    int ErrorCodeQuitSpaceLimit = 10051; //退出--车位空间受限

    int ErrorCodeQuitDoorOpen = 10052; //退出--车门开启

    int ErrorCodeQuitEpbApply = 10053; //退出--车主踩刹车或EPB动作

    int ErrorCodeQuitVehicleBlock = 10054; //退出--车辆被阻挡

    int ErrorCodeQuitGearInterrupt = 10055; //退出--车辆换挡

    int ErrorCodeQuitLuggageDoorOpen = 10056; //退出--行李箱开启

    int ErrorCodeQuitSteeringWheelHandsOn = 10057; //退出--方向盘被操作

    int ErrorCodeQuitSurroundView = 10058; //退出--全景影像开启

    int ErrorCodeQuitTerminateButtonPressed = 10059; //退出--按下中断按钮

    int ErrorCodeQuitDoorLock = 10060; //退出--车门上锁

    int ErrorCodeQuitSbmReason = 10061; //退出--SBM

    int ErrorCodeQuitRemoteDeviceReason = 10062; //退出--遥控设备

    int ErrorCodeQuitUnsafeBehavior = 10063; //退出--异常行为

    int ErrorCodeQuitTjaHwaTja = 10064; //退出--TJA/HWA功能激活

    int ErrorCodeQuitPhoneLowBattery = 10065; //退出--手机低电量

    /**
     * 10070 to 10075 cover link and vehicle state; 10074 is declared before 10073.
     */
    int ErrorCodeTerminalDataTimeout = 10070; //终端数据超时

    int ErrorCodeParkSystemBusy = 10071; //泊车系统忙

    int ErrorCodeDisconnected = 10072; //连接中断

    int ErrorCodeCarNotUnlock = 10074; //汽车未解锁

    int ErrorCodePowerNotToReady = 10073; //动力未到Ready状态

    int ErrorCodeCarLowBattery = 10075; //汽车电池电量低

}
