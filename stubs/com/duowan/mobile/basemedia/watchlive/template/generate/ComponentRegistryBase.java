package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's component registry: {@link #registerComponents()} fills the maps
 * container -> template model -> component classes -> factory class, read by ComponentRegistryHolder.
 */
public abstract class ComponentRegistryBase {

    protected Map<Class<? extends Component>, Class<? extends ComponentFactory>> componentFactoryMap = new HashMap<>();
    protected Map<Class<? extends ComponentInfo>, List<Class<? extends Component>>> templateComponentMap = new HashMap<>();
    protected Map<Class<? extends AbstractComponentContainer>, Class<? extends ComponentInfo>> containerTemplateMap = new HashMap<>();

    public abstract void registerComponents();
}
