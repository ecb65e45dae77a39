/*
 * Holds three integer key settings with getters, setters and a Lombok-generated toString.
 */
package com.brinorix.icce.ble.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class KeySettingBean {
    private int passiveLock;
    private int leaveRemind;
    private int passiveUnLock;

    /**
     * Arguments follow field order: passiveLock, leaveRemind, passiveUnLock.
     */
    public KeySettingBean(int passiveLock, int leaveRemind, int passiveUnLock) {
        this.passiveLock = passiveLock;
        this.leaveRemind = leaveRemind;
        this.passiveUnLock = passiveUnLock;
    }

    /**
     * Leaves all three settings at 0 until the setters are called.
     */
    public KeySettingBean() {
    }

    // Written-out accessors (same as Lombok's): Kotlin reads this source before Lombok runs.
    public int getPassiveLock() {
        return passiveLock;
    }

    public void setPassiveLock(int passiveLock) {
        this.passiveLock = passiveLock;
    }

    public int getLeaveRemind() {
        return leaveRemind;
    }

    public void setLeaveRemind(int leaveRemind) {
        this.leaveRemind = leaveRemind;
    }

    public int getPassiveUnLock() {
        return passiveUnLock;
    }

    public void setPassiveUnLock(int passiveUnLock) {
        this.passiveUnLock = passiveUnLock;
    }
}
