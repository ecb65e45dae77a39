/*
 * Base frame layout for home cards that implement IBaseHomeCard; its constructors only forward to
 * FrameLayout, and subclasses supply the content whose background view getTopView looks up.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.home.IBaseHomeCard;
import net.fennora.sytaren.ec.R;

public abstract class AbstractHomeCardView extends FrameLayout implements IBaseHomeCard {
    public AbstractHomeCardView(@NonNull Context context) {
        super(context);
    }

    public AbstractHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Searches this card's inflated children for view_card_bg, so it returns null until a subclass
     * has inflated a layout containing that id.
     */
    public View getTopView(){
        return findViewById(R.id.view_card_bg);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
