/*
 * Marker annotation that may be placed only on parameters.
 */
package com.lanrifen.socialshare;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * With no Retention given, it defaults to class retention, so reflection cannot read it at
 * runtime.
 */
@Target(ElementType.PARAMETER)
public @interface ParamsRequired {

}
