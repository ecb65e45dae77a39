/*
 * Holds the preference key for the sandbox switch and a marker annotation for key parameters.
 */
package net.fennora.sytaren.common.debug;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Pref {
    public static final String KEY_IS_SANDBOX = "isSandbox";

    /**
     * Source retention means the marker is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface Key {}
}
