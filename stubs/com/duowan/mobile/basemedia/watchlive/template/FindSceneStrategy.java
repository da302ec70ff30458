package com.duowan.mobile.basemedia.watchlive.template;

import io.reactivex.Flowable;

/** Stand-in for the host's scene lookup: which scene a room with these parameters shows. */
public interface FindSceneStrategy {

    Flowable<SceneTemplate<RoomParam>> findScene(SceneRequest request, RoomParam param);
}
