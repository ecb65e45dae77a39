/*
 * A frame layout that inflates one image child, clips it to a rounded rectangle of the r_3
 * dimension, and remembers the last drawable id it was given. Every constructor calls init, and
 * onFinishInflate repeats the lookup and clipping, then reapplies any stored id so the image shows
 * once the view exists.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;
import net.fennora.custom.home.utils.OutlineProvider;

public class MusicSourceItemView extends FrameLayout {

    private ImageView imageView;
    /**
     * Boxed so null can mean that no image has been set yet.
     */
    private @DrawableRes Integer imageRes;

    public MusicSourceItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public MusicSourceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicSourceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MusicSourceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_item_music_source, this);
        imageView = findViewById(R.id.view_item_image);
        OutlineProvider.clipRoundRect(imageView, getResources().getDimension(R.dimen.r_3));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.view_item_image);
        OutlineProvider.clipRoundRect(imageView, getResources().getDimension(R.dimen.r_3));
        // apply an image set before inflation finished
        if (imageRes != null) {
            setImageRes(imageRes);
        }
    }

    /**
     * Stores the id and shows it on the image view.
     */
    public void setImageRes(@DrawableRes int res) {
        // Stored before the null check, so onFinishInflate can still apply it later.
        this.imageRes = res;
        // When no image view has been found, this only records the id.
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }
}
