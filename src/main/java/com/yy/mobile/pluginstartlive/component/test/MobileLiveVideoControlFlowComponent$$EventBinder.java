/*
 * Links a MobileLiveVideoControlFlowComponent to JoinChannelSuccessEvent on the RxEventBus.
 * bindEvent stores the target and subscribes the shared consumer, and projectEventConsume passes
 * matching events to onJoinChannelSuccess.
 */
package com.yy.mobile.pluginstartlive.component.test;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxEventBus;
import com.yy.mobile.plugin.main.event.JoinChannelSuccessEvent;

public class MobileLiveVideoControlFlowComponent$$EventBinder extends EventProxy<MobileLiveVideoControlFlowComponent> {

    public void projectEventConsume(Object instance) {
        // Events are dropped unless the invoke flag is set, and that flag is set in bindEvent.
        if (invoke.get()) {
            if (instance instanceof JoinChannelSuccessEvent) {
                target.onJoinChannelSuccess((JoinChannelSuccessEvent) instance);
            }

        }
    }

    @Override
    public void bindEvent(MobileLiveVideoControlFlowComponent target) {
        // compareAndSet makes any repeat bindEvent a no-op while the flag stays true, so neither
        // the target nor the subscription is replaced.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxEventBus.getDefault().register(JoinChannelSuccessEvent.class, true).subscribe(mProjectConsumer));

        }
    }
}
