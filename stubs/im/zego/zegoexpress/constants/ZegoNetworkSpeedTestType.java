// Stand-in for the ZEGO Express SDK constant ZegoNetworkSpeedTestType: the real-time audio/video engine is not rebuilt.
package im.zego.zegoexpress.constants;

public enum ZegoNetworkSpeedTestType {
    UPLINK(0),
    DOWNLINK(1);

    private final int value;

    ZegoNetworkSpeedTestType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
