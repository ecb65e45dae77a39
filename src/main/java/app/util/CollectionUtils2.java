/*
 * Small null-tolerant helpers for collections and lists.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils2 {

    public static boolean isEmpty(Collection colleciton) {
		return colleciton == null || colleciton.size() == 0;
	}

	/**
	 * A null item yields an empty, modifiable list rather than a list holding null.
	 */
	public static <T> List<T> wrapInList(T item) {
		List<T> result = new ArrayList<T>();
		if (item != null)
			result.add(item);
		return result;
	}

	public static <T> ArrayList<T> toArrayList(List<T> list) {
		if (list == null)
			return null;

		// An ArrayList is returned as the same instance, not copied; any other list is copied
		// element by element.
		if (list instanceof ArrayList<?>)
			return (ArrayList<T>)list;

		ArrayList<T> result = new ArrayList<T>(list.size());
		for (T item : list)
			result.add(item);
		return result;
	}
}
