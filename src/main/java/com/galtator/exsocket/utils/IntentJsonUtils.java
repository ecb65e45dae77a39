package com.galtator.exsocket.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts Android Intents and Bundles to and from JSON, with small helpers for string arrays and
 * string lookup. toIntent reads the keys packageName, className, action, data, type, flags,
 * categories, package and extras, and toJSONObject writes the same keys. That lets an Intent make
 * a round trip through JSON, though extras survive only for value types both directions handle.
 * The Intent converters print conversion failures and return null.
 */
public class IntentJsonUtils {
	/**
	 * 转换JSONArray为数组
	 * @return 数组
	 */
	public static String[] toStringArray(JSONArray jsonArray){
		if(jsonArray == null) return null;
		String[] arr = new String[jsonArray.length()];
		for (int i = 0; i < jsonArray.length(); i++) {
			// optString turns non-string elements into their string form, so numbers become text
			// here.
			arr[i] = jsonArray.optString(i);
		}
		return arr;
	}
	public static String getString(JSONObject object, String key){
		try {
			// Unlike optString, a missing key yields null rather than an empty string. toIntent
			// relies on that to leave data and type unset.
			return object.getString(key);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 转换数组为JSONArray
	 * @return JSONArray
	 */
	public static JSONArray toJSONArray(String[] arr){
		// A null array gives an empty JSONArray, not null, which is the opposite of toStringArray.
		if(arr == null) return new JSONArray();
		JSONArray jsonArray = new JSONArray();
		for(String s : arr) jsonArray.put(s);
		return jsonArray;
	}
	
	/**
	 * 将JSONObject转换为Bundle
	 * @return Bundle
	 */
	public static Bundle toBundle(JSONObject jsonObject){
		Bundle bundle = new Bundle();
		// A null jsonObject throws here, whereas the Intent converters return null for null input.
		Iterator<String> iterator = jsonObject.keys();
		while(iterator.hasNext()){
			String key = iterator.next();
			Object val = jsonObject.opt(key);
			// Only these five types are copied; booleans, nested objects and arrays are skipped
			// without notice.
			if(val instanceof Long){
				bundle.putLong(key, (Long) val);
			}else if(val instanceof Integer){
				bundle.putInt(key, (Integer) val);
			}else if(val instanceof Float){
				bundle.putFloat(key, (Float) val);
			}else if(val instanceof Double){
				bundle.putDouble(key, (Double) val);
			}else if(val instanceof String){
				bundle.putString(key, (String) val);
			}
		}
		return bundle;
	}
	
	public static Intent toIntent(JSONObject jsonObject){
		if(jsonObject == null) return null;
		try {
			Intent intent = new Intent();
			String packageName = jsonObject.optString("packageName");
			String className = jsonObject.optString("className");
			// A component is set only when both names are non-empty; a package name or class name
			// given alone is ignored.
			if(!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)){
				intent.setComponent(new ComponentName(packageName, className));
			}
			String action = jsonObject.optString("action");
			if(!TextUtils.isEmpty(action)){
				intent.setAction(action);
			}
			String data = getString(jsonObject, "data");
			// setDataAndType is needed because setData and setType each clear the other. Either
			// argument may be null.
			intent.setDataAndType(TextUtils.isEmpty(data) ? null : Uri.parse(data), getString(jsonObject, "type"));
	        // optInt gives 0 when flags is absent, and 0 is not written, which matches
	        // toJSONObject omitting zero flags.
	        int flags = jsonObject.optInt("flags");
	        if(flags != 0){
	        	intent.setFlags(flags);
	        }
	        JSONArray categories = jsonObject.optJSONArray("categories");
			if(categories != null){
				for(int i = 0; i < categories.length(); i++){
					String category = categories.optString(i);
					if(!TextUtils.isEmpty(category)){
						intent.addCategory(category);
					}
				}
			}
	        String packageName2 = jsonObject.optString("package");
			if (!TextUtils.isEmpty(packageName2)) {
				intent.setPackage(packageName2);
			}
			JSONObject extras = jsonObject.optJSONObject("extras");
			if(extras != null){
				Iterator<?> keys = extras.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					Object value = extras.opt(key);
					// These are independent ifs, but a value matches at most one of the types, so
					// each key writes at most one extra. Nested objects, arrays and JSON null are
					// dropped.
					if(value instanceof CharSequence){
						intent.putExtra(key, (CharSequence) value);
					}
					if(value instanceof Integer){
						intent.putExtra(key, ((Integer) value).intValue());
					}
					if(value instanceof Float){
						intent.putExtra(key, ((Float) value).floatValue());
					}
					if(value instanceof Long){
						intent.putExtra(key, ((Long) value).longValue());
					}
					if(value instanceof Double){
						intent.putExtra(key, ((Double) value).doubleValue());
					}
					if(value instanceof Boolean){
						intent.putExtra(key, ((Boolean) value).booleanValue());
					}
				}
			}
			return intent;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 将Intent转换为json对象(注：不能将Intent中的intent类型的extras参数转换)
	 * @return JSONObject
	 */
	public static JSONObject toJSONObject(Intent intent){
		if(intent == null) return null;
		try {
			JSONObject jsonObject = new JSONObject();
			ComponentName componentName = intent.getComponent();
			if(componentName != null){
				String pkg = componentName.getPackageName();
				jsonObject.put("packageName", pkg);
				String className = componentName.getClassName();
				// A short class name such as ".Main" in package "com.x" becomes "com.x.Main", so
				// toIntent can rebuild the same ComponentName.
				if(className.startsWith(".")) className = pkg + className;
				jsonObject.put("className", className);
			}
			String action = intent.getAction();
			if(action != null) jsonObject.put("action", action);
			Uri data = intent.getData();
			if(data != null) jsonObject.put("data", data.toString());
			String type = intent.getType();
			if(type != null) jsonObject.put("type", type);
			int flags = intent.getFlags();
			if(flags != 0) jsonObject.put("flags", flags);
			Set<String> categories = intent.getCategories();
			if (categories != null && !categories.isEmpty()) {
				JSONArray categoriesJO = new JSONArray();
				Iterator<String> iterator = categories.iterator();
				while(iterator.hasNext()) categoriesJO.put(iterator.next());
				jsonObject.put("categories", categoriesJO);
			}

			String intentPackage = intent.getPackage();
			if (!TextUtils.isEmpty(intentPackage)) {
				jsonObject.put("package", intentPackage);
			}

			BaseBundle extras = intent.getExtras();
			if (extras != null) {
				JSONObject extrasJO = new JSONObject();
				Set<String> sets = extras.keySet();
				for (String key : sets) {
					// putOpt skips null values. Extras of types that toIntent cannot map are still
					// stored here, but they are dropped when converting back.
					extrasJO.putOpt(key, extras.get(key));
				}
				jsonObject.put("extras", extrasJO);
			}
			return jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
