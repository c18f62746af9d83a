/*
 * Identifies the vendor system the device runs by reading system properties through a getprop
 * subprocess and Build fields, then caching the result in static fields. The first isRom call runs
 * detection, stores a vendor name and the value that decided it, and then does a substring test
 * against the cached name; later calls only repeat that test. getRomName and getRomProperty
 * trigger detection with an empty query when nothing is cached yet. The vendor predicates each
 * wrap isRom with one ROM_ constant, while is360Ui reads a separate UI-version property with its
 * own cache.
 */
package com.galdetix.epermission.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RomDetector {

    public static final String ROM_SAMSUNG = "SAMSUNG";

    /**
     * 小米系统
     */
    public static final String ROM_XIAOMI = "XIAOMI";
    /**
     * 华为系统
     */
    public static final String ROM_HUAWEI = "HUAWEI";
    /**
     * 魅族系统
     */
    public static final String ROM_MEIZU = "MEIZU";
    /**
     * VIVO系统
     */
    public static final String ROM_VIVO = "VIVO";
    /**
     * OPPO系统
     */
    public static final String ROM_OPPO = "OPPO";
    /**
     * 奇酷 360系统
     */
    public static final String ROM_QIKU = "QIKU";
    /**
     * 锤子系统
     */
    public static final String ROM_SMARTISAN = "SMARTISAN";
    /**
     * 索尼系统
     */
    public static final String ROM_SONY = "SONY";
    /**
     * 乐视系统
     */
    public static final String ROM_LETV = "LETV";
    /**
     * 中兴系统
     */
    public static final String ROM_ZTE = "ZTE";
    /**
     * 联想系统
     */
    public static final String ROM_LENOVO = "LENOVO";
    /**
     * 一加系统
     */
    public static final String ROM_ONEPLUS = "ONEPLUS";
    public static final String ROM_YULONG = "YULONG";
    public static final String ROM_LG = "LG";
    public static final String ROM_GIONEE = "GIONEE";

    private static final String TAG = "RomUtil";

    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_GN_SV_VERSION = "ro.gn.sv.version";
    private static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    private static final String PROP_VIVO_OS_VERSION = "ro.vivo.os.version";
    private static final String PROP_BUILD_DISPLAY_ID = "ro.build.display.id";
    private static final String PROP_LENOVO_VERSION = "ro.lenovo.lvp.version";
    private static final String PROP_LETV_VERSION = "ro.letv.release.version";
    private static final String PROP_UI_VERSION = "ro.build.uiversion";
    private static final String PROP_GN_ROM_VERSION_NUMBER = "ro.gn.gnromvernumber";

    /**
     * Null until isRom first runs. cachedRomProperty ends up holding the value of the property
     * that matched, the Build.DISPLAY string, or "unknown".
     */
    private static String cachedRomName;
    private static String cachedRomProperty;
    private static String cachedUiVersion;

    public static boolean is360Ui() {
        return matchesUiVersion("360UI");
    }

    public static boolean isGionee() {
        return isRom(ROM_GIONEE);
    }

    public static boolean isHuawei() {
        return isRom(ROM_HUAWEI);
    }

    public static boolean isLenovo() {
        return isRom(ROM_LENOVO);
    }

    public static boolean isLetv() {
        return isRom(ROM_LETV);
    }

    public static boolean isLg() {
        return isRom(ROM_LG);
    }

    public static boolean isMeizu() {
        return isRom(ROM_MEIZU);
    }

    public static boolean isOneplus() {
        return isRom(ROM_ONEPLUS);
    }

    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    /**
     * True for a cached name containing ROM_QIKU or "360"; in the manufacturer fallback that name
     * is Build.MANUFACTURER upper-cased.
     */
    public static boolean isQikuOr360() {
        return isRom(ROM_QIKU) || isRom("360");
    }

    /**
     * Uses contains rather than equals, so a query matches any cached name that includes it: an
     * empty string matches every device, and under the manufacturer fallback "LG" matches any
     * manufacturer name containing those letters.
     */
    public static boolean isRom(String romName) {
        if (null != cachedRomName) {
            return cachedRomName.contains(romName);
        } else {
            // Checks run in a fixed priority and the first non-empty property wins, so a device
            // exposing both PROP_MIUI_VERSION_NAME and PROP_EMUI_VERSION is named ROM_XIAOMI. Each
            // test also assigns the read value to cachedRomProperty, so a failed test leaves it
            // holding that empty or null value until the next test overwrites it.
            if (!TextUtils.isEmpty(cachedRomProperty = getSystemProperty(PROP_MIUI_VERSION_NAME))) {
                cachedRomName = ROM_XIAOMI;
            } else if (!TextUtils.isEmpty(cachedRomProperty = getSystemProperty(PROP_EMUI_VERSION))) {
                cachedRomName = ROM_HUAWEI;
            } else if (!TextUtils.isEmpty(cachedRomProperty = getSystemProperty(PROP_OPPO_ROM_VERSION))) {
                cachedRomName = ROM_OPPO;
            } else if (!TextUtils.isEmpty(cachedRomProperty = getSystemProperty(PROP_VIVO_OS_VERSION))) {
                cachedRomName = ROM_VIVO;
            } else if (!TextUtils.isEmpty(cachedRomProperty = getSystemProperty(PROP_SMARTISAN_VERSION))) {
                cachedRomName = ROM_SMARTISAN;
            } else if ((cachedRomProperty = Build.DISPLAY).toUpperCase().contains(ROM_MEIZU)) {
                cachedRomName = ROM_MEIZU;
            } else {
                // Any vendor without a listed property, such as ROM_SAMSUNG, ROM_SONY or
                // ROM_ONEPLUS, can be matched only through this upper-cased manufacturer name.
                cachedRomProperty = "unknown";
                cachedRomName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return cachedRomName.contains(romName);
    }

    public static boolean isSamsung() {
        return isRom(ROM_SAMSUNG);
    }

    public static boolean isSmartisan() {
        return isRom(ROM_SMARTISAN);
    }

    public static boolean isSony() {
        return isRom(ROM_SONY);
    }

    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    public static boolean isXiaomi() {
        return isRom(ROM_XIAOMI);
    }

    public static boolean isYulong() {
        return isRom(ROM_YULONG);
    }

    public static boolean isZte() {
        return isRom(ROM_ZTE);
    }

    private static boolean matchesUiVersion(String version) {
        // The value is cached only once non-empty, so an empty or failed read is retried on the
        // next call, each time spawning another getprop process.
        if (TextUtils.isEmpty(cachedUiVersion)) {
            cachedUiVersion = getSystemProperty(PROP_UI_VERSION);
        }
        return !TextUtils.isEmpty(cachedUiVersion) && cachedUiVersion.contains(version);
    }

    public static String getRomName() {
        if (null == cachedRomName) {
            // Calling isRom with an empty string fills both caches; its boolean result is
            // discarded.
            isRom("");
        }
        return cachedRomName;
    }

    public static String getRomProperty() {
        if (null == cachedRomProperty) {
            isRom("");
        }
        return cachedRomProperty;
    }

    /**
     * Returns only the first line printed by getprop, or null when exec or reading throws or when
     * there is no output; callers test the result with TextUtils.isEmpty, which covers both null
     * and an empty line.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (Exception ex) {
            ex.printStackTrace();
            line = null;
        } finally {
            // The reader is closed on both the success and failure paths, and a close failure is
            // only printed.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

}
