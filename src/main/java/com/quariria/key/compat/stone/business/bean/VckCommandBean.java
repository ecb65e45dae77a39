/*
 * Mutable holder for one vehicle command: the vin, the command number, its parameter, and the
 * result and reason bytes. Callers fill it through the setters and read it back through the
 * getters. toString prints every field and routes only the vin through DKString.captchaString.
 */
package com.quariria.key.compat.stone.business.bean;

import androidx.annotation.NonNull;

import com.quariria.key.tools.DKString;

/**
 * 车辆基本操作对象
 */

public class VckCommandBean {

    // 车辆vin
    private String vin;
    // 命令
    private int command;
    // 子命令
    private int parameter = -1;
    // 执行结果
    private byte result = 0x00;
    // 响应码
    private byte reason = 0x00;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * Returns -1 unless setParameter has been called, because the field starts at -1; result and
     * reason likewise start at 0x00.
     */
    public int getParameter() {
        return parameter;
    }

    public void setParameter(int parameter) {
        this.parameter = parameter;
    }

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public byte getReason() {
        return reason;
    }

    public void setReason(byte reason) {
        this.reason = reason;
    }

    @NonNull
    @Override
    public String toString() {
        return "VckCommandBean{" +
                "vin=" + DKString.captchaString(vin) +
                ", command=" + command +
                ", parameter=" + parameter +
                ", reason=" + reason +
                ", result=" + result +
                '}';
    }
}
