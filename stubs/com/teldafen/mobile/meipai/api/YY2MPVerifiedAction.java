package com.teldafen.mobile.meipai.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Meipai host API that opens the host's real-name verification page.
 */
public interface YY2MPVerifiedAction {
    void showVerifiedActivity(Activity activity, Bundle extras);
}
