/*
 * Stores permission-related settings of primitive and string types in one private
 * SharedPreferences file, and once per install copies a fixed set of legacy keys into it from
 * other preference files. Every read and write goes through getSharedPreferences2, which needs
 * PermissionManager2.getApplication() to be non-null. Without it, writes are silently dropped and
 * reads return the type's zero value. migrateFromOtherApps picks a source file by the running
 * app's package name, then also copies from the app's own "<package>_sp" file, so values found
 * there win.
 */
package app.permission.dialog.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.epermission.PermissionManager2;
import com.galdetix.epermission.util.Logger;

public class SpUtils {
    /**
     * File name used by every putPermission and getPermission method and as the migration target.
     */
    private static final String PERMISSION_SP = "com_light2345_permissionlibrary";
    private static final String PLANET_SDK_SP = "planetSdk";
    private static final String PLANET_LIGHT_SP = "planetLight";
    private static final String POPNEWS_SP = "popnews";

    /**
     * Package names compared against the running app in migrateFromOtherApps to choose which
     * legacy file to copy from.
     */
    private static final String BROWSER_LLQHZ_PACKAGE = "com.browser_llqhz";
    private static final String DAOHANG_PACKAGE = "com.daohang2345";
    private static final String BROWSER_PACKAGE = "com.browser2345";
    private static final String PLANET_LIGHT_PACKAGE = "com.planet.light2345";
    private static final String POPNEWS_PACKAGE = "com.popnews2345";
    private static final String MARKET_PACKAGE = "com.market2345";

    /**
     * Private constructor; all members are static.
     */
    private SpUtils() {

    }

    /**
     * Appends "_sp" to the package name. It returns null when no application is available, which
     * copyLegacyKeys treats as nothing to copy.
     */
    private static String getAppSpName() {
        if (PermissionManager2.getApplication() != null) {
            return PermissionManager2.getApplication().getPackageName() + "_sp";
        } else {
            return null;
        }
    }

    /**
     * 增加兼容，SP存储迁移，从其他app中复制已经存下来的SP数据
     */
    public static void migrateFromOtherApps() {
        String appId = "";
        try {
            // The flag defaults to true, so migration runs on the first call. It is cleared before
            // copying, so a failure partway through is not retried on later calls. With no
            // application the read returns false, and the method exits here.
            if (!getPermissionBoolean("sp_need_reload_data", true)) {
                return;
            }
            putPermissionBoolean("sp_need_reload_data", false);
            // getApplication() is non-null at this point, since otherwise the flag check above
            // would have returned false and exited.
            appId = PermissionManager2.getApplication().getPackageName();
            if (!TextUtils.isEmpty(appId)) {
                // A package name matching none of the cases copies nothing from a legacy file and
                // goes straight to the default-file copy below.
                switch (appId) {
                    case MARKET_PACKAGE:
                        Logger.debug("application id = " + appId + " copy data from SP_NAME_XINGQIUSDK and SP_NAME_DEFAULE_NAME");
                        copyLegacyKeys(PLANET_SDK_SP);
                        break;
                    case POPNEWS_PACKAGE:
                        Logger.debug("application id = " + appId + " copy data from SP_NAME_QUKANKAN");
                        copyLegacyKeys(POPNEWS_SP);
                        break;
                    case PLANET_LIGHT_PACKAGE:
                        Logger.debug("application id = " + appId + " copy data from SP_NAME_WANZHUANXINGQIU");
                        copyLegacyKeys(PLANET_LIGHT_SP);
                        break;
                    case BROWSER_PACKAGE:
                    case BROWSER_LLQHZ_PACKAGE:
                    case DAOHANG_PACKAGE:
                        Logger.debug("application id = " + appId + " copy data from SP_NAME_XINGQIUSDK");
                        copyLegacyKeys(PLANET_SDK_SP);
                        break;
                }
            }
            // 所有情况下都再从本应用默认的SP文件中复制
            Logger.debug("application id = " + appId + " copy data from SP_NAME_DEFAULE_NAME");
            // This runs after the package-specific copy, so a key present in both files ends up
            // with this file's value.
            copyLegacyKeys(getAppSpName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty name or a missing application; each caller checks for null before
     * use.
     */
    private static SharedPreferences getSharedPreferences2(String spName) {
        if (PermissionManager2.getApplication() != null && !TextUtils.isEmpty(spName)) {
            return PermissionManager2.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    public static void putPermissionBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP);
            if (editor != null) {
                editor.putBoolean(key, value);
                applyEditor(editor);
            }
        }
    }

    public static boolean getPermissionBoolean(String key, boolean defValue) {
        // Starts at false rather than defValue, so an empty key or a missing application returns
        // false even when defValue is true. The int, float, long and String getters follow the
        // same pattern with 0, 0f, 0 and an empty string.
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSharedPreferences2(PERMISSION_SP);
            if (sp != null) {
                result = sp.getBoolean(key, defValue);
            }
        }
        return result;
    }

    public static void putPermissionInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP);
            if (editor != null) {
                editor.putInt(key, value);
                applyEditor(editor);
            }
        }
    }

    public static int getPermissionInt(String key, int defValue) {
        int result = 0;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSharedPreferences2(PERMISSION_SP);
            if (sp != null) {
                result = sp.getInt(key, defValue);
            }
        }
        return result;
    }

    public static void putPermissionFloat(String key, float value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP);
            if (editor != null) {
                editor.putFloat(key, value);
                applyEditor(editor);
            }
        }
    }

    public static float getPermissionFloat(String key, float defValue) {
        float result = 0f;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSharedPreferences2(PERMISSION_SP);
            if (sp != null) {
                result = sp.getFloat(key, defValue);
            }
        }
        return result;
    }

    public static void putPermissionLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP);
            if (editor != null) {
                editor.putLong(key, value);
                applyEditor(editor);
            }
        }
    }

    public static long getPermissionLong(String key, long defValue) {
        long result = 0;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSharedPreferences2(PERMISSION_SP);
            if (sp != null) {
                result = sp.getLong(key, defValue);
            }
        }
        return result;
    }

    public static void putPermissionString(String key, String value) {
        // A null value is ignored rather than stored, so it cannot clear a key;
        // removePermissionKey does that.
        if (!TextUtils.isEmpty(key) && value != null) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP);
            if (editor != null) {
                editor.putString(key, value);
                applyEditor(editor);
            }
        }
    }

    public static String getPermissionString(String key, String defValue) {
        String result = "";
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getSharedPreferences2(PERMISSION_SP);
            if (sp != null) {
                // getString falls back to defValue when the key is absent, and that value may
                // itself be null.
                result = sp.getString(key, defValue);
            }
        }
        return result;
    }

    public static void removePermissionKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP);
            if (editor != null) {
                editor.remove(key);
                applyEditor(editor);
            }
        }
    }

    /**
     * Returns false rather than throwing when the name, the key or the application is missing, so
     * copyLegacyKeys skips the key.
     */
    private static boolean hasSpKey(String spName, String key) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences sp = getSharedPreferences2(spName);
        if (sp != null) {
            return sp.contains(key);
        } else {
            return false;
        }
    }

    private static SharedPreferences.Editor getEditor(String spName) {
        SharedPreferences sp = getSharedPreferences2(spName);
        // Each write gets a fresh editor, so every put or remove is applied on its own rather than
        // batched.
        return sp == null ? null : sp.edit();
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background. commit()
     * on older versions writes synchronously. Either way, later reads in this process see the new
     * value.
     */
    private static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    /**
     * Dispatches on the runtime type of value to the matching typed put, and any other type is
     * stored as its toString() text. A null value, as getSpValue returns on a failed lookup,
     * writes nothing.
     */
    private static void putSpValue(String spName, String key, Object value) {
        if (!TextUtils.isEmpty(spName) && !TextUtils.isEmpty(key) && value != null) {
            SharedPreferences.Editor editor = getEditor(spName);
            if (editor != null) {
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else {
                    editor.putString(key, value.toString());
                }
                applyEditor(editor);
            }
        }
    }

    /**
     * The type of defValue selects the typed getter, so it sets both the type read and the
     * fallback. If the stored value has a different type, SharedPreferences throws
     * ClassCastException, which copyLegacyKeys catches. A null defValue or one of any other type
     * returns null.
     */
    private static Object getSpValue(String spName, String key, Object defValue) {
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences sp = getSharedPreferences2(spName);
        if (sp != null) {
            if (defValue instanceof String) {
                return sp.getString(key, (String) defValue);
            } else if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            }
        }
        return null;
    }

    /**
     * 将指定SP文件中已存在的权限相关键值复制到权限SP文件中
     */
    private static void copyLegacyKeys(String spName) {
        if (TextUtils.isEmpty(spName)) {
            return;
        }
        // A single catch covers all keys, so an exception on one key, such as a type mismatch,
        // skips every key after it.
        try {
            // Each key is copied only when the source holds it, so the permission file is
            // overwritten only for keys the source actually has.
            if (hasSpKey(spName, "is_first_show")) {
                Object value = getSpValue(spName, "is_first_show", false);
                putSpValue(PERMISSION_SP, "is_first_show", value);
                Logger.debug(spName + " contains spkey IS_FIRST_SHOW" + " value=" + value + " put to new file com_light2345_permissionsdk");
            }
            if (hasSpKey(spName, "show_privacy_agreement_key")) {
                Object value = getSpValue(spName, "show_privacy_agreement_key", false);
                putSpValue(PERMISSION_SP, "show_privacy_agreement_key", value);
                Logger.debug(spName + " contains spkey SHOW_PRIVACY_AGREEMENT_KEY" + " value=" + value + " put to new file com_light2345_permissionsdk");
            }
            if (hasSpKey(spName, "show_permission_guide_key")) {
                Object value = getSpValue(spName, "show_permission_guide_key", false);
                putSpValue(PERMISSION_SP, "show_permission_guide_key", value);
                Logger.debug(spName + " contains spkey SHOW_PERMISSION_GUIDE_KEY" + " value=" + value + " put to new file com_light2345_permissionsdk");
            }
            if (hasSpKey(spName, "show_result_after_request_key")) {
                // The Integer default 0 makes this key and the next one read as int; the other
                // keys are read as boolean.
                Object value = getSpValue(spName, "show_result_after_request_key", 0);
                putSpValue(PERMISSION_SP, "show_result_after_request_key", value);
                Logger.debug(spName + " contains spkey SHOW_RESULT_AFTER_REQUEST_KEY" + " value=" + value + " put to new file com_light2345_permissionsdk");
            }
            if (hasSpKey(spName, "request_permission_count_key")) {
                Object value = getSpValue(spName, "request_permission_count_key", 0);
                putSpValue(PERMISSION_SP, "request_permission_count_key", value);
                Logger.debug(spName + " contains spkey REQUEST_PERMISSION_COUNT_KEY" + " value=" + value + " put to new file com_light2345_permissionsdk");
            }
            if (hasSpKey(spName, "permission_dialog_first_show_key")) {
                Object value = getSpValue(spName, "permission_dialog_first_show_key", false);
                putSpValue(PERMISSION_SP, "permission_dialog_first_show_key", value);
                Logger.debug(spName + " contains spkey PERMISSION_DIALOG_FIRST_SHOW_KEY" + " value=" + value + " put to new file com_light2345_permissionsdk");
            }
            if (hasSpKey(spName, "permission_dialog_from_setting_first_show_key")) {
                Object value = getSpValue(spName, "permission_dialog_from_setting_first_show_key", false);
                putSpValue(PERMISSION_SP, "permission_dialog_from_setting_first_show_key", value);
                Logger.debug(spName + " contains spkey PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY" + " value=" + value + " put to new file com_light2345_permissionsdk");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
