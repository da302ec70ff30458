package com.teldafen.mobile.spdt.annotation;

/**
 * Stand-in for spdt's marker interface: implemented by every flavour type.
 */
public interface SpdtMarker {
}
