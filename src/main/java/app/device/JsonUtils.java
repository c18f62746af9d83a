package app.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 帮助类
 */
public class JsonUtils {
	/**
	 * Return the json object corresponding to name
	 */
	public static JSONObject getJSONObject(JSONObject jo, String name) {
		if (jo == null) {
			return null;
		}
		try {
			return jo.getJSONObject(name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the json array corresponding to name
	 */
	public static JSONArray getJSONArray(JSONObject jo, String name) {
		if (jo == null) {
			return null;
		}
		try {
			return jo.getJSONArray(name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the json object at index
	 */
	public static JSONObject getJSONObject(JSONArray ja, int index) {
		if (ja == null) {
			return null;
		}
		try {
			return ja.getJSONObject(index);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the json object parsed from json
	 */
	public static JSONObject toJsonObject(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the boolean corresponding to name
	 *
	 * <pre>
	 * boolean debug = JsonUtils.getBoolean(jo, "debug");
	 * </pre>
	 */
	public static boolean getBoolean(JSONObject jo, String name) {
		if (jo == null) {
			return false;
		}
		try {
			return jo.getBoolean(name);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Return the boolean corresponding to name
	 */
	public static boolean getBooleanOrDefault(JSONObject jo, String name, boolean defaultValue) {
		if (jo == null) {
			return defaultValue;
		}
		try {
			return jo.getBoolean(name);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Return the int corresponding to name
	 */
	public static int getInt(JSONObject jo, String name) {
		// -1 stands for both missing and unreadable, so a stored -1 cannot be told apart from
		// either.
		return getIntOrDefault(jo, name, -1);
	}

	/**
	 * Return the ints of the array, or an empty array if it cannot be read
	 */
	public static int[] toIntArray(JSONArray ja) {
		// A null or empty array gives an empty array, never null.
		if (ja == null || ja.length() <= 0) {
			return new int[0];
		}
		// All or nothing: one unreadable element returns an empty array, not a partial one.
		try {
			int[] values = new int[ja.length()];
			for (int i = 0; i < ja.length(); i++) {
				values[i] = ja.getInt(i);
			}
			return values;
		} catch (Exception e) {
			return new int[0];
		}
	}

	/**
	 * Return the int corresponding to name
	 */
	public static int getIntOrDefault(JSONObject jo, String name, int defaultValue) {
		if (jo == null) {
			return defaultValue;
		}
		try {
			return jo.getInt(name);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Return The long corresponding to name
	 */
	public static long getLong(JSONObject jo, String name) {
		// Uses the same -1 convention as getInt.
		return getLongOrDefault(jo, name, -1);
	}

	/**
	 * Return The long corresponding to name
	 */
	public static long getLongOrDefault(JSONObject jo, String name, long defaultValue) {
		if (jo == null) {
			return defaultValue;
		}
		try {
			return jo.getLong(name);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Return the string corresponding to name
	 */
	public static String getString(JSONObject jo, String name) {
		return getStringOrDefault(jo, name, null);
	}

	/**
	 * Return the string corresponding to name
	 */
	public static String getStringOrDefault(JSONObject jo, String name, String defaultValue) {
		if (jo == null) {
			return defaultValue;
		}
		try {
			String tempValue = jo.getString(name);
			// Any value spelled "null" in any case counts as missing, and so does a JSON null read
			// as text. For example, {"a":null} and {"a":"NULL"} both return defaultValue.
			if (tempValue == null || !tempValue.equalsIgnoreCase("null")) {
				defaultValue = tempValue;
			}
		} catch (Exception e) {
			return defaultValue;
		}
		return defaultValue;
	}

	public static String getString(JSONArray ja, int index) {
		return getStringOrDefault(ja, index, null);
	}

	/**
	 * Return the string at index
	 */
	public static String getStringOrDefault(JSONArray ja, int index, String defaultValue) {
		if (ja == null) {
			return defaultValue;
		}
		try {
			// Same "null" rule as the object version. An index out of range also returns
			// defaultValue.
			String tempValue = ja.getString(index);
			if (tempValue == null || !tempValue.equalsIgnoreCase("null")) {
				defaultValue = tempValue;
			}
		} catch (Exception ignored) {
		}
		return defaultValue;
	}

	/**
	 * Return the list of {@code <String>}
	 *
	 * <pre>
	 * ArrayList<String> list = JsonUtils.toStringList(jaData);
	 * </pre>
	 */
	public static ArrayList<String> toStringList(JSONArray jaList) {
		// Never returns null. Empty and "null" entries are dropped, so positions shift:
		// ["a","","b"] gives [a, b].
		ArrayList<String> dataArrayList = new ArrayList<>();
		if (jaList != null) {
			String item;
			for (int i = 0; i < jaList.length(); i++) {
				item = getString(jaList, i);
				if (!TextUtils.isEmpty(item)) {
					dataArrayList.add(item);
				}
			}
		}
		return dataArrayList;
	}

	
	/**
	 * Return the merged jsonobject 
	 * 
	 * <pre>
	 * JSONObject jsonObject = JsonUtils.toJsonObject(json1);
	 * JSONObject jsonObject2 = JsonUtils.toJsonObject(json2);
	 * JSONObject jsonObject3 = JsonUtils.merge(jsonObject, jsonObject2);
	 * </pre>
	 */
	public static JSONObject merge(JSONObject json1, JSONObject json2) throws JSONException {
		// Returns null only when both inputs are null.
		if (json1 == null && json2 == null) {
			return null;
		}
		if (json1 == null) {
			return json2;
		}
		if (json2 == null) {
			return json1;
		}
		@SuppressWarnings("rawtypes")
		Iterator iterator = json2.keys();
		String key = null;  
		while (iterator.hasNext()) {  
			key = (String) iterator.next();  
			// Values from json2 are copied as strings and overwrite matching keys in json1. A
			// number 5 becomes "5" and a nested object becomes its JSON text. json1 is changed in
			// place and returned.
			json1.put(key, json2.optString(key));  
		}
		return json1;
	}

	/**
	 * Return a json object holding the map's entries as strings
	 */
	public static JSONObject mapToJson(Map<String, String> map) {
		try {
			// A null or empty map gives null, not an empty object.
			if (map == null || map.size() == 0) {
				return null;
			} else {
				JSONObject jo = new JSONObject();
				for (Map.Entry<String, String> entry : map.entrySet()) {
					// String.valueOf turns a null map value into the text "null".
					jo.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
				}
				return jo;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void putItem(JSONArray jsonArray, Object object) {
		if (jsonArray == null) {
			return;
		}
		if (object == null) {
			return;
		}
		try {
			jsonArray.put(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putLong(JSONObject jo, String key, long value) {
		if (jo == null) {
			return;
		}
		if (TextUtils.isEmpty(key)) {
			return;
		}
		try {
			jo.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putString(JSONObject jo, String key, String data) {
		if (jo == null) {
			return;
		}
		// Empty data is skipped, so an empty string is never stored. The number and boolean
		// putters write any value.
		if (TextUtils.isEmpty(data)) {
			return;
		}
		if (TextUtils.isEmpty(key)) {
			return;
		}
		try {
			jo.put(key, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putInt(JSONObject jo, String key, int value) {
		if (jo == null) {
			return;
		}
		if (TextUtils.isEmpty(key)) {
			return;
		}
		try {
			jo.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putBoolean(JSONObject jo, String key, boolean z) {
		if (jo == null) {
			return;
		}
		if (TextUtils.isEmpty(key)) {
			return;
		}
		try {
			jo.put(key, z);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存一个对象
	 *
	 * @param jo    put object
	 */
	public static void putObject(JSONObject jo, String key, Object value) {
		if (jo == null) {
			return;
		}
		// A null value is skipped, so the key stays absent rather than holding JSON null.
		if (value == null) {
			return;
		}
		if (TextUtils.isEmpty(key)) {
			return;
		}
		try {
			jo.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
