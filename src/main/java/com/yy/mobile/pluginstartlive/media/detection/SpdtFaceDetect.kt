/*
 * Flavor-dependent contract for creating a face detector; the no-op flavors return null.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mediaframework.facedetection.MobileFaceDetection

@SpdtExpect
interface SpdtFaceDetect {
    fun createFaceDetection(
        context: Context
    ): MobileFaceDetection?
}
