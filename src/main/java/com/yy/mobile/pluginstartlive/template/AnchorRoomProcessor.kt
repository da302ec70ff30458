/*
 * Wraps another ViewingRoomApi and forwards every call to it unchanged, so the anchor room has its
 * own API type while RoomProcessor does the work. The shared instance is built lazily on first
 * access and reused after that.
 */
package com.yy.mobile.pluginstartlive.template

import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.RoomProcessor
import com.duowan.mobile.basemedia.watchlive.template.RoomParam
import com.duowan.mobile.basemedia.watchlive.template.SceneTemplate
import com.yy.mobile.util.DontProguardClass

import io.reactivex.subjects.BehaviorSubject

@DontProguardClass
class AnchorRoomProcessor(private val delegate: ViewingRoomApi<RoomParam>) : ViewingRoomApi<RoomParam> {

    override fun createViewingRoom(room: IViewingRoom<RoomParam>?): BehaviorSubject<IViewingRoom<RoomParam>>? {
        return delegate.createViewingRoom(room)
    }

    override fun destroyViewingRoom() {
        delegate.destroyViewingRoom()
    }

    override fun downgradeRoomClz(roomClass: Class<out DLViewingRoom>?) {
        delegate.downgradeRoomClz(roomClass)
    }

    override fun getCurrentScene(): SceneTemplate<RoomParam>? {
        return delegate.getCurrentScene()
    }

    override fun upgradeRoomClz(roomClass: Class<out DLViewingRoom>?) {
        delegate.upgradeRoomClz(roomClass)
    }

    companion object {
        @JvmStatic
        val instance: ViewingRoomApi<RoomParam> by lazy { AnchorRoomProcessor(RoomProcessor()) }
    }
}
