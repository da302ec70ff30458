package com.yy.yylivekit.anchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.Constant;
import com.yy.mediaframework.PictureInPictureDisplayInfo;
import com.yy.mediaframework.facedetection.MobileFaceDetection;
import com.yy.mediaframework.screenshot.ScreenShotCallback;
import com.yy.yylivekit.model.PreviewParams;
import com.yy.yylivekit.model.qbu;

/**
 * Stand-in for the live SDK's camera device (Publisher.getCamera()): a preview view, preview
 * start/stop with its params, facing, mirror, flash, zoom, touches and screenshots (a bitmap of
 * the preview size, on the main looper). Obfuscated names as CameraPreview/YYCamera call them,
 * clear ones as the demo page calls them.
 * Test queries: isPreviewing(), bfiy() (opened), getPreviewParams(), bfjn() (facing), isMirror(),
 * bfjg() (flash), getTouchCount(), getStartCount(), getFaceDetection(); controls:
 * setScreenShotEnabled(false) (a screenshot then never answers), reset().
 */
public class YLKCamera {

    /** The preview surface: a plain view whose touches go to the camera (focus). */
    public class PreviewView extends FrameLayout {

        PreviewView(Context context) {
            super(context);
        }

        /** A plain view draws in window order; there is no surface to put on top. */
        public void setZOrderOnTop(boolean onTop) {
        }

        public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        }

        public boolean onTouch(MotionEvent event) {
            bfjf(event);
            return true;
        }
    }

    private static final YLKCamera INSTANCE = new YLKCamera();

    public static YLKCamera getInstance() {
        return INSTANCE;
    }

    private PreviewView previewView;
    private qbu params;
    private CameraUtils.CameraFacing facing;
    private boolean opened;
    private boolean previewing;
    private boolean mirror;
    private boolean flashOn;
    private int touchCount;
    private int startCount;
    private boolean screenShotEnabled;
    private MobileFaceDetection faceDetection;

    private YLKCamera() {
        reset();
    }

    /** The preview view, made on first use with the application context. */
    public synchronized PreviewView bfiu() {
        if (previewView == null) {
            previewView = new PreviewView(applicationContext());
        }
        return previewView;
    }

    public View getPreviewView() {
        return bfiu();
    }

    public synchronized void bfjs(MobileFaceDetection detection) {
        faceDetection = detection;
    }

    public synchronized MobileFaceDetection getFaceDetection() {
        return faceDetection;
    }

    /** Opens the camera with these params and starts previewing. */
    public synchronized void bfiw(qbu previewParams) {
        params = previewParams;
        facing = previewParams.facing;
        opened = true;
        previewing = true;
        startCount++;
    }

    /** Restarts the preview with new params (starting it when it is not running). */
    public void bfjq(qbu previewParams) {
        bfiw(previewParams);
    }

    public void startPreview(PreviewParams previewParams) {
        bfiw(previewParams);
    }

    /** Stops previewing; the camera stays open until bfjp. */
    public synchronized void bfix() {
        previewing = false;
    }

    public void stopPreview() {
        bfix();
    }

    /** Releases the camera. */
    public synchronized void bfjp() {
        previewing = false;
        opened = false;
    }

    public synchronized boolean bfiy() {
        return opened;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /** The params the preview was last started with, or null. */
    public synchronized qbu getPreviewParams() {
        return params;
    }

    public synchronized int getStartCount() {
        return startCount;
    }

    public synchronized void bfjb(boolean enable) {
        mirror = enable;
    }

    public synchronized boolean isMirror() {
        return mirror;
    }

    public synchronized CameraUtils.CameraFacing bfjn() {
        return facing;
    }

    /** Switches between the front and back camera. */
    public synchronized void bfiz() {
        facing = facing == CameraUtils.CameraFacing.FacingFront
                ? CameraUtils.CameraFacing.FacingBack : CameraUtils.CameraFacing.FacingFront;
    }

    /** Back to the facing of the current params (front without params). */
    public synchronized void bfjm() {
        facing = params != null ? params.facing : CameraUtils.CameraFacing.FacingFront;
    }

    public synchronized void bfje(boolean enable) {
        flashOn = enable;
    }

    public synchronized boolean bfjg() {
        return flashOn;
    }

    public synchronized void bfjf(MotionEvent event) {
        touchCount++;
    }

    public synchronized int getTouchCount() {
        return touchCount;
    }

    /** The preview size as a Camera.Size, or null before any preview. */
    public synchronized Camera.Size bfjc() {
        if (params == null) {
            return null;
        }
        try {
            // Camera.Size is an inner class; it does not use its Camera.
            return Camera.Size.class.getDeclaredConstructor(Camera.class, int.class, int.class)
                    .newInstance(null, params.width, params.height);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int bfjh() {
        // Nothing sets a zoom level on this device.
        return 0;
    }

    public boolean bfji() {
        // No stabilization on this device.
        return false;
    }

    /** Zoom ratio of a level: 1.0 at level 0, +0.1 a level. */
    public float bfjj(int level) {
        return 1f + level / 10f;
    }

    public void bfjk() {
        // Focus goes back to continuous auto focus; nothing to keep.
    }

    public void bfjl(int width, int height, int alpha, PictureInPictureDisplayInfo info) {
        // Picture-in-picture needs a second source this device does not have.
    }

    public void bfjd(Constant.ExtraPerformance extraPerformance, Boolean enable, int level) {
        // A performance hint the stand-in device has no use for.
    }

    /**
     * A bitmap of the preview size, on the main looper; onError when not previewing. With
     * setScreenShotEnabled(false) no answer comes at all.
     */
    public void bfja(final ScreenShotCallback callback) {
        final qbu current;
        synchronized (this) {
            if (!screenShotEnabled) {
                return;
            }
            current = previewing ? params : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == null) {
                    callback.onError(new IllegalStateException("camera is not previewing"));
                } else {
                    callback.onTaked(Bitmap.createBitmap(current.width, current.height, Bitmap.Config.ARGB_8888));
                }
            }
        });
    }

    /** Test control: false makes screenshots give nothing. */
    public synchronized void setScreenShotEnabled(boolean enabled) {
        screenShotEnabled = enabled;
    }

    /** Test control: a closed front camera, no view yet, counters at 0, screenshots on. */
    public synchronized void reset() {
        previewView = null;
        params = null;
        facing = CameraUtils.CameraFacing.FacingFront;
        opened = false;
        previewing = false;
        mirror = false;
        flashOn = false;
        touchCount = 0;
        startCount = 0;
        screenShotEnabled = true;
        faceDetection = null;
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application to make the preview view with", e);
        }
    }
}
