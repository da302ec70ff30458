package com.teldafen.mobile.spdt.annotation;

/**
 * Stand-in for spdt's flavour type of the lite build.
 */
public class LiteFlavor implements SpdtMarker {
}
