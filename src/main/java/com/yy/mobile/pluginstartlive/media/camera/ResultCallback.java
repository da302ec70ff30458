/*
 * Single-method receiver for a value produced later, as YYCamera queries deliver.
 */
package com.yy.mobile.pluginstartlive.media.camera;

public interface ResultCallback<T> {
    void onResult(T result);
}
