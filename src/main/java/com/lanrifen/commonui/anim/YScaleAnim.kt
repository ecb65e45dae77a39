/*
 * Flips a view into place about its vertical centre line. A Camera turns it around Y from -180
 * degrees to 0 over 500 ms with deceleration, and the resulting matrix is shifted so the turn
 * pivots on the view's centre. initialize must run before applyTransformation so that the centre
 * is known.
 */
package com.lanrifen.commonui.anim

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation

/**
 * Y轴旋转动画
 */
class YScaleAnim : Animation() {
    val camera = Camera()
    var centerX: Float = 0f
    var centerY: Float = 0f

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        centerX = (width / 2).toFloat()
        centerY = (height / 2).toFloat()
        duration = 500
        interpolator = DecelerateInterpolator()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        val matrix = t?.matrix

        camera.save() //保存状态
        // The angle is -180 at interpolatedTime 0, -90 (edge-on) at 0.5, and 0 at 1.
        camera.rotateY(-180 * (1 - interpolatedTime)) //沿着Y轴旋转
        camera.getMatrix(matrix) //把旋转变形作用到matrix上
        // Without this pre/post translate pair, the rotation would pivot on the view's top-left
        // origin and the view would swing around its left edge.
        matrix?.preTranslate(-centerX, -centerY) //确定中心点
        matrix?.postTranslate(centerX, centerY)
        camera.restore() //恢复状态
    }
}
