package com.yy.mobile.pluginstartlive.media.detection

import android.content.Context
import com.yy.mediaframework.facedetection.MobileFaceDetection

/**
 * The Meitu ("MT") face detector that MeituFaceDetect hands to the camera.
 */
class MTMobileFaceDetectionWrapper(context: Context) : MobileFaceDetection(context)
