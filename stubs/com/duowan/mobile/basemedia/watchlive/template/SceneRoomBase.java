package com.duowan.mobile.basemedia.watchlive.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentRegistryHolder;
import com.yy.mobile.mvp.MvpPresenter;

/**
 * Stand-in for the host's scene room presenter of a live activity (the view A is a FragmentActivity).
 * onCreate(bundle) runs onCreateRoom: the registry, a ComponentRoot on the activity with the bundle as
 * room extras, the viewing room from createViewingRoom (handed to the room api, then created, so it
 * applies its first scene); onDestroy runs onDestroyRoom, which destroys both.
 */
public abstract class SceneRoomBase<A> extends MvpPresenter<A> {

    private IViewingRoom<RoomParam> currentRoom;
    private ViewingRoomApi<RoomParam> roomApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        onCreateRoom(bundle);
    }

    @Override
    public void onDestroy() {
        onDestroyRoom();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected void onCreateRoom(Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        ComponentRoot root = new ComponentRoot((FragmentActivity) get(), createComponentRegistry(), extras);
        currentRoom = (IViewingRoom<RoomParam>) createViewingRoom(root, extras);
        roomApi = createRoomApi();
        roomApi.createViewingRoom(currentRoom);
        currentRoom.onCreate();
    }

    protected void onDestroyRoom() {
        if (roomApi != null) {
            roomApi.destroyViewingRoom();
        }
        if (currentRoom != null) {
            currentRoom.onDestroy();
        }
    }

    /** The room made in onCreateRoom (null before). */
    public IViewingRoom<RoomParam> getCurrentRoom() {
        return currentRoom;
    }

    /** The activity's results; the base room starts no activity and ignores them. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected abstract ComponentRegistryHolder createComponentRegistry();

    protected abstract IViewingRoom<?> createViewingRoom(ComponentRoot root, Bundle bundle);

    protected abstract ViewingRoomApi<RoomParam> createRoomApi();
}
