package com.lanrifen.commonui.layout.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holder of one tag in a TagFlowLayout; its checked state is the tag's selection and is passed on
 * to the tag view (checked when it is Checkable, selected otherwise).
 */
public class TagView extends FrameLayout implements Checkable {
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        View tagView = getTagView();
        if (tagView instanceof Checkable) {
            ((Checkable) tagView).setChecked(checked);
        } else if (tagView != null) {
            tagView.setSelected(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
