/*
 * Base exception carrying user-facing uiDescription beside log message and cause.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.exception

abstract class LineException(
    val uiDescription: String,
    logDescription: String? = null,
    cause: Throwable? = null
) : RuntimeException(logDescription, cause)
