/*
 * Implements ReceiveCallback with empty bodies, so any reply data or receive failure handed to it
 * is discarded without being logged or forwarded.
 */
package com.quariria.key.business.command;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;

final class NoopReceiveCallback implements ReceiveCallback {
    
    @Override
    public void onReceive(Object result, BleWholeProtocol resultObj) {
        
    }
    
    @Override
    public void onFail(BleFailure exception) {
        
    }
};
