// Stand-in for the ZEGO Express SDK entity ZegoEngineConfig: advanced key/value settings of the engine.
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
