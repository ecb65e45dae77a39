/*
 * Runtime field annotation naming the type that parseNumber in XMLYOkHttp3Manager converts a
 * String field value into.
 */
package net.fennora.sytaren.music.xmly;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ParseNumber {
    @NonNull
    Class value();
}
