/*
 * Abstract source of a tag plus fallback whitelist and pre-install JSON, both null unless a
 * subclass overrides them.
 */
package net.fennora.sytaren.mirror.vm;

import androidx.annotation.Nullable;

/**
 * 白名单配置类
 */

public abstract class VmWhiteListConfig {
    @Nullable
    public abstract String getTag();

    /**
     * 默认的VM模块白名单列表json，请求失败且没有缓存时使用
     */
    @Nullable
    public String getDefaultWhiteAppJson() {
        return null;
    }

    @Nullable
    public String getDefaultPreInstallAppJson() {
        return null;
    }
}
