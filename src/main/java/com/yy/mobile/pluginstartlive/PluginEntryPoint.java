/*
 * Serves as the plugin's entry point through a single enum constant. The plugin manager calls
 * initialize, which logs and then runs dartsInitialize so DartsApi is set up with the plugin's
 * generated factory. terminate is empty, and mainEntry returns at once when the intent has no
 * action and has no other statements.
 */
package com.yy.mobile.pluginstartlive;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.pluginstartlive$$$DartsFactory$$$proxy;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.util.log.Logger;

/**
 * PluginEntryPoint
 */

@LibEntryPoint(priority = 4)
public enum PluginEntryPoint implements IPluginEntryPoint {
    INSTANCE;
    private static final String TAG = "PluginAnchorEntryPoint";

    public final void initialize(IPluginManager pluginManager) {
        Logger.info(TAG, "initialize");
        dartsInitialize();
    }

    public final void terminate(IPluginManager pluginManager) {
    }

    public final void mainEntry(Intent intent, Activity activity, ViewGroup container) {
        if(intent.getAction() == null){
            return;
        }
    }

    /**
     * Called directly from initialize rather than automatically. It passes DartsApi.init an array
     * holding only the one generated factory.
     */
    @DartsInitialize(automatic = false)
    public final void dartsInitialize() {
        // 添加 DartsFactory,初始化 DartsApi
        DartsApi.init(new DartsFactory[]{
                new pluginstartlive$$$DartsFactory$$$proxy()
        });
    }
}
