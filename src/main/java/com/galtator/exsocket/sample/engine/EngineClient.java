/*
 * Sample EngineConnector subclass exposed as a lazily created shared instance, adding a helper
 * that sends a type paired with 2.
 */
package com.galtator.exsocket.sample.engine;

import com.galtator.exsocket.engine.EngineConnector;

public class EngineClient extends EngineConnector {

    public static EngineClient instance;

    public static EngineClient getInstance() {
        if (instance == null) {
            instance = new EngineClient();
        }
        return instance;
    }

    public void sendWithType(int type) {
        sendIntPair(type, 2);
    }
}
