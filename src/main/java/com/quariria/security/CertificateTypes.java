/*
 * Lists the certificate kinds, each tied to a fixed integer code.
 */
package com.quariria.security;

public final class CertificateTypes {
    public enum CertificateType {
        Unknow(0), Root(1), VehicleOEM(2),
        DeviceOEM(3),  Vehicle(4), SeRoot(5), Device(6);

        // 定义私有变量
        private int code;

        // 构造函数，枚举类型只能为私有
        CertificateType(int _code) {
            this.code = _code;
        }

        // 获取自定义的值
        public final int getCode() {
            return code;
        }
    }
}
