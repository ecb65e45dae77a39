/*
 * Wraps RxJava requests for presenters built on BaseDataPresenter. request and requestDelay pass
 * an Observable through MainThread.io() and bind it to the activity lifecycle, so it ends at
 * DESTROY. The response extension then subscribes with an HttpResultObserver and sends each
 * outcome to the page-state helpers and the BaseKtView loading dialog before calling the caller's
 * lambdas. The usual chain is request(api).response(...).
 */
package com.bigkoo.katafoundation.kt

import android.util.Log
import com.bigkoo.kataframework.bean.HttpResult
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.bigkoo.kataframework.mvppresenter.BaseDataPresenter
import com.rentafen.toolkit.rx.MainThread
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

open class BaseKtPresenter<V : BaseKtView> : BaseDataPresenter<V>() {

    /**
     * Both deprecated overrides are emptied: onLoadData does nothing and onLoadDataHttpRequest
     * returns null, so the older load path issues no request.
     */
    @Deprecated("升级架构, 不推荐使用该方法")
    override fun onLoadData() {
    }

    @Deprecated("升级架构, 不推荐使用该方法", ReplaceWith("request"))
    override fun <Data> onLoadDataHttpRequest(): Observable<HttpResult<Data>>? {
        return null
    }

    fun <R> request(requestApi: Observable<R>): Observable<R> {
        // 能走到这里, 生命周期一定不会为空, 所以强转不存在空指针问题, 不用管警告
        val bindingLifecycle: LifecycleTransformer<R> = RxLifecycle.bindUntilEvent<R, ActivityEvent>(lifecycleSubject as Observable<ActivityEvent>, ActivityEvent.DESTROY)
        // Once the activity reaches DESTROY the returned stream completes, and later emissions are
        // dropped.
        return requestApi
                .compose(MainThread.io())
                .compose(bindingLifecycle)
    }

    /**
     * Builds exactly the same chain as request.
     */
    fun <R> requestDelay(requestApi: Observable<R>): Observable<R> {
        // 能走到这里, 生命周期一定不会为空, 所以强转不存在空指针问题, 不用管警告
        val bindingLifecycle: LifecycleTransformer<R> = RxLifecycle.bindUntilEvent<R, ActivityEvent>(lifecycleSubject as Observable<ActivityEvent>, ActivityEvent.DESTROY)
        return requestApi
                .compose(MainThread.io())
                .compose(bindingLifecycle)
    }

    /**
     * 统一处理一部分请求返回逻辑
     * loadingAnim 整个页面状态工作动画 , 成功, 空, 失败, 网络错误 状态
     * showLoading 小菊花
     */

    fun <DATA> Observable<HttpResult<DATA>>.response(
            loadingAnim: Boolean = true,
            showLoading: Boolean = false,
            loadingMsg: String? = null,
            onHttpFail: (code: Int, codeMsg: String?) -> Unit = { _, _ -> },
            onNetWorkError: (errorMsg: String?) -> Unit = { },
            onDisposeEmptyResult: (result: DATA?, codeMsg: String?) -> Unit = { _, _ -> },
            onComplete: () -> Unit = { },
            showErrorMsg: Boolean = true,
            onHttpSuccess: (result: DATA) -> Unit = { }
    ) {
        // Subscribes at once and returns Unit, so the caller gets no Disposable; the observer's
        // super.onSubscribe receives it.
        this.subscribe(object : HttpResultObserver<DATA>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                if (loadingAnim) setStatusLoading()
                if (showLoading) {
                    // A null loadingMsg falls back to the default text.
                    view.showLoading(loadingMsg ?: "加载中")
                }
            }

            override fun onHttpSuccess(result: DATA, codeMsg: String?) {
                super.onHttpSuccess(result, codeMsg)
                if (loadingAnim) view.showContent()
                if (showLoading) view.dismissLoading()
                // A non-null result goes to onHttpSuccess; a null one shows the empty state when
                // loadingAnim is set. onDisposeEmptyResult runs in both cases, so with a null
                // result and loadingAnim false it is the only callback that fires.
                if (result != null) {
                    onHttpSuccess(result)
                } else {
                    if (loadingAnim) setStatusEmpty(codeMsg)
                }

                onDisposeEmptyResult(result, codeMsg)
            }

            override fun onHttpFail(code: Int, errorMsg: String?) {
                Log.d("BaseDetailPresenter", "code= $code  msg:$errorMsg")
                // With loadingAnim the page error state is shown and no toast, so showErrorMsg
                // only matters when loadingAnim is false. The caller's onHttpFail runs in both
                // branches.
                when {
                    loadingAnim -> {
                        setStatusError(code, errorMsg)
                        onHttpFail(code, errorMsg)

                    }
                    else -> {
                        onHttpFail(code, errorMsg)
                        if (showErrorMsg) view.showToast(errorMsg)
                    }
                }
                if (showLoading) view.dismissLoading()
            }

            override fun onNetWorkError(errorMsg: String?) {
                Log.d("BaseDetailPresenter", "msg:$errorMsg")
                when {
                    // Unlike onHttpFail, the caller's onNetWorkError runs only when loadingAnim is
                    // false.
                    loadingAnim -> setStatusNetworkError(errorMsg)
                    else -> onNetWorkError(errorMsg)
                }
                // A toast appears for any non-null message except one starting with "failed to
                // connect to", even when loadingAnim is set.
                if (errorMsg != null && !errorMsg.startsWith("failed to connect to")) {
                    view.showToast(errorMsg)
                }
                if (showLoading) view.dismissLoading()
            }


            override fun onComplete() {
                // once is set before the view check; if view is null, isRefreshing,
                // onHttpCompleted, the dialog dismissal and the caller's onComplete are all
                // skipped.
                once = true
                view ?: return
                isRefreshing = false
                onHttpCompleted()
                if (showLoading) view.dismissLoading()
                onComplete()
            }


        })
    }

}
