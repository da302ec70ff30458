/*
 * Start-live button component: a tap on the root view reports statistics and runs
 * StartLiveViewModule.startLive, and the result is delivered on the main thread to a success or an
 * error handler. Both view models come from the hosting activity, and publishState drives the
 * button text and whether the root view is clickable. dealWithStartLiveError maps each error type
 * to a toast, a login prompt or a dialog. Auth failures are split further by code, and unmatched
 * errors are offered to StartLiveChecker first. The pending subscription lives in a
 * CompositeDisposable that is cleared before each new attempt and on destroy.
 */
package com.yy.mobile.pluginstartlive.component

import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.component.precheck.StartLiveChecker
import com.yy.mobile.pluginstartlive.component.viewmodule.AppSafeModeError
import com.yy.mobile.pluginstartlive.component.viewmodule.LiveAgreementError
import com.yy.mobile.pluginstartlive.component.viewmodule.LoginError
import com.yy.mobile.pluginstartlive.component.viewmodule.NetworkError
import com.yy.mobile.pluginstartlive.component.viewmodule.StartLiveStatistics
import com.yy.mobile.pluginstartlive.component.viewmodule.StartLiveViewModule
import com.yy.mobile.pluginstartlive.component.viewmodule.SyncDataError
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.pluginstartlive.startlivecore.getService
import com.yy.mobile.pluginstartlive.startlivecore.agreement.LiveAgreementHost
import com.yy.mobile.pluginstartlive.startlivecore.agreement.LiveAgreementListener
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthFailCode
import com.yy.mobile.pluginstartlive.startlivecore.auth.MPAuthError
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl
import com.yy.mobile.pluginstartlive.viewmodel.CoverUploadFailException
import com.yy.mobile.pluginstartlive.viewmodel.PreviewException
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.DialogManagerApi
import com.yy.mobile.ui.utils.ToastUtils
import com.yy.mobile.util.log.Logger
import com.yymobile.core.ServiceManager
import com.yymobile.core.ent.EntError

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 基础开播组件
 */
class StartLiveComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        private const val TAG = "StartLiveComponent"
    }

    private var rootView: View? = null
    private var viewModule: StartLiveViewModule? = null
    private var anchorLiveViewModule: AnchorLiveViewModule? = null

    private var startLiveLoadingDialog: ProgressDialog? = null
    /**
     * Holds only the current start-live subscription; onStartLive clears it before adding a new
     * one, and onDestroy clears it.
     */
    private var mStartLiveDisposable = CompositeDisposable()
    private var mTvStartLive: TextView? = null

    /**
     * Inflates the layout and finds the label before observing publishState, since the observer
     * writes to mTvStartLive and rootView; the entry statistic is reported once per view creation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_start_live, container, false)
        mTvStartLive = rootView?.findViewById<TextView>(R.id.tv_startlive)

        // The activity's ViewModelProvider returns the same instances to every fragment of that
        // activity; with no activity both stay null and later steps do nothing.
        viewModule = activity?.let { ViewModelProviders.of(it).get(StartLiveViewModule::class.java) }
        anchorLiveViewModule = activity?.let { ViewModelProviders.of(it).get(AnchorLiveViewModule::class.java) }
        observerPublishState()

        // Each tap reports the result statistic before starting; taps are blocked only while
        // publishState is Pending.
        rootView?.setOnClickListener {
            StartLiveStatistics.reportStartLiveResult()
            onStartLive()
        }

        StartLiveStatistics.reportStartLiveEntry()
        return rootView
    }

    private fun observerPublishState() {
        // Observed with the view's lifecycle as owner. While Pending, the root view is not
        // clickable, so repeated taps cannot start another publish; any other state re-enables it.
        viewModule?.publishState?.observe(viewLifecycleOwner, Observer<PublisherState.InnerState> {
            // The text and the clickability are updated only when the label was found, so without
            // a tv_startlive view the root stays clickable in every state.
            mTvStartLive?.let {tvStartLive ->
                if (it == PublisherState.InnerState.Pending) {
                    tvStartLive.text = "直播链接中..."
                    rootView?.isClickable = false
                } else {
                    tvStartLive.text = "开始直播"
                    rootView?.isClickable = true
                }
            }
        })
    }

    /**
     * 开始直播
     */
    private fun onStartLive() {
        // Dropping the earlier subscription first means a result from a previous attempt can no
        // longer reach the handlers once a new attempt starts.
        mStartLiveDisposable.clear()
        // 每次开始直播前先初始化
        anchorLiveViewModule?.endLiveReason = null
        // Without an activity or view model no attempt is made, although endLiveReason has already
        // been reset.
        val act: FragmentActivity = activity ?: return
        val vm = viewModule ?: return
        // observeOn delivers both callbacks on the main thread whatever thread startLive emits on;
        // the error handler is also given this component.
        val disposable = vm.startLive(act)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        StartLiveSuccessHandler(act),
                        StartLiveErrorHandler(act, this)
                )
        mStartLiveDisposable.add(disposable)
    }

    /**
     * Maps a start-live failure to user feedback by type. Branches are tested top to bottom, so an
     * error that matches several types gets the first. For example, a SyncDataError shows the
     * retry toast, while a PreviewException is only logged and the user sees nothing.
     */
    fun dealWithStartLiveError(act: FragmentActivity, error: Throwable) {
        when (error) {
            // 1、网络错误
            is NetworkError -> {
                ToastUtils.showToast("网络有问题，请检查")
                return
            }
            // 2、未登录
            is LoginError -> {
                LoginUtil.showLoginDialog(act)
                return
            }
            // 3、青少年错误
            is AppSafeModeError -> {
                dealWithSafeModelError()
                return
            }
            // 4、协议错误
            is LiveAgreementError -> {
                dealWithAgreementError()
                return
            }

            // 6.1、YY未授权类型
            is MPAuthError -> {
                dealWithAuthError(error)
                return
            }

            is PreviewException -> {
                Logger.info(TAG, "开播失败，error is：PreviewException")
                return
            }
            // 6.2、EntError
            is EntError -> {
                // EntError, CoverUploadFailException and PublishError all produce the same
                // poor-network toast.
                ToastUtils.showToast("当前网络状态不佳，请检查后重试")
                return
            }
            // 5、校验封面错误
            is CoverUploadFailException -> {
                ToastUtils.showToast("当前网络状态不佳，请检查后重试")
                return
            }
            // 6.3、开播推流链接错误
            is LiveKitPublishImpl.PublishError -> {
                ToastUtils.showToast("当前网络状态不佳，请检查后重试")
                return
            }
            // 6.4、同步数据错误
            is SyncDataError -> {
                ToastUtils.showToast("服务器开小差了，点“开始直播”重试")
                return
            }
            // 7、防止漏网之鱼
            else -> {
                onDefaultError(error)
            }
        }
    }

    /**
     * StartLiveChecker gets the first chance: if it reports the error as handled, nothing more is
     * shown, and a missing checker counts as not handled. Otherwise an OK dialog shows the error
     * message, which renders as the text null when the throwable has none. No dialog appears
     * without an activity, a fragment manager or DialogManagerApi.
     */
    private fun onDefaultError(error: Throwable) {
        val checker = ServiceManager.getCore(StartLiveChecker::class.java)
        if (checker?.isHandledError(error) == true) return
        val act = activity ?: return
        fragmentManager?.let { fm ->
            getService(DialogManagerApi::class.java)?.let { dialogManager ->
                dialogManager.showOkDialog(fm, "", "开播失败，${error.message}", "我知道了", true)
            }
        } ?: return
    }

    /**
     * 打开直播协议
     */
    private fun dealWithAgreementError() {
        // Needs a context and a LiveAgreementHost service, otherwise nothing is shown. Agreeing
        // calls onStartLive again for a fresh attempt; disagreeing leaves the button as it is.
        context?.let {
            // 弹出未签署弹窗
            getService(LiveAgreementHost::class.java)?.showLiveAgreementDialog(it, object : LiveAgreementListener {
                override fun onDisagree() {
                }

                override fun onAgree() {
                    onStartLive()
                }
            })
        }
    }

    /**
     * 青少年模式错误
     */
    private fun dealWithSafeModelError() {
        // The dialog needs an activity, a fragment manager and DialogManagerApi; if any is
        // missing, the error is dropped without feedback.
        val act = activity ?: return
        fragmentManager?.let {
            getService(DialogManagerApi::class.java)?.let { dialogManager ->
                dialogManager.showOkDialog(it, "", "青少年模式下不允许开播", "我知道了", true)
            }
        } ?: return
    }

    /**
     * 授权错误
     */
    private fun dealWithAuthError(authError: MPAuthError) {
        // Chooses a dialog by authError.code. Most branches show msg.toString(),
        // AUTH_YY_IS_IN_LIVE and UNKNOWN_ERROR use fixed text, and the fallback prefixes the
        // message with a failure label. Two-button dialogs attach an action object built from the
        // activity, this component and the error. Nothing is shown without an activity, a fragment
        // manager or DialogManagerApi.
        val act = activity ?: return
        val fm = fragmentManager ?: return
        when (authError.code) {
            AuthFailCode.AUTH_YY_A,
            AuthFailCode.AUTH_YY_B,
            AuthFailCode.AUTH_YY_C,
            -> {
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                dialogManager.showOkCancelDialog(fm, "", authError.msg.toString(), "点击查看", "知道了", true, true, AuthHelpPageAction(act, this, authError))
            }
            AuthFailCode.AUTH_YY_EXCEPTION -> {
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                dialogManager.showOkDialog(fm, "", authError.msg.toString(), "我知道了", true)
            }
            AuthFailCode.AUTH_MP_NOT_REALNAME_MSG -> {
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                // The not-real-name case is the only dialog here with a title.
                dialogManager.showOkCancelDialog(fm, "风险提示", authError.msg.toString(), "去认证", "取消", true, true, VerifiedActivityAction(act, this, authError))
            }
            AuthFailCode.AUTH_YY_REGION_LIMIT,
            AuthFailCode.AUTH_MP_ACCOUNT_IS_BANNED_MSG,
            AuthFailCode.AUTH_MP_DEVICE_IS_BANNED_MSG,
            AuthFailCode.AUTH_MP_LIVE_IS_BANNED_MSG,
            -> {
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                // Region limit and the three banned codes share this dialog with
                // CustomServiceAction.
                dialogManager.showOkCancelDialog(fm, "", authError.msg.toString(), "联系客服", "知道了", true, true, CustomServiceAction(act, this, authError))
            }
            AuthFailCode.AUTH_MP_ADDRESS_LIMIT_MSG -> {
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                dialogManager.showOkDialog(fm, "", authError.msg.toString(), "我知道了", true)
            }
            AuthFailCode.AUTH_YY_IS_IN_LIVE -> {
                // 考虑异常断播 抑或 本人其他端开播
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                dialogManager.showOkDialog(fm, "", "异常断播 或 账号已在其他端开播 ", "我知道了", true)
            }
            // 未知错误
            AuthFailCode.UNKNOWN_ERROR -> {
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                dialogManager.showOkDialog(fm, "", "开播失败", "我知道了", true)
            }
            // 其它错误
            else -> {
                val dialogManager = getService(DialogManagerApi::class.java) ?: return
                dialogManager.showOkDialog(fm, "", "开播失败，${authError.msg}", "我知道了", true)
            }
        }
    }

    /**
     * Clearing the subscription stops a late result from reaching the handlers after destruction;
     * the loading dialog is dismissed if one was set.
     */
    override fun onDestroy() {
        mStartLiveDisposable.clear()
        startLiveLoadingDialog?.dismiss()
        super.onDestroy()
    }
}
