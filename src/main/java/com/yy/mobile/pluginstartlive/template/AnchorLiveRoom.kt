/*
 * Runs the anchor live room on top of SceneRoomBase. It picks a Scene from the room parameter,
 * supplies the component registry, viewing room and room API, and keeps the shown scene in step
 * with the activity's view module. On creation the base setup runs first, then a start action goes
 * out through Small and the scene observer is attached. On destruction a destroy action goes out
 * before the base teardown. Scene values that AnchorLiveViewModule publishes are passed to
 * currentRoom.applySceneToRoot.
 */
package com.yy.mobile.pluginstartlive.template

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot
import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy
import com.duowan.mobile.basemedia.watchlive.template.RoomParam
import com.duowan.mobile.basemedia.watchlive.template.SceneRequest
import com.duowan.mobile.basemedia.watchlive.template.SceneRoomBase
import com.duowan.mobile.basemedia.watchlive.template.SceneTemplate
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentRegistryHolder
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.entlive.EntLiveComponentRegistry
import com.yy.android.small.Small
import com.yy.mobile.pluginstartlive.AnchorLiveActivity
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule

import io.reactivex.Flowable

/**
 * 房间管理器根据Scene的不同来拉起不同的模板容器。
 */
class AnchorLiveRoom : SceneRoomBase<AnchorLiveActivity>() {

    /**
     * Compares RoomParam.function with each Scene's getName, which is the constant name, and falls
     * back to Preview when nothing matches; for example "FormalLive" gives FormalLive, while
     * "formalLive" gives Preview because the comparison is case-sensitive.
     */
    private val sceneStrategy = object : FindSceneStrategy {
        override fun findScene(request: SceneRequest, param: RoomParam): Flowable<SceneTemplate<RoomParam>> {
            val function: String = param.function
            val scene = Scene.values().firstOrNull { it.getName() == function }
            return Flowable.just(scene ?: Scene.Preview)
        }
    }

    override fun onDestroyRoom() {
        // The destroy action is sent while currentRoom.activity is read before super.onDestroyRoom
        // runs the base teardown.
        val intent = Intent("DESTROY_MEIPAI_ANCHOR_ACTION")
        Small.startAction(intent, currentRoom.activity)
        super.onDestroyRoom()
    }

    override fun onCreateRoom(bundle: Bundle?) {
        super.onCreateRoom(bundle)
        val intent = Intent("START_MEIPAI_ANCHOR_ACTION")
        Small.startAction(intent, currentRoom.activity)

        startSceneObserver()
    }

    override fun createComponentRegistry(): ComponentRegistryHolder {
        return ComponentRegistryHolder(EntLiveComponentRegistry())
    }


    protected fun createBaseViewingRoom(root: ComponentRoot, bundle: Bundle): AnchorBaseViewingRoom {
        return AnchorBaseViewingRoom(root,bundle,sceneStrategy)
    }

    override fun createViewingRoom(root: ComponentRoot, bundle: Bundle): IViewingRoom<*> {
        return createBaseViewingRoom(root, bundle)
    }

    override fun createRoomApi(): ViewingRoomApi<RoomParam> {
        return AnchorRoomProcessor.instance
    }

    private fun startSceneObserver(){
        //步骤1. 获取引用
        val activity = currentRoom.activity
        // Observing needs both a FragmentActivity to act as lifecycle owner and its view module;
        // if either is missing the method returns quietly and later scene changes are not applied.
        val fragmentActivity = activity as? FragmentActivity ?: return
        val anchorLiveViewModule = AnchorLiveViewModule.findViewModule(fragmentActivity) ?: return
        // Scene updates are observed with the activity as lifecycle owner, and a null scene is
        // handed to applySceneToRoot unchanged.
        anchorLiveViewModule.scene?.observe(fragmentActivity, object: Observer<Scene> {
            override fun onChanged(scene: Scene?) {
                currentRoom.applySceneToRoot(scene)
            }
        })

    }
}
