/*
 * Constants for business-vehicle usage statistics. The two string keys match the query parameter
 * names that HttpBuryService.buryPoint sends. The integer codes are the busiType values, grouped
 * by hundreds: 140xx general, 141xx charging, 142xx vehicle status, 143xx vehicle control and
 * 144xx one-key rescue.
 */
package com.lanrifen.common.burypoint;

public class BuryPointBigCarConstant {
    /**
     * Same text as the busiType query parameter name in HttpBuryService.buryPoint.
     */
    public static final String BUSI_TYPE = "busiType";
    public static final String RECORD_ID = "recordId";

    /**
     * Default recordId, for events that have no record of their own to point at.
     */
    public static final String RECORD_ID_REGULAR_1 = "1";

    /**
     * Codes 14000 to 14012 are the general business-vehicle events, one per tracked click or view.
     */
    public static final int BUSI_TYPE_14000 = 14000;
    public static final int BUSI_TYPE_14001 = 14001;
    public static final int BUSI_TYPE_14002 = 14002;
    public static final int BUSI_TYPE_14003 = 14003;
    public static final int BUSI_TYPE_14004 = 14004;
    public static final int BUSI_TYPE_14005 = 14005;
    public static final int BUSI_TYPE_14006 = 14006;
    public static final int BUSI_TYPE_14007 = 14007;// 商务车：远程诊断预约按钮点击次数
    public static final int BUSI_TYPE_14008 = 14008;// 商务车：路线规划（头部）Tab点击次数
    public static final int BUSI_TYPE_14009 = 14009;// 商务车：车况检测项Item点击次数
    public static final int BUSI_TYPE_14010 = 14010;// 商务车：车况检测保养建议“立即预约”点击次数
    public static final int BUSI_TYPE_14011 = 14011;// 商务车：车况检测事故建议“立即预约”点击次数
    public static final int BUSI_TYPE_14012 = 14012;// 商务车：车况检测“去商城”点击次数

    // 充电
    public static final int BUSI_TYPE_14100 = 14100;
    /**
     * Charging events continue one by one from 14100.
     */
    public static final int BUSI_TYPE_14101 = 14101;
    public static final int BUSI_TYPE_14102 = 14102;
    public static final int BUSI_TYPE_14103 = 14103;

    // 商务车 车辆状态
    public static final int BUSI_TYPE_14201 = 14201;
    public static final int BUSI_TYPE_14202 = 14202;
    public static final int BUSI_TYPE_14203 = 14203;
    public static final int BUSI_TYPE_14204 = 14204;

    // 商务车 车辆控制
    public static final int BUSI_TYPE_14301 = 14301;
    public static final int BUSI_TYPE_14302 = 14302;
    public static final int BUSI_TYPE_14303 = 14303;
    public static final int BUSI_TYPE_14304 = 14304;

    // 商务车 一键救援
    public static final int BUSI_TYPE_14400 = 14400;
    public static final int BUSI_TYPE_14401 = 14401;
    public static final int BUSI_TYPE_14402 = 14402;
}
