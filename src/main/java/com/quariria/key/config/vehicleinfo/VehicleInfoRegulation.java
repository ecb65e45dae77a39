/*
 * Process-wide holder for the Regulation used to parse body status; the lazily created singleton
 * keeps one Regulation that callers replace with setRegulation and read with getRegulation.
 */
package com.quariria.key.config.vehicleinfo;

import com.quariria.key.config.vehicleinfo.convert.Regulation;

/**
 * 车身状态解析规则
 */

public class VehicleInfoRegulation {

    private static volatile VehicleInfoRegulation singleton = null;

    private VehicleInfoRegulation() {
    }

    /**
     * 初始化单例
     *
     * @return 单例对象
     */
    public static VehicleInfoRegulation get() {
        // Double-checked locking; the volatile field makes the second read see a fully built
        // instance.
        if (singleton == null) {
            synchronized (VehicleInfoRegulation.class) {
                if (singleton == null) {
                    singleton = new VehicleInfoRegulation();
                }
            }
        }

        return singleton;
    }

    /**
     * Starts as an empty Regulation, whose isValid is false until real rules are set.
     */
    private Regulation regulation = new Regulation();

    /**
     * 配置解析规则
     *
     * @param regulation 解析规则
     */
    public void setRegulation(Regulation regulation) {
        this.regulation = regulation;
    }

    public Regulation getRegulation() {
        return regulation;
    }
}
