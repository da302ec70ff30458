/*
 * Builds ShowChannelComponent instances. createBundle returns an empty Bundle regardless of its
 * ComponentInfo, and createComponent sets the given bundle as a new component's arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentFactory;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.pluginstartlive.component.ShowChannelComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.HashMap;

public class ShowChannelComponentFactory extends ComponentFactory<ShowChannelComponent> {

    public ShowChannelComponentFactory() {
        super(500);
        // Empty, and the registry lists ShowChannelComponent in no template, so this factory
        // declares no slot for it.
        slots = new HashMap<>();
    }

    public final ShowChannelComponent createShowChannelComponent(Bundle bundle) {
        ShowChannelComponent showChannelComponent = new ShowChannelComponent();
        showChannelComponent.setArguments(bundle);
        return showChannelComponent;
    }


    @Deprecated
    @Override
    public Bundle getBundle(Class<? extends ComponentInfo> componentInfo) {
        // Returns null for any input; createBundle is what supplies bundles.
        return null;
    }

    @Override
    public Bundle createBundle(ComponentInfo componentInfo) {
        Bundle bundle = new Bundle();

        return bundle;
    }

    @Override
    public Component createComponent(Bundle bundle) {
        return createShowChannelComponent(bundle);
    }
}
