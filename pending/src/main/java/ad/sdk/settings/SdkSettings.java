/*
 * Holds a core config and a task handler in static fields of a nested Holder, filled through its
 * setters and read through the outer getters. Holder also forwards two process-wide HTTP settings.
 */
package ad.sdk.settings;

import com.qumeng.advlib.http.core.c;
import com.qumeng.advlib.http.core.d;
import com.qumeng.advlib.http.task.qm.a_2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class SdkSettings {

    private SdkSettings() {

    }

    public static c getCoreConfig() {
        if (Holder.coreConfig == null) {
            // Only when nothing is stored is d.a() called, and the field is then read again; if
            // that call stores nothing, null is returned.
            d.a();
        }
        return Holder.coreConfig;
    }

    public static a_2 getTaskHandler() {
        return Holder.taskHandler;
    }

    public static class Holder {

        public static void setCoreConfig(c coreConfig) {
            Holder.coreConfig = coreConfig;
        }

        public static void setTaskHandler(a_2 handler) {
            // The first non-null handler wins and later calls are ignored; passing null leaves the
            // slot open for a later call.
            if (Holder.taskHandler == null) {
                Holder.taskHandler = handler;
            }
        }

        public static void setHostnameVerifier(HostnameVerifier verifier) {
            // Changes the default for every later HttpsURLConnection in the process, not just this
            // SDK's requests.
            HttpsURLConnection.setDefaultHostnameVerifier(verifier);
        }

        public static void resetHttpTask() {
            com.qumeng.advlib.http.task.c.a();
        }

        private static c coreConfig;
        private static a_2 taskHandler;

        private Holder() {

        }
    }
}
