package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

/**
 * Stand-in for the host's room parameters: the room's extras and the function they ask for
 * (extra "function", "" when absent), which a FindSceneStrategy maps to a scene.
 */
public class RoomParam {

    public final String function;
    private final Bundle extras;

    public RoomParam(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
        this.function = this.extras.getString("function", "");
    }
}
