package com.quariria.key.config.vehiclecommand.bean;

public class CommandBean {
    private int encode;
    private String name;
    private String desc;

    public int getEncode() {
        return encode;
    }

    public void setEncode(int encode) {
        this.encode = encode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "CommandBean{" + "encode=" + encode + ", " + "name=" + name + ", " + "desc=" + desc + "}";
    }
}
