package com.yy.mobile.pluginstartlive.media.camera

/**
 * Single shared slot. The setter takes only non-null values, and clearDetector is the only way to
 * empty it.
 */
object CameraHolder {
    private var detector: CameraPreviewController? = null

    fun getDetector(): CameraPreviewController? {
        return detector
    }

    fun setDetector(detector: CameraPreviewController) {
        this.detector = detector
    }

    fun clearDetector(){
        detector = null
    }
}
