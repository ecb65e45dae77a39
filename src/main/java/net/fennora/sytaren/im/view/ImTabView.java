/*
 * Base for lazily initialised tab views: each constructor inflates the subclass layout into
 * itself. Load runs lazyInitView on the first display only and onViewVisible on every display,
 * while onHideView calls onViewInvisible and clears the visible flag.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import net.fennora.sytaren.im.ITalkieMainView;
import net.fennora.sytaren.inter.LazyInitView;

public abstract class ImTabView extends LinearLayout implements LazyInitView, ITalkieMainView {

    /**
     * Becomes true at the first Load and is never reset here, so lazyInitView runs once per
     * instance.
     */
    public boolean isFirstLoad;

    public ImTabView(Context context) {
        super(context);
        // getLayoutId runs during construction, before subclass field initializers, so it must not
        // depend on subclass fields.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public ImTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public ImTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    private boolean visible;

    @Override
    public int getTitle() {
        return 0;
    }

    public void Load() {
        visible = true;
        if (!isFirstLoad) {
            isFirstLoad = true;
            lazyInitView();
        }

        onViewVisible();
    }

    public boolean isVisible() {
        return visible;
    }

    public abstract boolean onBackPressed();

    public void onHideView() {
        onViewInvisible();
        visible = false;
    }
}
