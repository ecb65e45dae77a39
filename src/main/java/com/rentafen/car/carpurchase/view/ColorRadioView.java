/*
 * Shows one selectable car colour swatch whose image switches between a selected picture and a
 * normal picture. setCarColor stores the colour, uses its pic as the selected image and its
 * minorPic as the normal image, and then calls setCheck with the colour's own select status.
 * setCheck records 1 or 0 in selectStatus and loads the matching image into bgView.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.progress.GlideApp;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.rentafen.car.R;

public class ColorRadioView extends FrameLayout {
    public ImageView bgView;
    public CarColor carColor;
    public String selImageUrl;
    public String norImageUrl;
    public int selectStatus = 0;
    public BGAOnNoDoubleClickListener clickListener;

    public ColorRadioView(@NonNull Context context) {
        super(context);
        initView(context);
        initListener();
    }
    public ColorRadioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }
    /**
     * The listener is assigned before initListener runs, so it gets attached. The other two
     * constructors leave it null and attach no click handler.
     */
    public ColorRadioView(@NonNull Context context, BGAOnNoDoubleClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initView(context);
        initListener();
    }

    public final void initListener() {
        if (clickListener != null) {
            setOnClickListener(clickListener);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.color_radio_view, this, true);
        bgView = findViewById(R.id.bgView);
    }

    private void setSelImageUrl(String selImageUrl) {
        this.selImageUrl = selImageUrl;
    }
    private void setNorImageUrl(String norImageUrl) {
        this.norImageUrl = norImageUrl;
    }
    /**
     * Reads the URLs saved by setCarColor; if it is called before setCarColor, it loads whatever
     * those fields hold, which starts as null. For example, setCheck(true) sets selectStatus to 1
     * and loads selImageUrl into bgView.
     */
    public void setCheck(boolean isSel) {
        selectStatus = isSel ? 1 : 0;
        String showUrl = isSel ? selImageUrl : norImageUrl;
        GlideApp.with(this).load(showUrl).into(bgView);

    }
    public void setCarColor(CarColor color) {
        this.carColor = color;
        this.setSelImageUrl(color.getPic());
        this.setNorImageUrl(color.getMinorPic());
        this.setCheck(color.getSelectStatus() == 1);
    }
    public CarColor getCarColor() {
        return carColor;
    }
    public int getSelectStatus() {
        return selectStatus;
    }
    public void setInVisiable() {
        this.setVisibility(INVISIBLE);
    }
}
