/*
 * Loads startup data in a fixed order. getSkin requests the skin theme and stores it in skinModel.
 * In the at block it gives to response, it then applies the monochrome flag and requests splash
 * info, which is passed to SplashView.showSplash. The splash subscription is kept so that
 * onDestroy can cancel it and clear the stored skin.
 */
package com.lanrifen.nioapp.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.manager.AppStatusConstant
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.http.HttpServiceGenerator
import com.dalviren.community.bean.SkinModel
import com.dalviren.community.bean.SplashModel
import com.dalviren.community.iview.SplashView
import com.dalviren.community.service.HttpCommunityService
import io.reactivex.disposables.Disposable

/**
 * 启动页
 */
class SplashPresenter : BaseKtPresenter<SplashView>() {
    /**
     * Set in onSubscribe of the splash request so that onDestroy can cancel a request still in
     * flight.
     */
    var mDisposable: Disposable? = null
    var skinModel: SkinModel? = null

    fun getSplashInfo() {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService::class.java).splashInfo,
                object : HttpResultObserver<SplashModel>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        mDisposable = d
                    }

                    override fun onHttpSuccess(result: SplashModel?, msg: String) {
                        view.showSplash(result)
                    }

                    // Server failures and network errors are dropped here, so the view gets no
                    // call on these paths.
                    override fun onHttpFail(code: Int, msg: String) {

                    }

                    override fun onNetWorkError(msg: String) {

                    }
                })
    }

    fun getSkin() {
        val splashInfo = HttpServiceGenerator.create(HttpCommunityService::class.java).skinTheme
        // The success lambda only stores the data. handleSkin and getSplashInfo run from the at
        // block, after skinModel may have been set.
        this.response(this.request(splashInfo), success = { data -> skinModel = data }, at = {
            handleSkin()
            getSplashInfo()
        })
    }

    fun handleSkin() {
        // A null skinModel makes the comparison false, so nothing changes. Only theme 1 sets the
        // global flag, and then changeSkin must be non-null or the !! throws.
        if (skinModel?.theme == 1)
            AppStatusConstant.IS_APP_MONOCHROME = skinModel!!.changeSkin!!
    }

    override fun onDestroy() {
        super.onDestroy()
        skinModel = null
        // Disposes only a subscription that exists and is not already disposed.
        if (mDisposable != null && mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
    }
}
