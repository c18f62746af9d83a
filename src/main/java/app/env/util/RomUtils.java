/*
 * Device and ROM checks: board-name comparisons, screen width and EMUI detection. Each EMUI check
 * reads ro.build.version.emui through getSystemProperty, which runs getprop in a new process. So
 * each check launches processes, and isEmuiAny can launch up to four. Failures fall back to
 * defaults: 0 for width, and "" or false for the EMUI checks.
 */
package app.env.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RomUtils {
    public static final String XIAOMI = "xiaomi";
    public static final String MEIZU = "meizu";

    public static boolean isXiaomi() {
        // Compares Build.BOARD ignoring case, so "XIAOMI" and "xiaomi" both match.
        return XIAOMI.equalsIgnoreCase(Build.BOARD);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            DisplayMetrics metric = new DisplayMetrics();
            // A missing service or any other exception while reading the default display's metrics
            // gives 0.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            return metric.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static String getEmuiVersion() {
        String emuiVersion = "";
        // Queried only when isEmui found a non-empty value, so the property is read twice for one
        // result.
        if (isEmui()) {
            emuiVersion = getSystemProperty("ro.build.version.emui", "");
        }
        return emuiVersion;
    }

    // Reads a system property through the getprop command
    public static String getSystemProperty(String key, String default_) {
        Process lspProcess = null;
        InputStream lspIn = null;
        InputStreamReader lspInReader = null;
        BufferedReader broutBufferedReader = null;
        String ret = default_;
        try {
            lspProcess = Runtime.getRuntime().exec("getprop " + key);
            lspIn = lspProcess.getInputStream();
            lspInReader = new InputStreamReader(lspIn);
            broutBufferedReader = new BufferedReader(lspInReader, 1024);
            // Only the first output line is used; an empty line or an IOException leaves default_
            // as the result.
            String line = broutBufferedReader.readLine();
            if (!TextUtils.isEmpty(line)) {
                ret = line;
            }
        } catch (IOException e) {
        } finally {
            // Each close has its own try, so one failing close does not skip the rest. The reader
            // is closed first, then the underlying streams, and the process is destroyed last.
            try {
                if (broutBufferedReader != null) broutBufferedReader.close();
            } catch (IOException e) {
            }
            try {
                if (lspInReader != null) lspInReader.close();
            } catch (IOException e) {
            }
            try {
                if (lspIn != null) lspIn.close();
            } catch (IOException e) {
            }
            if (lspProcess != null) {
                try {
                    lspProcess.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    public static boolean isEmui() {
        String emuiVer = getSystemProperty("ro.build.version.emui", "");
        if (TextUtils.isEmpty(emuiVer)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEmui3() {
        String emuiVersion = getEmuiVersion();
        // "EmotionUI 3" must match exactly, while "EmotionUI_3.1" may appear anywhere. So
        // "EmotionUI_3.1.0" passes and "EmotionUI 3.0" fails.
        if ("EmotionUI 3".equals(emuiVersion) || emuiVersion.contains("EmotionUI_3.1")) {
            return true;
        }
        return false;
    }

    public static boolean isEmui3_0() {
        String emuiVersion = getEmuiVersion();
        // Substring match, so "EmotionUI_3.0.2" passes.
        if (emuiVersion.contains("EmotionUI_3.0")) {
            return true;
        }
        return false;
    }

    public static boolean isEmuiAny() {
        // isEmui3_0 runs first; when it is true, short-circuiting skips isEmui3 and its two
        // process launches.
        return isEmui3_0() || isEmui3();
    }

    public static boolean isMeizu() {
        return MEIZU.equalsIgnoreCase(Build.BOARD);
    }

}
