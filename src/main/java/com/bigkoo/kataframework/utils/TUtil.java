package com.bigkoo.kataframework.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the object named by a type argument of the caller's generic superclass, e.g. the
 * presenter P of {@code class X extends BaseDataActivity<XPresenter>}.
 */
public class TUtil {

    /**
     * Walks up from the object's class to the first parameterized superclass and instantiates its
     * type argument {@code i} with the no-argument constructor; null when that argument is not a
     * concrete class (a type variable, an interface, an abstract class) or cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        if (o == null) return null;
        Class<?> c = o.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length) {
                    Type arg = args[i];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        try {
                            return (T) ((Class<?>) arg).newInstance();
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
