/*
 * The anchor's room turns its bundle into one RoomParam that every scene receives. onCreate
 * subscribes to the strategy's search and applies the first scene it yields. Later switches call
 * applySceneToRoot directly. onDestroy disposes the search, so a scene found after the room is
 * gone is never applied.
 */
package com.yy.mobile.pluginstartlive.template

import android.app.Activity
import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot
import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy
import com.duowan.mobile.basemedia.watchlive.template.RoomParam
import com.duowan.mobile.basemedia.watchlive.template.SceneRequest
import com.duowan.mobile.basemedia.watchlive.template.SceneTemplate

import io.reactivex.disposables.Disposable

/**
 * 开播房间：创建时按 sceneStrategy 找到首个场景并应用到 root，之后的场景切换由 applySceneToRoot 替换。
 */
class AnchorBaseViewingRoom(private val root: ComponentRoot, bundle: Bundle,
                                 private val sceneStrategy: FindSceneStrategy) : IViewingRoom<RoomParam> {

    /**
     * Built once from the bundle and passed to every scene's applyTo.
     */
    private val param = RoomParam(bundle)
    private var scene: SceneTemplate<RoomParam>? = null
    /**
     * Kept only so that onDestroy can cancel a search that is still pending.
     */
    private var findSceneDisposable: Disposable? = null

    override fun getActivity(): Activity = root.activity

    override fun onCreate() {
        // firstElement takes only the first scene the strategy emits, and later emissions are
        // ignored; if the search completes empty, no scene is ever applied.
        findSceneDisposable = sceneStrategy.findScene(SceneRequest(), param).firstElement()
                .subscribe { applySceneToRoot(it) }
    }

    override fun applySceneToRoot(scene: SceneTemplate<RoomParam>?) {
        // A null scene leaves the current scene and root unchanged.
        scene ?: return
        this.scene = scene
        // The container goes below anything else in the template view (e.g. the focus ring).
        scene.applyTo(root, param, 0)
    }

    override fun getCurrentScene(): SceneTemplate<RoomParam>? = scene

    override fun onDestroy() {
        findSceneDisposable?.dispose()
    }
}
