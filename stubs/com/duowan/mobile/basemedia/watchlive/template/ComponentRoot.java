package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentRegistryHolder;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentSlot;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host's component root of a room: applies a scene's container to the activity.
 * The container's view goes into the view containerViewId; the container's template model (from the
 * registry) is made with the room's extras; each of the template's components is made by its factory
 * (createBundle, createComponent) and added as a Fragment into its slot's view id, in slot order.
 * Applying another container first removes the previous container's view and components.
 */
public class ComponentRoot {

    private final FragmentActivity activity;
    private final ComponentRegistryHolder registry;
    private final Bundle extras;
    private final List<Component> components = new ArrayList<>();
    private AbstractComponentContainer container;

    public ComponentRoot(FragmentActivity activity, ComponentRegistryHolder registry, Bundle extras) {
        this.activity = activity;
        this.registry = registry;
        this.extras = extras;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void applyContainer(AbstractComponentContainer newContainer, int containerViewId, int index) {
        ViewGroup parent = activity.findViewById(containerViewId);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Component component : components) {
            transaction.remove(component);
        }
        components.clear();
        if (container != null && container.getView() != null) {
            parent.removeView(container.getView());
        }
        container = newContainer;
        View view = newContainer.createView(LayoutInflater.from(activity), parent);
        parent.addView(view, Math.min(index, parent.getChildCount()));

        Class<? extends ComponentInfo> template = registry.getTemplate(newContainer.getClass());
        if (template != null) {
            addComponents(transaction, template);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void addComponents(FragmentTransaction transaction, final Class<? extends ComponentInfo> template) {
        ComponentInfo info;
        try {
            info = template.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + template.getName(), e);
        }
        info.setExtraBundle(extras);
        List<Class<? extends Component>> placed = new ArrayList<>();
        for (Class<? extends Component> componentClass : registry.getComponents(template)) {
            if (slotOf(componentClass, template) != null) {
                placed.add(componentClass);
            }
        }
        Collections.sort(placed, (a, b) -> slotOf(a, template).getOrder() - slotOf(b, template).getOrder());
        for (Class<? extends Component> componentClass : placed) {
            ComponentFactory factory = registry.getFactory(componentClass);
            Component component = factory.createComponent(factory.createBundle(info));
            transaction.add(slotOf(componentClass, template).getContainerViewId(), component, componentClass.getName());
            components.add(component);
        }
    }

    private ComponentSlot slotOf(Class<? extends Component> componentClass, Class<? extends ComponentInfo> template) {
        ComponentFactory factory = registry.getFactory(componentClass);
        return factory == null ? null : factory.getSlot(template);
    }
}
