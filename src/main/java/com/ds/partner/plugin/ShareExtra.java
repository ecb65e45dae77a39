/*
 * Serializable wrapper around a string-keyed map of extra share values. A null map given to the
 * constructor is replaced by an empty HashMap, and a non-null map is kept as given, so later puts
 * change it.
 */
package com.ds.partner.plugin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareExtra implements Serializable {

	private Map<String, Object> data;

	public ShareExtra() {
		data = new HashMap<>();
	}

	public ShareExtra(Map<String, Object> data) {
		if (data == null) {
			this.data = new HashMap<>();
		}else {
			this.data = data;
		}
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public Object get(String key) {
		return data.get(key);
	}

	public Map<String, Object> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ShareExtra{" +
				"data=" + data +
				'}';
	}
}
