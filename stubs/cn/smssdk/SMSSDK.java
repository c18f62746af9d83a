/*
 * Stand-in for Mob's SMSSDK (cn.smssdk, a sign-in service, not served). No SMS is sent: a
 * request for a code completes at once for the registered handlers, and the code it would have
 * sent is kept in lastCode.
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Random random = new Random();
    public static volatile String lastCode;
    public static volatile String lastPhone;

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String templateId, String country, String phone) {
        lastPhone = phone;
        lastCode = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        List<EventHandler> current;
        synchronized (SMSSDK.class) {
            current = new ArrayList<>(handlers);
        }
        for (EventHandler handler : current) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
        }
    }
}
