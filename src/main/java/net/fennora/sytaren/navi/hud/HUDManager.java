/*
 * Turns navigation progress, navigation end and incoming-call events into short binary frames for
 * a head-up display and passes them to BleDispatcher. Each frame is 0x24, a packet id, the total
 * length, a payload and a BCC byte from HUDNaviInfoBean.bccCheck, followed by a trailing newline.
 * sendFrame drops any frame that contains a CR-LF byte pair before it is sent. Every public send
 * method returns at once when the HUD is not connected. Turn icons are remapped through lookup
 * tables, and sendNaving picks its table from the shared static maxNaviIcon, which clearCache
 * resets to -1.
 */
package net.fennora.sytaren.navi.hud;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.NaviInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class HUDManager {
    private static final String TAG = "HUDManager";

    /**
     * -1 makes sendNaving use naviIconCodes. Any other value makes it use pxcNaviIconCodes, and
     * codes above this value are looked up as if they were 0.
     */
    public static int maxNaviIcon = -1;
    /**
     * Upper bound used by convertPxcSendIcon: a mapped value or an unmapped code above it becomes
     * 0.
     */
    public static int pxcMaxNaviIcon = 19;

    /**
     * Turn-code remap used while maxNaviIcon is -1. Codes not listed pass through unchanged, so 21
     * becomes 11 and 5 stays 5.
     */
    private static final Map<Integer, Integer> naviIconCodes = new HashMap<Integer, Integer>() {
        {
            put(0, 9);
            put(20, 9);
            put(21, 11);
            put(22, 11);
            put(23, 11);
            put(24, 11);
            put(65,9);
            put(66, 9);
        }
    };

    /**
     * Turn-code remap used by convertPxcSendIcon, and by sendNaving once maxNaviIcon is not -1.
     * Key 0 maps to 9.
     */
    private static final Map<Integer, Integer> pxcNaviIconCodes = new HashMap<Integer, Integer>() {
        {
            put(0, 9);
            put(17, 58);
            put(18, 59);
            put(19, 60);
            put(20, 61);
            put(21, 54);
            put(22, 55);
            put(23, 56);
            put(24, 57);
            put(25, 62);
            put(26, 63);
            put(27, 64);
            put(28, 65);
            put(44, 66);
            put(45, 67);
            put(46, 68);
            put(47, 69);
            put(48, 70);
            put(49, 71);
            put(50, 72);
            put(51, 73);
            put(52, 74);
            put(53, 75);
            put(54, 76);
            put(65, 51);
            put(66, 52);
        }
    };

    /**
     * Read only by convertPxcShowIcon, where 65 and 66 become 25 and 26.
     */
    private static final Map<Integer, Integer> pxcShowIconCodes = new HashMap<Integer, Integer>() {
        {
            put(0, 9);
            put(65, 25);
            put(66, 26);
        }
    };

    /**
     * Frames end with this single 0x0A byte rather than a CR-LF pair.
     */
    private static byte[] appendNewline(byte[] src) {
        byte[] dest = new byte[src.length + 1];
        System.arraycopy(src, 0, dest, 0, src.length);
        dest[dest.length - 1] = '\n';
        return dest;
    }

    private static void sendFrame(@NonNull byte[] frame) {
        boolean skip = false;
        String last = "";
        // Compares each byte with the one before it as two-digit hex text, and stops at a 0x0D
        // directly followed by 0x0A. Because appendNewline puts 0x0A last, a frame whose BCC byte
        // is 0x0D is caught here as well.
        for (int i = 0; i < frame.length; i++) {
            if (i == 0) {
                last = String.format("%02X", frame[i]);
            } else {
                String current = String.format("%02X", frame[i]);
                if (TextUtils.equals(last, "0D") && TextUtils.equals(current, "0A")) {
                    skip = true;
                    break;
                }
                last = current;
            }
        }
        // A frame with a CR-LF pair is dropped without being sent.
        if (skip) {
            return;
        }
        BleDispatcher.get().sendHudInfo(frame);
    }

    public static void clearCache() {
        maxNaviIcon = -1;
    }

    /**
     * Example in the moto, EasyRide or GY configurations: 0 maps to 9, which is within 19 and is
     * kept. 21 maps to 54, which is above 19, so 0 is returned. Unlisted 7 stays 7, and unlisted
     * 30 becomes 0.
     */
    public static int convertPxcSendIcon(int icon) {
        int result = icon;
        if (Config.isMotoOrEasyRide() || Config.isMotorGy()) {
            Integer resultInteger = pxcNaviIconCodes.get(icon);
            if (null == resultInteger) {
                if (icon > pxcMaxNaviIcon) {
                    result = 0;
                }
            } else {
                if (resultInteger > pxcMaxNaviIcon) {
                    resultInteger = 0;
                }
                result = resultInteger;
            }
        } else {
            // In other configurations, 0, 20, 65 and 66 give 9 and 1 to 24 pass through. Negatives
            // and anything above 24 give 0.
            if (icon == 20 || icon == 0 || icon == 65 || icon == 66) {
                result = 9;
            } else if (icon > 0 && icon <= 24) {
                result = icon;
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Has the same shape as convertPxcSendIcon with a smaller table. In the moto, EasyRide or GY
     * configurations, 65 gives 25, unlisted codes up to 24 pass through and larger ones give 0.
     * Otherwise only 1 to 19 pass through, so 21 gives 0.
     */
    public static int convertPxcShowIcon(int icon) {
        int result = icon;
        if (Config.isMotoOrEasyRide() || Config.isMotorGy()) {
            Integer resultInteger = pxcShowIconCodes.get(icon);
            if (null == resultInteger) {
                if (icon > 24) {
                    result = 0;
                }
            } else {
                result = resultInteger;
            }
            L.d(TAG, "convertPxcShowIcon: vresult = " + result);
        } else {
            if (icon == 20 || icon == 0 || icon == 65 || icon == 66) {
                result = 9;
            } else if (icon > 0 && icon <= 19) {
                result = icon;
            } else {
                result = 0;
            }
        }

        return result;
    }

    /**
     * 地图导航结束消息（END_NAVI）.说明：当导航结束时，发送该消息。
     */
    public static void sendNaviEnd() {
        if (!BleDispatcher.get().isHudConnected()) {
            return;
        }
        byte[] data = new byte[1];
        data[0] = HUDNaviInfoBean.END_NAVI;
        // Three header bytes, the one-byte END_NAVI payload and the BCC. The result is the same as
        // buildPacket(0x14, data).
        int len = 5;
        byte[] sendData = new byte[len];
        sendData[0] = (byte) 0x24;
        sendData[1] = (byte) 0x14;
        sendData[2] = (byte) len;
        System.arraycopy(data, 0, sendData, 3, data.length);
        // The last slot is still zero when bccCheck runs, so it adds nothing to the XOR.
        sendData[len - 1] = HUDNaviInfoBean.bccCheck(sendData, 0, sendData.length - 1);

        byte[] lf = appendNewline(sendData);
        // Sent three times back to back, and each copy goes through the CR-LF check.
        for (int i = 0; i < 3; i++) {
            sendFrame(lf);
        }
    }

    public static void sendNaving(NaviInfo info) {
        if (!BleDispatcher.get().isHudConnected() || info == null) {
            return;
        }
        HUDNaviInfoBean infoBean = new HUDNaviInfoBean();
        infoBean.naviStatus = HUDNaviInfoBean.NAVI_ING;
        int vTurnCode = info.getIconType();
        Integer vResultInteger;
        // Example: with maxNaviIcon at -1, icon 21 sends 11. With maxNaviIcon at 30, icon 44 looks
        // up key 0 and sends 9, while icon 25 sends 62.
        if (maxNaviIcon == -1) {
            vResultInteger = naviIconCodes.get(vTurnCode);
        } else {
            vResultInteger = pxcNaviIconCodes.get(vTurnCode > maxNaviIcon ? 0 : vTurnCode);
        }
        // Codes missing from the chosen table go out as the raw icon type, cut to one byte by
        // byteValue.
        if (null == vResultInteger) {
            vResultInteger = vTurnCode;
        }
        infoBean.naviTurnCode = vResultInteger.byteValue();
        infoBean.naviTurnDestDis = info.getCurStepRetainDistance();
        byte[] nextRoadName = info.getNextRoadName().getBytes(StandardCharsets.UTF_8);
        // The UTF-8 road name is cut to at most 60 bytes, counted in bytes rather than characters.
        // That cap keeps the payload at no more than 17 + 60 = 77 bytes and the frame length at no
        // more than 81.
        byte naviNameLength = (byte) ((nextRoadName.length >= HUDNaviInfoBean.MAX_NAVI_NAME_LEN)
                ? HUDNaviInfoBean.MAX_NAVI_NAME_LEN
                : nextRoadName.length);
        byte[] naviName = new byte[naviNameLength];
        System.arraycopy(nextRoadName, 0, naviName, 0, naviName.length);
        infoBean.naviNameLength = naviNameLength;
        infoBean.naviName = naviName;
        infoBean.naviSpeed = info.getCurrentSpeed();
        infoBean.naviRemainMilea = info.getPathRetainDistance();
        /*PathRetainTime是到目的地的剩余时间，单位是s*/
        int pathRetainTime = (int) (info.getPathRetainTime() / 60f);
        infoBean.hour = (byte) (int) Math.floor(pathRetainTime / 60f);
        infoBean.minute = (byte) (pathRetainTime % 60);
        byte[] naviInfoByte = infoBean.toByteArray();

        // Four extra bytes: 0x24, packet id 0x14, the length byte itself and the trailing BCC.
        int length = naviInfoByte.length + 4;
        byte[] sendData = new byte[length];
        sendData[0] = (byte) 0x24;
        sendData[1] = (byte) 0x14;
        sendData[2] = (byte) length;
        System.arraycopy(naviInfoByte, 0, sendData, 3, naviInfoByte.length);
        sendData[length - 1] = HUDNaviInfoBean.bccCheck(sendData, 0, sendData.length - 1);

        L.v(TAG, String.format("HudSerial::ParseNavigation,state=%s,direction=%s,subDistance=%s,dest=%s,speed=%s,distance=%s,hour=%s,minute=%s",
                Integer.toHexString(infoBean.naviStatus), infoBean.naviTurnCode, infoBean.naviTurnDestDis,
                info.getNextRoadName(), infoBean.naviSpeed, infoBean.naviRemainMilea, infoBean.hour, infoBean.minute));
        byte[] lf = appendNewline(sendData);
        StringBuilder vStringBundle = new StringBuilder();
        // Builds a space-separated, lowercase hex dump of the whole frame, newline included, for
        // the verbose log.
        if (lf.length > 0) {
            for (byte b : lf) {
                String vS = Integer.toHexString(b & 0xFF);
                if (vS.length() < 2) {
                    vStringBundle.append(0);
                }
                vStringBundle.append(vS.toLowerCase()).append(" ");
            }
        }
        L.v(TAG, vStringBundle.toString());
        sendFrame(lf);
    }

    /**
     * 电话结束标识.说明：当来电（TEL_ING）状态结束时，发送该消息。
     */
    public static void sendPhoneEnd() {
        if (!BleDispatcher.get().isHudConnected()) {
            return;
        }
        sendFrame(appendNewline(buildPacket((byte) 0x21, null)));
    }

    /**
     * 来电消息（TEL_ING）.说明：当手机来电时，发送该消息。
     *
     * @param phone 来电号码
     */
    public static void sendPhoneRing(String phone) {
        if (!BleDispatcher.get().isHudConnected()) {
            return;
        }
        // A null or empty number still sends a ring frame, with a payload of the single byte 0.
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        byte[] data = phone.getBytes(StandardCharsets.UTF_8);
        // The payload is a one-byte length prefix followed by the UTF-8 digits, so "123" gives 03
        // 31 32 33.
        byte[] phoneName = new byte[data.length + 1];
        phoneName[0] = (byte) data.length;
        System.arraycopy(data, 0, phoneName, 1, data.length);

        sendFrame(appendNewline(buildPacket((byte) 0x20, phoneName)));
    }

    /**
     * Wraps an optional payload in the 0x24, pid, length and BCC frame. With no payload the packet
     * is four bytes. For example, sendPhoneEnd gives 24 21 04 followed by a BCC of 0x24^0x21^0x04
     * = 0x01.
     */
    private static byte[] buildPacket(int pid, @Nullable byte[] data) {
        byte[] packet;
        if (data == null || data.length <= 0) {
            packet = new byte[4];
        } else {
            packet = new byte[data.length + 4];
        }
        packet[0] = (byte) 0x24;
        packet[1] = (byte) pid;
        packet[2] = (byte) packet.length;
        if (data != null && data.length > 0) {
            System.arraycopy(data, 0, packet, 3, data.length);
        }
        packet[packet.length - 1] = HUDNaviInfoBean.bccCheck(packet, 0, packet.length - 1);
        return packet;
    }
}
