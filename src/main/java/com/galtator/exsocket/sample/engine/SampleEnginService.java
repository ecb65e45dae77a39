/*
 * Sample engine service that returns a fixed test result, and runs its concurrent work through the
 * inherited execute, then signals completion by sending an empty message to the inherited handler.
 */
package com.galtator.exsocket.sample.engine;

import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.engine.ExEngineService;
import com.galtator.exsocket.utils.DebugLog;

public class SampleEnginService extends ExEngineService {

    @Override
    public void sendTestMessage() {
        // Always sends the constant 123456, whatever state the service is in.
        sendResult(123456);
    }

    @Override
    public void processConcurrently() {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", "processing concurrency.........");
        }
        execute(new Runnable() {
            @Override
            public void run() {
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "task processing.........");
                }
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "process complete,notify all listeners........");
                }
                // The empty message 33333 carries no payload; the inherited handler alone decides
                // what this code triggers.
                getHandler().sendEmptyMessage(33333);
            }
        });

    }
}
