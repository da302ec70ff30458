package com.teldafen.mobile.spdt.annotation;

/**
 * Stand-in for spdt's flavour type of the build as a host plug-in.
 */
public class PluginFlavor implements SpdtMarker {
}
