package com.yy.mobile.pluginstartlive.viewmodel

/**
 * The cover could not be obtained from the server.
 */
class CoverUploadFailException(cause: Throwable) : Throwable("cover request failed", cause)
