/*
 * Carries an annotation naming com.yy.mobile.pluginstartlive.PluginEntryPoint by string; the class
 * itself has no members.
 */
package com.teldafen.mobile.entrypoint;

import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer;

@LibEntryPointIndexer(
        aaau = "com.yy.mobile.pluginstartlive.PluginEntryPoint",
        aaav = 4
)
public final class PluginEntryPointIndex {
}
