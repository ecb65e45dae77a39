/*
 * Reassembles notification packets from a BLE device into complete application messages and routes
 * each message by its operation code. receiveData groups packets by the serial at offset 4. It
 * keeps partial messages in a map until a single-packet frame or a last packet arrives, then calls
 * dispatchPacket. dispatchPacket joins the payloads behind the first packet's 12-byte header.
 * Known response types are parsed and passed to their own processors; any other message is matched
 * to the request sent under the serial at offset 6 and handed to BleProtocolHandler. receiveData
 * is synchronized, so each instance assembles one packet at a time.
 */
package com.quariria.key.ble.transfer;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleDebugInfoResponse;
import com.quariria.key.ble.bean.recv.BleInnerCalibrateResultResponse;
import com.quariria.key.ble.bean.recv.BlePKIInnerCalibrateResultResponse;
import com.quariria.key.ble.bean.recv.BleStbAuthInfoResponse;
import com.quariria.key.ble.bean.recv.BleVehicleChallengeInfoResponse;
import com.quariria.key.ble.bean.recv.BleVehicleInfoResponse;
import com.quariria.key.ble.bean.recv.BleVehicleParkInfoResponse;
import com.quariria.key.ble.bean.recv.BleVehicleUDPCiphertextResponse;
import com.quariria.key.ble.executor.FrameDispatchTask;
import com.quariria.key.ble.processor.DebugCalibrateProcessor;
import com.quariria.key.ble.processor.UdpCiphertextProcessor;
import com.quariria.key.ble.processor.VehicleInfoProcessor;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.multi.business.slave.SlaveBusinessManager;
import com.quariria.key.park.internal.ble.ParkingBleManager;
import com.quariria.key.tools.ByteTools;

import java.util.HashMap;

/**
 * ble设备 notify 数据的回调和处理。包括：组包和解包
 */
public final class BleDataReceiver {
    //当前正在接收的报文
    private BleReceiveModel currentBuffer;
    //key:msg_serial_code
    private HashMap<Short, BleReceiveModel> buffers = new HashMap<>();
    private byte defaultVersion = 0x04;
    /**
     * Accepted command bytes when setting a sent request's state; a match gives state 30 and
     * anything else gives 40.
     */
    private final byte[] validVersions = {0x04};

    /**
     * 重置所有数据
     */
    public final void reset() {
        // Drops every partial message and the current model, so packets arriving afterwards start
        // new messages.
        buffers.clear();
        currentBuffer = null;
    }

    /**
     * 蓝牙返回数据包 重新组包
     *
     * @param buffer 一包数据,需要先转成完整的数据包再解包
     */
    public final synchronized void receiveData(byte[] buffer, String address) {
        LogUtils.v("BleDataReceiver", address + " receive data : " + ByteTools.hexBytes2String(buffer));
        try {
            // Every accepted packet has at least the 12-byte header, so the reads at offsets 1
            // through 5 below stay in bounds; any exception in this block, this one included, is
            // only logged and the packet is dropped.
            if (buffer == null || buffer.length < 12 || buffer.length > 3000) {
                throw new QuaririaException("数据长度为空、过短(<12)或者太长(>3000)");
            }

            // Packets of one message share the serial at offset 4; the first packet with a new
            // serial creates and registers the model that later packets with that serial append
            // to.
            short serial = ByteTools.getShort(buffer, 4);
            BleReceiveModel bleReceiveModel = buffers.get(serial);
            if (bleReceiveModel != null) {
                currentBuffer = bleReceiveModel;
            } else {
                currentBuffer = new BleReceiveModel();
                currentBuffer.vin = address;
                currentBuffer.msgSerialCode = serial;
                buffers.put(serial, currentBuffer);
            }

            //事件类型
            short b1 = (short) (buffer[1] & 0xFF);
            short length = ByteTools.getShort(buffer, 2);
            // For a single-packet frame the length field at offset 2 must equal the packet size
            // minus 6, e.g. a 20-byte packet must declare 14.
            short length2 = (short) (buffer.length - 6);

            //如果是完整的包数据，直接通知对应的指令
            if (161 == b1) {
                if (length != length2) {
                    throw new QuaririaException("报文长度有误！！！");
                }
                // Type 0xA1 (161) is a whole message in one packet, so any packets already kept
                // under this serial are discarded and it is dispatched at once.
                currentBuffer.allLen = length;
                currentBuffer.dataList.clear();
                currentBuffer.dataList.add(buffer);
                dispatchPacket(address, currentBuffer);
                return;
            }
            //首包，清空之前缓存的数据
            if (b1 > 0xF0) {
                // A type above 0xF0 starts a multi-packet message: its length field becomes the
                // payload limit for the message, and earlier packets under the serial are dropped.
                // 0xA1 is below 0xF0, so the single-packet check must come first.
                currentBuffer.allLen = length;
                currentBuffer.dataList.clear();
                currentBuffer.dataList.add(buffer);
                return;
            }

            // A continuation that would push the summed payload past the declared length aborts
            // the whole message and forgets its serial, so a later packet with that serial starts
            // a fresh model.
            if (!fitsDeclaredLength(currentBuffer, buffer)) {
                buffers.remove(serial);
                currentBuffer = null;
                throw new QuaririaException("报文长度有误！！！");
            }

            //最后一个包
            if (b1 == 1) {
                // Type 1 marks the last packet; any other type reaching here is a middle packet
                // that is stored while the message waits.
                currentBuffer.dataList.add(buffer);
                LogUtils.i("BleDataReceiver", "----所有包接收完成，开始处理-----" + b1);
                dispatchPacket(address, currentBuffer);
            } else {
                currentBuffer.dataList.add(buffer);
                LogUtils.i("BleDataReceiver", "----等待下一包数据-----" + b1);
            }
        } catch (Exception e) {
            LogUtils.e("BleDataReceiver", "接受数据时发生异常：" + e.getCause());
        }
    }


    /**
     * 分发数据包，制造报文翻译需要的字节数组。
     * 重新分配一个完整的字节数组。
     *
     * @param address      vin
     * @param receiveModel 某一应用层报文的集合
     */
    private void dispatchPacket(String address, BleReceiveModel receiveModel) {
        // Removing the serial first lets a new packet reusing it start a fresh message. Each
        // packet contributes its length minus 12, e.g. packets of 100 and 50 bytes give 88 + 38 =
        // 126 payload bytes and a 138-byte array.
        buffers.remove(receiveModel.msgSerialCode);
        int size = 0;
        for (byte[] bytes : receiveModel.dataList) {
            //减去每包的12个字节包头
            size += bytes.length - 6 - 6;
        }
        //完整的报文二进制数组
        byte[] wholeProtoData = new byte[size + 12];
        //去除12个包头长度的偏移
        int preLen = 12;
        // Payloads are appended in arrival order from offset 12; the first packet's header is
        // copied in afterwards, so byte 0 of that header becomes the operation code compared
        // below.
        for (byte[] bytes : receiveModel.dataList) {
            //复制包头之后的数据
            System.arraycopy(bytes, 12, wholeProtoData, preLen, bytes.length - 12);
            preLen += bytes.length - 12;
        }
        //第一个数据包的[0~11]作为完整数据包头部
        System.arraycopy(receiveModel.dataList.get(0), 0, wholeProtoData, 0, 12);
        //应用层操作码
        byte op_code = wholeProtoData[0];

        //车辆信息 返回
        if (getCommandByte(BleVehicleInfoResponse.class) == op_code) {
            // Each branch compares the operation code with the command byte that the response
            // class's annotation gives for the configured GATT version; a class without the
            // annotation yields 0. In each branch a parse failure is only logged or printed, and
            // the branch returns.
            BleWholeProtocol bleProtocol = new BleWholeProtocol();
            try {
                bleProtocol.byte2proto(wholeProtoData, BleVehicleInfoResponse.class, receiveModel.vin);
                //处理车辆特征信息
                VehicleInfoProcessor.processVehicleInfo(receiveModel.vin, bleProtocol);
            } catch (BleFailure quaririaFailure) {
                LogUtils.e("BleDataReceiver", "parse vehicle info error..." + quaririaFailure);
            }
            return;
        }
        //调试报文返回
        if (getCommandByte(BleDebugInfoResponse.class) == op_code) {
            BleWholeProtocol bleProtocol = new BleWholeProtocol();
            try {
                bleProtocol.byte2proto(wholeProtoData, BleDebugInfoResponse.class, receiveModel.vin);
                DebugCalibrateProcessor.processResponse(receiveModel.vin, bleProtocol);
            } catch (BleFailure quaririaFailure) {
                LogUtils.e("BleDataReceiver", "onReceiveDebugInfoPack error : " + quaririaFailure);
            }
            return;
        }

        //校准返回（2个），KEY
        if (getCommandByte(BleInnerCalibrateResultResponse.class) == op_code) {
            BleWholeProtocol bleProtocol = new BleWholeProtocol();
            Class<? extends IBaseProtocol> protoClazz = BleInnerCalibrateResultResponse.class;
            try {
                VehicleConnector connector =
                        ConnectionManager.getInstance().get(receiveModel.vin);
                QuaririaVehicleProperty property = connector.getVehicleProperty();
                // A secure key policy of 2 selects the PKI form of the calibration result; with no
                // vehicle property the plain form is parsed.
                boolean isPki = property != null
                        && property.getVehicleSecureKeyPolicy() == 2;
                //处理PKI报文解析
                if (isPki) {
                    protoClazz = BlePKIInnerCalibrateResultResponse.class;
                }
                bleProtocol.byte2proto(wholeProtoData, protoClazz, receiveModel.vin);
                DebugCalibrateProcessor.processResponse(receiveModel.vin, bleProtocol);
            } catch (BleFailure quaririaFailure) {
                LogUtils.e("BleDataReceiver", "onReceiveInnerCalibrateInfoPack error : " + quaririaFailure.toString());
            }
            return;
        }

        //车位控制
        if (getCommandByte(BleVehicleParkInfoResponse.class) == op_code) {
            BleWholeProtocol bleProtocol = new BleWholeProtocol();
            try {
                // The connector gets the message without its first 6 bytes before the parse is
                // tried, so it is notified even when byte2proto fails; ParkingBleManager gets the
                // full message only after a successful parse.
                byte[] parkData = new byte[wholeProtoData.length - 6];
                System.arraycopy(wholeProtoData, 6, parkData, 0, parkData.length);
                VehicleConnector connector =
                        ConnectionManager.getInstance().get(receiveModel.vin);
                connector.onReceivePilotedParking(receiveModel.vin, parkData);

                bleProtocol.byte2proto(wholeProtoData, BleVehicleParkInfoResponse.class, receiveModel.vin);
                ParkingBleManager.getInstance().onDataReceive(receiveModel.vin, wholeProtoData);
            } catch (BleFailure quaririaFailure) {
                quaririaFailure.printStackTrace();
            }
            return;
        }

        //UDP密文返回
        if (getCommandByte(BleVehicleUDPCiphertextResponse.class) == op_code) {
            BleWholeProtocol bleProtocol = new BleWholeProtocol();
            try {
                bleProtocol.byte2proto(wholeProtoData, BleVehicleUDPCiphertextResponse.class, receiveModel.vin);
                UdpCiphertextProcessor.processUdpCiphertext(receiveModel.vin, bleProtocol);
            } catch (BleFailure quaririaFailure) {
                quaririaFailure.printStackTrace();
            }
            return;
        }

        //车辆挑战信息返回
        if (getCommandByte(BleVehicleChallengeInfoResponse.class) == op_code) {
            //处理蓝牙
            ParkingBleManager.getInstance().onDataReceive(receiveModel.vin, wholeProtoData);
            // Challenge info is not parsed here; the full message goes straight to
            // ParkingBleManager.
            return;
        }

        //多车主授权
        if (getCommandByte(BleStbAuthInfoResponse.class) == op_code) {
            BleWholeProtocol bleProtocol = new BleWholeProtocol();
            try {
                bleProtocol.byte2proto(wholeProtoData, BleStbAuthInfoResponse.class, receiveModel.vin);
                // The slave business handler registered for this address receives the parsed
                // authorization info.
                SlaveBusinessManager.getInstance().get(receiveModel.vin).onReceiveAuthInfo(bleProtocol);
            } catch (BleFailure quaririaFailure) {
                LogUtils.e(this, "onReceiveInnerCalibrateInfoPack error : " + quaririaFailure.toString());
            }
            return;
        }

        // Any other operation code is treated as the reply to a request that was sent to this
        // device.
        BleWholeProtocol bleProtocol = new BleWholeProtocol();
        BleSendModel bleSendModel = null;
        boolean isParseError = false;

        try {
            // The serial at offset 6 of the joined header identifies the outgoing request, and the
            // task for this address looks up its send model. With none, the message is not parsed,
            // though the finally block still runs and logs it.
            short msgSerialCode = ByteTools.getShort(wholeProtoData, 6);
            bleSendModel = BleTaskFactory.getInstance().get(address).findModelBySerial(msgSerialCode);
            if (bleSendModel == null) {
                LogUtils.e("BleDataReceiver", "未找到发送结构体，当前数据不做解析");
                return;
            }
            //根据发送指令的指令字节设置发送状态
            if (bleSendModel.protocol != null) {
                BleCommandSpec annotation = bleSendModel.protocol.getClass().getAnnotation(BleCommandSpec.class);
                // The sent protocol's command byte for the configured GATT version is checked
                // against validVersions. A protocol without the annotation gives 0, which never
                // matches.
                int gattVersion = (annotation == null) ? 0 : FrameDispatchTask.findCommandByte(annotation, SDKConfigManager.getGattVersion());
                if (isValidVersion((byte) gattVersion)) {
                    bleSendModel.setSendState(30);
                } else {
                    bleSendModel.setSendState(40);
                }
            }
            // The reply is parsed into the response class recorded on the send model.
            bleProtocol.byte2proto(wholeProtoData, bleSendModel.responseClass, receiveModel.vin);
        } catch (BleFailure e) {
            // A parse failure notifies the request's receive callback, if it has one, and steers
            // the finally block to the error path.
            isParseError = true;
            LogUtils.e(this, new Throwable("解析数据包时发生异常：", e.getCause()));
            if (bleSendModel.receiveCallback != null) {
                bleSendModel.receiveCallback.onFail(e);
            }
        } finally {
            if (bleSendModel != null) {
                LogUtils.v("BleDataReceiver", "完整数据链:\n" + bleSendModel.toString2() + "\n" + bleProtocol);
                // Parsed replies go to handleProtocol with their send model; failed ones go to
                // handleReceiveException with the partly filled protocol.
                if (!isParseError) {
                    BleProtocolHandler.getInstance().handleProtocol(bleProtocol, bleSendModel);
                } else {
                    LogUtils.e("BleDataReceiver", "解析失败，不处理 " + receiveModel);
                    //处理错误码信息
                    BleProtocolHandler.getInstance().handleReceiveException(bleProtocol);
                }
            } else {
                LogUtils.e("BleDataReceiver", "找不到发送结构体 ： " + bleProtocol);
            }
            buffers.remove(receiveModel.msgSerialCode);
        }
    }

    /**
     * Sums the payload (length minus 12) of the buffered packets and the next one and compares it
     * with the declared total read as unsigned. For example, a declared 300 with one 200-byte
     * packet held (188) rejects a 130-byte next packet (118), since 306 > 300.
     */
    private static boolean fitsDeclaredLength(BleReceiveModel model, byte[] next) {
        int payload = next.length - 12;
        for (byte[] bytes : model.dataList) {
            payload += bytes.length - 12;
        }
        return payload <= (model.allLen & 0xFFFF);
    }

    /**
     * Linear search of validVersions, which holds only 0x04.
     */
    private boolean isValidVersion(byte gattVersion) {
        for (byte version : validVersions) {
            if (version == gattVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据当前gatt版本获取报文类注解上的指令字节，没有注解时返回0
     */
    private static byte getCommandByte(Class<?> protoClazz) {
        // The GATT version is read on every call, so a configuration change applies to the next
        // message.
        int gattVersion = SDKConfigManager.getGattVersion();
        BleCommandSpec annotation = protoClazz.getAnnotation(BleCommandSpec.class);
        return annotation == null ? 0 : FrameDispatchTask.findCommandByte(annotation, gattVersion);
    }
}
