/*
 * Shares one MultiConnectManger through getInstance, created when the nested Holder is first
 * initialized; its generate override makes a new MultiConnect per call.
 */
package com.quariria.key.multi;

import com.quariria.key.multiton.Multiton;

public class MultiConnectManger extends Multiton<MultiConnect> {

    public static MultiConnectManger getInstance() {
        return MultiConnectManger.Holder.holder;
    }

    @Override
    public MultiConnect generate() {
        return new MultiConnect();
    }

    public static class Holder {
        private static MultiConnectManger holder = new MultiConnectManger();

        private Holder() {
        }
    }
}
