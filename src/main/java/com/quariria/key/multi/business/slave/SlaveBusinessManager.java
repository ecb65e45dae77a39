/*
 * Keeps one SlaveDeviceBusiness per device name through the Multiton base class. The single
 * manager is created when Holder is first accessed.
 */
package com.quariria.key.multi.business.slave;

import com.quariria.key.multiton.Multiton;

public class SlaveBusinessManager extends Multiton<SlaveDeviceBusiness> {

    public static SlaveBusinessManager getInstance() {
        return Holder.holder;
    }

    /**
     * Removes the entry keyed by deviceName from the base pool.
     */
    public void remove(String deviceName) {
        getMultitonPool().remove(deviceName);
    }


    /**
     * Gives the base class a new, uninitialised instance; init must still be called on it.
     */
    @Override
    public SlaveDeviceBusiness generate() {
        return new SlaveDeviceBusiness();
    }

    public static class Holder {
        private static SlaveBusinessManager holder = new SlaveBusinessManager();

        private Holder() {
        }
    }
}
