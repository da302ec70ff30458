package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.Map;

/**
 * Stand-in for the host's component factory: makes the arguments and the instance of one component
 * type, and says in {@link #slots} where it goes in each template (no slot: not placed there).
 */
public abstract class ComponentFactory<T> {

    private final int priority;
    protected Map<Class<? extends ComponentInfo>, ComponentSlot> slots;

    public ComponentFactory(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /** The slot of the component in template, or null. */
    public ComponentSlot getSlot(Class<? extends ComponentInfo> template) {
        return slots == null ? null : slots.get(template);
    }

    @Deprecated
    public abstract Bundle getBundle(Class<? extends ComponentInfo> componentInfo);

    public abstract Bundle createBundle(ComponentInfo componentInfo);

    public abstract Component createComponent(Bundle bundle);
}
