/*
 * Runtime annotation, inherited by subclasses, that pairs a list of BleField entries with a
 * protocol class; by default it holds one default field and IBaseProtocol itself.
 */
package com.quariria.key.business.annotation;

import com.quariria.key.ble.bean.IBaseProtocol;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述协议字段及协议类型的注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface BleCommandSpec {

    BleField[] fields() default {@BleField};

    Class<? extends IBaseProtocol> protocol() default IBaseProtocol.class;
}
