/*
 * Keeps one shared BleSessionFactory, reached through getInstance, whose generate override builds
 * a new BleDataReceiver on each call.
 */
package com.quariria.key.factory;

import com.quariria.key.ble.transfer.BleDataReceiver;
import com.quariria.key.multiton.Multiton;

public final class BleSessionFactory extends Multiton {

    private BleSessionFactory() {
    }

    public static BleSessionFactory getInstance() {
        return Holder2.getInstance();
    }

    @Override
    public final Object generate() {
        return new BleDataReceiver();
    }

    public static final class Holder2 {
        /**
         * Created once, when the JVM first initializes Holder2, so every getInstance call returns
         * this same object.
         */
        private static final BleSessionFactory instance = new BleSessionFactory();

        public static BleSessionFactory getInstance() {
            return instance;
        }
    }
}
