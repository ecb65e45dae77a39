package com.galtator.core.utils.reflect;

import java.lang.reflect.Field;

/** Reflection helpers of the VM engine's core utilities. */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    /**
     * Finds a field declared on the class or one of its superclasses (private ones included) and makes it
     * accessible; null when there is no such field or it cannot be opened.
     */
    public static Field getField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look one level up
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
