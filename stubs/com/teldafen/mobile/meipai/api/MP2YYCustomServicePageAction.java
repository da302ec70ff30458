package com.teldafen.mobile.meipai.api;

import android.app.Activity;

/**
 * Stand-in for the Meipai host API that opens the host's customer service page.
 */
public interface MP2YYCustomServicePageAction {
    void toCustomServicePage(Activity activity);
}
