/*
 * Wraps a Context so callers see a fixed package name and receive this wrapper as the application
 * context.
 */
package com.renvozo

import android.content.Context
import android.content.ContextWrapper

class MeipaiContextWrapper(context: Context) : ContextWrapper(context) {

    val context: Context = context

    override fun getPackageName(): String {
        return "com.renvozo.test"
    }

    override fun getApplicationContext(): Context {
        return this
    }

}
