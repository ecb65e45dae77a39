/*
 * Runtime retention lets the four integer codes and the description be read by reflection while
 * the app runs. Each code defaults to Integer.MAX_VALUE and the description to an empty string.
 */
package com.quariria.key.nfc.utils;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.RUNTIME)
public @interface NfcErrorAnnotation {

    int hwCode() default Integer.MAX_VALUE;

    int oppoCode() default Integer.MAX_VALUE;

    int vivoCode() default Integer.MAX_VALUE;

    int xmCode() default Integer.MAX_VALUE;

    String des() default "";

}
