/*
 * Orders AppListFixEntity items by ascending fix position, by subtracting the two positions; a
 * null on either side returns -1.
 */
package net.fennora.sytaren.thirdapp.util;

import androidx.annotation.Nullable;

import java.util.Comparator;

import net.fennora.sytaren.thirdapp.entity.AppListFixEntity;

public class FixMapComparator  implements Comparator<AppListFixEntity> {
    @Override
    public int compare(@Nullable AppListFixEntity o1, @Nullable AppListFixEntity o2) {
        if (o1 == null || o2 == null) {
            return -1;
        }

        return o1.getFixPosition() - o2.getFixPosition();
    }

}
