/*
 * Answers per-permission grant questions through ROM-specific channels for a few device models.
 * queryOemPermissions chooses a path from RomDetector and Build.MODEL: one path calls a hidden
 * permission method by reflection, the other reads this package's rows from a settings content
 * provider. Both paths return an array parallel to the input, with empty names counted as granted.
 * Both return null on any failure, as does the entry point when no path applies, so callers must
 * treat null as "no answer" rather than "denied".
 */
package com.galdetix.epermission.check;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.epermission.util.RomDetector;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 针对厂商权限进行检测
 */

public class OemPermissionChecker {

    /**
     * Case-insensitive substring match, so any model string containing one of these fragments
     * matches, for example "Y66i" contains "y66"; a null or empty model never matches.
     */
    private static boolean isXplayModel(String model) {
        return !TextUtils.isEmpty(model)
                && (model.toLowerCase().contains("xplay5a")
                || model.toLowerCase().contains("x6s a")
                || model.toLowerCase().contains("y67l")
                || model.toLowerCase().contains("y66"));
    }

    private static boolean isK50T5Model(String model) {
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains("k50-t5");
    }

    /**
     * Returns null when Build.MODEL is empty or neither branch matches; the RomDetector test runs
     * first, so a model fragment only counts on its own ROM family.
     */
    public static boolean[] queryOemPermissions(Context context, String... permissions) {
        if (!TextUtils.isEmpty(Build.MODEL)) {
            if (RomDetector.isVivo() && isXplayModel(Build.MODEL)) {
                return queryVivoPermissions(permissions);
            }
            if (RomDetector.isLenovo() && isK50T5Model(Build.MODEL)) {
                return queryLenovoPermissions(context, permissions);
            }
        }
        return null;
    }

    /**
     * The method is looked up by name with a single String parameter and invoked with a null
     * receiver, so it must be static. Any failure (missing class or method, an exception inside
     * the call, or a null result that fails to unbox) is caught as Throwable. The whole answer
     * then becomes null rather than a partial array. A null varargs array also ends here, because
     * permissions.length throws.
     */
    private static boolean[] queryVivoPermissions(String... permissions) {
        boolean[] vivoResults = null;
        try {
            Class permissionManagerClazz = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
            Method methodCheck = permissionManagerClazz.getDeclaredMethod("checkCallingVivoPermission", String.class);
            methodCheck.setAccessible(true);
            vivoResults = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    // Empty entries count as granted without calling the reflected method.
                    vivoResults[i] = true;
                } else {
                    boolean checkResult = (boolean) methodCheck.invoke(null, permissions[i]);
                    vivoResults[i] = checkResult;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return vivoResults;
    }

    private static boolean[] queryLenovoPermissions(Context context, String... permissions) {
        // A null context or array yields null, the same "no answer" signal as a failed query.
        if (context == null || permissions == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }
        Cursor cursor = null;
        // Maps each permission name to whether its permission_status is 1; only rows for this
        // app's package are read.
        Map<String, Boolean> permissionMap = new HashMap<>();
        try {
            cursor = resolver.query(Uri.parse("content://com.lenovo.lsf.bwprovider/app_permissions_user_settings"), null
                    , "package=?", new String[]{context.getPackageName()}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // A later row for the same permission overwrites an earlier one;
                        // getColumnIndexOrThrow throws when a column is absent, which the catch
                        // turns into null.
                        permissionMap.put(cursor.getString(cursor.getColumnIndexOrThrow("permission"))
                                , cursor.getInt(cursor.getColumnIndexOrThrow("permission_status")) == 1);
                    }
                }
            } else {
                // A null cursor means the provider is absent or refused the query, so the result
                // is null rather than an all-granted array.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the cursor on both the success path and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        boolean[] result = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (TextUtils.isEmpty(permission)) {
                result[i] = true;
            } else {
                // Permissions with no settings row default to granted. For example, with a single
                // row for CAMERA with status 0, the input [CAMERA, RECORD_AUDIO, ""] gives [false,
                // true, true].
                result[i] = permissionMap.containsKey(permission) ? permissionMap.get(permission) : true;
            }
        }
        return result;
    }
}
