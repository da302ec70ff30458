package com.yy.mediaframework.facedetection;

import android.content.Context;

/** Stand-in for the media SDK's face detector base (the camera hands it frames; this one finds no faces). */
public class MobileFaceDetection {

    private final Context context;

    public MobileFaceDetection(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
