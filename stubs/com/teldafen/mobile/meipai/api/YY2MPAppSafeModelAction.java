package com.teldafen.mobile.meipai.api;

/**
 * Stand-in for the Meipai host API that tells whether the host app runs in safe mode.
 */
public interface YY2MPAppSafeModelAction {
    boolean isAppSafeModel();
}
