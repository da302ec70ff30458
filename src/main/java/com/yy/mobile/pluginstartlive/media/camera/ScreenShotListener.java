/*
 * Receives either the captured Bitmap or the error from a screenshot request.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.graphics.Bitmap;

public interface ScreenShotListener {

    void onScreenShot(Bitmap bmp);

    void onScreenShotError(Throwable e);
}
