/*
 * Reads and writes typed key-value data in MMKV stores chosen by id, where a null or empty id
 * means one shared default store. openMMKV opens each store, and on the first open of an id it
 * copies the matching SharedPreferences file into the store, empties that file and records the
 * migration as a flag in the default MMKV. get and encode accept only String, Integer, Boolean,
 * Float and Long and throw RuntimeException otherwise; get picks the read method from the default
 * value's class. MMKV must be initialised and BaseApplication attached before a store is opened.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseApplication;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {

    public static void remove(MMKV mmkv, String key) {
        if (mmkv == null) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            mmkv.remove(key);
        }
    }

    /**
     * Removes every key in the store; opening it first may run the one-time migration.
     */
    public static void clear2(String mmkvId) {
        MMKV mmkv = getMMKV(mmkvId);
        if (mmkv != null) {
            mmkv.clear();
        }
    }

    /**
     * 获取保存的数据
     *
     * @param mmkvId
     * @param key    键
     * @param value  默认值，类型为String、Integer、Boolean、Float或Long
     * @return 保存的值，类型与默认值相同
     */
    public static <T> T get(String mmkvId, String key, T value) {
        T result=null;
        MMKV mmkv = openMMKV(mmkvId);
        // The default value's class selects the accessor. For example, get(id, "count", 0) reads
        // with getInt and returns an Integer, while a null default matches no branch and throws.
        if (value instanceof String) {
            result = (T) mmkv.getString(key, (String) value);
        } else if (value instanceof Integer) {
            result = (T) Integer.valueOf(mmkv.getInt(key, (Integer) value));
        } else if (value instanceof Boolean) {
            result = (T) Boolean.valueOf(mmkv.getBoolean(key, (Boolean) value));
        } else if (value instanceof Float) {
            result = (T) Float.valueOf(mmkv.getFloat(key, (Float) value));
        } else if (value instanceof Long) {
            return (T) Long.valueOf(mmkv.getLong(key, (Long) value));
        } else {
            throw new RuntimeException("incorrect type!");
        }
        return result;
    }

    @Nullable
    public static MMKV getMMKV(String mmkvId) {
        return openMMKV(mmkvId);
    }

    /**
     * 打开 MMKV，首次打开时导入同名 SharedPreferences 的数据并清空它
     */
    @NonNull
    private static MMKV openMMKV(String mmkvId) {
        // An empty id maps to this fixed store name and to the default SharedPreferences file, not
        // to a file named after the id.
        String mmkv_name="mmkv_default_name";
        MMKV mmkv;
        SharedPreferences originalSP;
        if (TextUtils.isEmpty(mmkvId)) {
            mmkv = MMKV.mmkvWithID(mmkv_name, 0);
            originalSP = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        } else {
            mmkv = MMKV.mmkvWithID(mmkvId, 0);
            originalSP = BaseApplication.getContext().getSharedPreferences(mmkvId, Context.MODE_PRIVATE);
        }
        // The flag key is "mmkv_" plus the raw id, so a null id gives "mmkv_null" and an empty one
        // gives "mmkv_", each migrating separately. A missing flag reads true, meaning not yet
        // migrated.
        if (MMKV.defaultMMKV().getBoolean("mmkv_" + mmkvId, true)) {
            mmkv.importFromSharedPreferences(originalSP);
            // Empties the old file once its entries are copied; the flag set below keeps later
            // opens from importing again.
            originalSP.edit().clear().apply();
            MMKV.defaultMMKV().putBoolean("mmkv_" + mmkvId, false);
        }
        return mmkv;
    }

    /**
     * 保存数据的方法，拿到数据保存类型的class类型
     *
     * @param mmkvId
     * @param key    键
     * @param value  值
     */
    public static void put(String mmkvId, String key, Object value) {
        putInternal(mmkvId, key, value);
    }

    /**
     * put and set both end here, so they behave the same.
     */
    private static void putInternal(String mmkvId, String key, Object value) {
        encode(getMMKV(mmkvId), key, value);
    }

    /**
     * 保存数据的方法，拿到数据保存类型的class类型
     *
     * @param mmkvId
     * @param key    键
     * @param value  值
     */
    public static void set(String mmkvId, String key, Object value) {
        putInternal(mmkvId, key, value);
    }

    /**
     * If the mmkv is null, return.
     * If the key is empty, return and do nothing.
     * If the value is null, return and do nothing.
     */
    public static void encode(MMKV mmkv, String key, Object value) {
        if (mmkv == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            return;
        }
        // A null value is skipped without error, but any other type, such as Double, reaches the
        // final branch and throws.
        if (value instanceof String) {
            mmkv.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mmkv.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            mmkv.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            mmkv.putLong(key, (Long) value);
        } else {
            throw new RuntimeException("incorrect type!");
        }
    }
}
