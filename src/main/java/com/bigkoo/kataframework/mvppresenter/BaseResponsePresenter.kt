package com.bigkoo.kataframework.mvppresenter

import com.bigkoo.katafoundation.kt.BaseKtView
import com.bigkoo.kataframework.bean.HttpResult
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bigkoo.kataframework.mvpview.BaseDataView
import com.rentafen.toolkit.rx.MainThread
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Kotlin side of [BaseDataPresenter]: the `response(...)` calls that subscribe a request, drive the
 * page status and the loading dialog as the flags say, and hand the reply to the given callbacks.
 *
 * The callers name their callbacks in many ways; each name belongs to one event:
 * - business failure `(code, msg)`: onHttpFail, onError, onFailed, failure, failListener, onFailKt,
 *   onGacServiceFailure, requestError, responseFail, error, error_msg, on_error_cb, onRequestFailed,
 *   onHttpError (a 403 goes to error403 alone when one is given);
 * - network failure `(msg)`: onNetWorkError, onException, fail, errorListener, onErrorKt,
 *   networkErrorCallback, on_failure_cb, onHttpNetworkError (and onError with code -1 when no
 *   onException is given);
 * - success with data (skipped when the reply carries none): onHttpSuccess, the trailing block,
 *   success, callBack, model, onSuccess, body, onGacServiceSucceed, onRequestFinished, responseSuccess;
 * - every successful reply `(data?, msg)`: onDisposeEmptyResult, successNullable, successWithMsg,
 *   onSuccessWithMsg, onStatusSucceed, observable_multi_cb, successCallback, successCallBack, and
 *   `response` with the data alone;
 * - end of the request, success or not: onComplete, complete, at.
 *
 * Flags: the page status follows isLoadingAnim / isNeedLoadingAnim / isFirstLoad / isDisplay when
 * given, else loadingAnim; the loading dialog follows isShowLoading / needShowDialogLoading /
 * enableLoadingDiag / loading / isFormData, else showLoading (its text msg / loadingText / loadingMsg;
 * the loading dialog can always be cancelled, so cancelable changes nothing); failure toasts follow
 * show_ex_toast / showTips / isToast / needShowToast, else showErrorMsg, and go to toast when given.
 * The callbacks are skipped once the view is gone, unless isViewLifeCycle is false.
 */
abstract class BaseResponsePresenter<V : BaseDataView> {

    private val presenter: BaseDataPresenter<*>
        get() = this as BaseDataPresenter<*>

    /** Runs the request on the io threads, delivers on the main thread, stops when the screen is destroyed. */
    @JvmName("requestOnScreen")
    fun <R> Observable<R>.request(): Observable<R> =
        compose(MainThread.io())
            .compose(RxLifecycle.bindUntilEvent<R, ActivityEvent>(presenter.lifecycleSubject, ActivityEvent.DESTROY))

    /** The same for a reply envelope, with the payload type as the type argument. */
    @JvmName("requestResult")
    fun <T> request(requestApi: Observable<HttpResult<T>>): Observable<HttpResult<T>> = requestApi.request()

    /**
     * Positional order: observable, loadingAnim (page status), showLoading (dialog), loadingMsg,
     * onHttpFail, onNetWorkError, onDisposeEmptyResult, onComplete, showErrorMsg, onHttpSuccess.
     */
    fun <DATA> response(
        observable: Observable<HttpResult<DATA>>,
        loadingAnim: Boolean = true,
        showLoading: Boolean = false,
        loadingMsg: String? = null,
        onHttpFail: ((code: Int, msg: String?) -> Unit)? = null,
        onNetWorkError: ((msg: String?) -> Unit)? = null,
        onDisposeEmptyResult: ((data: DATA?, msg: String?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        showErrorMsg: Boolean = true,
        onHttpSuccess: ((data: DATA) -> Unit)? = null,
        isLoadingAnim: Boolean? = null,
        isNeedLoadingAnim: Boolean? = null,
        isFirstLoad: Boolean? = null,
        isDisplay: Boolean? = null,
        isShowLoading: Boolean? = null,
        needShowDialogLoading: Boolean? = null,
        enableLoadingDiag: Boolean? = null,
        loading: Boolean? = null,
        isFormData: Boolean? = null,
        msg: String? = null,
        loadingText: String? = null,
        cancelable: Boolean = false,
        show_ex_toast: Boolean? = null,
        showTips: Boolean? = null,
        isToast: Boolean? = null,
        needShowToast: Boolean? = null,
        isViewLifeCycle: Boolean = true,
        needCheckForCancel: Boolean = false,
        onError: ((code: Int, msg: String?) -> Unit)? = null,
        onFailed: ((code: Int, msg: String?) -> Unit)? = null,
        failure: ((code: Int, msg: String?) -> Unit)? = null,
        failListener: ((code: Int, msg: String?) -> Unit)? = null,
        onFailKt: ((code: Int, msg: String?) -> Unit)? = null,
        onGacServiceFailure: ((code: Int, msg: String?) -> Unit)? = null,
        requestError: ((code: Int, msg: String?) -> Unit)? = null,
        responseFail: ((code: Int, msg: String?) -> Unit)? = null,
        error: ((code: Int, msg: String?) -> Unit)? = null,
        error_msg: ((code: Int, msg: String?) -> Unit)? = null,
        on_error_cb: ((code: Int, msg: String?) -> Unit)? = null,
        onRequestFailed: ((code: Int, msg: String?) -> Unit)? = null,
        onHttpError: ((code: Int, msg: String?) -> Unit)? = null,
        error403: ((msg: String?) -> Unit)? = null,
        onException: ((msg: String?) -> Unit)? = null,
        fail: ((msg: String?) -> Unit)? = null,
        errorListener: ((msg: String?) -> Unit)? = null,
        onErrorKt: ((msg: String?) -> Unit)? = null,
        networkErrorCallback: ((msg: String?) -> Unit)? = null,
        on_failure_cb: ((msg: String?) -> Unit)? = null,
        onHttpNetworkError: ((msg: String?) -> Unit)? = null,
        toast: ((msg: String?) -> Unit)? = null,
        success: ((data: DATA) -> Unit)? = null,
        callBack: ((data: DATA) -> Unit)? = null,
        model: ((data: DATA) -> Unit)? = null,
        onSuccess: ((data: DATA) -> Unit)? = null,
        body: ((data: DATA) -> Unit)? = null,
        onGacServiceSucceed: ((data: DATA) -> Unit)? = null,
        onRequestFinished: ((data: DATA) -> Unit)? = null,
        responseSuccess: ((data: DATA) -> Unit)? = null,
        response: ((data: DATA?) -> Unit)? = null,
        successNullable: ((data: DATA?, msg: String?) -> Unit)? = null,
        successWithMsg: ((data: DATA?, msg: String?) -> Unit)? = null,
        onSuccessWithMsg: ((data: DATA?, msg: String?) -> Unit)? = null,
        onStatusSucceed: ((data: DATA?, msg: String?) -> Unit)? = null,
        observable_multi_cb: ((data: DATA?, msg: String?) -> Unit)? = null,
        successCallback: ((data: DATA?, msg: String?) -> Unit)? = null,
        successCallBack: ((data: DATA?, msg: String?) -> Unit)? = null,
        complete: (() -> Unit)? = null,
        at: (() -> Unit)? = null,
        block: ((data: DATA) -> Unit)? = null
    ) {
        val anim = isLoadingAnim ?: isNeedLoadingAnim ?: isFirstLoad ?: isDisplay ?: loadingAnim
        val dialog = isShowLoading ?: needShowDialogLoading ?: enableLoadingDiag ?: loading ?: isFormData ?: showLoading
        val toastErrors = show_ex_toast ?: showTips ?: isToast ?: needShowToast ?: showErrorMsg
        val fails = listOfNotNull(
            onHttpFail, onError, onFailed, failure, failListener, onFailKt, onGacServiceFailure, requestError,
            responseFail, error, error_msg, on_error_cb, onRequestFailed, onHttpError
        )
        val networkErrors = listOfNotNull(
            onNetWorkError, onException, fail, errorListener, onErrorKt, networkErrorCallback, on_failure_cb,
            onHttpNetworkError
        )
        val successes = listOfNotNull(
            onHttpSuccess, success, callBack, model, onSuccess, body, onGacServiceSucceed, onRequestFinished,
            responseSuccess, block
        )
        val replies = listOfNotNull(
            onDisposeEmptyResult, successNullable, successWithMsg, onSuccessWithMsg, onStatusSucceed,
            observable_multi_cb, successCallback, successCallBack
        )
        val ends = listOfNotNull(onComplete, complete, at)
        subscribeResponse(
            observable, anim, dialog, msg ?: loadingText ?: loadingMsg, toastErrors,
            isViewLifeCycle || needCheckForCancel, toast,
            onFail = { code, message -> fails.forEach { it(code, message) } },
            on403 = error403,
            onNetworkError = { message ->
                networkErrors.forEach { it(message) }
                if (onException == null) onError?.invoke(-1, message)
            },
            onReply = { data, message ->
                response?.invoke(data)
                replies.forEach { it(data, message) }
            },
            onData = { data -> successes.forEach { it(data) } },
            onEnd = { ends.forEach { it() } }
        )
    }

    /** The success callback takes the data (possibly absent) and the message; failures go to [error]. */
    fun <DATA> response(
        observable: Observable<HttpResult<DATA>>,
        loadingAnim: Boolean = true,
        showLoading: Boolean = false,
        loadingMsg: String? = null,
        success: (data: DATA?, msg: String?) -> Unit,
        showError: Boolean = true,
        error: ((msg: String?) -> Unit)? = null
    ) {
        subscribeResponse(
            observable, loadingAnim, showLoading, loadingMsg, showError, true, null,
            onFail = { _, message -> error?.invoke(message) },
            on403 = null,
            onNetworkError = { message -> error?.invoke(message) },
            onReply = success,
            onData = { },
            onEnd = { }
        )
    }

    /** The page status is left to the callbacks; [loadingDialog] shows the loading dialog. */
    fun <DATA> response(
        observable: Observable<HttpResult<DATA>>,
        loadingDialog: Boolean = true,
        requestError: ((code: Int, msg: String?) -> Unit)? = null,
        networkErrorCallback: ((msg: String?) -> Unit)? = null,
        responseSuccess: (data: DATA?, msg: String?) -> Unit
    ) {
        subscribeResponse(
            observable, false, loadingDialog, null, true, true, null,
            onFail = { code, message -> requestError?.invoke(code, message) },
            on403 = null,
            onNetworkError = { message -> networkErrorCallback?.invoke(message) },
            onReply = responseSuccess,
            onData = { },
            onEnd = { }
        )
    }

    /** The same, called on the request itself. */
    fun <DATA> Observable<HttpResult<DATA>>.response(
        loadingAnim: Boolean = true,
        showLoading: Boolean = false,
        onFail: ((code: Int, msg: String?) -> Unit)? = null,
        onError: ((code: Int, msg: String?) -> Unit)? = null,
        failed: ((code: Int, msg: String?) -> Unit)? = null,
        error: ((msg: String?) -> Unit)? = null,
        onData: ((data: DATA) -> Unit)? = null,
        onSuccess: ((data: DATA) -> Unit)? = null,
        success: ((data: DATA) -> Unit)? = null,
        onSuccessWithMsg: ((data: DATA?, msg: String?) -> Unit)? = null,
        response: ((data: DATA?, msg: String?) -> Unit)? = null,
        block: ((data: DATA) -> Unit)? = null
    ) {
        val fails = listOfNotNull(onFail, onError, failed)
        val successes = listOfNotNull(onData, onSuccess, success, block)
        val replies = listOfNotNull(onSuccessWithMsg, response)
        subscribeResponse(
            this, loadingAnim, showLoading, null, true, true, null,
            onFail = { code, message -> fails.forEach { it(code, message) } },
            on403 = null,
            onNetworkError = { message -> error?.invoke(message) },
            onReply = { data, message -> replies.forEach { it(data, message) } },
            onData = { data -> successes.forEach { it(data) } },
            onEnd = { }
        )
    }

    private fun <DATA> subscribeResponse(
        observable: Observable<HttpResult<DATA>>,
        loadingAnim: Boolean,
        showLoading: Boolean,
        loadingMsg: String?,
        toastErrors: Boolean,
        needView: Boolean,
        toast: ((msg: String?) -> Unit)?,
        onFail: (code: Int, msg: String?) -> Unit,
        on403: ((msg: String?) -> Unit)?,
        onNetworkError: (msg: String?) -> Unit,
        onReply: (data: DATA?, msg: String?) -> Unit,
        onData: (data: DATA) -> Unit,
        onEnd: () -> Unit
    ) {
        val p = presenter
        fun showToast(message: String?) {
            if (toast != null) toast(message) else p.getView()?.showToast(message)
        }
        fun dismiss() {
            if (showLoading) (p.getView() as? BaseKtView)?.dismissLoading()
        }
        observable.subscribe(object : HttpResultObserver<DATA>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                if (loadingAnim) p.setStatusLoading()
                if (showLoading) (p.getView() as? BaseKtView)?.showLoading(loadingMsg ?: "加载中")
            }

            override fun onHttpSuccess(data: DATA?, msg: String?) {
                val view = p.getView()
                if (needView && view == null) return
                if (loadingAnim) (view as? BaseKtView)?.showContent()
                dismiss()
                if (data != null) {
                    onData(data)
                } else if (loadingAnim) {
                    p.setStatusEmpty(msg)
                }
                onReply(data, msg)
            }

            override fun onHttpFail(code: Int, msg: String?) {
                if (needView && p.getView() == null) return
                dismiss()
                if (code == 403 && on403 != null) {
                    on403(msg)
                    return
                }
                if (loadingAnim) {
                    p.setStatusError(code, msg)
                } else if (toastErrors) {
                    showToast(msg)
                }
                onFail(code, msg)
            }

            override fun onNetWorkError(msg: String?) {
                if (needView && p.getView() == null) return
                dismiss()
                if (loadingAnim) p.setStatusNetworkError(msg)
                if (msg != null && !msg.startsWith("failed to connect to")) showToast(msg)
                onNetworkError(msg)
            }

            override fun onComplete() {
                p.setOnce(true)
                if (needView && p.getView() == null) return
                p.isRefreshing = false
                p.onHttpCompleted()
                dismiss()
                onEnd()
            }
        })
    }
}
