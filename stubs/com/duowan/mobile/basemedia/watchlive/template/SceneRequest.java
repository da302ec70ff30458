package com.duowan.mobile.basemedia.watchlive.template;

/** Stand-in for the host's scene request: a request of a room for its scene. */
public class SceneRequest {
}
