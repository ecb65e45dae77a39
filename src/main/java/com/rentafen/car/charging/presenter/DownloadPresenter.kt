/*
 * Downloads a contract from a URL through CarSelService, writes the body to the given path and
 * emits that path to DownloadView. The observer drives the loading UI: it is shown on subscribe
 * and dismissed on either error or completion.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.lanrifen.common.utils.FileUtils
import com.rentafen.car.charging.iview.DownloadView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DownloadPresenter: BaseKtPresenter<DownloadView>() {

    fun downloadPdfFile(url: String, path: String) {
        val service = HttpServiceGenerator.create(CarSelService::class.java)
        val download_observable = service.downloadContract(url)
        // The disk write runs inside map, which then emits the path string it was given, so onNext
        // receives the file location rather than the body.
        request(download_observable).map {
            FileUtils.writeResponseBodyToDisk(it, path)
            path

        }.subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
                view.showLoading()

            }

            // Any throwable ends here with the same network message, including one thrown by the
            // disk write inside map.
            override fun onError(e: Throwable) {
                view.dismissLoading()
                view.showToast("下载失败, 请检查手机网络设置")
            }

            override fun onComplete() {
                view.dismissLoading()
            }

            override fun onNext(t: String) {
                view.downloadSuccess(t)
            }

        })
    }
}
