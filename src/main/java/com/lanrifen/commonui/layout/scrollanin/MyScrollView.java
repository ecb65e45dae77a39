/*
 * Reveals and animates the children of the inner layout as they scroll into view. On each downward
 * scroll, every MyFrameLayout child whose viewport-relative top reaches a threshold is made
 * visible and given an animation progress clamped to 0..1. mMyLinearLayout is set from the first
 * child in onFinishInflate and must be set before any scroll callback.
 */
package com.lanrifen.commonui.layout.scrollanin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyLinearLayout mMyLinearLayout;
	public Context mCx;

	public MyScrollView(Context context) {
		super(context);
		mCx = context;
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCx = context;
	}

	@Override
	public void onFinishInflate() {

		super.onFinishInflate();
		mMyLinearLayout = (MyLinearLayout) getChildAt(0);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onScrollChanged(int ls, int t, int ole, int oet) {
		super.onScrollChanged(ls, t, ole, oet);
		int hiddenTop = t - oet;
		if (hiddenTop < 0) {
			// 上滚时不处理
			return;
		}

		int mScreenHeight = getHeight();
		for (int i = 0; i < mMyLinearLayout.getChildCount(); i++) {

			View aview = mMyLinearLayout.getChildAt(i);

			if (aview instanceof MyFrameLayout) {

				// Each MyFrameLayout child must implement MyFrameLayoutAnitationCallBack, or this
				// cast throws.
				MyFrameLayoutAnitationCallBack mCanviableView = (MyFrameLayoutAnitationCallBack) aview;

				int top1 = aview.getHeight();
				// top2 is the child's top relative to the visible area.
				int top2 = aview.getTop() - t;
				
				// 最后一个子项在进入屏幕时即显示，其余子项在进入屏幕 3/4 高度时显示
				int  mTop=0;
				if(i!=mMyLinearLayout.getChildCount()-1){
					mTop=mScreenHeight * 3 / 4;
				}else{
					mTop=mScreenHeight ;
				}
				
				if (top2 <=mTop ) {
					aview.setVisibility(View.VISIBLE);
					// The animation factor is the 0..1 progress of the child past the threshold,
					// called on every qualifying scroll event.
					float factor = top1 > 0 ? (mTop - top2) / (float) top1 : 1f;
					// Example: an 800-high view gives a threshold of 600, so a 400-high child with
					// top2 500 gets (600-500)/400 = 0.25.
					mCanviableView.excuteAnitation(getMiddleValue(factor, 0f, 1f));

				}

			}

		}

	}

	/**
	 * 将 value 限制在 [border1, border2] 范围内。
	 * 
	 * @param value
	 * @param border1
	 * @param border2
	 * @return
	 */
	public final float getMiddleValue(float value, float border1, float border2) {
		// The upper bound is applied first, so if border1 exceeds border2, border1 is returned.
		return Math.max(Math.min(border2, value), border1);
	}

}
