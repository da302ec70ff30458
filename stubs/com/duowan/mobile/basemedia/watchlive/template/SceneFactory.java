package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.handler.TemplateHandler;

/** Stand-in for the host's scene implementation, built on one TemplateHandler class. */
public class SceneFactory<T> {

    private final Class<? extends TemplateHandler<? extends T>> handlerClass;
    private TemplateHandler<T> handler;

    public SceneFactory(Class<? extends TemplateHandler<? extends T>> handlerClass) {
        this.handlerClass = handlerClass;
    }

    /** A new handler each call. */
    public TemplateHandler<? extends T> createTemplateHandler() {
        try {
            return handlerClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + handlerClass.getName(), e);
        }
    }

    public AbstractComponentContainer createContainer(T param) {
        return handler().createContainer(param);
    }

    public Class<? extends AbstractComponentContainer> getRootContainerClz(T param) {
        return handler().getRootContainerClz(param);
    }

    /** Puts a new container of this scene into the view containerViewId of root, at child position index. */
    public void applyTo(ComponentRoot root, T param, int containerViewId, int index) {
        root.applyContainer(createContainer(param), containerViewId, index);
    }

    @SuppressWarnings("unchecked")
    private TemplateHandler<T> handler() {
        if (handler == null) {
            handler = (TemplateHandler<T>) createTemplateHandler();
        }
        return handler;
    }
}
