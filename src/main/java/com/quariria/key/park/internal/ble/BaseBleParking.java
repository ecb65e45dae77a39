package com.quariria.key.park.internal.ble;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.park.internal.avp.AvpParkManager;
import com.quariria.key.park.internal.ble.sender.BleParkingDataSender;
import com.quariria.key.park.internal.rpa.RpaParkManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 车位相关ble交互基类
 */
public class BaseBleParking {
    /**
     * rpa车位管理实例
     */
    private final ConcurrentHashMap<String, RpaParkManager> rpaWrapper=new ConcurrentHashMap<>(1);

    /**
     * avp车位管理实例
     */
    private final ConcurrentHashMap<String, AvpParkManager> avpWrapper=new ConcurrentHashMap<>(1);
    /**
     * 发送车位数据实例
     */
    private final ConcurrentHashMap<String, BleParkingDataSender> bleSenderWrapper=new ConcurrentHashMap<>(1);
    /**
     * 发送车位数据
     *
     * @param task          数据
     * @param writeCallback 写回调
     * @param isReceive     接收回调
     * @param <T>           接收数据类型
     */
    public <T> void send(String vin,IBaseProtocol task, WriteCallback writeCallback, ReceiveCallback<T> isReceive) {
        // Throws NullPointerException if no sender was registered for this vin, since registration
        // happens only through registerRpa or registerAvp.
        getDataSender(vin).send(task, writeCallback, isReceive);
    }

    /**
     * 复位车位管理器
     */
    public void resetParkingSender(String vin) {
        if (getDataSender(vin)!=null) {
            getDataSender(vin).reset();
        }
    }

    /**
     * 注册rpa实例
     */
    public void registerRpa(String vin,RpaParkManager rpaParkManager) {
        // The first manager registered for a vin is kept; a later registration for the same vin is
        // silently ignored, so a replacement manager needs the old entry removed first.
        if(!rpaWrapper.containsKey(vin))
            rpaWrapper.put(vin,rpaParkManager);
        // Rpa and avp registration share one sender per vin, created on whichever registration
        // comes first.
        registerSender(vin);
    }

    /**
     * 注册avp实例
     */
    public void registerAvp(String vin,AvpParkManager avpParkManager) {
        if(!avpWrapper.containsKey(vin))
            avpWrapper.put(vin,avpParkManager);
        registerSender(vin);
    }
    private void registerSender(String vin){
        // containsKey then put is not atomic, so two threads registering the same vin at once can
        // both create a sender and the second put overwrites the first.
        if(!bleSenderWrapper.containsKey(vin))
            bleSenderWrapper.put(vin,new BleParkingDataSender(vin));
    }

    /**
     * 判空
     *
     * @return 是否可以收数据
     */
    public boolean canReceiveData() {
        // True as soon as any vin has a manager, so it does not tell whether the vin of an
        // incoming packet is registered.
        return rpaWrapper.size() >0 || avpWrapper.size()>0;
    }

    /**
     * @return rpa车位管理器
     */
    public RpaParkManager getRpaParkManager(String vin) {
        return rpaWrapper.get(vin);
    }

    /**
     * @return avp车位管理器
     */
    public AvpParkManager getAvpManager(String vin) {
        return avpWrapper.get(vin);
    }

    /**
     * @return 发送车位管理器
     */
    public BleParkingDataSender getDataSender(String vin) {
        return bleSenderWrapper.get(vin);
    }

    /**
     * 接收车位信息
     *
     * @param value ble 数据
     * @return true or false
     */
    public boolean isRpaParkingInfo(byte[] value) {
        // These checks read index 0 and 6 without a length check, so a packet shorter than 7 bytes
        // throws ArrayIndexOutOfBoundsException.
        return value[0] == (byte) 0xd0 && value[6] == (byte) 0x10;
    }

    /**
     * rpa车位挑战码
     *
     * @param value ble 数据
     * @return true or false
     */
    public boolean isRpaChallenge(byte[] value) {
        return value[0] == (byte) 0xc8 && value[6] == (byte) 0xa1;
    }

    /**
     * 是否是avp车位路径
     *
     * @param value ble 数据
     * @return true or false
     */
    public boolean isAvpParkingPath(byte[] value) {
        return value[0] == (byte) 0xd0 && value[6] == (byte) 0x30;
    }

    /**
     * 是否是avp车位信息
     *
     * @param value ble 数据
     * @return true or false
     */
    public boolean isAvpParkingInfo(byte[] value) {
        return value[0] == (byte) 0xd0 && value[6] == (byte) 0x31;
    }

    /**
     * 是否是avp车位挑战码
     *
     * @param value ble 数据
     * @return true or false
     */
    public boolean isAvpChallenge(byte[] value) {
        return value[0] == (byte) 0xc8 && value[6] == (byte) 0xa2;
    }

    /**
     * 获取解析后的数据
     *
     * @param value   ble数据
     * @param cls     解析类
     */
    public IBaseProtocol getParsedResponse(byte[] value, Class<? extends IBaseProtocol> cls, String vin) {
        BleWholeProtocol bleWholeProtocol = new BleWholeProtocol();
        try {
            // On a parse failure the exception is only printed and the result of getProto is still
            // returned, which callers guard with instanceof.
            bleWholeProtocol.byte2proto(value, cls, vin);
        } catch (BleFailure e) {
            e.printStackTrace();
        }
        return bleWholeProtocol.getProto();
    }
}
