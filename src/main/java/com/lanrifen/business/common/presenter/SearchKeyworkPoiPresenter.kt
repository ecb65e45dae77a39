/*
 * Runs keyword place searches around a longitude and latitude and passes the result list to the
 * SearchKeyworkPoiView. Both methods use the same pipeline and differ only in the service call and
 * the view method they report to.
 */
package com.lanrifen.business.common.presenter

import android.text.TextUtils
import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.business.common.iview.SearchKeyworkPoiView
import com.lanrifen.business.common.service.PowerService
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SearchKeyworkPoiPresenter : BaseKtListPresenter<SearchKeyworkPoiView>() {

    fun search(longitude: Double, latitude: Double, keyword: String) {
        // The request is sent even for an empty keyword, but the filter then drops its result, so
        // success never fires and the view keeps what it showed before. RxJava's delay emits on
        // the computation scheduler, so observeOn moves delivery back to the main thread before
        // the view is touched.
        val observable = request(PowerService.keywordPoiSearch(longitude, latitude, keyword))
            .delay(100, TimeUnit.MILLISECONDS).filter {
                !TextUtils.isEmpty(keyword)
            }.observeOn(AndroidSchedulers.mainThread())
        response(observable, false, success = { list, _ ->
            view.showSearchResult(list, true)
        })
    }

    /**
     * Same pipeline as search, but it calls the 2d0 endpoint and reports through
     * showSearchResult2D0.
     */
    fun search2d0(longitude: Double, latitude: Double, keyword: String) {
        val observable = request(PowerService.keywordPoiSearch2d0(longitude, latitude, keyword))
            .delay(100, TimeUnit.MILLISECONDS).filter {
                    !TextUtils.isEmpty(keyword)
            }.observeOn(AndroidSchedulers.mainThread())
        response(observable, false, success = { list, _ ->
            view.showSearchResult2D0(list, true)
        })
    }
}
