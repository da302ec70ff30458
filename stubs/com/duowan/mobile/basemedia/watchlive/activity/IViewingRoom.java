package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;

import com.duowan.mobile.basemedia.watchlive.template.SceneTemplate;

/**
 * Stand-in for the host's viewing room: the room of one live page. SceneRoomBase calls onCreate once
 * the room is made (the room then applies its first scene) and onDestroy when the page goes.
 */
public interface IViewingRoom<T> {

    Activity getActivity();

    /** Replaces the room's scene (its container and components); a null scene is ignored. */
    void applySceneToRoot(SceneTemplate<T> scene);

    /** The scene applied last, or null before the first. */
    SceneTemplate<T> getCurrentScene();

    void onCreate();

    void onDestroy();
}
