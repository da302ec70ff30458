package com.yy.mobile.pluginstartlive.media.camera

/**
 * Single shared slot. The setter takes only non-null values, and clearCameraPreview is the only way
 * to empty it.
 */
object CameraHolder {
    private var cameraPreview: CameraPreviewController? = null

    fun getCameraPreview(): CameraPreviewController? {
        return cameraPreview
    }

    fun setCameraPreview(cameraPreview: CameraPreviewController) {
        this.cameraPreview = cameraPreview
    }

    fun clearCameraPreview(){
        cameraPreview = null
    }
}
