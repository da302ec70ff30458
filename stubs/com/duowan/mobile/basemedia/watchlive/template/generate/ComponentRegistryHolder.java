package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's registry holder: runs the registry once and answers its lookups; one
 * factory instance per factory class.
 */
public class ComponentRegistryHolder {

    private final ComponentRegistryBase registry;
    private final Map<Class<? extends ComponentFactory>, ComponentFactory> factories = new HashMap<>();

    public ComponentRegistryHolder(ComponentRegistryBase registry) {
        this.registry = registry;
        registry.registerComponents();
    }

    /** The template model of a container class, or null. */
    public Class<? extends ComponentInfo> getTemplate(Class<? extends AbstractComponentContainer> container) {
        return registry.containerTemplateMap.get(container);
    }

    /** The component classes of a template model (empty when none). */
    public List<Class<? extends Component>> getComponents(Class<? extends ComponentInfo> template) {
        List<Class<? extends Component>> components = registry.templateComponentMap.get(template);
        return components == null ? Collections.<Class<? extends Component>>emptyList() : components;
    }

    /** The factory of a component class, or null when none is registered. */
    public ComponentFactory getFactory(Class<? extends Component> component) {
        Class<? extends ComponentFactory> factoryClass = registry.componentFactoryMap.get(component);
        if (factoryClass == null) {
            return null;
        }
        ComponentFactory factory = factories.get(factoryClass);
        if (factory == null) {
            try {
                factory = factoryClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + factoryClass.getName(), e);
            }
            factories.put(factoryClass, factory);
        }
        return factory;
    }
}
