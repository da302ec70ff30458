package com.duowan.mobile.basemedia.watchlive.template;

/** Stand-in for the host's default-scene marker type. */
public interface DefaultSceneTemplate<T> {
}
