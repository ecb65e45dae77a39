package com.quariria.key.config.constants;

import android.util.SparseArray;

/** Descriptions of the SDK's error codes. */
public final class QuaririaErrorCode {
    private static final SparseArray<String> DESC = new SparseArray<>();

    static {
        DESC.put(0, "成功");
        DESC.put(1000, "SDK初始化失败");
        DESC.put(1008, "SDK初始化参数错误");
        DESC.put(1010, "SDK未初始化");
        DESC.put(1011, "缺少定位权限");
        DESC.put(1026, "钥匙激活失败");
        DESC.put(1033, "权限被拒绝");
        DESC.put(2002, "车辆认证失败");
        DESC.put(2011, "钥匙已失效");
        DESC.put(2012, "钥匙不存在");
        DESC.put(2017, "认证请求无效");
        DESC.put(3000, "参数错误");
        DESC.put(3001, "操作正在进行中");
        DESC.put(3002, "蓝牙数据写入失败");
        DESC.put(3003, "服务器返回数据错误");
        DESC.put(4000, "网络错误");
        DESC.put(4001, "手机蓝牙未开启");
        DESC.put(4006, "车辆未连接");
        DESC.put(4009, "车辆连接超时");
        DESC.put(4015, "MTU协商失败");
        DESC.put(5002, "蓝牙认证失败");
        DESC.put(5007, "蓝牙写入失败");
        DESC.put(5008, "车辆执行指令失败");
        DESC.put(5009, "会话建立失败");
        DESC.put(5110, "蓝牙请求失败");
        DESC.put(5114, "车辆时间同步失败");
        DESC.put(6000, "功能不可用");
        DESC.put(6001, "手机不支持蓝牙");
        DESC.put(6002, "蓝牙广播启动失败");
        DESC.put(6304, "信息交换失败");
        DESC.put(6305, "广播信息交换失败");
        DESC.put(6306, "位置信息交换失败");
        DESC.put(6307, "个性化信息交换失败");
        DESC.put(7001, "蓝牙校准超时");
        DESC.put(7002, "蓝牙校准未执行");
        DESC.put(9800, "安全引擎不可用");
        DESC.put(9899, "安全环境检测失败");
        DESC.put(9999, "未知错误");
    }

    private QuaririaErrorCode() {
    }

    /** The code's description, or the unknown-error text for codes without one. */
    public static String getErrorCodeDes(int code) {
        String d = DESC.get(code);
        return d != null ? d : DESC.get(9999);
    }
}
