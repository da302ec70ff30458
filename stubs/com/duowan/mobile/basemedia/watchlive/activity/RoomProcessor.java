package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.RoomParam;
import com.duowan.mobile.basemedia.watchlive.template.SceneTemplate;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for the host's room processor: holds the current viewing room (each created room replaces
 * the last) and answers its current scene; upgrading or downgrading the room class does nothing here.
 */
public class RoomProcessor implements ViewingRoomApi<RoomParam> {

    private IViewingRoom<RoomParam> room;

    @Override
    public BehaviorSubject<IViewingRoom<RoomParam>> createViewingRoom(IViewingRoom<RoomParam> room) {
        this.room = room;
        return room == null ? BehaviorSubject.<IViewingRoom<RoomParam>>create() : BehaviorSubject.createDefault(room);
    }

    @Override
    public void destroyViewingRoom() {
        room = null;
    }

    @Override
    public void downgradeRoomClz(Class<? extends DLViewingRoom> roomClass) {
    }

    @Override
    public SceneTemplate<RoomParam> getCurrentScene() {
        return room == null ? null : room.getCurrentScene();
    }

    @Override
    public void upgradeRoomClz(Class<? extends DLViewingRoom> roomClass) {
    }
}
