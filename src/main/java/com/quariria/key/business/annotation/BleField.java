/*
 * Runtime annotation giving a protocol field's tag byte and index, both zero by default.
 */
package com.quariria.key.business.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 协议字段注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BleField {

    byte tag() default 0;

    int index() default 0;

}
