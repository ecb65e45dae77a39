/*
 * Pairs a data object with the layout and bind code for one row of MirrorSearchAdapter. Two
 * binders are equal when they are the same class and wrap equal data.
 */
package net.fennora.sytaren.navi.layer.adapter;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.recycler.BinderLayout;

public abstract class MirrorSearchBinder<T> {

    public T mBinder;
    private int layoutId;

    public MirrorSearchBinder( T binder) {
        this.mBinder = binder;
        // @BinderLayout on the concrete class wins; otherwise getLayoutId runs from the
        // constructor, and an override there sees its own subclass fields not yet set.
        BinderLayout layout = this.getClass().getAnnotation(BinderLayout.class);
        if (layout == null) {
            layoutId = getLayoutId();
        } else {
            layoutId = layout.value();
        }
    }

    public abstract void onBindView(MirrorSearchHolder holder, final T binder);

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MirrorSearchBinder<?> bean = (MirrorSearchBinder<?>) o;
        // mBinder must be non-null here and in hashCode; setBinder changes the result, and with it
        // how the adapter's contains and removeView match.
        return mBinder.equals(bean.mBinder);
    }

    public T getBinder() {
        return mBinder;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int hashCode() {
        return mBinder.hashCode();
    }

    public void setBinder(T mBinder){
        this.mBinder = mBinder;
    }

}
