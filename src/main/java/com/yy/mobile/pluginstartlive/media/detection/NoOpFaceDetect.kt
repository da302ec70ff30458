/*
 * For the lite, default and plugin flavors, face detection is off. createFaceDetection ignores the
 * context and returns null, so callers must handle having no detector.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context

import com.teldafen.mobile.spdt.annotation.DefaultFlavor
import com.teldafen.mobile.spdt.annotation.LiteFlavor
import com.teldafen.mobile.spdt.annotation.PluginFlavor
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mediaframework.facedetection.MobileFaceDetection

@SpdtActual(flavors = [LiteFlavor::class, DefaultFlavor::class, PluginFlavor::class])
class NoOpFaceDetect : SpdtFaceDetect {
    override fun createFaceDetection(context: Context): MobileFaceDetection? {
        return null
    }

}
