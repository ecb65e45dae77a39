package net.fennora.sytaren.navi.speech;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.inter.SpeechConstant;

/** A route picked by voice: its 1-based index (-1: the recommended one) and the spoken description. */
public class NaviRouteSelectItem extends SpeechConstant.ItemEntry {
    private int index;
    private String desc;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getTitle() {
        return desc;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    @Override
    public String getSubTitle() {
        return null;
    }

    @Nullable
    @Override
    public Drawable getDrawable(ImageView iv) {
        return null;
    }
}
