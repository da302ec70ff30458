/*
 * The preview page's title, label and cover choices are held as LiveData and turned into the
 * PreviewInfo to publish. getPreviewData waits for the repository's approved cover, builds the
 * PreviewInfo from the LiveData values current at that moment, and remembers it. saveCoverAndLabel
 * later writes the remembered cover and label back into the LiveData. It therefore does nothing
 * until some getPreviewData stream has emitted at least once.
 */
package com.yy.mobile.pluginstartlive.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.yy.mobile.pluginstartlive.repository.PreviewRepository
import com.yy.mobile.pluginstartlive.startlivecore.PreviewInfo
import com.yy.mobile.util.log.Logger

import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * 开播预览数据: the title, popular label and cover the anchor goes live with. The cover falls back
 * to the approved cover from [PreviewRepository].
 */
class PreviewViewModel(private val repository: PreviewRepository) : ViewModel() {

    /** 直播标题 */
    val title = MutableLiveData<String>()

    /** 选中的直播标签 */
    val popularLabel = MutableLiveData<String>()

    /** 封面地址 */
    val cover = MutableLiveData<String>()

    /**
     * Overwritten on every emission of getPreviewData and read only by saveCoverAndLabel.
     */
    private var lastPreviewInfo: PreviewInfo? = null

    /**
     * Emits the PreviewInfo to publish once the approved cover is known. A failed cover request
     * gives CoverUploadFailException; no cover request at all gives PreviewException.
     */
    fun getPreviewData(): Flowable<PreviewInfo> {
        // A null request fails the stream at once, before anything is subscribed.
        val coverRequest = repository.requestCover() ?: return Flowable.error(PreviewException("no cover request"))
        // Any failure of the cover request is wrapped, so the subscriber can tell it apart from
        // PreviewException.
        return coverRequest
            .onErrorResumeNext(Function<Throwable, Flowable<String>> { Flowable.error(CoverUploadFailException(it)) })
            .map { approvedCover ->
                val chosenCover = cover.value
                // Values are read when the cover arrives, not when getPreviewData is called, and a
                // null title or label becomes empty. For example, cover "" with approved "a.jpg"
                // publishes "a.jpg", while cover "b.jpg" publishes "b.jpg".
                PreviewInfo(title.value ?: "", popularLabel.value ?: "",
                        if (chosenCover.isNullOrEmpty()) approvedCover else chosenCover)
                        .also { lastPreviewInfo = it }
            }
    }

    /**
     * 更新封面和标签: keeps the cover and label of the live just started as the current choice.
     */
    fun saveCoverAndLabel() {
        val info = lastPreviewInfo ?: return
        Logger.info(TAG, "saveCoverAndLabel: cover:${info.mCoverPath}, label:${info.mPopularLabel}")
        // Setting value directly requires the main thread.
        cover.value = info.mCoverPath
        popularLabel.value = info.mPopularLabel
    }

    companion object {
        private const val TAG = "PreviewViewModel"

        fun findViewModel(activity: FragmentActivity): PreviewViewModel? {
            // The view model is scoped to the activity, so every fragment of one activity shares
            // the single instance built by the package factory.
            return ViewModelProviders.of(activity, ViewModelFactoryProvider.factory).get(PreviewViewModel::class.java)
        }
    }
}
