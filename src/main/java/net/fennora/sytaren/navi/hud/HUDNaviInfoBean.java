/*
 * Holds one navigation update and packs it into the payload that HUDManager wraps in a frame,
 * using little-endian integers and a one-byte BCC helper. Name bytes are copied only up to
 * naviNameLength, so naviName must hold at least that many bytes.
 */
package net.fennora.sytaren.navi.hud;

public class HUDNaviInfoBean {
    public static final byte MAX_NAVI_NAME_LEN = 60;

    /**
     * 导航中
     */
    public static final byte NAVI_ING = 0x33;
    /**
     * 结束导航
     */
    public static final byte END_NAVI = 0x35;

    // 导航状态
    public byte naviStatus;
    // 导航分段
    public byte naviTurnCode;
    // 分段剩余距离
    public long naviTurnDestDis;
    // 道路名字长度
    public byte naviNameLength;
    // 道路名字
    public byte[] naviName = new byte[MAX_NAVI_NAME_LEN];
    // 车速
    public long naviSpeed;
    // 当前导航剩余距离
    public long naviRemainMilea;
    // 当前导航剩余小时
    public byte hour;
    // 当前导航剩余分钟
    public byte minute;

    /**
     * XORs the bytes from start through the last element of the array and keeps the running value
     * within 0 to 255. The end argument is not read, and the final slot is still zero at each call
     * in HUDManager. Example: 24 14 05 35 00 gives 0x30, then 0x35, then 0x00.
     */
    public static byte bccCheck(byte[] array, int start, int end) {
        int ctrl = array[start];
        for (int i = start + 1; i < array.length; i++) {
            ctrl ^= array[i] < 0 ? 0xff & array[i] : array[i];
            ctrl = ctrl < 0 ? 0xff & ctrl : ctrl;
        }
        return (byte) ctrl;
    }

    public byte[] toByteArray() {
        // 所有字节数
        int length = 17 + naviNameLength;
        // Layout is status, turn code, 4-byte turn distance, name length, name, 4-byte speed,
        // 4-byte remaining distance, hour and minute. That is 17 fixed bytes plus the name.
        byte[] items = new byte[length];
        items[0] = naviStatus;
        items[1] = naviTurnCode;
        // The long fields are narrowed to int before packing.
        System.arraycopy(int2byte((int) naviTurnDestDis), 0, items, 2, 4);
        items[6] = naviNameLength;
        System.arraycopy(naviName, 0, items, 7, naviNameLength);
        System.arraycopy(int2byte((int) naviSpeed), 0, items, 7 + naviNameLength, 4);
        System.arraycopy(int2byte((int) naviRemainMilea), 0, items, 7 + naviNameLength + 4, 4);
        items[7 + naviNameLength + 4 + 4] = hour;
        items[7 + naviNameLength + 4 + 4 + 1] = minute;
        return items;
    }

    /**
     * Least significant byte first, so 300 gives 2C 01 00 00.
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];
        targets[3] = (byte) (res >>> 24);
        targets[2] = (byte) (res >> 16 & 0xFF);
        targets[1] = (byte) (res >> 8 & 0xFF);
        targets[0] = (byte) (res & 0xFF);
        return targets;
    }
}
