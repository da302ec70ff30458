/*
 * Builds LinePreviewForAudienceComponent instances for the template system. createBundle yields an
 * empty Bundle whatever ComponentInfo it gets, and createComponent sets a bundle as a new
 * component's arguments. The base constructor gets 200, where the other factories here pass 500.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentFactory;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.ui.LinePreviewForAudienceComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.HashMap;

public class LinePreviewForAudienceComponentFactory extends ComponentFactory<LinePreviewForAudienceComponent>{

    public LinePreviewForAudienceComponentFactory() {
        super(200);
        // Left empty, so this factory declares no template slot.
        slots = new HashMap<>();
    }

    public final LinePreviewForAudienceComponent createLinePreviewComponent(Bundle bundle) {
        LinePreviewForAudienceComponent linePreviewComponent = new LinePreviewForAudienceComponent();
        linePreviewComponent.setArguments(bundle);
        return linePreviewComponent;
    }

    @Deprecated
    @Override
    public Bundle getBundle(Class<? extends ComponentInfo> componentInfo) {
        // Returns null for every input; createBundle is the method that yields a bundle.
        return null;
    }

    @Override
    public Bundle createBundle(ComponentInfo componentInfo) {
        Bundle bundle = new Bundle();

        return bundle;
    }

    @Override
    public Component createComponent(Bundle bundle) {
        return createLinePreviewComponent(bundle);
    }
}
