package com.rentafen.car.carpurchase.view

import com.lanrifen.common.bean.OuterBean
import com.rentafen.car.carpurchase.bean.DigitalChange

interface CarOuterView {

    /**
     * ClickCallback is declared inside the companion, so implementers reference it as
     * CarOuterView.Companion.ClickCallback.
     */
    companion object {
        /**
         *  灰色背景 2D效果图 3D展车 三个不动作的点击回调
         * */
        interface ClickCallback {
            /**
             * 颜色改变回调
             * @param change
             */
            fun onColorChangeListener(change: DigitalChange?)

            /**
             * 前置动作
             */
            fun onBeforeOuterBgTouch()

            /**
             * 后置动作
             */
            fun onAfterOuterBgTouch()
        }
    }

    /**
     * The page holding the view: a colour change asks it for the new picture (submitDigitalChange),
     * and the page stops scrolling while the picture is being dragged.
     */
    interface OuterViewListener {
        fun submitDigitalChange(digitalChange: DigitalChange)

        fun disableLayoutScroll()

        fun enableLayoutScroll()
    }

    /***
     *
     * 初始化图片
     *
     */
    fun updateData(outerBean: OuterBean)


    /***
     *
     * 全屏改变
     */
    fun setFullScreen(fullScreen: Boolean) {
    }

    /**
     * 设置点击事件回调
     */
    fun setClickCallback(clickCallback: Companion.ClickCallback)
}
