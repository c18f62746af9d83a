/*
 * Starts the ad SDK by handing a config and a callback object to OooO0o_2.OooO, whose boolean
 * result decides success. The callback answers with fixed name and version strings, the remote
 * library version, and a map from local types to class-name strings. After a successful start, the
 * class loader of the class returned for b.class is stored, and the volatile flags that the status
 * queries read are set.
 */
package ad.sdk.init;

import android.content.Context;

import com.qumeng.advlib.common.d;
import com.qumeng.advlib.core.IADBrowser;
import com.qumeng.advlib.core.IInciteAd;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core._factory;
import com.qumeng.advlib.core.b;
import com.qumeng.advlib.ui.banner.Banner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import qm.qm.qma.OooO0o_2;
import qm.qm.qma.c;

public class AdSdkInitializer {

    public static final String SDK_VERSION = "10.419";
    public static final String PLUGIN_VERSION = "3.452";
    private static String remoteVersion;
    public static final String SDK_NAME = "qumeng";


    // ------------------------------------------------------------------------
    // 远程 ClassLoader 持有
    // ------------------------------------------------------------------------

    private static volatile ClassLoader remoteClassLoader = null;

    private static volatile boolean initialized = false;

    private static AtomicInteger initCount = new AtomicInteger(0);

    static {
        // Assigns the same literals as SDK_VERSION and PLUGIN_VERSION to static fields of d when
        // the class loads, so they are set before any initialization call runs.
        d.c = "10.419";
        d.d_3 = "3.452";
    }

    /**
     * 获取远程 ClassLoader（初始化成功后可用）
     *
     * @return ClassLoader，未初始化返回 null
     */
    public static ClassLoader getRemoteClassLoader() {
        return remoteClassLoader;
    }

    // ------------------------------------------------------------------------
    // 公开初始化入口
    // ------------------------------------------------------------------------

    public static boolean initialize(Context appContext) {
        // Builds a default QMConfig from the given context and then takes the same path as a
        // caller-supplied config.
        return initWithConfig(new QMConfig.Builder().build(appContext));
    }

    public static boolean initWithConfig(QMConfig config) {
        // The anonymous c only returns values; it has no state of its own, and b() reads the
        // remote version again each time it is called.
        boolean success = OooO0o_2.OooO(config, new c() {
            @Override
            public String b() {
                return AdSdkInitializer.getRemoteLibVersion();
            }

            @Override
            public Map<Class, String> e() {
                // LinkedHashMap keeps insertion order, so code that iterates the map sees the
                // seven entries in the order they are put below. A new map is built on every call.
                Map<Class, String> map = new LinkedHashMap<>();
                map.put(_factory.class, "com.qumeng.advlib.__remote__.core.ICliFactory");
                map.put(Banner.class, "com.qumeng.advlib.__remote__.ui.banner._imp_adbanner");
                map.put(IADBrowser.class, "com.qumeng.advlib.__remote__.ui.front._imp_adbrowser");
                map.put(IInciteAd.class, "com.qumeng.advlib.__remote__.ui.front._imp_inciteadactivity");
                map.put(IMultiAdRequest.class, "com.qumeng.advlib.__remote__.core.MultiAdRequest");
                map.put(IMultiAdObject.class, "com.qumeng.advlib.__remote__.core.MultiAdObject");
                map.put(b.class, "com.qumeng.advlib.__remote__.__bootstrap__.LibInit");
                return map;
            }

            @Override
            public String a() {
                return AdSdkInitializer.PLUGIN_VERSION;
            }

            @Override
            public String c() {
                return AdSdkInitializer.SDK_NAME;
            }

            @Override
            public String d() {
                return AdSdkInitializer.SDK_VERSION;
            }
        });
        // On failure no class loader lookup is tried, so both fields keep their previous values.
        if (success) {
            try {
                // Whatever the lookup throws is caught below. In that case initialized stays false
                // but the method still returns true, so isRemoteLoaded() can be false after a
                // successful-looking call.
                remoteClassLoader = com.qumeng.advlib.common.b.c().b(b.class).getClassLoader();
                // Set only after remoteClassLoader, so a true flag means the loader has already
                // been stored.
                initialized = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    // ------------------------------------------------------------------------
    // 远程库版本（反射读取 aisdk_lib_version）
    // ------------------------------------------------------------------------

    public static String getRemoteLibVersion() {
        try {
            // The field is static, which is why get(null) below needs no instance; setAccessible
            // lets a private field be read.
            Field field = com.qumeng.advlib.common.b.c().b(b.class).getDeclaredField("aisdk_lib_version");
            field.setAccessible(true);
            Object value = field.get(null);
            // A missing field, a null value or a non-String value all end as an empty string,
            // never null.
            return (value instanceof String) ? (String) value : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    // ------------------------------------------------------------------------
    // 状态查询
    // ------------------------------------------------------------------------

    /**
     * 是否已完成远程加载与初始化
     */
    public static boolean isRemoteLoaded() {
        // Needs both values because a stored loader alone does not prove that this path finished.
        return remoteClassLoader != null && initialized;
    }
}
