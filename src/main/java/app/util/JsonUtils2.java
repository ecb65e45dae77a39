package app.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 解析工具类
 * 
 */
public class JsonUtils2 {

	private static final Gson GSON;

	static {
		final GsonBuilder gsonBuilder = new GsonBuilder();
		// Java field names map to lower_case_with_underscores JSON keys, e.g. userName becomes
		// user_name, for both reading and writing.
		gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		GSON = gsonBuilder.create();
	}

	public static String toJson(Object data) {
		// Null serializes to an empty string, not to the JSON literal "null".
		if (data == null) {
			return "";
		}
		return GSON.toJson(data);
	}

	/**
     * 从JSON数组字符串到对象列表
     * 
     * <p>Example:
     * 
     * <pre>
     *      <code>
     *      fromJsonArray(json, Dog[].class);
     *      </code>
     * </pre>
     * 
     * @param json json字符串
     * @param clazz  目标数组类型，不能是泛型
     * @return json表示的对象
     */
    public static <T> List<T> fromJsonArray(String json, Class<T[]> clazz) {
        // Arrays.asList returns a fixed-size list, so add and remove throw; a null result from
        // Gson makes this throw too.
        return Arrays.asList(GSON.fromJson(json, clazz));
    }

    /**
     * 从JSON字符串到对象
     * 
     * <p>Example:
     * 
     * <pre>
     *      <code>
     *      fromJson(String, Dog.class);
     *      </code>
     * </pre>
     * 
     * @param json json字符串
     * @param clazz 目标类型，不能是泛型
     * @return 转化对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 从JSON字符串到对象
     * 
     * <p>Example:
     * 
     * <pre>
     *      <code>
     *      final Type type = new TypeToken<List<T>>() {}.getType();
     *      fromJsonType(String, type);
     *      </code>
     * </pre>
     * 
     * @param json json字符串
     * @param classOfT 目标class类型
     * @return 转化对象
     */
    public static <T> T fromJsonType(String json, Type classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    /**
     * Parse a given data into a Json Object
     *
     * @param data data
     * @return parsed json object
     */
    public static JSONObject parseJsonObject(String data) {
        try {
            // Malformed input yields null rather than an exception, so callers must check for
            // null.
            return new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
