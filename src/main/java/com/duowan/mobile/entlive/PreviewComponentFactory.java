/*
 * Builds PreviewComponent instances. createComponent makes a new component and sets the given
 * bundle as its arguments, while createBundle returns an empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentFactory;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.pluginstartlive.component.PreviewComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.HashMap;

public class PreviewComponentFactory extends ComponentFactory<PreviewComponent> {

    public PreviewComponentFactory() {
        super(500);
        // No entries are added, so no template slot is declared for this component.
        slots = new HashMap<>();
    }

    public final PreviewComponent createPreviewComponent(Bundle bundle) {
        PreviewComponent previewComponent = new PreviewComponent();
        previewComponent.setArguments(bundle);
        return previewComponent;
    }

    @Deprecated
    @Override
    public Bundle getBundle(Class<? extends ComponentInfo> componentInfo) {
        // Always null; bundles come from createBundle instead.
        return null;
    }

    @Override
    public Bundle createBundle(ComponentInfo componentInfo) {
        // componentInfo is never read, so every input, even null, yields an empty bundle.
        Bundle bundle = new Bundle();

        return bundle;
    }

    @Override
    public Component createComponent(Bundle bundle) {
        return createPreviewComponent(bundle);
    }
}
