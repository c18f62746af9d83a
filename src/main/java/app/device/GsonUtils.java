/*
 * Wraps one shared Gson instance for converting between objects and JSON. Every parser returns
 * null for empty input or a null target type. parseObject, parseTypeSafely and toJson also turn
 * any Gson failure into null, while parseTypeOrThrow, parseClassOrThrow and parseList let it
 * propagate. convert chains toJson and parseObject to copy an object into another class through
 * its JSON form.
 */
package app.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
	/**
	 * One instance serves every method and is exposed by getGson; Gson instances can be shared
	 * across threads.
	 */
	private static Gson gson = new Gson();

	/**
	 * 用于：一个Object对象转换成另外一个Object
	 */
	public static <T> T convert(Object objectSource, Class<T> clazz) {
		// A null source gives null JSON, which parseObject maps to null, so convert(null, X.class)
		// returns null.
		String jsonString = toJson(objectSource);
		T t = parseObject(jsonString, clazz);
		return t;
	}

	/**
	 * Return the list of {@code <T>}
	 *
	 * <pre>
	 * List&lt;Person> persons = GsonUtils.parseList(jsonString, Person.class);
	 * </pre>
	 *
	 * @return the list of {@code <T>}
	 */
	public static <T> List<T> parseList(String json, Class<T> classOfT) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (classOfT == null) {
			return null;
		}
		JsonParser parser = new JsonParser();
		// Throws if the input is not a JSON array, for example "{}", and nothing here catches it.
		JsonArray Jarray = parser.parse(json).getAsJsonArray();
		List<T> lst = new ArrayList<>();
		for (JsonElement jsonElement : Jarray) {
			T object = gson.fromJson(jsonElement, classOfT);
			lst.add(object);
		}
		return lst;
	}
	public static <T> T parseObject(String json, Class<T> object) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (object == null) {
			return null;
		}
		T obj = null;
		try {
			obj = gson.fromJson(json, object);
		} catch (Throwable e) {
			return null;
		}
		return obj;
	}

	public static <T> T parseTypeSafely(String json, Type typeOfT) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (typeOfT == null) {
			return null;
		}
		T obj = null;
		try {
			obj = gson.fromJson(json, typeOfT);
		} catch (Throwable e) {
			return null;
		}
		return obj;
	}

	public static <T> T parseTypeOrThrow(String json, Type typeOfT) throws Throwable {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (typeOfT == null) {
			return null;
		}
		return gson.fromJson(json, typeOfT);

	}

	public static <T> T parseClassOrThrow(String json, Class<T> clazz) throws Throwable {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (clazz == null) {
			return null;
		}
		return gson.fromJson(json, clazz);
	}
	
	public static Gson getGson() {
		return gson;
	}

	/**
	 * object转json
	 */
	public static String toJson(Object object) {
		if (object == null) {
			return null;
		}
		String json = null;
		try {
			json = gson.toJson(object);
		} catch (Throwable e) {
			return null;
		}
		return json;
	}
}
