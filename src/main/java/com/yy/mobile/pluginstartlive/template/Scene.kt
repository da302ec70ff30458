/*
 * Defines three anchor-live scenes as templates, and each constant builds a SceneFactory from its
 * container handler class. Container creation, the root container class, the template handler and
 * applying to the root are all handed to that factory. AnchorLiveRoom finds a scene by matching
 * getName, which returns the constant name, while getAlias returns the display name given to the
 * constant. Applying always targets the R.id.mobile_live_template view.
 */
package com.yy.mobile.pluginstartlive.template

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot
import com.duowan.mobile.basemedia.watchlive.template.DefaultSceneTemplate
import com.duowan.mobile.basemedia.watchlive.template.RoomParam
import com.duowan.mobile.basemedia.watchlive.template.SceneFactory
import com.duowan.mobile.basemedia.watchlive.template.SceneTemplate
import com.duowan.mobile.basemedia.watchlive.template.handler.TemplateHandler
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.template.handler.FormalLiveContainer
import com.yy.mobile.pluginstartlive.template.handler.LiveEndContainer
import com.yy.mobile.pluginstartlive.template.handler.PreviewContainer

import kotlin.reflect.KClass

enum class Scene(cls: KClass<out TemplateHandler<out RoomParam>>, private val bizName: String) : SceneTemplate<RoomParam> {

    Preview(PreviewContainer::class, "开播预览"),
    FormalLive(FormalLiveContainer::class, "正式开播"),
    LiveEnd(LiveEndContainer::class,"开播结束")
    ;

    /**
     * Built once per constant, when the enum is initialised, from the handler's Java class.
     */
    private val impl = SceneFactory<RoomParam>(cls.java)

    override fun createContainer(param: RoomParam?): AbstractComponentContainer {
        return impl.createContainer(param)
    }

    /**
     * Every constant returns Preview here, the same scene AnchorLiveRoom falls back to when no
     * name matches.
     */
    fun getDefaultScene(): DefaultSceneTemplate<RoomParam>{
        return Preview
    }

    override fun getRootContainerClz(param: RoomParam?): Class<out AbstractComponentContainer> {
        return  impl.getRootContainerClz(param)
    }

    override fun getPluginId(): String {
        return ""
    }

    /**
     * Reports true for every scene.
     */
    override fun checkTemplatePluginActived(): Boolean {
        return true
    }

    override fun createTemplateHandler(): TemplateHandler<out RoomParam> {
        return impl.createTemplateHandler()
    }

    override fun getAlias(): String {
        return bizName
    }

    override fun getName(): String {
        return name
    }

    /**
     * Passes the caller's index through unchanged, together with the fixed template view id.
     */
    override fun applyTo(root: ComponentRoot, param: RoomParam?, index: Int) {
        return impl.applyTo(root,param, R.id.mobile_live_template,index)
    }
}
