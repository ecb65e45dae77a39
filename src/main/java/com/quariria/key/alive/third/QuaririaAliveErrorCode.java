package com.quariria.key.alive.third;

import android.util.SparseArray;

/** Results of the phone makers' keep-alive services. */
public final class QuaririaAliveErrorCode {
    private static final SparseArray<String> DESC = new SparseArray<>();

    static {
        DESC.put(0, "成功");
        DESC.put(1, "执行失败");
        DESC.put(100001, "保活配置不完整");
        DESC.put(100002, "当前手机品牌不支持");
        DESC.put(100003, "当前地区不可用");
        DESC.put(100004, "保活服务不可用");
        DESC.put(100005, "未配置厂商授权信息");
        DESC.put(100006, "VIN为空");
        DESC.put(100007, "未找到该车辆的保活记录");
    }

    private QuaririaAliveErrorCode() {
    }

    public static String getErrorCodeDes(int code) {
        String d = DESC.get(code);
        return d != null ? d : "未知错误";
    }
}
