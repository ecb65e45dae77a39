/*
 * Splits a module's broadcast payload into a device name and two 4-byte random codes. Bytes 0 and
 * 1 are turned into text by ByteTools and appended to "STB" plus the VIN, bytes 2 to 5 become
 * randomA and bytes 6 to 9 randomB. checkRandomBSuccess compares received data with randomB by its
 * hex text.
 */
package com.quariria.key.multi.business.slave.model;

import com.quariria.key.tools.ByteTools;

public class SlaveDevice {
  private String vin;
  private String deviceName;
  private byte[] data;
  private byte[] randomA = new byte[4];
  private byte[] randomB = new byte[4];

  /**
   * Leaves vin, deviceName and data null; the random arrays stay zero-filled.
   */
  public SlaveDevice() {
  }

  public SlaveDevice(String vin, byte[] data) {
    this.vin = vin;
    this.data = data;
    parseData();
  }

  private void parseData() {
    byte[] deviceRandomNum = new byte[2];
    // Data shorter than 10 bytes makes one of these copies throw ArrayIndexOutOfBoundsException.
    System.arraycopy(data, 0, deviceRandomNum, 0, 2);
    String deviceRandomNumStr = ByteTools.bytesToString(deviceRandomNum);
    //车辆信息
    deviceName = "STB".concat(vin).concat(deviceRandomNumStr);

    //从模块随机码A
    System.arraycopy(data, 2, randomA, 0, randomA.length);

    //从模块随机码B
    System.arraycopy(data, 6, randomB, 0, randomB.length);
  }

  public String getDeviceName() {
    return deviceName;
  }

  public byte[] getRandomA() {
    return randomA;
  }

  public byte[] getRandomB() {
    return randomB;
  }

  public boolean checkRandomBSuccess(byte[] broadcastData){
    if (broadcastData != null && randomB != null) {
      // Comparing hex strings matches on content and length, not array identity.
      return ByteTools.hexBytes2String(broadcastData).equals(ByteTools.hexBytes2String(randomB));
    }
    return false;
  }

  @Override
  public String toString() {
    return "deviceName: " + deviceName + ": " + "randomA: " + ByteTools.hexBytes2String(randomA)
        + "  " + "randomB: " + ByteTools.hexBytes2String(randomB);
  }
}
