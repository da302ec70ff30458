package com.duowan.mobile.basemedia.watchlive.template.generate;

/**
 * Stand-in for the host's component slot: the view id inside a scene's container where a component
 * goes, and its order among the template's components (lower first, so higher lies above).
 */
public class ComponentSlot {

    private final int order;
    private final int containerViewId;

    public ComponentSlot(int order, int containerViewId) {
        this.order = order;
        this.containerViewId = containerViewId;
    }

    public int getOrder() {
        return order;
    }

    public int getContainerViewId() {
        return containerViewId;
    }
}
