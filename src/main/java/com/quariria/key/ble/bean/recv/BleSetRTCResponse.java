package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;

/**
 * @describe 设置RTC时间
 */
@BleCommandSpec(fields = @BleField(tag = -112))
public class BleSetRTCResponse extends BleBaseResponse {
}
