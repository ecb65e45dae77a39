/*
 * Location source that returns a nullable current location and an organized geo-info view of it.
 */
package net.fennora.sytaren.speech.txz.tmp;

import org.jetbrains.annotations.Nullable;

public interface ITmpILocation {
    /**
     * 根据sdk返回的位置信息做的判断
     */
    @Nullable
    ITmpDataLocation getCurrentLocation();

    /**
     * 根据sdk返回的位置信息经过组织后的信息
     */
    ITmpDataGeoInfo getCurrentGeoInfo();
}
