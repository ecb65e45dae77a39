package com.bigkoo.katafoundation.kt

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.kataframework.bean.HttpResult
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Presenter of a paged Kotlin list: [loadData] asks for page [page] of [pageSize] rows; [refresh]
 * starts again from the first page and load-more asks for the next one while [isHasMore].
 */
open class BaseKtListPresenter<V : BaseKtListView> : BaseKtPresenter<V>() {

    var firstPage = 1
    var page = firstPage
    var pageSize = 20
    var isHasMore = true

    /** Loads the current page; subclasses start their request here. */
    open fun loadData() {}

    open fun refresh() {
        page = firstPage
        isHasMore = true
        isRefreshing = true
        loadData()
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    @get:JvmName("layoutManagerProperty")
    val layoutManager: RecyclerView.LayoutManager
        get() = getLayoutManager()

    fun getLoadingMoreListener(): BaseQuickAdapter.RequestLoadMoreListener =
        BaseQuickAdapter.RequestLoadMoreListener {
            if (isHasMore) {
                loadData()
            } else {
                view?.onLoadingMore(false)
            }
        }

    @get:JvmName("loadingMoreListenerProperty")
    val loadingMoreListener: BaseQuickAdapter.RequestLoadMoreListener
        get() = getLoadingMoreListener()

    fun getOnItemClickListener(): BaseQuickAdapter.OnItemClickListener =
        BaseQuickAdapter.OnItemClickListener { adapter, v, position -> view?.onItemClick(adapter, v, position) }

    @get:JvmName("onItemClickListenerProperty")
    val onItemClickListener: BaseQuickAdapter.OnItemClickListener
        get() = getOnItemClickListener()

    fun getOnItemChildClickListener(): BaseQuickAdapter.OnItemChildClickListener =
        BaseQuickAdapter.OnItemChildClickListener { adapter, v: View?, position -> view?.onItemChildClick(adapter, v, position) }

    @get:JvmName("onItemChildClickListenerProperty")
    val onItemChildClickListener: BaseQuickAdapter.OnItemChildClickListener
        get() = getOnItemChildClickListener()

    /**
     * Subscribes a page request: a page shorter than [pageSize] ends the paging, an empty first
     * page shows the empty state; every success callback given receives the page.
     */
    fun <T> responsePageList(
        observable: Observable<HttpResult<ResponseList<T>>>,
        loadingAnim: Boolean = true,
        showLoading: Boolean = false,
        onHttpError: ((code: Int, msg: String?) -> Unit)? = null,
        onHttpNetworkError: ((msg: String?) -> Unit)? = null,
        onSuccess: ((data: ResponseList<T>?, msg: String?) -> Unit)? = null,
        listBody: ((data: ResponseList<T>?, msg: String?) -> Unit)? = null,
        responseSuccess: ((data: ResponseList<T>) -> Unit)? = null,
        onHttpSuccess: ((data: ResponseList<T>) -> Unit)? = null,
        body: ((data: ResponseList<T>) -> Unit)? = null
    ) {
        subscribePage(observable, loadingAnim, showLoading, onHttpError, onHttpNetworkError) { data, msg ->
            onSuccess?.invoke(data, msg)
            listBody?.invoke(data, msg)
            if (data != null) {
                responseSuccess?.invoke(data)
                onHttpSuccess?.invoke(data)
                body?.invoke(data)
            }
        }
    }

    /** The same as the member form, called on the request itself. */
    fun <T> Observable<HttpResult<ResponseList<T>>>.responsePageList(
        loadingAnim: Boolean = true,
        showLoading: Boolean = false,
        onData: ((data: ResponseList<T>) -> Unit)? = null,
        onSuccess: ((data: ResponseList<T>) -> Unit)? = null
    ) {
        subscribePage(this, loadingAnim, showLoading, null, null) { data, _ ->
            if (data != null) {
                onData?.invoke(data)
                onSuccess?.invoke(data)
            }
        }
    }

    /**
     * A list that comes whole, without pages: paging ends, an empty list shows the empty state,
     * and [onData] receives the list.
     */
    fun <T> Observable<HttpResult<List<T>>>.responseNoPageList(onData: ((data: List<T>) -> Unit)? = null) {
        val request = this
        isHasMore = false
        this@BaseKtListPresenter.response(request, success = { list ->
            if (list.isEmpty()) setStatusEmpty(null)
            onData?.invoke(list)
        })
    }

    private fun <T> subscribePage(
        observable: Observable<HttpResult<ResponseList<T>>>,
        loadingAnim: Boolean,
        showLoading: Boolean,
        onHttpError: ((code: Int, msg: String?) -> Unit)?,
        onHttpNetworkError: ((msg: String?) -> Unit)?,
        deliver: (data: ResponseList<T>?, msg: String?) -> Unit
    ) {
        val firstLoad = page == firstPage
        observable.subscribe(object : HttpResultObserver<ResponseList<T>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                if (loadingAnim && firstLoad && !isRefreshing) setStatusLoading()
                if (showLoading) view?.showLoading(null)
            }

            override fun onHttpSuccess(data: ResponseList<T>?, msg: String?) {
                val rows = data?.records?.size ?: 0
                if (rows < pageSize) isHasMore = false
                if (firstLoad && rows == 0) {
                    if (loadingAnim) setStatusEmpty(msg)
                } else {
                    if (loadingAnim) view?.showContent()
                    page++
                }
                deliver(data, msg)
            }

            override fun onHttpFail(code: Int, msg: String?) {
                if (loadingAnim && firstLoad) setStatusError(code, msg) else view?.showToast(msg)
                onHttpError?.invoke(code, msg)
            }

            override fun onNetWorkError(msg: String?) {
                if (loadingAnim && firstLoad) setStatusNetworkError(msg) else view?.showToast(msg)
                onHttpNetworkError?.invoke(msg)
            }

            override fun onComplete() {
                once = true
                if (showLoading) view?.dismissLoading()
                val v = view ?: return
                if (isRefreshing) {
                    isRefreshing = false
                    v.onRefreshing(false)
                }
                onHttpCompleted()
            }
        })
    }
}
