/*
 * Builds SecondMicVideoComponent instances and places them, in LiveFormalTemplate, at the view
 * with id fl_second_mic_video. createBundle is the only method in this factory that reads its
 * ComponentInfo: it copies a LiveFormalTemplate's extra bundle into the arguments. createComponent
 * then hands that bundle to a new component.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentSlot;
import com.duowan.mobile.entlive.domain.ComponentInfo;
import com.yy.mobile.pluginstartlive.R;
import com.yy.mobile.pluginstartlive.component.SecondMicVideoComponent;
import com.yy.mobile.pluginstartlive.template.model.LiveFormalTemplate;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import java.util.HashMap;

public class SecondMicVideoComponentFactory extends ComponentFactory<SecondMicVideoComponent>{

    public SecondMicVideoComponentFactory() {
        super(500);
        slots = new HashMap<>();
        // Keyed by LiveFormalTemplate, the same template whose extras createBundle copies.
        slots.put(LiveFormalTemplate.class, new ComponentSlot(100, R.id.fl_second_mic_video));
    }

    public final SecondMicVideoComponent createSecondMicVideoComponent(Bundle bundle) {
        SecondMicVideoComponent secondMicVideoComponent = new SecondMicVideoComponent();
        secondMicVideoComponent.setArguments(bundle);

        return secondMicVideoComponent;
    }

    @Deprecated
    @Override
    public Bundle getBundle(Class<? extends ComponentInfo> componentInfo) {
        return null;
    }

    @Override
    public Bundle createBundle(ComponentInfo componentInfo) {
        Bundle bundle = new Bundle();
        // Any other ComponentInfo, or a template with null extras, gives an empty bundle. For
        // example, extras holding one key yield a bundle with that one key.
        if (componentInfo instanceof LiveFormalTemplate) {
            Bundle extraBundle = ((LiveFormalTemplate)componentInfo).getExtraBundle();
            if (extraBundle != null) {
                bundle.putAll(extraBundle);
            }
        }

        return bundle;
    }

    @Override
    public Component createComponent(Bundle bundle) {
        return createSecondMicVideoComponent(bundle);
    }
}
