/*
 * Sorts module records in place by ascending order value.
 */
package com.lanrifen.nioapp.base;

import cn.rentafen.it.database.model.ModuleEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModuleSort {

    public static class SortByOrder implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            // The casts are unchecked; this class's own method only ever passes ModuleEntity
            // lists.
            ModuleEntity s1 = (ModuleEntity) o1;
            ModuleEntity s2 = (ModuleEntity) o2;
            if (s1.getOrder() > s2.getOrder())
                return 1;
            return -1;
        }
    }

    public static void orderModuleEntityList(List<ModuleEntity> list) {
        // A null or empty list is left as it is.
        if (list == null || list.size() == 0) return;
        Collections.sort(list, new SortByOrder());
    }

}
