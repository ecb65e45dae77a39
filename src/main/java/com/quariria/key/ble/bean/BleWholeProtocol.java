/*
 * Models one Bluetooth frame as a six-byte header followed by a body, with no tail. The header
 * holds the message ID, a sequence byte, a two-byte body length and a two-byte serial number.
 * Outgoing frames take their body and message ID from a protocol object through setProto, and
 * proto2byte then writes header and body into a new array. Incoming frames go through byte2proto,
 * which reads the header fields and hands the whole array, with the header length as offset, to a
 * new instance of the given protocol class. The parsed or attached protocol object is kept for
 * getProto.
 */
package com.quariria.key.ble.bean;

import androidx.annotation.NonNull;

import com.quariria.key.ble.executor.FrameDispatchTask;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

public class BleWholeProtocol {
  public static final int HEAD_LENGTH = 6;

  public static final int TAIL_LENGTH = 0;

  public static final byte NO_PACK_UNICODE = -95;

  public static final byte PACK_START_UNICODE = -16;

  public static final byte PACK_LAST_UNICODE = 0x01;

  /**
   * -112 is 0x90 as a signed byte, the value is90MsgId compares against.
   */
  private static final byte ANSWER_MSG_ID = -112;

  private IBaseProtocol proto = null;
  /** 消息ID，用于区分不同的消息类型 */
  private byte msgId = 0;
  /** 消息序列号 */
  private byte msgUnicode = NO_PACK_UNICODE;
  /** 内容长度 */
  private short bodyLen = 0;
  /** 消息流水号 */
  private short msgSerialCode = 0;

  private byte[] messageBody = new byte[] {};

  public byte[] getMessageBody() {
    return messageBody;
  }

  public void setMessageBody(final byte[] messageBody) {
    this.messageBody = ByteTools.cloneBytes(messageBody);
  }

  /**
   * 蓝牙data 转换为 proto
   *
   * @param data 数据包
   * @param protoType protoType
   * @param realVin vin
   * @throws BleFailure 解析失败
   */
  public void byte2proto(
      final byte[] data, final Class<? extends IBaseProtocol> protoType, final String realVin)
      throws BleFailure {
    try {
      String s =
          "收到的数据包为: "
              + ByteTools.hexBytes2String(data)
              + "\n"
              + "接受对象类类为: "
              + (null == protoType ? "未知" : protoType.getSimpleName())
              + "\n"
              + "Vin号为: "
              + DKString.captchaString(realVin);
      LogUtils.v(BleWholeProtocol.class, s);

      // Header fields are stored before protoType is checked, so they stay set even when parsing
      // then fails. Data shorter than six bytes throws an index exception that ends as failure
      // 302.
      this.msgId = data[0];
      this.msgUnicode = data[1];
      this.bodyLen = ByteTools.getShort(data, 2);
      this.msgSerialCode = ByteTools.getShort(data, 4);
      if (null == protoType) {
        throw new BleFailure(302);
      }
      // newInstance needs an accessible no-argument constructor; its exceptions are caught below
      // and turned into failure 302.
      final IBaseProtocol proto = protoType.newInstance();
      this.proto = proto;
      proto.byte2proto(data, HEAD_LENGTH, realVin);
    } catch (BleFailure e) {
      LogUtils.e(this, "byte2proto发生了异常: " + e);
      final BleFailure failure = new BleFailure(302);
      failure.setErrorCode(e.getErrorCode());
      failure.setErrorMessage(e.getErrorMessage());
      throw failure;
    } catch (Exception e) {
      LogUtils.e(this, "byte2proto发生了异常: " + e.getMessage());
      throw new BleFailure(302);
    }
  }

  public byte[] proto2byte(final short msgSerialCode) {
    return this.proto2byte(msgSerialCode, (short) -1);
  }

  /**
   * BleWholeProtocol 转 byte
   *
   * @param msgSerialCode 消息流水号
   * @param bodyLen 内容长度，小于0时取消息体长度
   * @return byte[]
   */
  public byte[] proto2byte(final short msgSerialCode, final short bodyLen) {
    if (bodyLen < 0) {
      this.bodyLen = (short) this.messageBody.length;
    } else {
      this.bodyLen = bodyLen;
    }
    // The serial number passed in also replaces the stored one, so getMsgSerialCode afterwards
    // returns it.
    this.msgSerialCode = msgSerialCode;

    // The array is always sized from the body, whatever length was written to the header: a
    // 10-byte body gives a 16-byte frame with the body copied to offset 6.
    final int msgLength = this.messageBody.length + BleWholeProtocol.HEAD_LENGTH;
    final byte[] msgByteArr = new byte[msgLength];
    msgByteArr[0] = this.msgId;
    msgByteArr[1] = this.msgUnicode;
    ByteTools.putShort(msgByteArr, this.bodyLen, 2);
    ByteTools.putShort(msgByteArr, this.msgSerialCode, 4);

    System.arraycopy(this.messageBody, 0, msgByteArr, HEAD_LENGTH, this.messageBody.length);
    return msgByteArr;
  }

  public boolean is90MsgId() {
    return getMsgId() == ANSWER_MSG_ID;
  }

  /** Getter for proto. */
  public IBaseProtocol getProto() {
    return proto;
  }

  /**
   * Setter for proto.
   *
   * @param proto proto.
   * @param commandIndex commandIndex.
   */
  public void setProto(final IBaseProtocol proto, final int commandIndex) {
    this.proto = proto;
    // With a null proto, body and msgId keep their earlier values.
    if (null == proto) {
      LogUtils.e(BleWholeProtocol.class, "发送的数据没有协议");
      return;
    }
    // A null serialization is replaced by an empty body so proto2byte can still build a
    // header-only frame.
    byte[] content = proto.proto2byte();
    if (null == content) {
      content = new byte[] {};
    }
    this.messageBody = content;
    // Without the annotation the body has already been replaced, but msgId keeps its previous
    // value.
    final BleCommandSpec spec = proto.getClass().getAnnotation(BleCommandSpec.class);
    if (spec == null) {
      LogUtils.e(BleWholeProtocol.class, "发送的数据没有协议注解，无法获取MsgId");
      return;
    }
    // The annotation and the command index together pick the message ID byte.
    final byte cByte = FrameDispatchTask.findCommandByte(spec, commandIndex);
    this.msgId = cByte;
  }

  /** Setter for proto. */
  public void setProto(final IBaseProtocol proto) {
    // Only the reference changes; body and message ID are left as they were, unlike in the
    // two-argument overload.
    this.proto = proto;
  }

  /** Getter for msgId. */
  public byte getMsgId() {
    return msgId;
  }

  /**
   * Setter for msgId.
   *
   * @param msgId msgId.
   */
  public void setMsgId(final byte msgId) {
    this.msgId = msgId;
  }

  /** Getter for msgUnicode. */
  public byte getMsgUnicode() {
    return msgUnicode;
  }

  /**
   * Setter for msgUnicode.
   *
   * @param msgUnicode msgUnicode.
   */
  public void setMsgUnicode(final byte msgUnicode) {
    this.msgUnicode = msgUnicode;
  }

  /** Getter for bodyLen. */
  public short getBodyLen() {
    return bodyLen;
  }

  /**
   * Setter for bodyLen.
   *
   * @param bodyLen bodyLen.
   */
  public void setBodyLen(final short bodyLen) {
    this.bodyLen = bodyLen;
  }

  /** Getter for msgSerialCode. */
  public short getMsgSerialCode() {
    return msgSerialCode;
  }

  /**
   * Setter for msgSerialCode.
   *
   * @param msgSerialCode msgSerialCode.
   */
  public void setMsgSerialCode(final short msgSerialCode) {
    this.msgSerialCode = msgSerialCode;
  }

  @Override
  @NonNull
  public String toString() {
    // Single bytes are wrapped in arrays because the hex helper takes byte arrays.
    final byte[] msgId = new byte[] {this.msgId};
    final byte[] msgUnicode = new byte[] {this.msgUnicode};
    final String proto =
        null == this.proto ? "" : this.proto.getClass().getSimpleName();

    // Only the low eight bits of bodyLen are printed, so a length of 300 shows as 44.
    final String result =
        "BleWholeProtocol：\n"
            + "解析协议类 = "
            + proto
            + "\n"
            + "消息ID = "
            + ByteTools.hexBytes2String(msgId)
            + "\n"
            + "消息序列号 = "
            + ByteTools.hexBytes2String(msgUnicode)
            + "\n"
            + "回复内容长度 = "
            + (this.bodyLen & 0xff)
            + "\n"
            + "消息流水号 = "
            + this.msgSerialCode;
    return result;
  }
}
