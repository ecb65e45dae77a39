package com.brinorix.icce.ble;

public class PacketException extends Exception {
    public PacketException(String message) {
        super(message);
    }
}
