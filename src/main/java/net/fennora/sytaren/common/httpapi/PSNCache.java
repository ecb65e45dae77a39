package net.fennora.sytaren.common.httpapi;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;

/**
 * The SDK key that the paid-service (device rights) requests sign with. The key comes with a host's
 * SDK licence, which is not shipped: the key is empty, and the rights server refuses such requests.
 */
public class PSNCache {

    private static final PSNCache CACHE = new PSNCache();

    @NonNull
    private String psnKey = "";
    @NonNull
    private String version = "";

    private PSNCache() {
    }

    public static PSNCache getCache() {
        return CACHE;
    }

    public void preInit(String version) {
        this.version = version == null ? "" : version;
        L.d("PSNCache", "preInit version:" + this.version);
    }

    @NonNull
    public String getPsnKey() {
        return psnKey;
    }
}
