/*
 * Supplies the BleVirtualKeyManager instance as the BLE service that the manager classes delegate
 * to.
 */
package app.ble.channel;

import app.ble.async.BleVirtualKeyManager;

public class BleControlProvider {
  public static BleService2 getManager() {
    return BleVirtualKeyManager.INSTANCE;
  }
}
