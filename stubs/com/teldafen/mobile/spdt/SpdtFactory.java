package com.teldafen.mobile.spdt;

/**
 * Stand-in for spdt's factory interface: the generated {@code <Expect>$$SpdtFactory} builds the
 * implementation of an @SpdtExpect type for the current flavour.
 */
public interface SpdtFactory<T> {
    T create();
}
