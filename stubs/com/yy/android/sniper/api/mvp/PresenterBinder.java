package com.yy.android.sniper.api.mvp;

import com.yy.android.sniper.annotation.mvp.DelegateBind;

/**
 * Stand-in for sniper's generated presenter binder contract. {@link #bind} is the runtime lookup the
 * host's views use: it finds the nearest class annotated with {@link DelegateBind} and binds through
 * its generated {@code <ClassName>$$PresenterBinder}.
 */
public interface PresenterBinder<P, V> {

    P bindPresenter(V view);

    /** The presenter bound for view, or null when no class of it carries @DelegateBind or has no binder. */
    @SuppressWarnings("unchecked")
    static <P> P bind(Object view) {
        for (Class<?> cls = view.getClass(); cls != null; cls = cls.getSuperclass()) {
            if (!cls.isAnnotationPresent(DelegateBind.class)) {
                continue;
            }
            try {
                Class<?> binderClass = Class.forName(cls.getName() + "$$PresenterBinder", true, cls.getClassLoader());
                PresenterBinder<P, Object> binder = (PresenterBinder<P, Object>) binderClass.newInstance();
                return binder.bindPresenter(view);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }
}
