// Stand-in for the ZEGO Express SDK constant ZegoUpdateType: the real-time audio/video engine is not rebuilt.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD(0),
    DELETE(1);

    private final int value;

    ZegoUpdateType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
