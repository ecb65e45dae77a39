/*
 * Displays an order's progress card, made of a status time axis, an interaction block and an
 * evaluation row with a star rating. The binding is inflated in init and attached to this layout,
 * and it must exist before any setter runs. The setters only switch visibility or copy values into
 * the bound views, so the owner decides which parts show and when to fill them.
 */
package com.rentafen.car.carpurchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lanrifen.common.bean.EvaluationModel
import com.lanrifen.common.bean.OrderStatusInteractionProgressModel
import com.lanrifen.common.bean.SimpleTimeAxisBean
import com.lanrifen.commonui.Ratingbar
import com.rentafen.car.databinding.IncludeCarProgress717Binding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.DpPxUtil

class CarProgressView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var _binding: IncludeCarProgress717Binding? = null
    /**
     * Throws if it is read while _binding is null; init sets it, and nothing in this class clears
     * it.
     */
    private val binding get() = _binding!!

    init {
        _binding = IncludeCarProgress717Binding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
    }

    fun initView(context: Context?) {
        // Converts 10 dp and 0 dp to pixels for the radius and shadow of the card container.
        binding.lineCarInfoQmu.setRadiusAndShadow(DpPxUtil.dp2px(10f), DpPxUtil.dp2px(0f), 0f)
    }

    fun setInteractionInfoGone(){
        binding.tvInteractionInfo.gone()
    }

    fun setInteractionIconGone(){
        binding.conInteraction.root.gone()
    }

    fun setInteractionIconVisible(){
        binding.conInteraction.root.visible()
    }

    fun setInteractionLineGone(){
        binding.lineInteraction.gone()
    }

    fun setEvaluateLineGone(){
        binding.lineEvaluate.gone()
    }

    fun setInteractionLineVisible(){
        binding.lineInteraction.visible()
    }

    fun setInteractionInfoText(infoText: String){
        binding.tvInteractionInfo.text = infoText
    }

    fun setInteractionCityText(cityText: String){
        binding.tvInteractionCity.text = cityText
    }

    fun setInteractionDetailText(detailText: String){
        binding.tvInteractionDetail.text = detailText
    }

    fun setEvaluationData(evaluationData: EvaluationModel?, onStarChangeListener: Ratingbar.OnStarChangeListener){
        // A null model leaves every evaluation view as it was.
        evaluationData ?: return
        with(binding){
            // An evaluationView of 1 shows the evaluation row, and any other value hides it.
            if(evaluationData.evaluationView == 1){
                lineEvaluate.visible()
            } else{
                lineEvaluate.gone()
            }
            // Type 1 shows a read-only rating of evaluationResult stars; any other type, for
            // example 0, lets the user tap the stars and reports each change to the listener.
            if(evaluationData.evaluationType == 1){
                orderRatingbar.setIsCanTouch(false)
                orderRatingbar.setCurrentStarFullNum(evaluationData.evaluationResult)
            } else {
                orderRatingbar.setIsCanTouch(true)
                orderRatingbar.setOnStarChangeListener(onStarChangeListener)
            }
        }
    }

    fun setStatusList(statusList: List<OrderStatusInteractionProgressModel>?){
        // A null list leaves the axis unchanged, while an empty list gives the axis an empty list.
        statusList ?: return
        val simList = arrayListOf<SimpleTimeAxisBean>()
        // Each status becomes one axis entry, in order, with its name as the title, its time as
        // the right text and its current-status value; three statuses give three entries.
        statusList.map {
            simList.add(SimpleTimeAxisBean(title = it.orderStatusName, rightText = it.statusTime, status = it.currentStatus))
        }
        binding.simpleTimeAxis.setNewData(simList)
    }

    fun setLineZyVisible(){
        binding.lineZy.root.visible()
    }

    fun setLineZyGone(){
        binding.lineZy.root.gone()
    }
}
