package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Stand-in for the Small plug-in framework's entry point: what the host calls on a loaded plug-in.
 */
public interface IPluginEntryPoint {
    void initialize(IPluginManager pluginManager);

    void terminate(IPluginManager pluginManager);

    void mainEntry(Intent intent, Activity activity, ViewGroup container);
}
