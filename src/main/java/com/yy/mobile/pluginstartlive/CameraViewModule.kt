/*
 * Keeps the camera preview settings (mirror, flash and front camera) as LiveData, and passes each
 * change on to the preview from CameraHolder when one exists. Camera-switch requests go through an
 * RxJava Flowable. It keeps only the first request in each 1.5-second window and runs the switch
 * on the main thread. The init block sets up that stream before it sets the defaults, and
 * onCleared disposes of it.
 */
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import com.yy.mobile.pluginstartlive.media.camera.CameraHolder
import com.yy.mobile.ui.BaseLiveViewModule
import com.yy.mobile.util.log.Logger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * @desc: 直播设置模块 ViewModel
 */

class CameraViewModule : BaseLiveViewModule() {
    val TAG = "CameraViewModule"

    private val mDisposable = CompositeDisposable()
    /**
     * Set when the Flowable is subscribed in init. onSwitchCamera pushes into it and does nothing
     * while it is null.
     */
    private var mSwitchCameraEmitter : FlowableEmitter<Any>? = null

    val mirrorOpen by lazy { MutableLiveData<Boolean>() } //mirror camera
    val flashOpen by lazy { MutableLiveData<Boolean>() } // flash
    val cameraFront by lazy { MutableLiveData<Boolean>() } // front camera

    init {
        initSwitchPreviewCameraFlowable()
        onSwitchMirror(true)

        onSwitchFlash(false)
        cameraFront.value = true
    }

    //region switch camera
    private fun initSwitchPreviewCameraFlowable() {
        mDisposable.add(Flowable.create<Any>({
            mSwitchCameraEmitter = it
        }, BackpressureStrategy.BUFFER)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CameraHolder.getCameraPreview()?.switchCamera()
                    // Reads back the real facing after the switch. With no preview the value falls
                    // back to true, and any result other than false turns the flash off.
                    cameraFront.value = CameraHolder.getCameraPreview()?.isFrontCamera ?: true
                    if (cameraFront.value != false) {
                        onSwitchFlash(false)
                    }
                }, {
                    Logger.error("PreviewViewModel", "")
                })
        )
    }

    fun onSwitchCamera() {
        mSwitchCameraEmitter?.onNext("")
    }
    //endregion

    override fun onCleared() {
        mDisposable.clear()
        super.onCleared()
    }

    fun onSwitchMirror() {
        onSwitchMirror(!(mirrorOpen.value ?: false))
    }

    fun onSwitchFlash() {
        // A null value counts as on, so the first toggle turns the flash off.
        onSwitchFlash(!(flashOpen.value ?: true))
    }

    fun initMirror() {
        onSwitchMirror(true)
    }

    private fun onSwitchMirror(isMirrorOpen : Boolean) {
        mirrorOpen.value = isMirrorOpen
        CameraHolder.getCameraPreview()?.enableMirror(isMirrorOpen)
    }

    private fun onSwitchFlash(isFlashOpen : Boolean) {
        flashOpen.value = isFlashOpen
        CameraHolder.getCameraPreview()?.setFlashEnabled(isFlashOpen)
    }
}
