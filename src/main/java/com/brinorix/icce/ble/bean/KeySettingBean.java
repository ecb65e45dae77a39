package com.brinorix.icce.ble.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates getters, setters and toString for the three settings.
 */
@Getter
@Setter
@ToString
public class KeySettingBean {
    private int passiveLock;
    private int leaveRemind;
    private int passiveUnLock;

    public KeySettingBean(int passiveLock, int leaveRemind, int passiveUnLock) {
        this.passiveLock = passiveLock;
        this.leaveRemind = leaveRemind;
        this.passiveUnLock = passiveUnLock;
    }

    /**
     * No-argument constructor leaves all three settings at 0.
     */
    public KeySettingBean() {
    }
}
