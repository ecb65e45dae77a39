package com.quariria.key.compat.stone.business.bean;

public class VckSetupBean {
    private String vin;
    private int type;
    private boolean open;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Whether the setting (1 passive entry, other warning reminder) is switched on. */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        return "VckSetupBean{" + "vin=" + vin + ", " + "type=" + type + ", " + "open=" + open + "}";
    }
}
