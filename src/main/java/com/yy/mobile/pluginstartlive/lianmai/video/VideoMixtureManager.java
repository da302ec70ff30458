package com.yy.mobile.pluginstartlive.lianmai.video;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.util.log.Logger;
import com.yymobile.core.media.LiveConfigType;
import com.yymobile.core.media.MediaCore;
import com.yymobile.core.ServiceManager;

/**
 * Forwards the caller's mixing choice to AudienceVideoManager. Whether transcoding is needed is
 * worked out from the current live config type. The single instance is created the first time
 * getInstance is called, when the holder class is loaded.
 */
public class VideoMixtureManager {

    private static final String TAG = "VideoMixtureManager";

    /**
     * 是否需要混画
     *
     * @param needMixture true 需要混画， false 不需要混画
     */
    public  void setVideoNeedMixture(boolean needMixture) {
        // needTransCode is the opposite of whether the current type is LianMai. For a LianMai
        // type, meAsLinker is true and needTransCode is false; for any other type, needTransCode
        // is true.
        boolean meAsLinker = ServiceManager.getCore(MediaCore.class).getLiveConfig().getConfigType() == LiveConfigType.LianMai;
        boolean needTransCode = !meAsLinker;
        Logger.info(TAG, "setVideoNeedMixture() called with: needMixture = [" + needMixture + "], meAsLinker: %b, needTransCode: %b", meAsLinker, needTransCode);
        AudienceVideoManager.getInstance().setVideoMixture(needMixture, needTransCode);
    }

    private static final class VideoMixtureManagerHolder{
        private static final VideoMixtureManager INSTANCE = new VideoMixtureManager();
    }

    public static VideoMixtureManager getInstance(){
        return VideoMixtureManagerHolder.INSTANCE;
    }

    private VideoMixtureManager(){

    }

}
