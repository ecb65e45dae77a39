/*
 * Pairs a data item with a layout id and a bind step, for lists whose rows differ by binder class.
 * Two binders are equal when they have the same class and equal items, and a binder hashes like
 * its item, so the item must be non-null.
 */
package net.fennora.sytaren.common.recycler;

public abstract class ViewBinder<T> {

    public T mBinder;
    private int layoutId;

    public ViewBinder(T bean) {
        this.mBinder = bean;
        // A BinderLayout annotation on the subclass gives the layout; without one, getLayoutId
        // decides, and a subclass may override it.
        BinderLayout annotation = getClass().getAnnotation(BinderLayout.class);
        layoutId = annotation == null ? getLayoutId() : annotation.value();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewBinder<?> viewBinder = (ViewBinder<?>) o;

        return mBinder.equals(viewBinder.mBinder);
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

    public abstract void onBindView(RecyclerViewHolder holder, T bean);

    public void setBinder(T mBinder) {
        this.mBinder = mBinder;
    }

}
