// Stand-in for Tencent TUIKit 4.x (source module, not served): a conversation's picture (its own icon or its first icon URL), with an optional car
// type badge in the corner.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

public class ConversationIconView extends FrameLayout {
    private final ShadeImageView iconView;
    private final ImageView carTypeView;
    private String carType;

    public ConversationIconView(Context context) {
        this(context, null);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ShadeImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int badge = (int) (16 * context.getResources().getDisplayMetrics().density);
        carTypeView = new ImageView(context);
        carTypeView.setVisibility(GONE);
        addView(carTypeView, new LayoutParams(badge, badge, Gravity.BOTTOM | Gravity.END));
    }

    public void setIconRadius(int radius) {
        iconView.setRadius(radius);
    }

    public void setConversation(ConversationInfo info) {
        if (info.getIconResId() != 0) {
            iconView.setImageResource(info.getIconResId());
        } else if (info.getIconUrlList() != null && !info.getIconUrlList().isEmpty()) {
            GlideEngine.loadImage(iconView, info.getIconUrlList().get(0));
        } else {
            iconView.setImageDrawable(null);
        }
    }

    public void showCarTypeIcon(boolean show) {
        carTypeView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCarTypeIcon(String carType, int resId) {
        this.carType = carType;
        if (resId != 0) {
            carTypeView.setImageResource(resId);
            carTypeView.setVisibility(VISIBLE);
        } else {
            carTypeView.setVisibility(GONE);
        }
    }
}
