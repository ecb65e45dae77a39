/*
 * An ArrayList of LatLng points that skips an incoming point equal to the current last one, so
 * consecutive duplicates are not stored whether points arrive one by one or in batches. Elements
 * are cast to LatLng, and batches to List, whenever a comparison is made.
 */
package net.fennora.sytaren.navi.presenter.overlay;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomArrayList<T> extends ArrayList<T> {

    private boolean addAllDistinct(@Nullable Collection<? extends T> c) {
        if (c != null) {
            if (c.size() > 0) {
                int editLength = size();
                // A last point is taken only when the list holds at least two elements, so with
                // zero or one element the batch is appended unchecked.
                LatLng last = editLength > 1 ? (LatLng) get(size() - 1) : null;
                // The first incoming element is compared against the current last point, also when
                // the incoming collection holds a single element.
                LatLng first = c.size() > 0 ? (LatLng) ((List) c).get(0) : null;

                if (last == null) {
                    return super.addAll(c);
                } else if (first != null) {
                    if (last.longitude == first.longitude && last.latitude == first.latitude) {
                        // Example: list [A, B] with incoming [B, C] appends only C.
                        return super.addAll(((List) c).subList(1, c.size()));
                    } else {
                        return super.addAll(c);
                    }
                }
            }
        }
        // Null or empty input adds nothing.
        return false;
    }

    @Override
    public final boolean add(@Nullable T t) {
        if (t == null) {
            return false;
        }
        // Null is rejected; the same two-element threshold applies, so a second copy of a lone
        // point is accepted.
        LatLng last = size() > 1 ? (LatLng) get(size() - 1) : null;
        if (last == null) {
            return super.add(t);
        } else {
            return (last.longitude != ((LatLng) t).longitude || last.latitude != ((LatLng) t).latitude)
                    && super.add(t);
        }
    }

    @Override
    public final boolean addAll(Collection<? extends T> c) {
        // Returns true whatever was actually added.
        addAllDistinct(c);
        return true;
    }

    public final boolean addAllDistinctList(CustomArrayList<T> list) {
        addAllDistinct(list);
        return true;
    }
}
