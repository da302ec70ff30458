/*
 * Builds StartLiveComponent instances and places them, in LivePreviewTemplate, at the view with id
 * fl_start_live. createBundle ignores its ComponentInfo and returns an empty Bundle, and
 * createComponent sets that bundle as a new component's arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentSlot;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.component.StartLiveComponent;
import com.yy.mobile.pluginstartlive.template.model.LivePreviewTemplate;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.HashMap;

public class StartLiveComponentFactory extends ComponentFactory<StartLiveComponent> {

    public StartLiveComponentFactory() {
        super(500);
        slots = new HashMap<>();
        // The only slot, keyed by the template the registry also lists StartLiveComponent under;
        // no other template has an entry.
        slots.put(LivePreviewTemplate.class, new ComponentSlot(100, R.id.fl_start_live));
    }

    public final StartLiveComponent createStartLiveComponent(Bundle bundle) {
        StartLiveComponent startLiveComponent = new StartLiveComponent();
        startLiveComponent.setArguments(bundle);
        return startLiveComponent;
    }

    @Deprecated
    @Override
    public Bundle getBundle(Class<? extends ComponentInfo> componentInfo) {
        // Returns null for every input; createBundle yields the bundle.
        return null;
    }

    @Override
    public Bundle createBundle(ComponentInfo componentInfo) {
        Bundle bundle = new Bundle();

        return bundle;
    }

    @Override
    public Component createComponent(Bundle bundle) {
        return createStartLiveComponent(bundle);
    }
}
