package com.duowan.mobile.basemedia.watchlive.template.handler;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;

/** Stand-in for the host's template handler: names and makes the root container of a scene. */
public abstract class TemplateHandler<T> {

    public abstract Class<? extends AbstractComponentContainer> getRootContainerClz(T param);

    public AbstractComponentContainer createContainer(T param) {
        try {
            return getRootContainerClz(param).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create container of " + getClass().getName(), e);
        }
    }
}
