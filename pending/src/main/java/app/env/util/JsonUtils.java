/*
 * Converts between JSON text and objects with Gson and org.json, turning most failures into
 * fallback values. Reading uses plainGson, which has no exclusions, while every writer uses
 * excludingGson, so skipped classes and fields are dropped on output but still filled on input.
 * toJson and toJsonList let Gson exceptions propagate. The other methods print the stack trace and
 * return null, "{}", "[]" or an empty JSONObject.
 */
package app.env.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Skips what GsonExclusionStrategy below rejects, and is shared by every serializing method.
     */
    public static Gson excludingGson = new GsonBuilder().setExclusionStrategies(new GsonExclusionStrategy()).create();
    public static Gson plainGson = new Gson();

    /**
     * A parse failure of any kind yields null, so callers must check for null before use.
     */
    public static <K> K fromJson(String json, Class<K> clz) {
        try {
            return plainGson.fromJson(json, clz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static <K> K fromJsonType(String json, Type typeOfT) {
        try {
            return plainGson.fromJson(json, typeOfT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String toJson(Serializable entity) {
        return excludingGson.toJson(entity);
    }

    public static String toJsonSafe(Object obj) {
        try {
            return excludingGson.toJson(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "{}";
        }
    }

    public static JSONObject toJsonObject(String entity) {
        try {
            return new JSONObject(entity);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static String toJsonList(List entities) {
        return excludingGson.toJson(entities);
    }

    public static String toSerializableJsonList(List<? extends Serializable> entities) {
        try {
            return excludingGson.toJson(entities);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "[]";
        }
    }

    /**
     * Applied only to serialization here, since both fromJson methods use plainGson.
     */
    public static class GsonExclusionStrategy implements ExclusionStrategy {
        public GsonExclusionStrategy() {
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Matches on a prefix of the simple name: a class named CollectItem is skipped, but
            // one named ItemCollect is not.
            return clazz.getSimpleName().startsWith("Collect");
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fa) {
            // A field is skipped when it carries the OooO00o.OooO00o annotation, whatever values
            // that annotation holds.
            return fa.getAnnotation(com.google.gson.OooO00o.OooO00o.class) != null;
        }

    }
}
