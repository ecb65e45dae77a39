/*
 * Tracks resend timing for one Bluetooth send. Each resend call counts an attempt, widens the
 * interval and stamps the send time. Once the attempt limit is passed, it sets levelCount to 0 and
 * stops changing the timing. Subclasses supply receiveProto to handle the reply paired with its
 * request.
 */
package com.quariria.key.ble.bean;

/**
 * 蓝牙重发机制，影响重发策略
 *
 * <p>
 */
public abstract class BleResendManager {

  /** 时间间隔 */
  private long spiltTime = 3000L;

  /** 发送次数 */
  public int levelCount =
      1;

  private long lastSendTime = 0L;

  private int resendCount = 0;

  private int maxResendCount = 3;

  /**
   * init runs inside this constructor, before any subclass field initializers have run.
   */
  public BleResendManager() {
    init();
  }

  public void init() {
  }

  public long getLastSendTime() {
    return lastSendTime;
  }

  public void resend() {
    resendCount++;
    if (resendCount > maxResendCount) {
      levelCount = 0;
      return;
    }
    // From the default, this grows the interval to 3000 × (count + 1): 3000 becomes 6000, then
    // 9000, then 12000 after three resends.
    spiltTime = spiltTime * (resendCount + 1) / resendCount;
    lastSendTime = System.currentTimeMillis();
  }

  /**
   * 接收车端回复的protoCol
   *
   * @param request request
   * @param response response
   */
  public abstract void receiveProto(BleWholeProtocol request, BleWholeProtocol response);

  /**
   * Setter for lastSendTime.
   *
   * @param lastSendTime lastSendTime.
   */
  public void setLastSendTime(final long lastSendTime) {
    this.lastSendTime = lastSendTime;
  }

  /**
   * Setter for spiltTime.
   *
   * @param spiltTime spiltTime.
   */
  public void setSpiltTime(final long spiltTime) {
    this.spiltTime = spiltTime;
  }

  /**
   * Getter for spiltTime.
   *
   * @return spiltTime.
   */
  public long getSpiltTime() {
    return spiltTime;
  }

  public int getLevelCount() {
    return levelCount;
  }

  public void setResendCount(final int resendCount) {
    this.resendCount = resendCount;
  }

  public void setMaxResendCount(final int maxResendCount) {
    this.maxResendCount = maxResendCount;
  }

  public int getResendCount() {
    return resendCount;
  }

  public int getMaxResendCount() {
    return maxResendCount;
  }
}
