package com.rentafen.car.carpurchase.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A map that can travel in a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
