package com.quariria.key.park.internal.rpa.status;

import androidx.annotation.Keep;

/**
 * description: 车辆状态信息
 */
@Keep
public class RpaVehicleStatus {

    /**
     * 钥匙位置状态
     * 钥匙位置状态信号发送条件有3种：位置变化时、拔出至车外时、插入车内时
     * bit 7  6
     * 0x00：钥匙在车内
     * 0x01：钥匙在车外
     * 0x10：钥匙拔出
     * 0x11：无效
     */
    public int keyPositionStatus;

    /**
     * BCM发送给手机的钥匙状态
     * 用于电子钥匙与BCM之间状态通知，告诉对方自身的状态
     * bit 5 4
     * 0x00：离车
     * 0x01：驾驶员侧
     * 0x10：驾驶员和乘客侧
     * 0x11：无效
     */
    public int bcmKeyStatus;

    /**
     * 天窗状态
     * bit 3 2 1 0
     * 0x00: 关闭
     * 0x01: 斜开
     * 0x02: 微开
     * 0x03: 全开
     * 0x05: 半开
     * 0x06: 半开斜
     * 0x07: 正开
     */
    public int sunRoofStatus;

    /**
     * 后备箱盖状态
     * bit 0
     * 0:关闭，1:打开
     */
    public int trunkStatus;

    /**
     * 引擎盖状态
     * bit 1
     * 0:关闭，1:打开
     */
    public int bonnetStatus;

    /**
     * 右后门状态
     * bit 2
     * 0:关闭，1:打开
     */
    public int rrDoorStatus;

    /**
     * 左后门状态
     * bit 3
     * 0:关闭，1:打开
     */
    public int rlDoorStatus;

    /**
     * 副驾车门状态
     * bit 4
     * 0:关闭，1:打开
     */
    public int passengerDoorStatus;

    /**
     * 主驾车门状态
     * bit 5
     * 0:关闭，1:打开
     */
    public int driverDoorStatus;

    /**
     * 副驾车门锁状态，
     * bit 6
     * 0 解锁  1 上锁
     */
    public int passengerLockStatus;

    /**
     * 主驾车门锁状态
     * bit 7
     * 0 解锁  1 上锁
     */
    public int driverDoorLockStatus;

    /**
     * 右后车窗状态
     * bit 00b  01b   10b
     * 0x00：无动作    0x01：上升中    0x02：下降中
     */
    public int rrWindowStatus;

    /**
     * 左后车窗状态
     * bit 00b  01b    10b
     * 0x00：无动作 0x01：上升中    0x02：下降中
     */
    public int rlWindowStatus;

    /**
     * 右前车窗状态
     * bit 00b  01b   10b
     * 0x00：无动作 0x01：上升中    0x02：下降中
     */
    public int frWindowStatus;

    /**
     * 左前车窗状态
     * bit 00b  01b   10b
     * 0x00：无动作 0x01：上升中    0x02：下降中
     *
     */
    public int flWindowStatus;


    /**
     * 当前挡位：8位的高四位
     * 0x00：默认值
     * 0x01：R挡
     * 0x02：N挡
     * 0x03：D挡
     * 0x04：P挡
     * 0x05：S挡
     * 0x06：L挡
     * 0x07：M挡
     * 0x0D：1挡
     * 0x0E：2挡
     * 0x0F：3挡
     * 0x08~0x0C：预留，0x0~0xF：无效
     */
    public int gearInfo;

    /**
     * Vcu就绪状态: bit 3
     * 0：未准备就绪
     * 1：准备就绪
     */
    public int vcuReadyStatus;


    /**
     * 电源类型  bit 2
     * 0：PE
     * 1：ME
     */
    public int powerType;

    /**
     * 充电枪状态
     * 00：充电枪拔出
     * 01：充电枪插入，可预约充电
     * 02：正在充电
     * 03：预留
     */
    public int chargingGunStatus;

    /**
     * 前摄像头状态: bit 7
     * 0:无效
     * 1:有效
     * */
    public int frontCameraStatus;

    /**
     * 左方摄像头状态: bit 6
     * 0:无效
     * 1:有效
     * */
    public int leftCameraStatus;

    /**
     * 右方摄像头状态: bit 5
     * 0:无效
     * 1:有效
     * */
    public int rightCameraStatus;

    /**
     * 后方摄像头状态: bit 4
     * 0:无效
     * 1:有效
     * */
    public int rearCameraStatus;

    /**
     * EPB系统状态:
     * 0:未释放
     * 1:释放中
     * 2:完全释放
     * 3:应用中
     * 4:完全应用
     * 5:故障
     * 6:未准备好
     */
    public int epbSysStatus;

    /**
     * 远程泊车模式:
     * 0:远程泊入
     * 1:远程泊出
     * 2:预留
     * 3:预留
     */
    public int remoteParkingMode;

    /**
     * 远程泊车状态:
     * 0x0:禁用
     * 0x1:允许
     */
    public int remoteParkingEnable;

    /**
     * 远程泊车按键：
     * 0：按下超1s
     * 1：点按时长≤1s
     */
    public int shortPressSupport;

    /**
     * 泊车功能指示：
     * 1：解锁完成
     * 2-15搜索车位
     */
    public int apaActFuncInd;

    /**
     * APA行驶状态：
     * 0x00： 未准备好
     * 0x01： 待机状态
     * 0x02： 预留
     * 0x03： 车位搜索状态
     * 0x04： 车位确认状态
     * 0x05： 路线规划状态
     * 0x06： 手机APP控制行驶状态
     * 0x07： 暂停状态
     */
    public int apaStatus;

    /**
     * APA行驶状态标识：
     * 0x03： 车位允许修改（泊车重试时）
     * 0x00:停车系统：请检查停车系统
     * 0x01 转向系统：转向系统失效
     * 0x02动力系统：动力系统失效。
     * 0x10制动系统：请检查制动系统
     * 0x20雷达系统：请检查雷达系统
     * 0x30环视系统：请检查环视系统
     * 0x40推荐车位
     */
    public int apaAuthStatus;

    /**
     * APA恢复指示：
     * 1：外部碰撞
     * 2: 自车超车
     * 3: 预留
     * 4: 预留
     * 5: 预留
     * 6: 预留
     * 7: 预留
     */
    public int apaRecoverInd;

    /**
     * APA退出指示:
     * 1: 取消泊车激活
     * 2: 超时取消泊车激活
     * 3: 车速过大
     * 4: 上电状态错误
     * 5: 上电KL30异常
     * 6: BSI未就绪
     * 7: ESPStatus错
     * 8: VCU未就绪
     * 9: PSI 响应错误
     * 10: RDCStatus 错误
     * 11：EPB异常
     * 12：手动变道
     * 13：车门解锁
     * 14：离合器未松开
     * 15：雨刮状态错误
     * 16：变速箱失效
     * 17：环视激活
     * 18：PSI不泊车
     * 19：环视状态为退回
     * 20：PAS -> APA请求
     * 21：转向灯打开错误
     * 22：ESP触发
     * 23：雷达失效2
     * 24：手动切挡
     * 25：前后舱门开启错误
     * 26：雨刮长工
     * 27：驾驶员安全带错误
     * 28：ACC 故障
     * 29：主控开关失效
     * 30: MCU激活
     * 31：尝试切换至P档
     * 32：无效
     */
    public int apaQuitInd;

    /**
     * APA泊车请求：
     * 1: 取消泊车激活
     * 2: 车位搜索激活
     * 3: 车位校准激活
     * 4: 请求路径规划
     * 5: 请求路径变更(请求转向)
     * 6: 泊车重试
     * 7: 请求泊车
     * 8: 停车确认
     * 9: 启动泊车
     * 10: 爬行
     * 11: 暂停
     * 12: 恢复
     * 13: 车位搜索停车
     * 14: 释放档位
     * 15: 中断停车
     * 16: 保留
     * 17: 重置车位
     * 18: 关闭前舱盖
     * 19: 关闭后舱盖
     * 20: 泊车规划开始
     * 31: 无效
     */
    public int PAS_APADrvReq;

    /**
     * 手机APP退出指示：
     * 0:无动作
     * 1:手机APP操作退出
     */
    public int SBM_Quit;

    /**
     * 是否为P挡
     * 1.查询手机APP操作及远程泊入的房车状态中,点击启动泊车、搜索车位前是否处于P挡。
     * 2、满足RPA功能安全挡位的定义
     */
    public boolean isPGear() {
        // P gear depends on the power type: gear code 0x04 counts as P only when powerType is 0,
        // and code 0x0D counts only when powerType is 1. Any other pairing returns false, even if
        // the gear value alone looks like P.
        return (gearInfo == 0x04 && powerType == 0) || (gearInfo == 0x0D && powerType == 1);
    }

}
