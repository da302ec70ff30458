/*
 * Lazy singleton owning one HandlerThread; the private constructor starts the thread and binds a
 * Handler to its looper, so runnables handed to post run one at a time, in posting order, off the
 * caller's thread. YYCamera posts its camera commands and queries here.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraTaskThread {

    private static CameraTaskThread instance;
    private HandlerThread cameraThread = new HandlerThread("Camera Task Thread");
    private Handler handler;

    private CameraTaskThread() {
        cameraThread.start();
        handler = new Handler(cameraThread.getLooper());
    }

    public static CameraTaskThread getInstance() {
        if (instance == null) {
            synchronized (CameraTaskThread.class) {
                if (instance == null) {
                    instance = new CameraTaskThread();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
