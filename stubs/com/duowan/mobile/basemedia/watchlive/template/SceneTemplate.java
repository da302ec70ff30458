package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.template.handler.TemplateHandler;

/** Stand-in for the host's scene: what a room shows, made into a container and applied to the root. */
public interface SceneTemplate<T> extends DefaultSceneTemplate<T> {

    AbstractComponentContainer createContainer(T param);

    Class<? extends AbstractComponentContainer> getRootContainerClz(T param);

    String getPluginId();

    boolean checkTemplatePluginActived();

    TemplateHandler<? extends T> createTemplateHandler();

    String getAlias();

    String getName();

    /** Applies the scene's container to root at child position index of the room's template view. */
    void applyTo(ComponentRoot root, T param, int index);
}
