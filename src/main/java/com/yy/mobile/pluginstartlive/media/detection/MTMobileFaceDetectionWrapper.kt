package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context
import com.yy.mediaframework.facedetection.MobileFaceDetection

/**
 * The Meitu ("MT") face detector that MeituFaceDetect hands to the camera. It is built on a
 * MeipaiContextWrapper, whose package name is the one the Meitu licence is bound to.
 */
class MTMobileFaceDetectionWrapper(context: Context) : MobileFaceDetection(context)
