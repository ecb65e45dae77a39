/*
 * Decodes a raw vehicle-status frame into a VehicleStatusInfo and derives warning codes from it.
 * onTransfer drops the first 5 bytes, needs at least 25 left, and reads fields at fixed offsets of
 * that payload: multi-byte counters little-endian, single flags through byte2bits strings whose
 * index 0 is bit 7 and index 7 is bit 0. Range helpers turn out-of-range tire, temperature and PM
 * readings into 0. getWarnItemList runs onTransfer again and maps the decoded fields to
 * VehicleWarnEvent codes.
 */
package com.quariria.key.plugin.vehicle;

import com.quariria.key.config.vehicle.VehicleStatusInfo;

import java.util.ArrayList;

/**
 * 自定义车状态信息实现
 */

public class CustomVehicleStatusInfoTransfer implements VehicleStatusInfoTransfer {


    /**
     * Returns null for null input or for fewer than 30 bytes in all; otherwise a newly built
     * object.
     */
    @Override
    public VehicleStatusInfo onTransfer(byte[] originData) {
        //需要对数据处理，去掉前5个字节
        if (originData == null || originData.length < 5) {
            return null;
        }
        // Example: a 31-byte frame leaves 26 payload bytes, indices 0–25.
        int resultLength = originData.length - 5;
        byte[] webData = new byte[resultLength];
        System.arraycopy(originData, 5, webData, 0, resultLength);

        // Payload indices 0–24 are read unconditionally below, and index 25 only when present.
        if (webData.length < 25) {
            //对接入异常情况处理
            return null;
        }
        VehicleStatusInfo vehicleStatusInfo = new VehicleStatusInfo();
        //计算总里程
        vehicleStatusInfo.setTotalMileage(getTotalMileage(webData));
        //计算可续航里程
        vehicleStatusInfo.setAvailableMileage(getAvailableMileage(webData));
        //计算pm值
        int value = getPMValue(webData);
        // PM comes from payload bytes 19–20 little-endian: 0x2C,0x01 gives 300, stored as 3000.
        vehicleStatusInfo.setParticulateMatter(effectivePm(value));
        //绝对剩余油量
        vehicleStatusInfo.setResidualOil(byteToInt(webData[6]) / 2);
        //是否诶有燃油告警
        vehicleStatusInfo.setLowOil(byteToInt(webData[7]) == 0);
        //12v电池
        vehicleStatusInfo.setVoltage((double) byteToInt(webData[8]) / 10);
        //其他车门状态
        String doorStatusValue = byte2bits(webData[9]);
        // webData[9] as bits: 0x05 gives "00000101", so car lamp (bit 0 set) is true, brake fluid
        // (bit 1 clear) is true, and driving door lock (bit 2 set) is false.
        vehicleStatusInfo.setCarLamp(
                getDoorStatus(String.valueOf(doorStatusValue.charAt(7))));
        //刹车油壶
        vehicleStatusInfo.setBrakeFluid(String.valueOf(doorStatusValue.charAt(6)).equals(
                "0"));
        //00是锁车门
        vehicleStatusInfo.setDrivingDoorLock(
                getLockStatus(String.valueOf(doorStatusValue.charAt(5))));
        // getLockStatus gives true when the bit is 0, the opposite sense to getDoorStatus.
        vehicleStatusInfo.setPassengerDoorLock(
                getLockStatus(String.valueOf(doorStatusValue.charAt(4))));
        //1是开门
        vehicleStatusInfo.setDrivingDoor(
                getDoorStatus(String.valueOf(doorStatusValue.charAt(3))));
        vehicleStatusInfo.setPassengerDoor(
                getDoorStatus(String.valueOf(doorStatusValue.charAt(2))));
        vehicleStatusInfo.setTrunk(
                getDoorStatus(String.valueOf(doorStatusValue.charAt(1))));
        // This is bit 7 of byte 9; in byte 10 right rear is bit 0, the hood is bit 7 kept as the
        // string "0" or "1", skylight is bits 1–4 and power state bits 5–6.
        vehicleStatusInfo.setLeftRearDoor(
                getDoorStatus(String.valueOf(doorStatusValue.charAt(0))));
        //版本统一处理,天窗、右后、引擎、电源
        String stringValue = byte2bits(webData[10]);
        //右后
        vehicleStatusInfo.setRightRearDoor(
                getDoorStatus(String.valueOf(stringValue.charAt(7))));
        //引擎盖
        vehicleStatusInfo.setTheHood(String.valueOf(stringValue.charAt(0)));
        //中间四位天窗
        vehicleStatusInfo.setSkylight((byte) (webData[10] >> 1) & 0x0F);
        //电源状态
        vehicleStatusInfo.setPowerState((byte) (webData[10] >> 5) & 0x03);
        //adas充电枪状态
        if (resultLength > 25) {
            // Byte 25 exists only for frames of at least 31 bytes, and the state is true only for
            // exactly 0x01; a 30-byte frame falls to false below.
            vehicleStatusInfo.setChargingGunState(webData[25] == 0x01);
        } else {
            vehicleStatusInfo.setChargingGunState(false);
        }
        //左前
        vehicleStatusInfo.setFlTirePressure(
                effectiveTirePressure(byteToIntP(webData[11]) / 10));
        //右前
        vehicleStatusInfo.setFrTirePressure(
                effectiveTirePressure(byteToIntP(webData[12]) / 10));
        //左后
        vehicleStatusInfo.setRlTirePressure(
                effectiveTirePressure(byteToIntP(webData[13]) / 10));
        //右后
        vehicleStatusInfo.setRrTirePressure(
                effectiveTirePressure(byteToIntP(webData[14]) / 10));

        //左前
        vehicleStatusInfo.setFlTireTemperature(
                effectiveTemperature(byteToIntC(webData[15])));
        //右前
        vehicleStatusInfo.setFrTireTemperature(
                effectiveTemperature(byteToIntC(webData[16])));
        //左后
        vehicleStatusInfo.setRlTireTemperature(
                effectiveTemperature(byteToIntC(webData[17])));
        //右后
        vehicleStatusInfo.setRrTireTemperature(
                effectiveTemperature(byteToIntC(webData[18])));

        //bcm类型 0x03 和 0x06 是新的，
        //如果等于3 采用原来的解锁策略，等于6 采用新的解锁策略
        vehicleStatusInfo.setBcmType(webData[21] & 0x07);

        //油耗
        vehicleStatusInfo.setOilConsumption((webData[22] & 0xFF) * 0.1);

        // Byte 23 from bit 0 upward: closeGuest, closeUnlock, leaveLock, passiveUnlock,
        // passiveLock, then the front-left, front-right and rear-left windows in bits 5–7, each
        // kept as "0" or "1".
        String byte23String = byte2bits(webData[23]);
        //近光灯未开 0 已开 1
        vehicleStatusInfo.setCloseGuest(String.valueOf(byte23String.charAt(7)));
        //仪表盘激活失败 1,0 是其他
        vehicleStatusInfo.setCloseUnlock(String.valueOf(byte23String.charAt(6)));
        //车门没有落锁 1 0 是其他
        vehicleStatusInfo.setLeaveLock(String.valueOf(byte23String.charAt(5)));
        //车门反锁 1 0 是其他
        vehicleStatusInfo.setPassiveUnlock(String.valueOf(byte23String.charAt(4)));
        //车门落锁
        vehicleStatusInfo.setPassiveLock(String.valueOf(byte23String.charAt(3)));

        //车门窗户状态
        vehicleStatusInfo.setFlWindow(String.valueOf(byte23String.charAt(2)));
        vehicleStatusInfo.setFrWindow(String.valueOf(byte23String.charAt(1)));
        vehicleStatusInfo.setRlWindow(String.valueOf(byte23String.charAt(0)));
        // The fourth window flag sits in bit 0 of the next byte, 24.
        vehicleStatusInfo
                .setRrWindow(String.valueOf(byte2bits(webData[24]).charAt(7)));
        //车辆尾门
        vehicleStatusInfo.setHatchbackDoor((webData[24] >> 1 & 0xFF));
        // Each call builds a new object, so results of separate calls share no state.
        return vehicleStatusInfo;
    }

    /**
     * Decodes the frame again through onTransfer and returns an empty list, never null, when
     * decoding fails; codes are appended in a fixed order, each at most once.
     */
    @Override
    public ArrayList<Integer> getWarnItemList(byte[] originData) {

        ArrayList<Integer> result = new ArrayList<>();
        VehicleStatusInfo vehicleStatusInfo = onTransfer(originData);
        if (vehicleStatusInfo == null) {
            return result;
        }

        // onTransfer sets these lock flags true when the lock bit is 0, so a 0 on either front
        // lock adds the code.
        if (vehicleStatusInfo.isDrivingDoorLock() ||
                vehicleStatusInfo.isPassengerDoorLock()) {
            //车门未锁
            result.add(VehicleWarnEvent.UN_DOOR_LOCKED);
        }

        // Any of the four side doors open adds one shared door code; trunk and hood are checked on
        // their own.
        if (vehicleStatusInfo.isDrivingDoor()
                || vehicleStatusInfo.isPassengerDoor()
                || vehicleStatusInfo.isLeftRearDoor()
                || vehicleStatusInfo.isRightRearDoor()) {
            //车门未关闭
            result.add(VehicleWarnEvent.UN_DOOR_CLOSED);
        }

        if (vehicleStatusInfo.isTrunk()) {
            //后备箱未关闭
            result.add(VehicleWarnEvent.UN_TRUNK_CLOSED);
        }

        // Skylight values 1, 2, 3, 5, 6 and 7 warn, while 0, 4 and 8–15 do not; byte 10 = 0x08
        // gives skylight 4 and no warning.
        if (1 == vehicleStatusInfo.getSkylight()
                || 2 == vehicleStatusInfo.getSkylight()
                || 3 == vehicleStatusInfo.getSkylight()
                || 5 == vehicleStatusInfo.getSkylight()
                || 6 == vehicleStatusInfo.getSkylight()
                || 7 == vehicleStatusInfo.getSkylight()) {
            //天窗未关闭
            result.add(VehicleWarnEvent.UN_SKYLIGHT_CLOSED);
        }

        // The window fields are strings, so they are compared with "1", and a null field just
        // fails to match.
        if ("1".equals(vehicleStatusInfo.getFlWindow())
                || "1".equals(vehicleStatusInfo.getFrWindow())
                || "1".equals(vehicleStatusInfo.getRlWindow())
                || "1".equals(vehicleStatusInfo.getRrWindow())) {
            //车窗未关闭
            result.add(VehicleWarnEvent.UN_WINDOWS_CLOSED);
        }

        // Any power state from 1 to 3 adds the code.
        if (0 != vehicleStatusInfo.getPowerState()) {
            //电源未关闭
            result.add(VehicleWarnEvent.POWER_FAILURE);
        }

        if ("1".equals(vehicleStatusInfo.getTheHood())) {
            //引擎盖未关闭
            result.add(VehicleWarnEvent.UN_HOOD_CLOSED);
        }

        return result;

    }

    /**
     * 获取总里程
     */
    private static int getTotalMileage(byte[] data) {
        // Payload bytes 0–3 little-endian: 0x10,0x27,0x00,0x00 gives 10000; a set high bit in byte
        // 3 makes the int negative.
        return byteArrayToInt(new byte[]{data[3], data[2], data[1], data[0]});
    }

    /**
     * 获取续航里程
     */
    private static int getAvailableMileage(byte[] data) {
        // Payload bytes 4–5 little-endian under zero high bytes, so the range is 0–65535.
        return byteArrayToInt(new byte[]{0, 0, data[5], data[4]});
    }

    /**
     * 获取PM值
     */
    private static int getPMValue(byte[] data) {
        return byteArrayToInt(new byte[]{0, 0, data[20], data[19]});
    }

    /**
     * 车门的状态，1：车门打开；0：车门关闭。
     */
    private static boolean getDoorStatus(String doorStatus) {
        return "1".equals(doorStatus);
    }

    /**
     * 车锁的状态，"0" 时返回 true。
     */
    private static boolean getLockStatus(String doorStatus) {
        return "0".equals(doorStatus);
    }

    /**
     * byte[]数组解析为int值
     */
    private static int byteArrayToInt(byte[] b) {
        // Builds big-endian from b[0], so callers pass bytes reversed to read little-endian;
        // masking each byte with 0xFF stops sign extension from filling the upper bits.
        return b[3] & 0xFF
                | (b[2] & 0xFF) << 8
                | (b[1] & 0xFF) << 16
                | (b[0] & 0xFF) << 24;
    }

    /**
     * byte转换为二进制字符串
     */
    private static String byte2bits(byte b) {
        // OR with 256 forces a ninth binary digit so leading zeros survive: 5 becomes 261,
        // "100000101", cut to "00000101". A negative byte sign-extends to 32 digits, and the last
        // 8 are still its bit pattern.
        int z = b | 256;
        String result = Integer.toBinaryString(z);
        int start = result.length();
        result = result.substring(start - 8, start);
        return result;
    }

    /**
     * byte转换为int
     */
    private static int byteToInt(byte b) {
        // Unsigned value, 0–255.
        return b & 0xff;
    }

    /**
     * 有效温度范围
     */
    private static int byteToIntC(byte b) {
        //取出byte中的unsigned值
        int result = b & 0xFF;
        // Raw 10–170 maps to -40..120 by subtracting 50, e.g. 75 gives 25; out of range gives 0,
        // the same result as raw 50.
        if (result < 10 || result > 170) {
            return 0;
        }
        return result - 50;
    }

    /**
     * 有效胎压范围：10-80
     */
    private static int byteToIntP(byte b) {
        //取出byte中的unsigned值
        int result = b & 0xFF;
        // Raw 10–80 pass through; callers divide by 10 with integer truncation, so 35 gives 3 and
        // any out-of-range byte gives 0.
        if (result < 10 || result > 80) {
            //如果无效直接抛掉
            return 0;
        }
        return result;
    }

    /**
     * -110120 表示无效值
     */
    private static int effectiveTirePressure(int tirePressure) {
        // Only the exact value -110120 becomes 0; every other value is returned unchanged.
        if (tirePressure == -110120) {
            return 0;
        }
        return tirePressure;
    }

    /**
     * -110120 表示无效值
     */
    private static int effectiveTemperature(int returnValue) {
        // Same rule as effectiveTirePressure, applied to temperatures.
        if (returnValue == -110120) {
            return 0;
        }
        return returnValue;
    }

    /**
     * 有效PM范围：0-1000要乘10
     */
    private static int effectivePm(int value) {
        // Keeps 0–1000 and scales by 10: 1000 gives 10000, 1001 gives 0.
        if (value < 0 || value > 1000) {
            return 0;
        }
        return value * 10;
    }
}
