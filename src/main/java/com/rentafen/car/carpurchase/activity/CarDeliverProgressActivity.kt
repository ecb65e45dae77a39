/*
 * Shows the delivery progress of one car order and lets the user rate it. The start helper passes
 * the order id as the "carOrderBaseId" extra, and initData reads it and asks
 * DeliverProgressPresenter to load the progress. The presenter's answer arrives in
 * showDeliverProgress, which fills carProgressView. Rating changes only update two fields, and the
 * last chosen rating is submitted once, when the activity is destroyed.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.Ratingbar
import com.rentafen.car.R
import com.lanrifen.business.common.model.CarDeliverProgressBean
import com.rentafen.car.carpurchase.iview.DeliverProgressView
import com.rentafen.car.carpurchase.presenter.DeliverProgressPresenter
import kotlinx.android.synthetic.main.activity_car_deliver_progress.*

class CarDeliverProgressActivity : BaseKtActivity<DeliverProgressPresenter>(), DeliverProgressView {
    private var carOrderBaseId: String = ""
    // Last rating reported by the rating bar; stays 0 until the user rates.
    private var selectedRating = 0
    // Becomes true on the first rating change; while false, onDestroy submits nothing, so leaving
    // an unrated page sends no evaluation.
    private var hasEvaluated = false

    public companion object {
        @JvmStatic
        public fun start(context: Context, carOrderBaseId: String) {
            val intent = Intent(context, CarDeliverProgressActivity::class.java)
            // The key must match the one read in initData.
            intent.putExtra("carOrderBaseId", carOrderBaseId)
            context.startActivity(intent)
        }
    }
    override fun initData() {
        super.initData()
        carOrderBaseId = intent.getStringExtra("carOrderBaseId")
        presenter.loadDeliverProgress(carOrderBaseId)
        topBarView.setBackgroundColor(resources.getColor(R.color.backgroundPlaceholder))
    }

    override fun onDestroy() {
        // Submit the rating chosen on this page before leaving
        if (hasEvaluated) {
            presenter.submitEvaluation(carOrderBaseId, selectedRating)
        }
        super.onDestroy()
    }
    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_car_deliver_progress, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.activity_deliver_title
    }

    override fun showDeliverProgress(progressBean: CarDeliverProgressBean) {
        carProgressView.setInteractionCityText(getString(R.string.interaction_city, progressBean.deliverCityName))
        carProgressView.setInteractionDetailText(progressBean.deliverMsg!!)
        carProgressView.setInteractionInfoText(progressBean.deliverDesc!!)
        carProgressView.setStatusList(progressBean.statusList)

        // Each change overwrites the previous value, so rating 3 and then 5 submits only 5 when
        // the page closes.
        carProgressView.setEvaluationData(progressBean.evaluationData, object : Ratingbar.OnRatingListener {
            override fun onRatingChanged(progress: Int) {
                hasEvaluated = true
                selectedRating = progress
            }
        })

    }
}
