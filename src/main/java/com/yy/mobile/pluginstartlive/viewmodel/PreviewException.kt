package com.yy.mobile.pluginstartlive.viewmodel

/**
 * The preview data to publish could not be made.
 */
class PreviewException(message: String) : Throwable(message)
