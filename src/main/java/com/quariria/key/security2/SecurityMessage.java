/*
 * Maps the failure codes published by the environment check tasks to Chinese descriptions. Codes 1
 * to 8 each have a text, with 6 and 7 sharing the same one, and any other code, including 0, falls
 * to a generic unsafe-device message.
 */
package com.quariria.key.security2;

public final class SecurityMessage {

    public static String describe(int code) {
        switch (code) {
            case 1:
                return "安全环境监测不通过，当前App调试开关未关闭";
            case 2:
                return "安全环境监测不通过，当前App正在被调试";
            case 3:
                return "安全环境监测不通过，当前App使用了调试证书签名";
            case 4:
                return "安全环境监测不通过，当前App运行在模拟器中";
            case 5:
                return "安全环境监测不通过，设备被root";
            case 6:
                return "安全环境监测不通过，当前App被HOOK";
            case 7:
                return "安全环境监测不通过，当前App被HOOK";
            case 8:
                return "安全环境监测不通过，当前App运行在虚拟环境中";
            default:
                return "设备存在不安全因素";
        }
    }
}
