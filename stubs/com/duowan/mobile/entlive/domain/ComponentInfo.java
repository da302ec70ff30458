package com.duowan.mobile.entlive.domain;

import android.os.Bundle;

/**
 * Stand-in for the host's template model base. The template framework makes one per applied
 * template and sets the room's extras on it, which factories may hand on to their components.
 */
public class ComponentInfo {

    private Bundle extraBundle;

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
    }
}
