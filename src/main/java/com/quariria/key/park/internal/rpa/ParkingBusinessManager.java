/*
 * Keeps one RpaParkManager per vin through the Multiton base. getParkingBusiness records the vin
 * before get, so that generate, which takes no argument, builds any manager with that vin.
 */
package com.quariria.key.park.internal.rpa;

import com.quariria.key.multiton.Multiton;

public class ParkingBusinessManager extends Multiton<RpaParkManager> {

    private String nowVin = "";

    /**
     * 生成对象
     */
    @Override
    public RpaParkManager generate() {
        return new RpaParkManager(nowVin);
    }

    /**
     * 单例持有者
     */
    public static class Holder {
        /**
         * Built when Holder is first touched, which the JVM's class initialization makes happen
         * once.
         */
        private static final ParkingBusinessManager holder = new ParkingBusinessManager();

        private Holder() {
        }
    }

    /**
     * 获取单例
     */
    public static ParkingBusinessManager getInstance() {
        return Holder.holder;
    }

    /**
     * 获取泊车业务类
     *
     * @param vin vin码
     * @return 泊车业务类
     */
    public RpaParkManager getParkingBusiness(String vin) {
        this.nowVin = vin;
        return this.get(vin);
    }

}
