package net.fennora.sytaren.thirdapp.util;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import net.fennora.sytaren.thirdapp.entity.AppListFixEntity;

/**
 * Keys are ordered by the given comparator; values hold list indexes that the helpers below shift
 * as items are inserted or removed.
 */
public class FixTreeMap extends TreeMap<AppListFixEntity, Integer> {
    /**
     * Constructs a new, empty tree map, using the specified comparator.
     * All keys inserted into the map must be <em>mutually comparable</em>
     * by the specified comparator: {@code comparator.compare(k1,
     * k2)} must not throw a {@code ClassCastException} for
     * any keys {@code k1} and {@code k2} in the map.  If the user attempts to put
     * a key into the map that violates this constraint, the
     * {@code put(Object key, Object value)} call will throw a
     * {@code ClassCastException}.
     *
     * @param comparator the comparator that will be used to order this map.
     *                   If {@code null}, the {@linkplain Comparable natural
     *                   ordering} of the keys will be used.
     */
    public FixTreeMap(FixMapComparator comparator) {
        super(comparator);
    }

    /**
     * Shifts every stored index up by one, as when an item is inserted before all fixed entries.
     */
    public void increaseIndex() {
        for (Map.Entry<AppListFixEntity, Integer> entry : entrySet()) {
            entry.setValue(entry.getValue() + 1);
        }
    }

    /**
     * Entries ranking after the new entity move up one index before it is stored at index. With
     * entries at indexes 2 and 5 and a new entity between them, the map holds 2, index and 6.
     */
    public void putEntityWhenAdd(@NonNull AppListFixEntity entity, int index) {
        for (Map.Entry<AppListFixEntity, Integer> entry : entrySet()) {
            AppListFixEntity entity1 = entry.getKey();
            int position = entry.getValue();
            if (entity1 != null && entity1.compareTo(entity) > 0) {
                position++;
                entry.setValue(position);
            }
        }
        put(entity, index);
    }

    /**
     * This is the reverse of an add: entries ranking before the entity move down one index.
     */
    public void putEntityWhenDel(@NonNull AppListFixEntity entity, int index) {
        for (Map.Entry<AppListFixEntity, Integer> entry : entrySet()) {
            AppListFixEntity entity1 = entry.getKey();
            int position = entry.getValue();
            if (entity1 != null && entity1.compareTo(entity) < 0) {
                position--;
                entry.setValue(position);
            }
        }
        put(entity, index);
    }

    /**
     * Shifts every stored index down by one; no lower bound is enforced, so values can go
     * negative.
     */
    public void reduceIndex() {
        for (Map.Entry<AppListFixEntity, Integer> entry : entrySet()) {
            entry.setValue(entry.getValue() - 1);
        }
    }

    /**
     * Entries ranking before the removed entity move up one index; the removed entity's own value
     * is discarded.
     */
    public void removeEntityWhenAdd(@NonNull AppListFixEntity entity) {
        for (Map.Entry<AppListFixEntity, Integer> entry : entrySet()) {
            AppListFixEntity entity1 = entry.getKey();
            int position = entry.getValue();
            if (entity1 != null && entity1.compareTo(entity) < 0) {
                position++;
                entry.setValue(position);
            }
        }
        remove(entity);
    }

    /**
     * Entries ranking after the removed entity move down one to close the gap; for example,
     * indexes 2, 4 and 7 with the middle one removed become 2 and 6.
     */
    public void removeEntityWhenDel(@NonNull AppListFixEntity entity) {
        for (Map.Entry<AppListFixEntity, Integer> entry : entrySet()) {
            AppListFixEntity entity1 = entry.getKey();
            int position = entry.getValue();
            if (entity1 != null && entity1.compareTo(entity) > 0) {
                position--;
                entry.setValue(position);
            }
        }
        remove(entity);
    }
}
