/*
 * Declares how the live plugin's screens are assembled by filling three maps inherited from
 * ComponentRegistryBase. componentFactoryMap says which factory class builds each component class.
 * templateComponentMap lists the component classes each template holds, and containerTemplateMap
 * ties each container class to its template. Together they let a lookup run from container to
 * template, then to the component list, then to each factory. Five components get factories, but
 * only StartLiveComponent and SecondMicVideoComponent are placed in any template.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentRegistryBase;
import com.yy.mobile.pluginstartlive.component.PreviewComponent;
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent;
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent;
import com.yy.mobile.pluginstartlive.component.StartLiveComponent;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.ui.LinePreviewForAudienceComponent;
import com.yy.mobile.pluginstartlive.template.model.LiveEndTemplate;
import com.yy.mobile.pluginstartlive.template.model.LiveFormalTemplate;
import com.yy.mobile.pluginstartlive.template.model.LivePreviewTemplate;
import com.yy.mobile.pluginstartlive.template.container.LiveEndComponentContainer;
import com.yy.mobile.pluginstartlive.template.container.LiveFormalComponentContainer;
import com.yy.mobile.pluginstartlive.template.container.LivePreviewComponentContainer;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.ArrayList;

public final class EntLiveComponentRegistry extends ComponentRegistryBase {
    @Override
    public final void registerComponents() {
        componentFactoryMap.put(LinePreviewForAudienceComponent.class, LinePreviewForAudienceComponentFactory.class);
        componentFactoryMap.put(ShowChannelComponent.class, ShowChannelComponentFactory.class);
        componentFactoryMap.put(StartLiveComponent.class, StartLiveComponentFactory.class);

        componentFactoryMap.put(SecondMicVideoComponent.class,SecondMicVideoComponentFactory.class);
        // 开始直播前预览模块配置
        componentFactoryMap.put(PreviewComponent.class,PreviewComponentFactory.class);

        //预览组件
        ArrayList<Class<? extends Component>> previewComponents = new ArrayList<>();
        // The preview template holds only StartLiveComponent, which matches the
        // LivePreviewTemplate slot that its factory declares.
        previewComponents.add(StartLiveComponent.class);

        templateComponentMap.put(LivePreviewTemplate.class, previewComponents);

        //结束组件
        ArrayList<Class<? extends Component>> endComponents = new ArrayList<>();
        // The end template still gets an entry, but its list stays empty, so it holds no
        // components.
        templateComponentMap.put(LiveEndTemplate.class, endComponents);

        //直播中组件
        ArrayList<Class<? extends Component>>  formalComponents = new ArrayList<>();
        // SecondMicVideoComponent's factory declares its slot under LiveFormalTemplate, which is
        // the template this list is stored under.
        formalComponents.add(SecondMicVideoComponent.class);
        templateComponentMap.put(LiveFormalTemplate.class, formalComponents);

        containerTemplateMap.put(LiveFormalComponentContainer.class, LiveFormalTemplate.class);
        containerTemplateMap.put(LivePreviewComponentContainer.class, LivePreviewTemplate.class);
        containerTemplateMap.put(LiveEndComponentContainer.class, LiveEndTemplate.class);
    }
}
