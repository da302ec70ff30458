package com.yy.android.small.pluginbase;

/**
 * Stand-in for the Small plug-in framework's plug-in manager, which the host hands to a plug-in's
 * entry point; the plug-in calls nothing on it.
 */
public interface IPluginManager {
}
