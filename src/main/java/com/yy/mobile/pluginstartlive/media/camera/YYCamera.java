/*
 * Process-wide wrapper over the publisher's YLKCamera that moves camera work onto
 * CameraTaskThread. Commands such as switchCamera, flash, focus, facing reset and
 * picture-in-picture are posted and return at once; since that thread runs tasks in order, they
 * take effect in calling order. Most state values come in two forms: a getter that reads the
 * camera on the calling thread, and a query that reads it on the camera thread after earlier
 * posted commands and hands the value to a ResultCallback there. Static helpers map this class's
 * facing and resolution enums to and from the SDK ones.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import android.hardware.Camera;
import android.support.annotation.MainThread;
import android.view.MotionEvent;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.PictureInPictureDisplayInfo;
import com.yy.mobile.util.log.Logger;
import com.yy.yylivekit.anchor.Publisher;
import com.yy.yylivekit.anchor.YLKCamera;
import com.yy.yylivekit.model.qbu;

public class YYCamera {

    private static final String TAG = "YYCamera";

    private YLKCamera camera;

    /**
     * Monitor for the double-checked creation in getInstance.
     */
    private static final byte[] lock = new byte[1];
    private static YYCamera instance;

    public static YYCamera getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new YYCamera();
                }
            }
        }
        return instance;
    }

    private YYCamera() {
        // The YLKCamera is taken once, when the singleton is first built, and kept for all later
        // calls.
        this.camera = Publisher.getInstance().getCamera();
    }

    @MainThread
    public void startPreview(final int width, final int height, final int fps, final CameraFacing cameraFacing, final CameraResolutionMode resMode) {
        // The qbu is built on the caller's thread with displayPortrait fixed to true; only the
        // bfjq call is posted.
        final qbu params = new qbu(width, height, fps, convertCameraFacing(cameraFacing), true, convertResolutionMode(resMode));
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                camera.bfjq(params);
            }
        });
    }

    @MainThread
    public void switchCamera() {
        // Returns before the switch happens, so getFacing called right after may still report the
        // old side.
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "#switchCamera");
                camera.bfiz();
            }
        });
    }

    @MainThread
    public boolean isOpened() {
        return camera.bfiy();
    }

    @MainThread
    public void queryOpened(final ResultCallback<Boolean> resultCallback) {
        // A null callback returns without posting anything.
        if (resultCallback == null) {
            return;
        }
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean opened = camera.bfiy();
                // onResult runs on the camera thread, not the main thread, so UI work from it
                // needs its own hand-off.
                resultCallback.onResult(opened);
            }
        });
    }

    @MainThread
    public Camera.Size getPreviewSize() {
        return camera.bfjc();
    }

    @MainThread
    public void queryPreviewSize(final ResultCallback<Camera.Size> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Camera.Size size = camera.bfjc();
                // Like the other queries, the size is read only after every earlier posted command
                // has run.
                resultCallback.onResult(size);
            }
        });
    }

    @MainThread
    public void setFlashEnabled(final boolean enabled) {
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                camera.bfje(enabled);
            }
        });
    }

    @MainThread
    public void onTouch(final MotionEvent event) {
        // The caller's event is recycled after dispatch, so the camera thread reads a copy and
        // recycles it after use.
        final MotionEvent copy = MotionEvent.obtain(event);
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                camera.bfjf(copy);
                copy.recycle();
            }
        });
    }

    @MainThread
    public boolean isFlashOn() {
        return camera.bfjg();
    }


    @MainThread
    public void queryFlashOn(final ResultCallback<Boolean> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean flashOn = camera.bfjg();
                resultCallback.onResult(flashOn);
            }
        });
    }

    @MainThread
    public int getZoomLevel() {
        return camera.bfjh();
    }

    @MainThread
    public void queryZoomLevel(final ResultCallback<Integer> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int zoomLevel = camera.bfjh();
                resultCallback.onResult(zoomLevel);
            }
        });
    }

    @MainThread
    public boolean isStabilizationOn() {
        return camera.bfji();
    }


    @MainThread
    public void queryStabilization(final ResultCallback<Boolean> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean stabilization = camera.bfji();
                resultCallback.onResult(stabilization);
            }
        });
    }

    @MainThread
    public float getZoomRatio(int level) {
        return camera.bfjj(level);
    }


    @MainThread
    public void queryZoomRatio(final int level, final ResultCallback<Float> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                float zoomRatio = camera.bfjj(level);
                resultCallback.onResult(zoomRatio);

            }
        });
    }

    @MainThread
    public void resetFocus() {
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                camera.bfjk();
            }
        });
    }

    @MainThread
    public int setPictureInPicture(final int vW, final int vH, final int vAlpha, final PictureInPictureDisplayInfo pipps) {
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {

                camera.bfjl(vW, vH, vAlpha, pipps);

            }
        });
        return 0;
    }

    @MainThread
    public void resetFacing() {
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                camera.bfjm();
            }
        });
    }

    @MainThread
    public CameraFacing getFacing() {
        // A null facing from bfjn comes back as Front through fetchCameraFacing.
        return fetchCameraFacing(camera.bfjn());
    }

    @MainThread
    public void queryFacing(final ResultCallback<CameraFacing> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        CameraTaskThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CameraFacing facing = fetchCameraFacing(camera.bfjn());
                resultCallback.onResult(facing);
            }
        });
    }
    /**
     * Keeps its own copy of width and height beside the inherited fields; toString prints them as,
     * for example, 1280x720.
     */
    public static class CameraPreviewSize extends CameraUtils.PreviewSize {

        private final int previewWidth;
        private final int previewHeight;

        public CameraPreviewSize(int width, int height) {
            super(width, height);

            this.previewWidth = width;
            this.previewHeight = height;
        }

        /**
         * Copies a framework PreviewSize into this subclass so callers get the extra getters.
         */
        protected static CameraPreviewSize fromPreviewSize(CameraUtils.PreviewSize previewSize) {
            return new CameraPreviewSize(previewSize.width, previewSize.height);
        }

        public int getPreviewWidth() {
            return previewWidth;
        }

        public int getPreviewHeight() {
            return previewHeight;
        }

        @Override
        public String toString() {
            return "" + previewWidth + "x" + previewHeight;
        }
    }

    public enum CameraFacing {
        Front,
        Back
    }

    public enum CameraResolutionMode {

        CAMERA_RESOLUTION_PRECISE_MODE,
        CAMERA_RESOLUTION_RANGE_MODE,
    }

    /**
     * Null maps to range mode with a warning; PRECISE, and any other value, map to precise mode.
     */
    public static CameraInterface.CameraResolutionMode convertResolutionMode(CameraResolutionMode resMode) {
        if (resMode == null) {
            Logger.warn(TAG, "convertResolutionMode: null mode");
            return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
        }
        switch (resMode) {
            case CAMERA_RESOLUTION_RANGE_MODE:
                return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
            case CAMERA_RESOLUTION_PRECISE_MODE:
            default:
                return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE;
        }
    }

    /**
     * Example: Back gives FacingBack; Front or null gives FacingFront, with a warning logged for
     * null.
     */
    public static CameraUtils.CameraFacing convertCameraFacing(CameraFacing cameraFacing) {
        if (cameraFacing == null) {
            Logger.warn(TAG, "convertCameraFacing: null mode");
            return CameraUtils.CameraFacing.FacingFront;
        }
        switch (cameraFacing) {
            case Back:
                return CameraUtils.CameraFacing.FacingBack;
            case Front:
            default:
                return CameraUtils.CameraFacing.FacingFront;
        }
    }

    /**
     * Inverse of convertCameraFacing: FacingBack gives Back, while null, with a warning, or any
     * other value gives Front.
     */
    public static CameraFacing fetchCameraFacing(CameraUtils.CameraFacing cameraFacing) {
        if (cameraFacing == null) {
            Logger.warn(TAG, "fetchCameraFacing: null mode");
            return CameraFacing.Front;
        }
        switch (cameraFacing) {
            case FacingBack:
                return CameraFacing.Back;
            case FacingFront:
            default:
                return CameraFacing.Front;
        }
    }

}
