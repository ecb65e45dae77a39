package com.lanrifen.common.burypoint;

/**
 * Shared analytics codes. Each int is sent as the busiType query parameter, so a value must never
 * be changed once it is in use.
 */
public class BuryPointConstant {
    public static final String BUSI_TYPE = "busiType";
    public static final String RECORD_ID = "recordId";

    /**
     * Default record id. buryPoint(int) uses it, so a caller with no record of its own still sends
     * a non-null recordId.
     */
    public static final String RECORD_ID_REGULAR_1 = "1";

    /**
     * Codes are kept in blocks by leading digits, roughly one block per feature area. Put new
     * codes beside their block and avoid reusing any number.
     */
    public static final int BUSI_TYPE_10030 = 10030;//讯飞语音识别
    public static final int BUSI_TYPE_10022 = 10022;//讯飞语音合成
    public static final int BUSI_TYPE_10021 = 10021;//阿里云语音合成
    public static final int BUSI_TYPE_10020 = 10020;//阿里云区域（多方式定位上车）
    public static final int BUSI_TYPE_10009 = 10009;//获取用户行驶里程--车队使用
    public static final int BUSI_TYPE_10001 = 10001;//小决智能问答按钮点击
    public static final int BUSI_TYPE_10000 = 10000;//小决首页唤醒数

    public static final int BUSI_TYPE_9046 = 9046;//引导里程-年限修改
    public static final int BUSI_TYPE_9044 = 9044;//引导日期修改
    public static final int BUSI_TYPE_9042 = 9042;//引导车型修改
    public static final int BUSI_TYPE_9040 = 9040;//引导弹窗
    public static final int BUSI_TYPE_9033 = 9033;// 游戏：上传备胎图片成功后埋点

    public static final int BUSI_TYPE_8017 = 8017;//引导是否有舒适垫弹窗
    public static final int BUSI_TYPE_8016 = 8016;//引导登陆按钮点击
    public static final int BUSI_TYPE_8004 = 8004;//引导首页登陆按钮点击量
    public static final int BUSI_TYPE_8003 = 8003;//引导获取优惠券按钮点击量
    public static final int BUSI_TYPE_8002 = 8002;//引导首页数据

    public static final int BUSI_TYPE_7111 = 7111;//远程控制 空调控制 统计埋点量
    public static final int BUSI_TYPE_7101 = 7101;//车辆状态 空调 统计埋点量

    public static final int BUSI_TYPE_6004 = 6004;//测试敏感词错误的埋点
    public static final int BUSI_TYPE_6003 = 6003;//统计请求土味情话的次数
    public static final int BUSI_TYPE_6002 = 6002;//翻译功能点击次数统计

    public static final int BUSI_TYPE_5003 = 5003;//热备能量-SOC 铭牌

    /**
     * 100 and 110 share the same description. Their meaning is set only by the value the server
     * receives.
     */
    public static final int BUSI_TYPE_100 = 100;//页面访问统计
    public static final int BUSI_TYPE_110 = 110;//页面访问统计

    public static final int BUSI_TYPE_11209 = 11209;          // 安全：一键挪车 设置时长、开关 统计埋点量

    public static final int BUSI_TYPE_12002 = 12002;          // 查找车辆：模糊查找 统计埋点量
    public static final int BUSI_TYPE_12001 = 12001;          // 查找车辆：精准查找 统计埋点量
    public static final int BUSI_TYPE_12000 = 12000;          // 查找车辆：查找图标 统计埋点量
    public static final int BUSI_TYPE_11203 = 11203;          // 安全：静音一键锁车 设置时长、开关 统计埋点量

    public static final int BUSI_TYPE_11101 = 11101;          // 一键启动：一键启动开关 统计埋点量

    public static final int BUSI_TYPE_11004 = 11004;          // 车辆状态：轮胎压力检测 统计埋点量
    public static final int BUSI_TYPE_11003 = 11003;          // 车辆状态：怠速启停 统计埋点量
    public static final int BUSI_TYPE_11002 = 11002;          // 车辆状态：车门 统计埋点量
    public static final int BUSI_TYPE_11001 = 11001;          // 车辆状态：空调 统计埋点量
    public static final int BUSI_TYPE_11000 = 11000;          // 首页：车辆状态 统计埋点量

    /**
     * 12700-12702 and 7111 carry the same label. Each is still a distinct code, so they are not
     * interchangeable.
     */
    public static final int BUSI_TYPE_12701 = 12701;          // 远程控制 空调控制 统计埋点量
    public static final int BUSI_TYPE_12702 = 12702;          // 远程控制 空调控制 统计修改空调时长、空调模式的埋点量

    public static final int BUSI_TYPE_12700 = 12700;          // 远程控制 空调控制 统计埋点量

    public static final int BUSI_TYPE_12602 = 12602;          // 车况检测 统计开始检测 统计埋点量
    public static final int BUSI_TYPE_12601 = 12601;          // 车况检测 统计取消检测 统计埋点量
    public static final int BUSI_TYPE_12600 = 12600;          // 远程控制 车况检测 统计埋点量

    public static final int BUSI_TYPE_12501 = 12501;          // 远程控制 车辆状态 统计车辆状态刷新埋点量
    public static final int BUSI_TYPE_12500 = 12500;          // 远程控制 车辆状态 统计埋点量

    public static final int BUSI_TYPE_12400 = 12400;          // 远程控制 维保体检 统计埋点量

    public static final int BUSI_TYPE_12310 = 12310;          // 远程控制 授权车控 统计授权取消 增加埋点
    public static final int BUSI_TYPE_12309 = 12309;          // 授权车控： 用户点击拒绝授权 统计埋点量
    public static final int BUSI_TYPE_12308 = 12308;          // 远程控制 授权车控 统计取消授权的点击次数
    public static final int BUSI_TYPE_12307 = 12307;          // 远程控制 授权车控 统计删除授权车控人员的授权车控人员
    public static final int BUSI_TYPE_12306 = 12306;          // 远程控制 授权车控 统计确认授权的点击次数

    public static final int BUSI_TYPE_12305 = 12305;          // 授权车控： 授权车控人新增 统计埋点量
    public static final int BUSI_TYPE_12304 = 12304;          // 远程控制 授权车控 统计点击检测车况弹出授权车控的点击次数
    public static final int BUSI_TYPE_12303 = 12303;          // 远程控制 授权车控 统计点击新增授权车控人员的点击次数
    public static final int BUSI_TYPE_12302 = 12302;          // 远程控制 授权车控 统计点击授权车控界面切换车辆的次数
    public static final int BUSI_TYPE_12301 = 12301;          // 远程控制 授权车控 统计点击授权车控入口界面的次数
    public static final int BUSI_TYPE_12300 = 12300;          // 远程控制 授权车控 统计埋点量

    public static final int BUSI_TYPE_12200 = 12200;          // 驾驶统计 统计埋点量

    public static final int BUSI_TYPE_13000 = 13000;          // 商显：商显绿点广播通知 统计埋点量
    public static final int BUSI_TYPE_13001 = 13001;          // 商显：商显软连接广播通知 统计埋点量
    public static final int BUSI_TYPE_13004 = 13004;          //商显语音问答点击次数
}
