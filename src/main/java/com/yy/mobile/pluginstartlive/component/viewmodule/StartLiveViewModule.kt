/*
 * ViewModel that starts a live broadcast and exposes its progress as LiveData. Creating it starts
 * a data sync that sets syncDataState to SYNCING, then to FINISH or ERROR. startLive chains these
 * steps: a pre-check, network and login checks, a wait on that sync (or a fresh sync if it already
 * failed), the first preview data, then the safe-mode and agreement gates, and finally LiveManager
 * publishing. publishState goes from Pending to Publishing on success, or back to Idle on error.
 * The init sync subscription lives in a CompositeDisposable cleared in onCleared.
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.service.ModuleServiceProvider
import com.yy.mobile.pluginstartlive.component.precheck.StartLiveChecker
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.startlivecore.agreement.LiveAgreementHost
import com.yy.mobile.pluginstartlive.sync.SyncDataUtil
import com.yy.mobile.pluginstartlive.viewmodel.PreviewViewModel
import com.yy.mobile.pluginstartlive.viewmodel.ViewModelFactoryProvider
import com.yy.mobile.util.NetworkUtil
import com.yy.mobile.util.log.Logger
import com.yymobile.core.ServiceManager

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function

class StartLiveViewModule : ViewModel() {

    /**
     * Holds only the init sync subscription. The Completable returned by startLive belongs to
     * whoever subscribes to it.
     */
    private var mCompositeDisposable = CompositeDisposable()

    /**
     * 开播状态，发布中，未发布等
     */
    val publishState: MutableLiveData<PublisherState.InnerState> by lazy { MutableLiveData<PublisherState.InnerState>() }

    /**
     * 同步数据的状态
     */
    internal val syncDataState: MutableLiveData<SyncDataState> by lazy { MutableLiveData<SyncDataState>() }

    /**
     * syncData calls setValue, so this ViewModel must be constructed on the main thread.
     */
    init {
        syncData()
    }

    enum class SyncDataState {
        FINISH,
        SYNCING,
        ERROR
    }

    /**
     * 开始直播的方法
     */
    fun startLive(activity: FragmentActivity): Completable {
        // postValue delivers Pending to observers on the main thread later, not synchronously.
        publishState.postValue(PublisherState.InnerState.Pending)
        return checkBeforeStartLive()
            .flatMap {
                // Throwing inside create fails the Single, so a missing network ends the chain
                // with NetworkError and a missing login with LoginError, before any sync wait.
                Single.create<SyncDataState> { emitter ->
                    when {
                        !NetworkUtil.isNetworkAvailable(activity) -> {
                            throw NetworkError()
                        }
                        !LoginUtil.isLogined() -> {
                            throw LoginError()
                        }
                        // 同步数据已失败时直接发出 ERROR，由后续步骤重新同步
                        syncDataState.value == SyncDataState.ERROR -> {
                            Logger.info(TAG, "syncDataState error")
                            emitter.onSuccess(SyncDataState.ERROR)
                        }
                        else -> {
                            // LiveData replays the current value once the activity is at least
                            // started, so a sync that already finished resolves at once. Unlike
                            // the branch above, an ERROR that arrives while waiting fails the
                            // chain with SyncDataError instead of triggering a new sync.
                            syncDataState.observe(activity, SyncStateObserver(emitter))
                        }
                    }
                }
            }
            .flatMapCompletable { state ->
                if (state == SyncDataState.ERROR) {
                    Logger.info(TAG, "syncDataState retry")
                    // Runs a fresh sync, which itself resubscribes up to three more times. A
                    // failure here ends the chain with SyncDataError, and syncDataState is not
                    // updated either way.
                    syncDataSingle.toCompletable()
                } else {
                    Completable.complete()
                }
            }
            .andThen(
                ViewModelProviders.of(activity, ViewModelFactoryProvider.factory).get(PreviewViewModel::class.java).getPreviewData().firstOrError()
            )
            .flatMapCompletable { previewInfo ->
                val securityModeService = ModuleServiceProvider.getService(YY2MPAppSafeModelAction::class.java)
                // Publishing requires the safe-mode service to exist and to report that safe mode
                // is off. A missing service, or safe mode on, gives AppSafeModeError.
                if (securityModeService != null && !securityModeService.isAppSafeModel) {
                    getService(LiveAgreementHost::class.java)?.let {
                        if (!it.isAgreementRequired()) {
                            // This is the only path that publishes: an agreement host is present
                            // and no agreement is still required.
                            return@flatMapCompletable getService(LiveManager::class.java)?.publishPreview(previewInfo)
                        } else {
                            throw LiveAgreementError()
                        }
                    }
                    // Reached when no LiveAgreementHost is found, which is treated the same as an
                    // agreement still being required.
                    return@flatMapCompletable throw LiveAgreementError()
                } else {
                    throw AppSafeModeError()
                }
            }
            .doOnError {
                // Any failure along the chain, including the errors thrown by the checks above,
                // resets publishState to Idle.
                publishState.postValue(PublisherState.InnerState.Idle)
            }
            .doOnComplete {
                publishState.postValue(PublisherState.InnerState.Publishing)
            }
    }

    /**
     * 开播前检查
     */
    private fun checkBeforeStartLive(): Single<Boolean> {
        // A missing StartLiveChecker yields false rather than an error.
        return ServiceManager
            .getService(StartLiveChecker::class.java)
            ?.checkBeforeStart()
            ?: Single.just(false)
    }

    /**
     * 同步数据
     */
    private fun syncData() {
        Logger.info(TAG, "syncData")
        // Set synchronously, so startLive called right after construction sees SYNCING and waits
        // for the outcome.
        syncDataState.value = SyncDataState.SYNCING
        mCompositeDisposable.add(
            syncDataSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(TAG, "syncData resp, code:${it.code}, msg:${it.message}")
                    syncDataState.value = SyncDataState.FINISH
                }, {
                    Logger.info(TAG, "syncData error, error:$it")
                    syncDataState.value = SyncDataState.ERROR
                })
        )
    }

    /**
     * 同步数据的 single
     */
    internal val syncDataSingle: Single<SyncDataUtil.SyncDataResp>
        get() = SyncDataUtil.syncData()
            .retry(3)
            .doOnSuccess {
                // retry(3) sits before this check, so only transport errors are retried. A
                // response with a non-zero code throws here, and onErrorResumeNext maps every
                // failure to SyncDataError. Each access builds a new Single.
                Logger.info(TAG, "sync data resp:$it")
                if (it.code != 0) {
                    throw SyncDataError()
                }
            }
            .onErrorResumeNext(Function<Throwable, SingleSource<SyncDataUtil.SyncDataResp>> { Single.error(SyncDataError()) })

    /**
     * Disposing the sync subscription stops its callbacks from writing syncDataState after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        mCompositeDisposable.clear()
        super.onCleared()
    }

    companion object {

        const val TAG = "StartLiveViewModule"

    }

}
