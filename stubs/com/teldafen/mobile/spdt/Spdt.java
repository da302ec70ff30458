package com.teldafen.mobile.spdt;

import com.teldafen.mobile.spdt.annotation.DefaultFlavor;

/**
 * Stand-in for spdt's flavour setting: the flavour object the build runs in (DefaultFlavor unless
 * set with {@link #setCurrentFlavor(Object)}, e.g. {@code new FaceDetectFlavor()}); generated
 * $$SpdtFactory classes pick their implementation by its class.
 */
public class Spdt {

    private static volatile Object currentFlavor = new DefaultFlavor();

    public static Object currentFlavor() {
        return currentFlavor;
    }

    public static void setCurrentFlavor(Object flavor) {
        currentFlavor = flavor;
    }
}
