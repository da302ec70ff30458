/*
 * For the face-detect flavor, this switches the Publisher singleton's video filter library to MT
 * and then returns a detector built on a MeipaiContextWrapper of the context. Each call therefore
 * also changes that global setting.
 */
package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context

import com.renvozo.MeipaiContextWrapper
import com.teldafen.mobile.spdt.annotation.FaceDetectFlavor
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mediaframework.facedetection.MobileFaceDetection
import com.yy.yylivekit.anchor.Publisher

@SpdtActual(flavors = [FaceDetectFlavor::class])
class MeituFaceDetect : SpdtFaceDetect {
    override fun createFaceDetection(context: Context): MobileFaceDetection? {
        Publisher.getInstance().setVideoFilterLib(Publisher.VideoFilterLib.MT);
        return MTMobileFaceDetectionWrapper(MeipaiContextWrapper(context))
    }
}
