/*
 * Declares the viewing-room calls only; an interface carries no behaviour.
 */
package com.duowan.mobile.basemedia.api.template;

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.SceneTemplate;

import io.reactivex.subjects.BehaviorSubject;

/** Stand-in for the host's viewing-room service: keeps the room of the live page and its scene. */
public interface ViewingRoomApi<T> {

    BehaviorSubject<IViewingRoom<T>> createViewingRoom(IViewingRoom<T> room);

    void destroyViewingRoom();

    void downgradeRoomClz(Class<? extends DLViewingRoom> roomClass);

    SceneTemplate<T> getCurrentScene();

    void upgradeRoomClz(Class<? extends DLViewingRoom> roomClass);
}
