// Stand-in for AndroidPicker WheelPicker (com.github.gzu-liyujiang.AndroidPicker): three wheels side
// by side whose second and third lists follow the picks made on the wheels before them.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LinkageWheelLayout extends LinearLayout {

    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private LinkageProvider provider;

    public LinkageWheelLayout(Context context) {
        this(context, null);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstWheelView = new WheelView(context);
        secondWheelView = new WheelView(context);
        thirdWheelView = new WheelView(context);
        for (WheelView wheel : new WheelView[]{firstWheelView, secondWheelView, thirdWheelView}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        firstWheelView.setOnSelectedListener((view, position) -> {
            if (provider == null) return;
            secondWheelView.setData(provider.linkageSecondData(position), 0);
            fillThird();
        });
        secondWheelView.setOnSelectedListener((view, position) -> {
            if (provider == null) return;
            fillThird();
        });
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        firstWheelView.setVisibility(provider.firstLevelVisible() ? View.VISIBLE : View.GONE);
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstWheelView.setData(provider.provideFirstData(), 0);
        secondWheelView.setData(provider.linkageSecondData(Math.max(0, firstWheelView.getCurrentPosition())), 0);
        fillThird();
    }

    private void fillThird() {
        if (!provider.thirdLevelVisible()) return;
        int first = Math.max(0, firstWheelView.getCurrentPosition());
        int second = Math.max(0, secondWheelView.getCurrentPosition());
        thirdWheelView.setData(provider.linkageThirdData(first, second), 0);
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }
}
