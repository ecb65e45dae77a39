/*
 * Holds one shared PairNotifyOpsFactory, created once in the nested holder class and reached
 * through either getInstance method, whose generate() builds a new BleNotifyOpener on every call
 * instead of handing out a cached one.
 */
package com.quariria.key.ble.factory;

import com.quariria.key.compat.stone.business.callback.BleNotifyOpener;
import com.quariria.key.multiton.Multiton;

public final class PairNotifyOpsFactory extends Multiton {

    private PairNotifyOpsFactory() {
    }

    @Override
    public final Object generate() {
        return new BleNotifyOpener();
    }

    public static final class InstanceHolder {

        private static final PairNotifyOpsFactory instance = new PairNotifyOpsFactory();

        public static PairNotifyOpsFactory getInstance() {
            return instance;
        }
    }

    public static PairNotifyOpsFactory getInstance() {
        return InstanceHolder.getInstance();
    }
}
