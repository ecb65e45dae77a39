/*
 * Turns the raw advertisement bytes of a scanned Bluetooth LE device into an IDevice, or null when
 * the bytes don't describe a wanted device. Each of the three parse methods walks the same length,
 * type and data entries, keeps the last service UUID, the advertised name and the manufacturer
 * payload, and then applies its own acceptance rule. parseDevice accepts any named device with a
 * UUID, parseWrcDevice classifies by name and a fixed UUID list, and parseDmaDevice needs a DMA
 * manufacturer record that holds a valid address. The parsers share no state, and the hex helpers
 * only build log text.
 */
package net.fennora.sytaren.bluetooth.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

public class ScanParser {
    private final static String TAG = "ScanParser";
    /**
     * Advertised names compared exactly, case included, in parseWrcDevice.
     */
    private static final String NAME_WRC1S = "Ylfk";
    private static final String NAME_MINI = "YLFKmini";

    /**
     * Service UUIDs that mark a device as WRC1S or MINI in parseWrcDevice; matching uses
     * UUID.equals, so 16-bit IDs only match after being expanded to the full base-UUID form, as
     * the parsers do.
     */
    private static final List<UUID> LIST_WRC_DEVICE = Arrays.asList(
            UUID.fromString("00001c00-d102-11e1-9b23-00025b01aab2"),
            UUID.fromString("0000474d-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("00001c00-d102-11e1-9b23-000efb0000c3"),
            UUID.fromString("0000474e-0000-1000-8000-00805f9b34fb"));

    private static final List<UUID> LIST_TPMS_DEVICE = Collections.singletonList(
            UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"));

    private static final List<UUID> LIST_HUD_DEVICE = Collections.singletonList(
            UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));

    /**
     * Manufacturer company IDs, read as unsigned 16-bit little-endian values, whose record carries
     * a 6-byte address in parseDmaDevice; e.g. bytes 04 FE read as 0xFE04.
     */
    private static final List<Integer> DMA_MAGIC_NUMBER = Arrays.asList(0xFE04, 0xFDC2);

    /**
     * Company ID whose manufacturer record parseDevice searches for an embedded 128-bit UUID;
     * bytes 4C 00 read as 0x004C.
     */
    private static final List<Integer> HUD_MAGIC_NUMBER = Collections.singletonList(0x4c);

    /**
     * 解析设备
     *
     * @param scanData 扫描的数据
     * @return 解析出的设备，失败返回 null
     */
    @Nullable
    public static IDevice parseDevice(@NonNull BluetoothDevice device, @NonNull byte[] scanData) {
        // Any exception thrown in here is logged and the method returns null.
        try {
            final String mac = device.getAddress();
            String name = "";
            byte[] raw = null;
            //使用ByteBuffer将字节数组的数据读取成单个字节的值
            ByteBuffer buffer = ByteBuffer.wrap(scanData).order(ByteOrder.LITTLE_ENDIAN);
            // uuid keeps the last UUID seen in any service UUID entry; hudUuid is set only from
            // manufacturer data and takes priority over it.
            UUID uuid = null, hudUuid = null;
            // Each entry is one length byte, one type byte and length−1 data bytes, so at least
            // two bytes are needed to start one.
            while (buffer.remaining() >= 2) {
                // get() sign-extends, so a length byte of 0x80 or more is negative and, like a
                // zero-length padding byte, falls through to the final break that stops the walk.
                int len  = buffer.get();  // 长度位
                if (len > 0) {
                    int type = buffer.get(); // 数据类型位
                    len--;
                    // An entry of length 1 has a type but no data; it also ends the walk.
                    if (len > 0) {
                        // A length past the end of the array is logged as malformed and ends the
                        // walk instead of throwing.
                        if (buffer.remaining() >= len) {
                            byte[] data = new byte[len];
                            buffer.get(data); // 数据位
                            // Copying the data into its own buffer keeps each type's reads from
                            // running into the next entry.
                            ByteBuffer scanBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                            switch (type) {
                                // Flags entry: its byte is read and dropped.
                                case 0x01:
                                    if (scanBuffer.remaining() > 0) {
                                        scanBuffer.get();
                                    }
                                    break;
                                // type was sign-extended, so the byte 0xFF arrives as −1, which is
                                // also what the (byte) cast yields; a plain 0xFF label would never
                                // match.
                                case (byte) 0xFF: //manufacturer
                                    if (scanBuffer.remaining() >= 2) {
                                        // Company ID from the first two payload bytes,
                                        // little-endian, masked to 0..65535.
                                        int keyId = scanBuffer.getShort() & 0xffff;
                                        try {
                                            if (HUD_MAGIC_NUMBER.contains(keyId)) {
                                                // look for the entry that carries a 128-bit uuid
                                                while (scanBuffer.remaining() >= 2) {
                                                    // Steps through the rest two bytes at a time as
                                                    // (type, length) pairs until a type-2 pair claims at
                                                    // least 16 bytes; other pairs are passed over two
                                                    // bytes at a time.
                                                    byte subType = scanBuffer.get();
                                                    byte subLen = scanBuffer.get();
                                                    if (subType == 2 && subLen >= 16) {
                                                        // This UUID is read big-endian, unlike the service
                                                        // UUID entries, so msb comes from the first eight
                                                        // bytes as written and lsb from the next eight.
                                                        scanBuffer.order(ByteOrder.BIG_ENDIAN);
                                                        long msb = scanBuffer.getLong();
                                                        long lsb = scanBuffer.getLong();
                                                        hudUuid = new UUID(msb, lsb);
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // A short record, e.g. a type-2 pair with fewer than
                                            // 16 bytes left, throws an underflow; only a warning
                                            // is logged and the payload is still kept as raw.
                                            LogHelper.w(TAG, "device: " + device + " parse manufacturer error");
                                        }
                                    }
                                    // raw holds the whole manufacturer payload including the
                                    // company ID; a later 0xFF entry replaces it.
                                    raw = data;
                                    break;
                                case 0x14: // list of 16-bit Solicitation UUIDs
                                case 0x03: //complete 16bit service ids
                                case 0x02: //uncomplete 16bit service ids
                                    while (scanBuffer.remaining() >= 2) {
                                        // getShort() is signed, but %x prints a negative Short in
                                        // 16-bit two's complement, so bytes B0 FF give 0xFFB0 and
                                        // "0000ffb0-0000-1000-8000-00805f9b34fb"; with several IDs
                                        // in one entry only the last is kept.
                                        uuid =  UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", scanBuffer.getShort()));
                                    }
                                    break;
                                case 0x05: //complete 32bit service ids
                                case 0x04: //uncomplete 32bit service ids
                                    while (scanBuffer.remaining() >= 4) {
                                        // A 32-bit ID fills the first eight hex digits of the same
                                        // base UUID, e.g. bytes 4D 47 00 00 give
                                        // "0000474d-0000-1000-8000-00805f9b34fb".
                                        uuid =  UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", scanBuffer.getInt()));
                                    }
                                    break;
                                case 0x15: // list of 128-bit Solicitation UUIDs
                                case 0x07: // complete list of 128-bit Service UUIDs
                                case 0x06: // incomplete list of 128-bit Service UUIDs
                                    while (scanBuffer.remaining() >= 16) {
                                        // 128-bit UUIDs are stored least significant byte first,
                                        // so the first eight bytes read little-endian form the low
                                        // half.
                                        long lsb = scanBuffer.getLong();
                                        long msb = scanBuffer.getLong();
                                        uuid = new UUID(msb, lsb);
                                    }
                                    break;
                                case 0x08: //device name
                                case 0x09: //device name
                                    try {
                                        // The backing array is exactly the name bytes, so the
                                        // whole of it is decoded; trim() removes leading and
                                        // trailing spaces and control characters such as NUL.
                                        name = new String(scanBuffer.array(), StandardCharsets.UTF_8).trim();
                                    } catch (Exception e) {
                                        LogHelper.e(TAG, e);
                                    }
                                    break;
                            }
                            // a uuid from the manufacturer data ends the parsing
                            if (hudUuid != null) {
                                // Once the manufacturer data yields a UUID, later entries, a name
                                // included, are not read.
                                break;
                            }
                            // A well-formed entry moves on to the next one; every other path
                            // reaches the break below.
                            continue;
                        } else {
                            LogHelper.d(TAG, String.format("scanData format failure mac:%s adv_data:%s", mac, bytesToHexString(scanData)));
                        }
                    }
                }
                // end of data or malformed entry
                break;
            }
            // Manufacturer UUID first, otherwise the last service UUID.
            UUID targetUuid = hudUuid != null ? hudUuid : uuid;
            if (name.length() <= 0) {
                // Falls back to the name the platform holds for the device, which may be null.
                name = device.getName();
            }
            //返回目标设备
            if (targetUuid != null  && name != null && name.length() > 0) {
                // Only devices with both a UUID and a non-empty name are returned, all as
                // Type.NONE.
                return new IDevice(IDevice.Type.NONE, name, mac, targetUuid, raw);
            }
        } catch (Exception e) {
            LogHelper.e(TAG, e);

        }
        return null;
    }

    /**
     * Walks the entries like parseDevice, without the manufacturer UUID search, then classifies by
     * name and service UUID; it returns null for anything not recognised and on any exception.
     */
    @Nullable
    public static IDevice parseWrcDevice(@NonNull BluetoothDevice device, @NonNull byte[] scanData) {
        try {
            final String mac = device.getAddress();
            String name = "";
            byte[] raw = null;
            //使用ByteBuffer将字节数组的数据读取成单个字节的值
            ByteBuffer buffer = ByteBuffer.wrap(scanData).order(ByteOrder.LITTLE_ENDIAN);
            IDevice targetDevice;
            UUID uuid = null;
            // Stays false unless a 0x19 entry with at least two bytes is present.
            boolean touch = false;
            while (buffer.remaining() >= 2) {
                int len  = buffer.get();  // 长度位
                if (len > 0) {
                    int type = buffer.get(); // 数据类型位
                    len--;
                    if (len > 0) {
                        if (buffer.remaining() >= len) {
                            byte[] data = new byte[len];
                            buffer.get(data); // 数据位
                            ByteBuffer scanBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                            switch (type) {
                                case 0x19: // touch flag, 0x0200 means no touch support
                                    if (scanBuffer.remaining() >= 2) {
                                        // Read little-endian, so bytes 00 02 give 0x0200 and touch
                                        // false; any other two-byte value sets it true.
                                        int b0 = scanBuffer.getShort();
                                        touch = (b0 & 0xffff) != 0x200;
                                    }
                                    break;
                                case 0x01:
                                    if (scanBuffer.remaining() > 0) {
                                        scanBuffer.get();
                                    }
                                    break;
                                case (byte) 0xFF: //manufacturer
                                    // The payload is kept without looking at its company ID.
                                    raw = data;
                                    break;
                                case 0x14: // list of 16-bit Solicitation UUIDs
                                case 0x03: //complete 16bit service ids
                                case 0x02: //uncomplete 16bit service ids
                                    while (scanBuffer.remaining() >= 2) {
                                        uuid =  UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", scanBuffer.getShort()));
                                    }
                                    break;
                                case 0x05: //complete 32bit service ids
                                case 0x04: //uncomplete 32bit service ids
                                    while (scanBuffer.remaining() >= 4) {
                                        uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", scanBuffer.getInt()));
                                    }
                                    break;
                                case 0x15: // list of 128-bit Solicitation UUIDs
                                case 0x07: // complete list of 128-bit Service UUIDs
                                case 0x06: // incomplete list of 128-bit Service UUIDs
                                    while (scanBuffer.remaining() >= 16) {
                                        long lsb = scanBuffer.getLong();
                                        long msb = scanBuffer.getLong();
                                        uuid = new UUID(msb, lsb);
                                    }
                                    break;
                                case 0x08: //device name
                                case 0x09: //device name
                                    try {
                                        name = new String(scanBuffer.array(), StandardCharsets.UTF_8).trim();
                                    } catch (Exception e) {
                                        LogHelper.e(TAG, e);
                                    }
                                    break;
                            }
                            // Nothing stops this walk early, so the last entry of each kind wins.
                            continue;
                        } else {
                            LogHelper.d(TAG, String.format("scanData format failure mac:%s adv_data:%s", mac, bytesToHexString(scanData)));
                        }
                    }
                }
                // end of data or malformed entry
                break;
            }
            //返回目标设备
            String deviceName;
            // deviceName, with the platform fallback, drives the non-empty check and the JDY-
            // prefix test; the other name comparisons and the stored name use only the advertised
            // name.
            if (name.length() > 0) {
                deviceName = name;
            } else {
                deviceName = device.getName();
            }
            if (deviceName != null && deviceName.length() > 0) {
                // A JDY- prefix is accepted as WRC1S even when no UUID was found.
                if (deviceName.startsWith("JDY-")) {
                    targetDevice = new IDevice(IDevice.Type.WRC1S, name, mac, uuid, raw);
                } else if (uuid != null) {
                    // Example: a 16-bit entry 4D 47 expands to
                    // 0000474d-0000-1000-8000-00805f9b34fb, which is in the list; the name then
                    // picks MINI for exactly "YLFKmini" and WRC1S for anything else.
                    if (LIST_WRC_DEVICE.contains(uuid)) { // wrc1s
                        if (NAME_MINI.equals(name)) {
                            targetDevice = new IDevice(IDevice.Type.MINI, name, mac, uuid, raw);
                        } else if (NAME_WRC1S.equals(name)) {
                            targetDevice = new IDevice(IDevice.Type.WRC1S, name, mac, uuid, raw);
                        } else {
                            targetDevice = new IDevice(IDevice.Type.WRC1S, name, mac, uuid, raw);
                        }
                    } else {
                        targetDevice = null;
                    }
                } else {
                    // Without any service UUID, only the exact advertised name TrlinkTag is
                    // accepted.
                    if (name.equals("TrlinkTag")) {
                        targetDevice = new IDevice(IDevice.Type.WRC1S, name, mac, uuid, raw);
                    } else {
                        targetDevice = null;
                    }
                }
                if (targetDevice != null) {
                    // Set for every accepted type.
                    targetDevice.support_touch = touch;
                }
            } else {
                targetDevice = null;
            }

            if (null == targetDevice) {
                // Rejected devices are logged at verbose level with the parsed fields.
                LogHelper.v(TAG, String.format("find address:%s name:%s uuid:%s", mac, name, uuid));
            }
            return targetDevice;
        } catch (Exception e) {
            LogHelper.e(TAG, e);
        }
        return null;
    }

    /**
     * 解析设备
     *
     * @param scanData 扫描的数据
     * @return DMA 设备，失败返回 null
     */
    @Nullable
    public IDevice parseDmaDevice(@NonNull BluetoothDevice device, @NonNull byte[] scanData) {
        // This is an instance method, unlike the other two parsers, so it is called on a
        // ScanParser object. A device is returned only when it has a name, a service UUID and a
        // manufacturer record with a DMA company ID followed by a valid address.
        try {
            final String mac = device.getAddress();
            String name = "";
            // Stays empty unless a DMA record yields a well-formed address; it acts only as a
            // condition for the result.
            String dma_mac = "";
            byte[] raw = null;
            //使用ByteBuffer将字节数组的数据读取成单个字节的值
            ByteBuffer buffer = ByteBuffer.wrap(scanData).order(ByteOrder.LITTLE_ENDIAN);
            UUID uuid = null;
            while (buffer.remaining() >= 2) {
                int len  = buffer.get();  // 长度位
                if (len > 0) {
                    int type = buffer.get(); // 数据类型位
                    len--;
                    if (len > 0) {
                        if (buffer.remaining() >= len) {
                            byte[] data = new byte[len];
                            buffer.get(data); // 数据位
                            ByteBuffer scanBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                            switch (type) {
                                case 0x01:
                                    if (scanBuffer.remaining() > 0) {
                                        scanBuffer.get();
                                    }
                                    break;
                                case (byte) 0xFF: //manufacturer
                                    try {
                                        if (scanBuffer.remaining() >= 2) {
                                            int keyId = scanBuffer.getShort() & 0xffff;
                                            // Example: bytes 04 FE read as 0xFE04 and match, and
                                            // the next six bytes are taken as the address.
                                            if (DMA_MAGIC_NUMBER.contains(keyId)) {
                                                // Fewer than six bytes after the ID leave dma_mac
                                                // empty, which rejects the device.
                                                if (scanBuffer.remaining() >= 6) {
                                                    byte[] b = new byte[6];
                                                    scanBuffer.get(b);
                                                    dma_mac = parseDmaMac(b);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        LogHelper.e(TAG, ex);
                                    }
                                    // raw is set even when the company ID doesn't match.
                                    raw = data;
                                    break;
                                case 0x14: // list of 16-bit Solicitation UUIDs
                                case 0x03: //complete 16bit service ids
                                case 0x02: //uncomplete 16bit service ids
                                    while (scanBuffer.remaining() >= 2) {
                                        uuid =  UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", scanBuffer.getShort()));
                                    }
                                    break;
                                case 0x05: //complete 32bit service ids
                                case 0x04: //uncomplete 32bit service ids
                                    while (scanBuffer.remaining() >= 4) {
                                        uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", scanBuffer.getInt()));
                                    }
                                    break;
                                case 0x15: // list of 128-bit Solicitation UUIDs
                                case 0x07: // complete list of 128-bit Service UUIDs
                                case 0x06: // incomplete list of 128-bit Service UUIDs
                                    while (scanBuffer.remaining() >= 16) {
                                        long lsb = scanBuffer.getLong();
                                        long msb = scanBuffer.getLong();
                                        uuid = new UUID(msb, lsb);
                                    }
                                    break;
                                case 0x08: //device name
                                case 0x09: //device name
                                    try {
                                        name = new String(scanBuffer.array(), StandardCharsets.UTF_8).trim();
                                    } catch (Exception e) {
                                        LogHelper.e(TAG, e);
                                    }
                                    break;
                            }
                            continue;
                        } else {
                            LogHelper.d(TAG, String.format("scanData format failure mac:%s adv_data:%s", mac, bytesToHexString(scanData)));
                        }
                    }
                }
                // end of data or malformed entry
                break;
            }
            //返回目标设备
            String deviceName;
            if (name.length() > 0) {
                deviceName = name;
            } else {
                deviceName = device.getName();
            }
            // The name check uses the platform fallback, while IDevice receives the advertised
            // name, which can be empty.
            if (deviceName != null && deviceName.length() > 0 && uuid != null && dma_mac.length() > 0) {
                return new IDevice(IDevice.Type.DMA, name, mac, uuid, raw);
            }
        } catch (Exception e) {
            LogHelper.e(TAG, e);
        }
        return null;
    }

    /**
     * Formats six bytes in received order as an upper-case, colon-separated address, e.g. 11 22 33
     * 44 55 66 gives "11:22:33:44:55:66"; %02X prints a negative byte as two digits, so 0xAB gives
     * "AB", and Locale.US keeps the digits ASCII. Returns "" for a wrong length or an address the
     * platform check rejects.
     */
    private static String parseDmaMac(byte[] buffer) {
        if (buffer != null && buffer.length == 6) {
            String mac = String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X", buffer[0], buffer[1], buffer[2], buffer[3], buffer[4], buffer[5]);
            if (BluetoothAdapter.checkBluetoothAddress(mac)) {
                return mac;
            }
        }
        return "";
    }

    /**
     * Upper-case hex dump for log messages, e.g. {0x0A, 0xFF} gives "0AFF"; null or empty input
     * gives "".
     */
    private static String bytesToHexString(byte[] src) {
        if (null == src || src.length <= 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (byte element : src) {
            stringBuilder.append(byteToHexString(element));
        }
        return stringBuilder.toString();
    }

    private static String byteToHexString(byte b) {
        // Masking with 0xff maps a negative byte to 0..255 first, so −1 gives "ff"; a single digit
        // gets a leading zero, e.g. 0x0A gives "0A".
        String src = Integer.toHexString(b & 0xff);
        return src.length() < 2 ? ("0" + src.toUpperCase()) : src.toUpperCase();
    }
}
