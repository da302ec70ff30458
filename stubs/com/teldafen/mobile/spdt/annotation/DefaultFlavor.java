package com.teldafen.mobile.spdt.annotation;

/**
 * Stand-in for spdt's flavour type of the default build.
 */
public class DefaultFlavor implements SpdtMarker {
}
