package com.galdetix.epermission;

import android.Manifest;

/**
 * Permissions that some ROMs answer as granted while they are not (storage), so they are
 * checked by other means.
 */
public class SpecialPermissions {

    public static final class Groups {
        public static final String[] SPECIAL_PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    public static boolean isSpecial(String permission) {
        for (String special : Groups.SPECIAL_PERMISSIONS) {
            if (special.equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
