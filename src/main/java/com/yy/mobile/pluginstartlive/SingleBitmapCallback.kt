/*
 * Bridges a screenshot listener to a SingleEmitter. A non-null bitmap completes it with success. A
 * null bitmap or an error fails it, with a generic Throwable when no error is given.
 */
package com.yy.mobile.pluginstartlive

import android.graphics.Bitmap
import com.yy.mobile.pluginstartlive.media.camera.ScreenShotListener
import io.reactivex.SingleEmitter

/**
 * @desc: 将截图结果转发给 SingleEmitter
 */

class SingleBitmapCallback(
        private val emitter:  SingleEmitter<Bitmap>
) : ScreenShotListener {

    override fun onScreenShot(bitmap: Bitmap?) {
        if (bitmap != null) {
            emitter.onSuccess(bitmap)
        } else {
            emitter.onError(Throwable("unknow error"))
        }
    }

    override fun onScreenShotError(e: Throwable?) {
        emitter.onError(e ?: Throwable("unknow error"))
    }

}
