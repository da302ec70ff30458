package com.yy.mediaframework.screenshot;

import android.graphics.Bitmap;

/** Stand-in for the media SDK's screenshot answer. */
public interface ScreenShotCallback {

    void onTaked(Bitmap bitmap);

    void onError(Throwable throwable);
}
