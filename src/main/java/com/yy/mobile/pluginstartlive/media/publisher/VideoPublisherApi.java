/*
 * Contract for the anchor-side stream publisher. VideoPublisher implements it on top of the shared
 * Publisher. Callers start and stop the push, register the four kinds of listeners, tune audio,
 * video, quality and bitrate, and add or remove extra transfer targets. release ends the object's
 * use.
 */
package com.yy.mobile.pluginstartlive.media.publisher;

import com.yy.mobile.pluginstartlive.media.callback.EncoderEventListener;
import com.yy.mobile.pluginstartlive.media.callback.MediaEventListener;
import com.yy.mobile.pluginstartlive.media.callback.PublishStateListener;
import com.yy.mobile.pluginstartlive.media.callback.PublishStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ControlMessage;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.yylivekit.anchor.VideoParams;

public interface VideoPublisherApi {
    void release();

    /**
     * In VideoPublisher this returns false when already publishing or when the live kit is not yet
     * Joined.
     */
    boolean startPublish();

    void stopPublish();

    void addPublishVideoParamsEventListener(EncoderEventListener eventListener);
    void removePublishVideoParamsEventListener(EncoderEventListener eventListener);

    void addPublishEventListener(MediaEventListener eventListener);
    void removePublishEventListener(MediaEventListener eventListener);

    void addPublishStatusListener(PublishStatusListener statusListener);
    void removePublishStatusListener(PublishStatusListener statusListener);

    void addPublishResultListener(PublishStateListener resultListener);
    void removePublishResultListener(PublishStateListener resultListener);
    /**
     * A null argument resets the current business info instead of replacing it.
     */
    void setBuzInfo(ControlMessage buzInfo);

    void setMicNo(int micNo);
    PublishStatus getPublishStatus();


    void enableAudio(boolean enable);

    void enableVideo(boolean enable);

    boolean isAudioEnable();

    boolean isVideoEnable();

    void enableDynamicCodeRate(boolean enableDynamicRate);



    void switchQuality(VideoQuality quality);

    /**
     * When force is true, the quality is re-sent even if it and the orientation are unchanged.
     */
    void switchQuality(VideoQuality quality, boolean force);

    /**
     * Clears any quality previously set through switchQuality.
     */
    void switchVideoParams(VideoParams videoParams);

    void startPublishToOtherChannel(TransferInfo transferInfo);

    void stopPublishToOtherChannel(TransferInfo transferInfo);

}
