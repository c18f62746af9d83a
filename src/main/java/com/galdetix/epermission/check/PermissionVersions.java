/*
 * Static version and ROM predicates that shape how PermissionChecker reads results.
 * isSupportedOnSdk decides whether hasPermissions consults the system at all. isRomRestricted
 * tells the strict probes when an empty result must count as denied. Each predicate reads
 * Build.VERSION.SDK_INT, RomDetector and, in one case, Build.MODEL; the permission arguments are
 * not inspected.
 */
package com.galdetix.epermission.check;

import android.os.Build;
import android.text.TextUtils;

import com.galdetix.epermission.util.RomDetector;

/**
 * 这里记录了各版本权限的限制清单
 */

public class PermissionVersions {

    public static boolean enabled;

    /**
     * False below LOLLIPOP, true on API 21–22 only when RomDetector.isXiaomi(), and true from M
     * on.
     */
    public static boolean isSupportedOnSdk(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return RomDetector.isXiaomi();
        }
        return true;
    }

    /**
     * True on isVivo() at API 24, and at API 25 unless the model matches isX9sModel; false in all
     * other cases.
     */
    public static boolean isNougatRestricted(String... permissions) {
        boolean restricted = false;
        if (RomDetector.isVivo()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                restricted = true;
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                restricted = !isX9sModel(Build.MODEL);
            }
        }
        return restricted;
    }

    // 机型是否属于 x9s / y75a 系列
    private static boolean isX9sModel(String model) {
        return !TextUtils.isEmpty(model)
                && (model.toLowerCase().contains("x9s")
                || model.toLowerCase().contains("y75a"));
    }

    /**
     * True for API 21 through 25 on isVivo(), isOppo() or isMeizu(); false below LOLLIPOP and from
     * O on.
     */
    public static boolean isRomRestricted(String permission) {
        boolean restricted = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            restricted = RomDetector.isVivo() || RomDetector.isOppo() || RomDetector.isMeizu();
        }
        return restricted;
    }
}
