/*
 * Decodes the vehicle's information reply into sync flags, version numbers and device attributes.
 * byte2proto runs the base parsing, keeps all bytes from eight past dataOffset as vehicleHello and
 * hands them to parseResData. parseResData walks a fixed sequence of fields with a running index,
 * checking the length before each one and calling a private parser that masks bytes into unsigned
 * ints. A shortfall sets isResultValid false and stops, leaving the fields already read in place.
 * A lite-auth bit in the switch block decides whether a trailing auth-type byte is read.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

/**
 * 获取信息反馈
 */
@BleCommandSpec(
        fields = {
                @BleField(tag = -112)
        }
)
public class BleInformationResponse extends BleBaseResponse {

    // All plaintext bytes after the header, as received; stays null when the packet has no
    // plaintext.
    private byte[] vehicleHello;
    // Starts true and is changed only by byte2proto or parseResData, so an object that has not
    // parsed anything still reports valid.
    private boolean isResultValid = true;

    // Twelve flags taken from bit 0 (0x01) through bit 11 (0x800) of the sync switch value, one
    // bit each, in declaration order.
    private boolean syncSecurityKit;
    private boolean syncCommunicationVersion;
    private boolean syncBleSoftwareVersion;
    private boolean syncBleFirmwareVersion;
    private boolean syncBleProtocolVersion;
    private boolean syncSecurityComponentVersion;
    private boolean syncSecurityChipVersion;
    private boolean syncBleLocationAlgorithmVersion;
    private boolean syncBleAttributes;
    private boolean syncBleModuleHardwareVersion;
    private boolean syncBleModuleSoftwareVersion;
    private boolean syncLiteAuth;

    // Decoded values: 0 to 255 for whole-byte fields, 0 to 15 for nibble fields and 0 to 7 for the
    // calibrate brand; each stays 0 when parsing stops before its field.
    private int securityKit;
    private int communicationMainVersion;
    private int communicationMinorVersion;
    private int bleSoftwareMainVersion;
    private int bleSoftwareMinorVersion;
    private int bleHardwareMainVersion;
    private int bleHardwareMinorVersion;
    private int bleProtocolMainVersion;
    private int bleProtocolMinorVersion;
    private int securityComponentMainVersion;
    private int securityComponentMinorVersion;
    private int securityChipMainVersion;
    private int securityChipMinorVersion;
    private int bleLocationMainVersion;
    private int bleLocationMinorVersion;
    private int bleLocationCalibrateBrand;
    private int deviceType;
    private int slaveConnectionType;
    private int slaveModuleCount;
    private int availableSlaveModuleCount;
    private int bleAdvertisingType;
    private int bleLocationType;
    private int personalizationType;
    private int syncLoginInfoType;
    private int rtcCalibrationType;
    private int bleModuleHardwareMainVersion;
    private int bleModuleHardwareMinorVersion;
    private int bleModuleSoftwareMainVersion;
    private int bleModuleSoftwareMinorVersion;
    private int vehicleAuthType;

    public byte[] getVehicleHello() {
        return vehicleHello;
    }

    public boolean isSyncSecurityKit() {
        return syncSecurityKit;
    }

    public boolean isSyncCommunicationVersion() {
        return syncCommunicationVersion;
    }

    public boolean isSyncBleSoftwareVersion() {
        return syncBleSoftwareVersion;
    }

    public boolean isSyncBleFirmwareVersion() {
        return syncBleFirmwareVersion;
    }

    public boolean isSyncBleProtocolVersion() {
        return syncBleProtocolVersion;
    }

    public boolean isSyncSecurityComponentVersion() {
        return syncSecurityComponentVersion;
    }

    public boolean isSyncSecurityChipVersion() {
        return syncSecurityChipVersion;
    }

    public boolean isSyncBleLocationAlgorithmVersion() {
        return syncBleLocationAlgorithmVersion;
    }

    public boolean isSyncBleModuleHardwareVersion() {
        return syncBleModuleHardwareVersion;
    }

    public boolean isSyncBleModuleSoftwareVersion() {
        return syncBleModuleSoftwareVersion;
    }

    public boolean isSyncBleAttributes() {
        return syncBleAttributes;
    }

    // Decides whether parseResData reads the extra auth-type byte at the end of the plaintext.
    public boolean isSyncLiteAuth() {
        return syncLiteAuth;
    }

    public int getSecurityKit() {
        return securityKit;
    }

    public int getCommunicationMainVersion() {
        return communicationMainVersion;
    }

    public int getCommunicationMinorVersion() {
        return communicationMinorVersion;
    }

    public int getBleSoftwareMainVersion() {
        return bleSoftwareMainVersion;
    }

    public int getBleSoftwareMinorVersion() {
        return bleSoftwareMinorVersion;
    }

    public int getBleHardwareMainVersion() {
        return bleHardwareMainVersion;
    }

    public int getBleHardwareMinorVersion() {
        return bleHardwareMinorVersion;
    }

    public int getBleProtocolMainVersion() {
        return bleProtocolMainVersion;
    }

    public int getBleProtocolMinorVersion() {
        return bleProtocolMinorVersion;
    }

    public int getSecurityComponentMainVersion() {
        return securityComponentMainVersion;
    }

    public int getSecurityComponentMinorVersion() {
        return securityComponentMinorVersion;
    }

    public int getSecurityChipMainVersion() {
        return securityChipMainVersion;
    }

    public int getSecurityChipMinorVersion() {
        return securityChipMinorVersion;
    }

    public int getBleLocationMainVersion() {
        return bleLocationMainVersion;
    }

    public int getBleLocationMinorVersion() {
        return bleLocationMinorVersion;
    }

    public int getBleLocationCalibrateBrand() {
        return bleLocationCalibrateBrand;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getSlaveConnectionType() {
        return slaveConnectionType;
    }

    public int getSlaveModuleCount() {
        return slaveModuleCount;
    }

    public int getAvailableSlaveModuleCount() {
        return availableSlaveModuleCount;
    }

    public int getBleAdvertisingType() {
        return bleAdvertisingType;
    }

    public int getBleLocationType() {
        return bleLocationType;
    }

    public int getPersonalizationType() {
        return personalizationType;
    }

    public int getSyncLoginInfoType() {
        return syncLoginInfoType;
    }

    public int getRtcCalibrationType() {
        return rtcCalibrationType;
    }

    public int getBleModuleHardwareMainVersion() {
        return bleModuleHardwareMainVersion;
    }

    public int getBleModuleHardwareMinorVersion() {
        return bleModuleHardwareMinorVersion;
    }

    public int getBleModuleSoftwareMainVersion() {
        return bleModuleSoftwareMainVersion;
    }

    public int getBleModuleSoftwareMinorVersion() {
        return bleModuleSoftwareMinorVersion;
    }

    // Set only when the lite-auth bit is on and the plaintext has a 31st byte; otherwise 0.
    public int getVehicleAuthType() {
        return vehicleAuthType;
    }

    @Override
    public void byte2proto(byte[] protoData, int dataOffset, String vin) throws BleFailure {
        super.byte2proto(protoData, dataOffset, vin);
        LogUtils.i("ExchangeInfoBusiness", "protoData = " + ByteTools.hexBytes2String(protoData));
        // 判断长度
        int plaintextOffset = dataOffset + 2 + 6;
        int plaintextLen = protoData.length - plaintextOffset;
        if (plaintextLen > 0) {
            this.vehicleHello = new byte[plaintextLen];
            System.arraycopy(protoData, plaintextOffset, vehicleHello, 0, plaintextLen);
            parseResData(vehicleHello);
        } else {
            // With no plaintext, vehicleHello stays null and the result is marked invalid without
            // calling parseResData.
            setResultValid(false);
        }
    }

    private void setResultValid(boolean resultValid) {
        isResultValid = resultValid;
    }

    // Reflects the last parse: false when the plaintext was missing or shorter than its layout
    // needs, true once every required field was read.
    public boolean isResultValid() {
        return isResultValid;
    }

    // 解析获取参数
    public void parseResData(byte[] plaintext) {
        // Layout by offset: switch 0-3, security kit 4, communication 5-6, BLE software 7-8, BLE
        // hardware 9-10, protocol 11-12, security component 13-14, security chip 15-16, location
        // 17-18, attributes 19-25, module hardware 26-27, module software 28-29, then auth type at
        // 30 when lite auth is on. So 30 bytes are needed, or 31 with lite auth. The method is
        // public, so a direct call decodes again into the same fields.
        int index = 0;
        // 同步开关
        if (plaintext.length < index + 4) {
            // Each check rejects a field that would run past the end, so the arraycopy in its
            // parser stays in bounds. A 10-byte plaintext passes the switch, kit, communication
            // and BLE software fields and stops at BLE hardware, which needs index 11.
            setResultValid(false);
            return;
        }
        // The switch block comes first because syncLiteAuth, set here, controls the optional last
        // field.
        parseSyncSwitch(plaintext, index);
        index += 4;

        // 安全Kit版本
        if (plaintext.length < index + 1) {
            setResultValid(false);
            return;
        }
        parseSecurityKit(plaintext, index);
        index += 1;

        // BCM指令版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseCommunicationVersion(plaintext, index);
        index += 2;

        // BLE SoftWare 版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseBleSoftwareVersion(plaintext, index);
        index += 2;

        // BLE HardWare 版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseBleHardwareVersion(plaintext, index);
        index += 2;

        // BLE 协议版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseBleProtocolVersion(plaintext, index);
        index += 2;

        // 安全组件版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseSecurityComponentVersion(plaintext, index);
        index += 2;

        // 安全芯片版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseSecurityChipVersion(plaintext, index);
        index += 2;

        // BLE 定位版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseBleLocationVersion(plaintext, index);
        index += 2;

        // BLE邓普属性
        if (plaintext.length < index + 7) {
            setResultValid(false);
            return;
        }
        parseBleAttributes(plaintext, index);
        // The attribute block is the only 7-byte field, so the index moves from 19 to 26.
        index += 7;

        // BLE模块硬件版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseBleModuleHardwareVersion(plaintext, index);
        index += 2;

        // BLE模块软件版本
        if (plaintext.length < index + 2) {
            setResultValid(false);
            return;
        }
        parseBleModuleSoftwareVersion(plaintext, index);

        if (isSyncLiteAuth()) {
            // The index is advanced past the module software version only here, because nothing
            // follows it otherwise; with lite auth it becomes 30, and one more byte is required.
            index += 2;
            if (plaintext.length < index + 1) {
                setResultValid(false);
                return;
            }
            parseVehicleAuthType(plaintext, index);
        }
        // Reached only when every required field was read; it also replaces an invalid mark left
        // by an earlier call.
        setResultValid(true);
    }

    // Reads the two bytes starting at index + 2, so only the last two of the four switch bytes
    // carry flags. For example, a value of 0x0801 sets syncSecurityKit and syncLiteAuth and clears
    // the other ten.
    private void parseSyncSwitch(byte[] plaintext, int index) {
        // 同步开关
        int switchValue = ByteTools.getShort(plaintext, index + 2);
        syncSecurityKit = ((switchValue & 0x01) == 0x01);
        syncCommunicationVersion = ((switchValue & 0x02) == 0x02);
        syncBleSoftwareVersion = ((switchValue & 0x04) == 0x04);
        syncBleFirmwareVersion = ((switchValue & 0x08) == 0x08);
        syncBleProtocolVersion = ((switchValue & 0x10) == 0x10);
        syncSecurityComponentVersion = ((switchValue & 0x20) == 0x20);
        syncSecurityChipVersion = ((switchValue & 0x40) == 0x40);
        syncBleLocationAlgorithmVersion = ((switchValue & 0x80) == 0x80);
        syncBleAttributes = ((switchValue & 0x100) == 0x100);
        syncBleModuleHardwareVersion = ((switchValue & 0x200) == 0x200);
        syncBleModuleSoftwareVersion = ((switchValue & 0x400) == 0x400);
        syncLiteAuth = ((switchValue & 0x800) == 0x800);
    }

    private void parseSecurityKit(byte[] plaintext, int index) {
        // 安全Kit版本
        byte[] securityVersionByte = new byte[1];
        System.arraycopy(plaintext, index, securityVersionByte, 0, 1);
        // Masking with 0xFF turns a signed byte such as 0x85 into 133 instead of -123; every
        // parser below masks the same way.
        securityKit = securityVersionByte[0] & 0xFF;
    }

    private void parseCommunicationVersion(byte[] plaintext, int index) {
        // BCM指令版本
        byte[] bcmVehicleVersion = new byte[2];
        System.arraycopy(plaintext, index, bcmVehicleVersion, 0, 2);
        // The first byte is the main version and the second the minor one, so bytes 0x02 0x0A give
        // 2 and 10.
        communicationMainVersion = bcmVehicleVersion[0] & 0xFF;
        communicationMinorVersion = bcmVehicleVersion[1] & 0xFF;
    }

    private void parseBleSoftwareVersion(byte[] plaintext, int index) {
        // BLE SoftWare 版本
        byte[] bleFirmwareVersion = new byte[2];
        System.arraycopy(plaintext, index, bleFirmwareVersion, 0, 2);
        bleSoftwareMainVersion = bleFirmwareVersion[0] & 0xFF;
        bleSoftwareMinorVersion = bleFirmwareVersion[1] & 0xFF;
    }

    private void parseBleHardwareVersion(byte[] plaintext, int index) {
        // BLE HardWare 版本
        byte[] bleHardwareVersion = new byte[2];
        System.arraycopy(plaintext, index, bleHardwareVersion, 0, 2);
        bleHardwareMainVersion = bleHardwareVersion[0] & 0xFF;
        bleHardwareMinorVersion = bleHardwareVersion[1] & 0xFF;
    }

    private void parseBleProtocolVersion(byte[] plaintext, int index) {
        // BLE 协议版本
        byte[] bleProtocolVersion = new byte[2];
        System.arraycopy(plaintext, index, bleProtocolVersion, 0, 2);
        bleProtocolMainVersion = bleProtocolVersion[0] & 0xFF;
        bleProtocolMinorVersion = bleProtocolVersion[1] & 0xFF;
    }

    private void parseSecurityComponentVersion(byte[] plaintext, int index) {
        // 安全组件版本
        byte[] securityAlgoVersion = new byte[2];
        System.arraycopy(plaintext, index, securityAlgoVersion, 0, 2);
        securityComponentMainVersion = securityAlgoVersion[0] & 0xFF;
        securityComponentMinorVersion = securityAlgoVersion[1] & 0xFF;
    }

    private void parseSecurityChipVersion(byte[] plaintext, int index) {
        // 安全芯片版本
        byte[] securityChipVersion = new byte[2];
        System.arraycopy(plaintext, index, securityChipVersion, 0, 2);
        securityChipMainVersion = securityChipVersion[0] & 0xFF;
        securityChipMinorVersion = securityChipVersion[1] & 0xFF;
    }

    private void parseBleLocationVersion(byte[] plaintext, int index) {
        // BLE 定位版本
        byte[] bleLocationVersion = new byte[2];
        System.arraycopy(plaintext, index, bleLocationVersion, 0, 2);
        // 首字节低3位为校准品牌
        bleLocationMainVersion = bleLocationVersion[0] & 0xFF;
        bleLocationMinorVersion = bleLocationVersion[1] & 0xFF;
        // The brand shares the first byte with the main version, which keeps all eight bits; a
        // first byte of 0x13 gives main version 19 and brand 3.
        bleLocationCalibrateBrand = (bleLocationVersion[0] & 0x07) & 0xFF;
    }

    private void parseBleAttributes(byte[] plaintext, int index) {
        // BLE邓普属性
        // 外设类型 | 从蓝牙连接方式 | 从蓝牙最大条数 | 可用条数 | 蓝牙广播时机(低4位) / 位置类型(高4位)
        // | 个性化类型(低4位) / 同步登陆信息类型(高4位) | RTC校准方式
        byte[] bleAttributes = new byte[7];
        System.arraycopy(plaintext, index, bleAttributes, 0, 7);
        deviceType = bleAttributes[0] & 0xFF;
        slaveConnectionType = bleAttributes[1] & 0xFF;
        slaveModuleCount = bleAttributes[2] & 0xFF;
        availableSlaveModuleCount = bleAttributes[3] & 0xFF;
        // Byte 4 of the block splits into nibbles: 0xA3 gives advertising type 3 and, after the
        // shift, location type 10. The 0x0F mask also drops the sign bits that >> copies in for
        // negative bytes.
        bleAdvertisingType = (bleAttributes[4] & 0x0F);
        bleLocationType = ((bleAttributes[4] >> 4) & 0x0F);
        personalizationType = (bleAttributes[5] & 0x0F);
        syncLoginInfoType = ((bleAttributes[5] >> 4) & 0x0F);
        rtcCalibrationType = (bleAttributes[6] & 0xFF);
    }

    private void parseBleModuleHardwareVersion(byte[] plaintext, int index) {
        // BLE模块硬件版本
        byte[] bleModuleHardwareVersion = new byte[2];
        System.arraycopy(plaintext, index, bleModuleHardwareVersion, 0, 2);
        bleModuleHardwareMainVersion = bleModuleHardwareVersion[0] & 0xFF;
        bleModuleHardwareMinorVersion = bleModuleHardwareVersion[1] & 0xFF;
    }

    private void parseBleModuleSoftwareVersion(byte[] plaintext, int index) {
        // BLE模块软件版本
        byte[] bleModuleSoftwareVersion = new byte[2];
        System.arraycopy(plaintext, index, bleModuleSoftwareVersion, 0, 2);
        bleModuleSoftwareMainVersion = bleModuleSoftwareVersion[0] & 0xFF;
        bleModuleSoftwareMinorVersion = bleModuleSoftwareVersion[1] & 0xFF;
    }

    // Reads the single byte at index 30, which parseResData reaches only after confirming that a
    // 31st byte exists.
    private void parseVehicleAuthType(byte[] plaintext, int index) {
        byte[] by = new byte[1];
        System.arraycopy(plaintext, index, by, 0, by.length);
        vehicleAuthType = by[0] & 0xFF;
    }

}
