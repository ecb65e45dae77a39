package net.fennora.sytaren.utils;

/** The phone as the twin space describes it: names, chip, system and memory in bytes. */
public class VmDeviceInfo {
    public final String name;
    public final String brand;
    public final String model;
    public final String chip;
    public final String os;
    public final String osVersion;
    public final long memory;

    public VmDeviceInfo(String name, String brand, String model, String chip, String os, String osVersion, long memory) {
        this.name = name;
        this.brand = brand;
        this.model = model;
        this.chip = chip;
        this.os = os;
        this.osVersion = osVersion;
        this.memory = memory;
    }
}
