/*
 * Integer codes for the values that can arrive in a codeList, as passed to
 * YFSPADataCallBack.onEngineResponse or held in ReceiveData. It is declared as an annotation type
 * but only carries constants, which are implicitly public static final ints. No two constants
 * share a value, so each code maps back to one name. The constants are not in numeric order.
 */
package com.brinorix.yfapilibrary;

/**
 *  CodeList错误码
 */
public @interface YFParkErrorCode {

    /**
     * 代理通道断开
     */
    int ErrorCodeDisconnected = 10072;
    /**
     * 驻车系统忙
     */
    int ErrorCodeParkSystemBusy = 10071;
    /**
     * 车端数据过时
     */
    int ErrorCodeTerminalDataTimeout = 10070;
    /**
     * 车端电量过低
     */
    int ErrorCodeCarLowBattery = 10075;
    /**
     * 车辆状态未闭锁&未解锁
     */
    int ErrorCodeCarNotUnlock = 10074;
    /**
     * 车辆电源未到ready状态
     */
    int ErrorCodePowerNotToReady = 10073;
    /**
     * 行车状态快速退出中
     */
    int ErrorCodeQuitAccAebActive = 10050;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitDoorLock = 10060;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitDoorOpen = 10052;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitEpbApply = 10053;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitExternalEcuActive = 10047;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitExternalEcuFailure = 10039;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitGasPedal = 10045;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitGearIntervention = 10046;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitGearInterrupt = 10055;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitLuggageDoorOpen = 10056;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitMoveTimesOverflow = 10043;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitOtherReason = 10048;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitPasFailure = 10040;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitPhoneLowBattery = 10065;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitRecoverIntTimesOverflow = 10044;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitRemoteDeviceReason = 10062;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitSbmReason = 10061;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitSpaceLimit = 10051;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitSpeedHigh = 10041;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitSteeringWheelHandsOn = 10057;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitSurroundView = 10058;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitTerminateButtonPressed = 10059;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitTimingOverFlow = 10042;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitTjaHwaTja = 10064;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitTrajectory = 10049;
    /**
     * 行车状态退出：执行正常退出流程中
     */
    int ErrorCodeQuitUnsafeBehavior = 10063;
    /**
     * 电量不足，退出引导
     */
    int ErrorCodeMobileLowPower = 10012;
    /**
     * 超出车位范围，退出引导
     */
    int ErrorCodeMobileOutOfRange = 10036;
    /**
     * 执行器故障，停止引导
     */
    int ErrorCodeOutSatisfy = 10033;
    /**
     * 低速模式没有按AVP按键，无法启动引导
     */
    int ErrorCodePressParkingSwitch = 10034;
    /**
     * Zero means success. This and ErrorCodeBreakOff (-1) are the only values outside the error
     * range from 10004 to 10075.
     */
    int CodeSucceed = 0x0000;
    /**
     * 用户终止，用户手动退出引导
     */
    int ErrorCodeBreakOff = -1;
    /**
     * Camera failure; 10004 is the lowest error code.
     */
    int ErrorCodeCameraFail = 10004;
    /**
     * One of the two codes in ReceiveData's sample codeList.
     */
    int ErrorCodeChargePlugLocked = 10013;
    /**
     * 引导过程中车门开启，终止Avp；主机方案终止引导；AVPS终止RKE；
     */
    int ErrorCodeDoorNotClosed = 10007;
    /**
     * The engine-start failure codes run from 10022 to 10031; each name carries the reason.
     */
    int ErrorCodeEngineStartFailAnyDoorOpened = 10030;
    int ErrorCodeEngineStartFailAtwsNotArm = 10029;
    int ErrorCodeEngineStartFailBrakePressed = 10027;
    int ErrorCodeEngineStartFailGearNotInP = 10028;
    int ErrorCodeEngineStartFailInvalidTeleModel = 10025;
    int ErrorCodeEngineStartFailOtherReason = 10031;
    int ErrorCodeEngineStartFailPepsNotLearnt = 10023;
    /**
     * 车辆电源非OFF档时，禁止启动Avp引导；主机方案，禁止进入引导模式；
     */
    int ErrorCodeEngineStartFailPowerNotOff = 10022;
    /**
     * Together with 10024 below, this fills the gap inside the engine-start group.
     */
    int ErrorCodeEngineStartFailSpeedInvalid = 10026;
    int ErrorCodeEngineStartFailTeleNotEnabled = 10024;
    /**
     * An obstacle was found in the trajectory; this code falls between the guidance codes 10034
     * and 10036.
     */
    int ErrorCodeFoundObstacleInTrajectory = 10035;
    /**
     * AVPS进程未启动时，或主机方案进程未启动时；
     */
    int ErrorCodeFunctionOff = 10006;
    /**
     * 车辆未处于P档及EPB，终止Avp；主机方案，禁止进入引导模式；App未上电
     */
    int ErrorCodeGearPAndEpbApplied = 10005;
    /**
     * Codes 10019 to 10021 are the start and readiness failures.
     */
    int ErrorCodeReadyFailed = 10019;
    int ErrorCodeRemoteParkingDisabled = 10021;
    /**
     * A pair of codes for distance limits: 10010 when the range is too close and 10011 when it is
     * too far.
     */
    int ErrorCodeRangeTooClose = 10010;
    int ErrorCodeRangeTooFar = 10011;
    /**
     * The driver should leave the car.
     */
    int ErrorCodeShouldLeaveCar = 10009;
    /**
     * General start failure, separate from the specific engine-start codes above.
     */
    int ErrorCodeStartFailed = 10020;
    /**
     * 引导过程中车门开启，终止Avp；主机方案终止引导；AVPS终止RKE；
     */
    int ErrorCodeTrunkNotClosed = 10008;

}
