/*
 * Keeps one shared BleTaskFactory, reached through getInstance, whose generate override builds a
 * new BleDataSender on each call, typed through Multiton<BleDataSender>.
 */
package com.quariria.key.factory;

import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.multiton.Multiton;

public final class BleTaskFactory extends Multiton<BleDataSender> {

    private BleTaskFactory() {
    }

    public static BleTaskFactory getInstance() {
        return Holder2.getInstance();
    }

    @Override
    public final BleDataSender generate() {
        return new BleDataSender();
    }

    public static final class Holder2 {
        /**
         * Built once, on the first initialization of Holder2, which the JVM performs a single
         * time.
         */
        private static final BleTaskFactory instance = new BleTaskFactory();

        public static BleTaskFactory getInstance() {
            return instance;
        }
    }
}
