// Stand-in for the ZEGO Express SDK constant ZegoScenario: the real-time audio/video engine is not rebuilt.
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    HIGH_QUALITY_VIDEO_CALL(0);

    private final int value;

    ZegoScenario(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
