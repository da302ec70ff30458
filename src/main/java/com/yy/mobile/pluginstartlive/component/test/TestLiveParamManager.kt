/*
 * Static helpers show or hide the live-parameter panel by adding the
 * MobileLiveVideoControlFlowComponent singleton to the stage or removing it. Each call acts only
 * when shouldShow() returns true, and otherwise does nothing.
 */
package com.yy.mobile.pluginstartlive.component.test

import com.yy.mobile.util.log.Logger

/**
 * <p> 单独处理直播参数弹窗显示的类。
 */
class TestLiveParamManager {
    companion object {

        const val TAG = "TestLiveParamShowManager"

        fun showLiveParamPanel() {
            if (MobileLiveVideoControlFlowComponent.shouldShow()) {
                Logger.info(TAG, "showLiveParamPanel: ")
                MobileLiveVideoControlFlowComponent.getInstance().addToStage()
            }
        }

        fun hideLiveParamPanel() {
            if (MobileLiveVideoControlFlowComponent.shouldShow()) {
                Logger.info(TAG, "hideLiveParamPanel: ")
                MobileLiveVideoControlFlowComponent.getInstance().removeFromStage()
            }
        }
    }
}
