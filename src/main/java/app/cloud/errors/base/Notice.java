/*
 * Deprecated annotation for fields, kept at runtime so reflection can read its required msg
 * string.
 */
package app.cloud.errors.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Notice {
  String msg();
}
