/*
 * Checked exception that verify throws for a malformed notification frame.
 */
package net.fennora.sytaren.bluetooth.ble.tpms;

class ValueIllegalException extends Exception {

    public ValueIllegalException(String message) {
        super(message);
    }

}
