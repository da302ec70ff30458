/*
 * Chooses a SpdtFaceDetect by the exact runtime class of the current flavor. The face-detect
 * flavor yields MeituFaceDetect, and the lite, plugin and default flavors yield NoOpFaceDetect.
 * Any other class, including a subclass of one of these, yields null.
 */
package com.yy.mobile.pluginstartlive.media.detection

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtFactory
import com.teldafen.mobile.spdt.annotation.DefaultFlavor
import com.teldafen.mobile.spdt.annotation.FaceDetectFlavor
import com.teldafen.mobile.spdt.annotation.LiteFlavor
import com.teldafen.mobile.spdt.annotation.PluginFlavor
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class `SpdtFaceDetect$$SpdtFactory` : SpdtFactory<SpdtFaceDetect> {
    // picks the implementation registered for the current flavor
    override fun create(): SpdtFaceDetect? {
        return when (Spdt.currentFlavor()::class.java) {
            FaceDetectFlavor::class.java -> MeituFaceDetect()
            LiteFlavor::class.java -> NoOpFaceDetect()
            PluginFlavor::class.java -> NoOpFaceDetect()
            DefaultFlavor::class.java -> NoOpFaceDetect()
            else -> null
        }
    }
}
