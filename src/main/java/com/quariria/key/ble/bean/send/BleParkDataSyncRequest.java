/*
 * Packs remote-parking state, set through the setters, into a fixed 13-byte frame for the
 * plaintext request type it extends. Two constant leading bytes are followed by bit-packed status
 * bytes, zero bytes, a counter byte carrying the heartbeat flag, and a one-byte checksum.
 * proto2byte rebuilds the frame from the current fields on every call, so changes made through the
 * setters appear in the next frame.
 */
package com.quariria.key.ble.bean.send;

public class BleParkDataSyncRequest extends BleUDPPlaintextRequest {

  /**
   * Each int lands in a few bits of one frame byte. Nothing masks the values, so an out-of-range
   * value spills into the neighbouring fields.
   */
  private int rpaDeviceStatus;
  private int direction;
  private int rpaFailureReason;
  private int rpaCheckRequest;
  private int batteryCapacity;
  private int msgCounter;
  private int initGestureStatus;
  private int cancelBtnStatus;
  private int cancelBtnStatusValid;
  private int rpaBtnStatus;
  private int rpaBtnStatusValid;
  private byte beatHeart = 0;

  public int getRpaCheckRequest() {
    return rpaCheckRequest;
  }

  public void setRpaCheckRequest(int rpaCheckRequest) {
    this.rpaCheckRequest = rpaCheckRequest;
  }

  public void setRpaDeviceStatus(int rpaDeviceStatus) {
    this.rpaDeviceStatus = rpaDeviceStatus;
  }

  public void setBatteryCapacity(int batteryCapacity) {
    this.batteryCapacity = batteryCapacity;
  }

  public void setMsgCounter(int msgCounter) {
    this.msgCounter = msgCounter;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public void setRpaFailureReason(int rpaFailureReason) {
    this.rpaFailureReason = rpaFailureReason;
  }

  public void setCancelBtnStatus(int cancelBtnStatus) {
    this.cancelBtnStatus = cancelBtnStatus;
  }

  public void setCancelBtnStatusValid(int cancelBtnStatusValid) {
    this.cancelBtnStatusValid = cancelBtnStatusValid;
  }

  public int getRpaBtnStatus() {
    return rpaBtnStatus;
  }

  public void setRpaBtnStatus(int rpaBtnStatus) {
    this.rpaBtnStatus = rpaBtnStatus;
  }

  public int getRpaBtnStatusValid() {
    return rpaBtnStatusValid;
  }

  public void setRpaBtnStatusValid(int rpaBtnStatusValid) {
    this.rpaBtnStatusValid = rpaBtnStatusValid;
  }

  public void setInitGestureStatus(int initGestureStatus) {
    this.initGestureStatus = initGestureStatus;
  }

  public byte getBeatHeart() {
    return beatHeart;
  }

  public void setBeatHeart(byte beatHeart) {
    this.beatHeart = beatHeart;
  }

  @Override
  public byte[] proto2byte() {
    return packageData();
  }

  private byte[] packageData() {
    // Indices 2-5 and 10-11 come from helpers named after payload bytes 0-3 and 8-9, so each frame
    // index is the payload index plus 2.
    byte[] mByte = new byte[13];
    mByte[0] = (byte) 17;
    mByte[1] = (byte) 11;
    mByte[2] = packageByte0();
    mByte[3] = packageByte1();
    mByte[4] = packageByte2();
    mByte[5] = packageByte3();
    System.arraycopy(packageByte45(), 0, mByte, 6, 2);
    System.arraycopy(packageByte67(), 0, mByte, 8, 2);
    mByte[10] = packageByte8();
    mByte[11] = packageByte9();
    // checksum: inverted byte sum of bytes 5..11
    byte check = 0;
    // The byte sum wraps modulo 256 through the compound assignment; for example, bytes summing to
    // 0x10 give 0xEF in byte 12.
    for (int i = 5; i <= 11; i++) {
      check += mByte[i];
    }
    mByte[12] = (byte) (~check);
    return mByte;
  }

  private byte packageByte0() {
    int b = 0;

    // Device status goes from bit 5 up and direction into the low bits, so status 1 with direction
    // 2 gives 0x22. The fields are added rather than OR'ed, so a direction of 32 or more carries
    // into the status bits.
    b += (rpaDeviceStatus << 5);
    b += direction;

    return (byte) b;
  }

  private byte packageByte1() {
    // Only the low 8 bits survive the cast, so 300 becomes 44.
    return (byte) batteryCapacity;
  }

  private byte packageByte2() {
    int b = 0;
    // Failure reason goes in bits 4-7 and check request from bit 1, with bit 0 left zero; reason 3
    // with request 1 gives 0x32.
    b += (rpaFailureReason << 4);
    b += (rpaCheckRequest << 1);

    return (byte) b;
  }

  private byte packageByte3() {
    int b = 0;

    // Gesture status goes in bits 4-7, then cancel-valid in bit 3, cancel in bit 2, rpa-valid in
    // bit 1 and rpa in bit 0; gesture 1 with all flags set gives 0x1F.
    b += (initGestureStatus << 4);
    b += (cancelBtnStatusValid << 3);
    b += (cancelBtnStatus << 2);
    b += (rpaBtnStatusValid << 1);
    b += rpaBtnStatus;

    return (byte) b;
  }

  private byte[] packageByte45() {
    // Payload bytes 4-7 and 8 are always zero here, but they stay in the frame and in the checksum
    // sum.
    return new byte[] { 0, 0 };
  }

  private byte[] packageByte67() {
    return new byte[] { 0, 0 };
  }

  private byte packageByte9() {
    int b = 0;

    b += msgCounter;
    // Counter goes in the low 7 bits and heartbeat in bit 7, so counter 5 with heartbeat 1 gives
    // 0x85. A counter of 128 or more carries into the heartbeat bit.
    b += (beatHeart << 7);

    return (byte) b;
  }

  private byte packageByte8() {
    return 0;
  }
}
