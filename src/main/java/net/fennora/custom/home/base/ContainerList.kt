/*
 * Wraps an ArrayList so that each overridden mutating call passes the list itself to
 * onSizeChangeListener once the underlying operation has finished. The callback fires after each
 * such call even when the size stays the same, such as removing an absent element or calling set,
 * so listeners should read size rather than assume it changed.
 */
package net.fennora.custom.home.base

import android.os.Build

import androidx.annotation.RequiresApi

import java.util.ArrayList
import java.util.function.Predicate

class ContainerList<T> : ArrayList<T>() {

    override val size: Int
        get() = super.size

    /**
     * Runs synchronously on the thread that changed the list; if the superclass call throws, for
     * example on an out-of-range index, the listener is not invoked, and null means no
     * notification.
     */
    var onSizeChangeListener: ((dstSize: ContainerList<out Any?>) -> Unit)? = null

    override fun removeAt(index: Int): T {
        val removeAt = super.removeAt(index)
        onSizeChangeListener?.invoke(this)
        return removeAt
    }

    override fun add(element: T): Boolean {
        val add = super.add(element)
        onSizeChangeListener?.invoke(this)
        return add
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        onSizeChangeListener?.invoke(this)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val addAll = super.addAll(elements)
        onSizeChangeListener?.invoke(this)
        return addAll
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val addAll = super.addAll(index, elements)
        onSizeChangeListener?.invoke(this)
        return addAll
    }

    override fun remove(element: T): Boolean {
        val remove = super.remove(element)
        onSizeChangeListener?.invoke(this)
        return remove
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        // Membership is checked against a Set copy of the argument, so duplicates in the argument
        // make no difference.
        val removeAll = super.removeAll(elements.toSet())
        onSizeChangeListener?.invoke(this)
        return removeAll
    }

    /**
     * Predicate-based removal is only available from API 24, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun removeIf(filter: Predicate<in T>): Boolean {
        val removeIf = super.removeIf(filter)
        onSizeChangeListener?.invoke(this)
        return removeIf
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        onSizeChangeListener?.invoke(this)
    }

    override fun clear() {
        super.clear()
        onSizeChangeListener?.invoke(this)
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val retainAll = super.retainAll(elements)
        onSizeChangeListener?.invoke(this)
        return retainAll
    }

    override fun set(index: Int, element: T): T {
        val set = super.set(index, element)
        onSizeChangeListener?.invoke(this)
        return set
    }
}
