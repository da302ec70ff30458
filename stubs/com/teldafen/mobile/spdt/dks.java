package com.teldafen.mobile.spdt;

import com.teldafen.mobile.spdt.annotation.SpdtInject;

import java.lang.reflect.Field;

/**
 * Stand-in for spdt's injector: oqo(target) sets each @SpdtInject field of the target (its class
 * and superclasses) to what the generated {@code <field type>$$SpdtFactory} creates for the
 * current flavour.
 */
public class dks {

    public static void oqo(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(SpdtInject.class) == null) {
                    continue;
                }
                Class<?> type = field.getType();
                try {
                    Class<?> factoryClass = Class.forName(type.getName() + "$$SpdtFactory", true,
                            type.getClassLoader());
                    SpdtFactory<?> factory = (SpdtFactory<?>) factoryClass.getDeclaredConstructor().newInstance();
                    field.setAccessible(true);
                    field.set(target, factory.create());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("no spdt factory for " + type.getName(), e);
                }
            }
        }
    }
}
